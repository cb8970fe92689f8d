/*
 * Sets up stage 42 on a 4 by 5 board with one chance and a goal of 5. It saves 42 and the hearts
 * count in the shared preferences and fills the chances and stage headers. It binds twenty Square
 * views in row order, gives each a starting tile code, and passes board, mask, counts, views and
 * ads to loadStage before calling layoutTouchableTiles. When the activity is destroyed it shows
 * the interstitial if hearts is stored as 0 and an ad has loaded, then releases the tiles'
 * drawables and the banner.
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

public class stage42 extends Stage {
    SharedPreferences prefs41;
    SharedPreferences.Editor prefsEditor41;
    /**
     * It has five 0 entries: row 0 column 2, row 1 columns 1 and 3, and row 2 columns 0 and 4.
     * Each is a cell given the code "b" below, and row 3 has none. Every row reads the same from
     * either end.
     */
    int[][] cellMask;
    InterstitialAd interstitialAd34;
    Square[][] squares30;
    AdView adView41;
    TextView chancesView;
    TextView stageLabel;
    TextView infoView;
    int chances39 = 1;
    int rows31;
    int columns;
    int goal;
    int hearts41;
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
        setContentView(R.layout.activity_stage42);
        // The file name "stage" is shared by all stages, so values written
        // here are read by the next one.
        prefs41 = getSharedPreferences("stage", MODE_PRIVATE);
        prefsEditor41 = prefs41.edit();
        rows31 = 4;
        columns = 5;
        goal = 5;
        // A missing entry gives 7, and a value of 0 or below is reset to 7, so hearts41 is always
        // at least 1 here.
        hearts41 = prefs41.getInt("hearts", 7);
        if (hearts41 <= 0) {
            hearts41 = 7;
        }
        adView41 = (AdView) findViewById(R.id.adView);
    /* set Current Stage in the preferences */
        prefsEditor41.putInt("Curstage", 42);
        prefsEditor41.putInt("hearts", hearts41);
        prefsEditor41.apply();

        interstitialAd34 = new InterstitialAd(this);

        chancesView = (TextView) findViewById(R.id.textView);
        stageLabel = (TextView) findViewById(R.id.textView2);
        infoView = (TextView) findViewById(R.id.textView3);

        String chanceString = AppStrings.getString(R.string.Chances) + " " + chances39;
        SpannableStringBuilder str = new SpannableStringBuilder(chanceString);
        // Only the Chances text, indices 0 up to its length, gets the 30 px size; the count after
        // the space keeps the default size.
        str.setSpan(new AbsoluteSizeSpan(30), 0, AppStrings.getString(R.string.Chances).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        chancesView.append(str);

        String label = "Stage " + prefs41.getInt("Curstage", 0);
        str = new SpannableStringBuilder(label);
        str.setSpan(new AbsoluteSizeSpan(35), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // For "Stage 42" the red span covers 6 to 6 + 2 = 8, the two digits, after the 35 px
        // "Stage".
        str.setSpan(new ForegroundColorSpan(Color.RED), 6, (6 + String.valueOf(prefs41.getInt("Curstage", 0)).length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        stageLabel.append(str);

        cellMask = new int[][]{
                {1, 1, 0, 1, 1},
                {1, 0, 1, 0, 1},
                {0, 1, 1, 1, 0},
                {1, 1, 1, 1, 1}
        };
        // Views are bound in row-major order, five per row, so row r, column c uses button 5*r + c
        // + 1; row 3, column 4 gives 5*3 + 4 + 1 = 20.
        squares30 = new Square[rows31][columns];
        squares30[0][0] = (Square) findViewById(R.id.button1);
        squares30[0][1] = (Square) findViewById(R.id.button2);
        squares30[0][2] = (Square) findViewById(R.id.button3);
        squares30[0][3] = (Square) findViewById(R.id.button4);
        squares30[0][4] = (Square) findViewById(R.id.button5);

        // Row 0's codes are symmetric about column 2, the masked "b" cell.
        setTileDrawable(squares30[0][0], "ba");
        setTileDrawable(squares30[0][1], "gs");
        setTileDrawable(squares30[0][2], "b");
        setTileDrawable(squares30[0][3], "gs");
        setTileDrawable(squares30[0][4], "ba");

        squares30[1][0] = (Square) findViewById(R.id.button6);
        squares30[1][1] = (Square) findViewById(R.id.button7);
        squares30[1][2] = (Square) findViewById(R.id.button8);
        squares30[1][3] = (Square) findViewById(R.id.button9);
        squares30[1][4] = (Square) findViewById(R.id.button10);

        // This row is symmetric as well, with "b" at columns 1 and 3 matching the mask's 0s.
        setTileDrawable(squares30[1][0], "rl");
        setTileDrawable(squares30[1][1], "b");
        setTileDrawable(squares30[1][2], "ru");
        setTileDrawable(squares30[1][3], "b");
        setTileDrawable(squares30[1][4], "rl");

        squares30[2][0] = (Square) findViewById(R.id.button11);
        squares30[2][1] = (Square) findViewById(R.id.button12);
        squares30[2][2] = (Square) findViewById(R.id.button13);
        squares30[2][3] = (Square) findViewById(R.id.button14);
        squares30[2][4] = (Square) findViewById(R.id.button15);

        // Columns 0 and 4 are masked here, and the codes are again symmetric about column 2.
        setTileDrawable(squares30[2][0], "b");
        setTileDrawable(squares30[2][1], "gs");
        setTileDrawable(squares30[2][2], "ba");
        setTileDrawable(squares30[2][3], "gs");
        setTileDrawable(squares30[2][4], "b");

        squares30[3][0] = (Square) findViewById(R.id.button16);
        squares30[3][1] = (Square) findViewById(R.id.button17);
        squares30[3][2] = (Square) findViewById(R.id.button18);
        squares30[3][3] = (Square) findViewById(R.id.button19);
        squares30[3][4] = (Square) findViewById(R.id.button20);

        // The bottom row has no masked cell, yet its codes still mirror around the centre.
        setTileDrawable(squares30[3][0], "ra");
        setTileDrawable(squares30[3][1], "gs");
        setTileDrawable(squares30[3][2], "ba");
        setTileDrawable(squares30[3][3], "gs");
        setTileDrawable(squares30[3][4], "ra");

        // The stage number passed is the 42 just applied, and hearts41 is at least 1.
        loadStage(rows31, columns, squares30, cellMask, chances39, goal, chancesView, infoView, prefs41.getInt("Curstage", 0), this, adView41, hearts41, interstitialAd34);
        layoutTouchableTiles();
    }

    @Override
    protected void onDestroy() {
        // The default of 0 here means a missing hearts entry also triggers the ad, provided
        // isLoaded() is true.
        if (prefs41.getInt("hearts", 0) == 0 && interstitialAd34.isLoaded()) {
            interstitialAd34.show();
        }
        // Each of the twenty tiles loses its drawable callback and image before its slot is
        // cleared; row 0's length bounds every row since the grid is rectangular.
        for (int i = 0; i < squares30.length; ++i)
            for (int j = 0; j < squares30[0].length; ++j) {
                squares30[i][j].getDrawable().setCallback(null);
                squares30[i][j].setImageDrawable(null);
                squares30[i][j] = null;
            }
        tileDrawables = null;
        adView41.destroy();

        super.onDestroy();
    }

}
