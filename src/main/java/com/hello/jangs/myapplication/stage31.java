/*
 * Sets up and tears down the three-by-three puzzle stage. onCreate restores a missing or spent
 * heart count to 7, saves it with 31 as the current stage, and shows the chances and stage
 * captions. It binds the nine tiles, gives each a tile code, and passes the grid, layout, chances,
 * goal and ad objects to loadStage before layoutTouchableTiles. onDestroy may show the
 * interstitial when the stored hearts reach zero, then frees the tile images and the banner.
 */
package com.hello.jangs.myapplication;

import android.content.Context;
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
 * Stage 31 is the small 3x3 stage. It has a goal of only two and one chance, and it records itself
 * as the current stage before the shared logic starts.
 */
public class stage31 extends Stage {

    int hearts29;
    SharedPreferences.Editor prefsEditor29;
    SharedPreferences prefs29;

    TextView chancesText6;
    TextView infoText;
    TextView stageText;

    AdView adView29;
    InterstitialAd interstitialAd22;

    /**
     * The two 0 cells, [0][0] and [1][0], are the cells set to tile code "b" below; the other
     * seven cells are 1.
     */
    int[][] layout = {
            {0, 1, 1},
            {0, 1, 1},
            {1, 1, 1}
    };
    Square[][] squares22;
    /**
     * These counts are taken from the layout, so the square array below is 3 by 3.
     */
    int rows23 = layout.length;
    int columns = layout[0].length;

    int chances27 = 1;
    int goal = 2;
    Boolean finished = false;

    int[] drawableIds = {R.drawable.blank, R.drawable.redsquare,
            R.drawable.bluesquare, R.drawable.redupdown,
            R.drawable.blueupdown, R.drawable.redleft,
            R.drawable.blueleft, R.drawable.redall,
            R.drawable.blueall, R.drawable.pinksquare,
            R.drawable.pinkupdown, R.drawable.pinkleft,
            R.drawable.pinkall, R.drawable.greensquare,
            R.drawable.greenupdown, R.drawable.greenleft,
            R.drawable.greenall};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stage31);

        prefs29 = getSharedPreferences("stage", Context.MODE_PRIVATE);
        prefsEditor29 = prefs29.edit();

        // A missing key or a count of zero or less gives 7, so the stage never opens with fewer
        // than one heart.
        hearts29 = prefs29.getInt("hearts", 7);
        if (hearts29 <= 0) {
            hearts29 = 7;
        }

        adView29 = (AdView) findViewById(R.id.adView);

        // apply changes the in-memory values immediately, which is why the Curstage reads below
        // see 31.
        prefsEditor29.putInt("Curstage", 31);
        prefsEditor29.putInt("hearts", hearts29);
        prefsEditor29.apply();

        interstitialAd22 = new InterstitialAd(this);

        chancesText6 = (TextView) findViewById(R.id.textView);
        stageText = (TextView) findViewById(R.id.textView2);
        infoText = (TextView) findViewById(R.id.textView3);

        // Only the label, up to its own length, is sized 30 px; the chance count keeps the default
        // size.
        String myChances = resources.getString(R.string.Chances) + " " + chances27;
        SpannableStringBuilder chancesSS = new SpannableStringBuilder(myChances);
        chancesSS.setSpan(new AbsoluteSizeSpan(30), 0, resources.getString(R.string.Chances).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
        chancesText6.append(chancesSS);

        // In "Stage 31", indices 0 to 5 hold the word at 35 px, index 5 is the space, and the red
        // span covers 6 to 8, the two digits.
        String mycurstage = "Stage " + prefs29.getInt("Curstage", 0);
        SpannableStringBuilder stageSS = new SpannableStringBuilder(mycurstage);
        stageSS.setSpan(new AbsoluteSizeSpan(35), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
        stageSS.setSpan(new ForegroundColorSpan(Color.RED), 6, String.valueOf(prefs29.getInt("Curstage", 0)).length() + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
        stageText.append(stageSS);

        squares22 = new Square[rows23][columns];
        // Buttons 1 to 9 fill the grid row by row: buttonN is row (N-1)/3 and column (N-1)%3, so
        // button6 is [1][2].
        squares22[0][0] = (Square)findViewById(R.id.button1);
        squares22[0][1] = (Square)findViewById(R.id.button2);
        squares22[0][2] = (Square)findViewById(R.id.button3);
        squares22[1][0] = (Square)findViewById(R.id.button4);
        squares22[1][1] = (Square)findViewById(R.id.button5);
        squares22[1][2] = (Square)findViewById(R.id.button6);
        squares22[2][0] = (Square)findViewById(R.id.button7);
        squares22[2][1] = (Square)findViewById(R.id.button8);
        squares22[2][2] = (Square)findViewById(R.id.button9);
        setTileDrawable(squares22[0][0], "b");
        setTileDrawable(squares22[0][1], "ga");
        setTileDrawable(squares22[0][2], "ra");
        setTileDrawable(squares22[1][0], "b");
        setTileDrawable(squares22[1][1], "gu");
        setTileDrawable(squares22[1][2], "gu");
        setTileDrawable(squares22[2][0], "gu");
        setTileDrawable(squares22[2][1], "gl");
        setTileDrawable(squares22[2][2], "rs");

        // The stage number passed on is re-read from preferences, so it is 31 after the write
        // above.
        loadStage(rows23, columns, squares22, layout, chances27, goal, chancesText6, infoText,
                prefs29.getInt("Curstage", 0), this, adView29, hearts29, interstitialAd22);
        layoutTouchableTiles();

    } //onCreate

    @Override
    protected void onDestroy() {
        // Hearts read as zero when the key is missing, and the interstitial appears only if it has
        // finished loading.
        if (prefs29.getInt("hearts", 0) == 0) {
            if (interstitialAd22.isLoaded()) {
                interstitialAd22.show();
            }
        }

        // Each tile's drawable callback and image are cleared before its cell is nulled, so no
        // view keeps its drawable.
        for (int r = 0; r < squares22.length; r++) {
            for (int c = 0; c < squares22[0].length; c++) {
                squares22[r][c].getDrawable().setCallback(null);
                squares22[r][c].setImageDrawable(null);
                squares22[r][c] = null;
            }
        }
        drawableIds = null;

        adView29.destroy();
        super.onDestroy();

    }

}
