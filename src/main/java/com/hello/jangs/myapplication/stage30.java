/*
 * Sets up and tears down one puzzle stage on a four-by-four tile grid. onCreate resets a missing
 * or spent heart count to 7 and saves it with 30 as the current stage. It then shows the chances
 * and stage captions, binds and codes every tile, and hands everything to loadStage before
 * layoutTouchableTiles. onDestroy may show the interstitial when the stored hearts reach zero,
 * then releases the tile images and the banner.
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
 * Stage 30 runs on a 4x4 grid with a goal of ten and two chances. On startup it stores this
 * stage number and a heart count in the "stage" preferences, then passes the grid to the shared
 * stage logic.
 */
public class stage30 extends Stage {

    int hearts28;
    SharedPreferences.Editor prefsEditor28;
    SharedPreferences prefs28;

    TextView chancesText5;
    TextView infoText;
    TextView stageText;

    AdView adView28;
    InterstitialAd interstitialAd21;

    /**
     * The two 0 cells, [1][3] and [2][2], are the same cells that get tile code "b" in onCreate.
     */
    int[][] layout = {
            {1, 1, 1, 1},
            {1, 1, 1, 0},
            {1, 1, 0, 1},
            {1, 1, 1, 1}
    };
    Square[][] squares21;
    /**
     * Field initializers run before onCreate, so these counts are ready to size the square array
     * to the layout's shape.
     */
    int rows22 = layout.length;
    int columns = layout[0].length;

    int chances26 = 2;
    int goal = 10;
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
        setContentView(R.layout.activity_stage30);

        prefs28 = getSharedPreferences("stage", Context.MODE_PRIVATE);
        prefsEditor28 = prefs28.edit();

        // A missing key gives 7, and a count of zero or less becomes 7, so the stage always starts
        // with at least one heart.
        hearts28 = prefs28.getInt("hearts", 7);
        if (hearts28 <= 0) {
            hearts28 = 7;
        }

        adView28 = (AdView) findViewById(R.id.adView);

        // apply updates the in-memory values at once, so the Curstage reads below already return
        // 30.
        prefsEditor28.putInt("Curstage", 30);
        prefsEditor28.putInt("hearts", hearts28);
        prefsEditor28.apply();

        interstitialAd21 = new InterstitialAd(this);

        chancesText5 = (TextView) findViewById(R.id.textView);
        stageText = (TextView) findViewById(R.id.textView2);
        infoText = (TextView) findViewById(R.id.textView3);

        // Only the label part, up to its own length, gets the 30 px size; the chances number after
        // the space keeps the default size.
        String myChances = resources.getString(R.string.Chances) + " " + chances26;
        SpannableStringBuilder chancesSS = new SpannableStringBuilder(myChances);
        chancesSS.setSpan(new AbsoluteSizeSpan(30), 0, resources.getString(R.string.Chances).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
        chancesText5.append(chancesSS);

        // For "Stage 30" the 35 px span covers indices 0 to 5, the word, and stops before the
        // space at index 5; the red span runs from 6 to 6 plus the digit count, which is 6 to 8.
        String mycurstage = "Stage " + prefs28.getInt("Curstage", 0);
        SpannableStringBuilder stageSS = new SpannableStringBuilder(mycurstage);
        stageSS.setSpan(new AbsoluteSizeSpan(35), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
        stageSS.setSpan(new ForegroundColorSpan(Color.RED), 6, String.valueOf(prefs28.getInt("Curstage", 0)).length() + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
        stageText.append(stageSS);

        // Buttons are numbered row by row: buttonN goes to row (N-1)/4 and column (N-1)%4, so
        // button7 lands at [1][2].
        squares21 = new Square[rows22][columns];
        squares21[0][0] = (Square)findViewById(R.id.button1);
        squares21[0][1] = (Square)findViewById(R.id.button2);
        squares21[0][2] = (Square)findViewById(R.id.button3);
        squares21[0][3] = (Square) findViewById(R.id.button4);
        setTileDrawable(squares21[0][0], "gs");
        setTileDrawable(squares21[0][1], "rs");
        setTileDrawable(squares21[0][2], "ba");
        setTileDrawable(squares21[0][3], "ra");
        squares21[1][0] = (Square)findViewById(R.id.button5);
        squares21[1][1] = (Square)findViewById(R.id.button6);
        squares21[1][2] = (Square)findViewById(R.id.button7);
        squares21[1][3] = (Square) findViewById(R.id.button8);
        setTileDrawable(squares21[1][0], "rs");
        setTileDrawable(squares21[1][1], "ba");
        setTileDrawable(squares21[1][2], "pl");
        setTileDrawable(squares21[1][3], "b");
        squares21[2][0] = (Square)findViewById(R.id.button9);
        squares21[2][1] = (Square)findViewById(R.id.button10);
        squares21[2][2] = (Square)findViewById(R.id.button11);
        squares21[2][3] = (Square) findViewById(R.id.button12);
        setTileDrawable(squares21[2][0], "ba");
        setTileDrawable(squares21[2][1], "pu");
        setTileDrawable(squares21[2][2], "b");
        setTileDrawable(squares21[2][3], "rs");
        squares21[3][0] = (Square)findViewById(R.id.button13);
        squares21[3][1] = (Square)findViewById(R.id.button14);
        squares21[3][2] = (Square)findViewById(R.id.button15);
        squares21[3][3] = (Square) findViewById(R.id.button16);
        setTileDrawable(squares21[3][0], "ra");
        setTileDrawable(squares21[3][1], "ba");
        setTileDrawable(squares21[3][2], "rs");
        setTileDrawable(squares21[3][3], "gs");

        // loadStage receives the stage number read back from preferences, which is 30 after the
        // write above.
        loadStage(rows22, columns, squares21, layout, chances26, goal, chancesText5, infoText,
                prefs28.getInt("Curstage", 0), this, adView28, hearts28, interstitialAd21);
        layoutTouchableTiles();

    } //onCreate

    @Override
    protected void onDestroy() {
        // A missing hearts key counts as zero here, and the ad is shown only if it has already
        // loaded.
        if (prefs28.getInt("hearts", 0) == 0) {
            if (interstitialAd21.isLoaded()) {
                interstitialAd21.show();
            }
        }

        // Detaches each tile's drawable callback and image, then nulls the cell, so the views stop
        // holding their drawables.
        for (int r = 0; r < squares21.length; r++) {
            for (int c = 0; c < squares21[0].length; c++) {
                squares21[r][c].getDrawable().setCallback(null);
                squares21[r][c].setImageDrawable(null);
                squares21[r][c] = null;
            }
        }
        drawableIds = null;

        // The banner is destroyed before the superclass teardown runs.
        adView28.destroy();
        super.onDestroy();

    }

}
