/*
 * Sets up stage 41 on a 3 by 6 board with one chance and a goal of 3. It stores 41 and the hearts
 * count in the shared preferences and writes the chances and stage headers. It binds 18 Square
 * views row by row, sets their starting tile codes, and passes everything to loadStage before
 * calling layoutTouchableTiles. onDestroy then shows the interstitial when the stored hearts value
 * is 0 and an ad has loaded, and it releases each tile's drawable.
 */
package com.hello.jangs.myapplication;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Stage 41 uses a 3 by 6 board with masked cells at the top and bottom of the middle columns.
 * rows30, columns, cellMask and squares29 must all agree on that shape.
 */
public class stage41 extends Stage {
    SharedPreferences prefs40;
    SharedPreferences.Editor prefsEditor40;
    /**
     * The four 0 entries, columns 2 and 3 of rows 0 and 2, are exactly the cells given the code
     * "b" below; the middle row has no 0.
     */
    int[][] cellMask;
    InterstitialAd interstitialAd33;
    Square[][] squares29;
    AdView adView40;
    TextView chancesView;
    TextView stageLabel;
    TextView infoView;
    /**
     * This single chance is both shown in the header and passed to loadStage.
     */
    int chances38 = 1;
    int rows30;
    int columns;
    int goal;
    int hearts40;
    Boolean flag = false;
    /**
     * Seventeen drawable ids with R.drawable.blank at index 0; onDestroy drops the reference to
     * the array.
     */
    int[] tileDrawables = {R.drawable.blank,
            R.drawable.redsquare, R.drawable.bluesquare,
            R.drawable.redupdown, R.drawable.blueupdown,
            R.drawable.redleft, R.drawable.blueleft,
            R.drawable.redall, R.drawable.blueall,
            R.drawable.pinksquare, R.drawable.pinkupdown,
            R.drawable.pinkleft, R.drawable.pinkall,
            R.drawable.greensquare, R.drawable.greenupdown,
            R.drawable.greenleft, R.drawable.greenall,};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stage41);
        // This is the same "stage" file the other stages read and write.
        prefs40 = getSharedPreferences("stage", MODE_PRIVATE);
        prefsEditor40 = prefs40.edit();
        rows30 = 3;
        columns = 6;
        goal = 3;
        // A missing entry gives 7, and a stored value of 0 or below is reset to 7, so hearts40 is
        // at least 1.
        hearts40 = prefs40.getInt("hearts", 7);
        if (hearts40 <= 0) {
            hearts40 = 7;
        }
        adView40 = (AdView) findViewById(R.id.adView);
    /* set Current Stage in the preferences */
        prefsEditor40.putInt("Curstage", 41);
        prefsEditor40.putInt("hearts", hearts40);
        prefsEditor40.apply();

        interstitialAd33 = new InterstitialAd(this);

        chancesView = (TextView) findViewById(R.id.textView);
        stageLabel = (TextView) findViewById(R.id.textView2);
        infoView = (TextView) findViewById(R.id.textView3);

        String chanceString = AppStrings.getString(R.string.Chances) + " " + chances38;
        SpannableStringBuilder str = new SpannableStringBuilder(chanceString);
        // The 30 px size covers only the Chances text, from 0 to its length, and leaves the space
        // and the count unsized.
        str.setSpan(new AbsoluteSizeSpan(30), 0, AppStrings.getString(R.string.Chances).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        chancesView.append(str);

        String label = "Stage " + prefs40.getInt("Curstage", 0);
        str = new SpannableStringBuilder(label);
        str.setSpan(new AbsoluteSizeSpan(35), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // For "Stage 41" the red span runs from 6 to 6 + 2 = 8, covering just the two digits,
        // while the size span above covers "Stage".
        str.setSpan(new ForegroundColorSpan(Color.RED), 6, (6 + String.valueOf(prefs40.getInt("Curstage", 0)).length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        stageLabel.append(str);
        cellMask = new int[][]{
                {1, 1, 0, 0, 1, 1},
                {1, 1, 1, 1, 1, 1},
                {1, 1, 0, 0, 1, 1}
        };
        // All 18 cells, masked ones included, get a view, and button1 to button18 are each used
        // once; onDestroy's loop reaches every cell of this array.
        squares29 = new Square[rows30][columns];
        squares29[0][0] = (Square) findViewById(R.id.button1);
        squares29[0][1] = (Square) findViewById(R.id.button2);
        squares29[0][2] = (Square) findViewById(R.id.button3);
        squares29[0][4] = (Square) findViewById(R.id.button4);
        squares29[0][5] = (Square) findViewById(R.id.button5);
        // The ids are not in grid order here: column 3 takes button16, 17 and 18, and each row's
        // last two buttons go to columns 4 and 5. Each id must still name the view at that row and
        // column.
        squares29[0][3] = (Square) findViewById(R.id.button16);

        // Tiles are set in the same order the views were bound, with column 3 last; the "b" codes
        // at columns 2 and 3 line up with the 0s in cellMask.
        setTileDrawable(squares29[0][0], "ba");
        setTileDrawable(squares29[0][1], "ga");
        setTileDrawable(squares29[0][2], "b");
        setTileDrawable(squares29[0][4], "gl");
        setTileDrawable(squares29[0][5], "ba");
        setTileDrawable(squares29[0][3], "b");


        // Row 1 uses the ids of row 0 shifted by five, with button17 for column 3, and it has no
        // masked cell.
        squares29[1][0] = (Square) findViewById(R.id.button6);
        squares29[1][1] = (Square) findViewById(R.id.button7);
        squares29[1][2] = (Square) findViewById(R.id.button8);
        squares29[1][4] = (Square) findViewById(R.id.button9);
        squares29[1][5] = (Square) findViewById(R.id.button10);
        squares29[1][3] = (Square) findViewById(R.id.button17);

        setTileDrawable(squares29[1][0], "ra");
        setTileDrawable(squares29[1][1], "gs");
        setTileDrawable(squares29[1][2], "ru");
        setTileDrawable(squares29[1][4], "gs");
        setTileDrawable(squares29[1][5], "ra");
        setTileDrawable(squares29[1][3], "gs");

        // Row 2 uses the ids of row 0 shifted by ten, with button18 for column 3.
        squares29[2][0] = (Square) findViewById(R.id.button11);
        squares29[2][1] = (Square) findViewById(R.id.button12);
        squares29[2][2] = (Square) findViewById(R.id.button13);
        squares29[2][4] = (Square) findViewById(R.id.button14);
        squares29[2][5] = (Square) findViewById(R.id.button15);
        squares29[2][3] = (Square) findViewById(R.id.button18);

        // These codes repeat row 0's except at column 1, where "gl" stands in place of "ga".
        setTileDrawable(squares29[2][0], "ba");
        setTileDrawable(squares29[2][1], "gl");
        setTileDrawable(squares29[2][2], "b");
        setTileDrawable(squares29[2][4], "gl");
        setTileDrawable(squares29[2][5], "ba");
        setTileDrawable(squares29[2][3], "b");

        // The stage number passed is the 41 just stored, and hearts40 is at least 1 after the
        // reset above.
        loadStage(rows30, columns, squares29, cellMask, chances38, goal, chancesView, infoView, prefs40.getInt("Curstage", 0), this, adView40, hearts40, interstitialAd33);
        layoutTouchableTiles();
    }

    @Override
    protected void onDestroy() {
        // A default of 0, unlike onCreate's 7, makes a missing hearts entry count as none left;
        // the ad is shown only when that value is 0 and an ad has loaded.
        if (prefs40.getInt("hearts", 0) == 0 && interstitialAd33.isLoaded()) {
            interstitialAd33.show();
        }
        // Each tile's drawable callback and image are cleared before its slot is nulled, for all 3
        // times 6 cells, since every row has row 0's length.
        for (int i = 0; i < squares29.length; ++i)
            for (int j = 0; j < squares29[0].length; ++j) {
                squares29[i][j].getDrawable().setCallback(null);
                squares29[i][j].setImageDrawable(null);
                squares29[i][j] = null;
            }
        tileDrawables = null;
        adView40.destroy();

        super.onDestroy();
    }

}
