/*
 * Sets up stage 40 of the tile game as an activity. It stores 40 as the current stage and the
 * hearts count in the shared "stage" preferences, then writes the chances count and the stage
 * label into the header views. It binds a 4 by 4 grid of Square views to their starting tile codes
 * and hands board, mask, counts, views and ad objects to the inherited loadStage before calling
 * layoutTouchableTiles. The preferences and the squares28 grid are kept in fields because
 * onDestroy uses them again: the first to decide whether to show the interstitial, the second to
 * release every tile's drawable.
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

public class stage40 extends Stage {
    SharedPreferences prefs39;
    SharedPreferences.Editor prefsEditor39;
    /**
     * Holds one entry per board cell, rows29 by columns; its only 0 sits at the cell given the
     * tile code "b" below.
     */
    int[][] cellMask;
    InterstitialAd interstitialAd32;
    Square[][] squares28;
    AdView adView39;
    TextView chancesView;
    TextView stageLabel;
    TextView infoView;
    int chances37 = 6;
    int rows29;
    int columns;
    int goal;
    int hearts39;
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
        setContentView(R.layout.activity_stage40);
        // Every stage uses the same "stage" file, so "hearts" and
        // "Curstage" carry over from one stage to the next.
        prefs39 = getSharedPreferences("stage", MODE_PRIVATE);
        prefsEditor39 = prefs39.edit();
        rows29 = 4;
        columns = 4;
        goal = 18;
        // A missing entry gives 7, and a stored value of 0 or below is reset to 7, so hearts39 is
        // at least 1 when it is saved and passed on.
        hearts39 = prefs39.getInt("hearts", 7);
        if (hearts39 <= 0) {
            hearts39 = 7;
        }
        adView39 = (AdView) findViewById(R.id.adView);
    /* set Current Stage in the preferences */
        prefsEditor39.putInt("Curstage", 40);
        prefsEditor39.putInt("hearts", hearts39);
        prefsEditor39.apply();

        interstitialAd32 = new InterstitialAd(this);

        chancesView = (TextView) findViewById(R.id.textView);
        stageLabel = (TextView) findViewById(R.id.textView2);
        infoView = (TextView) findViewById(R.id.textView3);

        String chanceString = AppStrings.getString(R.string.Chances) + " " + chances37;
        SpannableStringBuilder str = new SpannableStringBuilder(chanceString);
        // Only indices 0 up to the length of the Chances text get the 30 px size; the space and
        // the count after it keep the view's own size.
        str.setSpan(new AbsoluteSizeSpan(30), 0, AppStrings.getString(R.string.Chances).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        chancesView.append(str);

        // For "Stage 40" the size span covers indices 0 to 5, the word "Stage", and the red span
        // runs from 6 to 6 + 2 = 8, exactly the digits; computing the end from the digit count
        // keeps a longer number fully red.
        String label = "Stage " + prefs39.getInt("Curstage", 0);
        str = new SpannableStringBuilder(label);
        str.setSpan(new AbsoluteSizeSpan(35), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.setSpan(new ForegroundColorSpan(Color.RED), 6, (6 + String.valueOf(prefs39.getInt("Curstage", 0)).length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        stageLabel.append(str);
        cellMask = new int[][]{
                {1, 1, 1, 1},
                {1, 1, 1, 1},
                {1, 0, 1, 1},
                {1, 1, 1, 1}
        };
        // Views are bound row by row, button1 to button16, so each id must name a Square at that
        // row and column in the layout, or the cast throws ClassCastException.
        squares28 = new Square[rows29][columns];
        squares28[0][0] = (Square) findViewById(R.id.button1);
        squares28[0][1] = (Square) findViewById(R.id.button2);
        squares28[0][2] = (Square) findViewById(R.id.button3);
        squares28[0][3] = (Square) findViewById(R.id.button4);

        squares28[1][0] = (Square) findViewById(R.id.button5);
        squares28[1][1] = (Square) findViewById(R.id.button6);
        squares28[1][2] = (Square) findViewById(R.id.button7);
        squares28[1][3] = (Square) findViewById(R.id.button8);

        squares28[2][0] = (Square) findViewById(R.id.button9);
        squares28[2][1] = (Square) findViewById(R.id.button10);
        squares28[2][2] = (Square) findViewById(R.id.button11);
        squares28[2][3] = (Square) findViewById(R.id.button12);

        squares28[3][0] = (Square) findViewById(R.id.button13);
        squares28[3][1] = (Square) findViewById(R.id.button14);
        squares28[3][2] = (Square) findViewById(R.id.button15);
        squares28[3][3] = (Square) findViewById(R.id.button16);

        // Every cell gets its starting tile code before the grid is handed to loadStage.
        setTileDrawable(squares28[0][0], "rs");
        setTileDrawable(squares28[0][1], "rs");
        setTileDrawable(squares28[0][2], "rs");
        setTileDrawable(squares28[0][3], "ps");

        setTileDrawable(squares28[1][0], "rs");
        setTileDrawable(squares28[1][1], "ra");
        setTileDrawable(squares28[1][2], "pa");
        setTileDrawable(squares28[1][3], "rs");

        setTileDrawable(squares28[2][0], "ps");
        setTileDrawable(squares28[2][1], "b");
        setTileDrawable(squares28[2][2], "ba");
        setTileDrawable(squares28[2][3], "rs");

        setTileDrawable(squares28[3][0], "rs");
        setTileDrawable(squares28[3][1], "ps");
        setTileDrawable(squares28[3][2], "rs");
        setTileDrawable(squares28[3][3], "rs");

        loadStage(rows29, columns, squares28, cellMask, chances37, goal, chancesView, infoView, prefs39.getInt("Curstage", 0), this, adView39, hearts39, interstitialAd32);
        layoutTouchableTiles();
    }

    @Override
    protected void onDestroy() {
        // Hearts is read with a default of 0 here, unlike the 7 in onCreate, so a missing entry
        // also counts as none left. The ad is shown only when that value is 0 and isLoaded()
        // reports true.
        if (prefs39.getInt("hearts", 0) == 0 && interstitialAd32.isLoaded()) {
            interstitialAd32.show();
        }
        // Each tile's drawable loses its callback and the view loses its image before the slot is
        // cleared, so no drawable keeps pointing at a view of this activity. The inner bound uses
        // row 0's length, which fits every row of this rectangular grid.
        for (int i = 0; i < squares28.length; ++i)
            for (int j = 0; j < squares28[0].length; ++j) {
                squares28[i][j].getDrawable().setCallback(null);
                squares28[i][j].setImageDrawable(null);
                squares28[i][j] = null;
            }
        tileDrawables = null;
        adView39.destroy();

        super.onDestroy();
    }

}
