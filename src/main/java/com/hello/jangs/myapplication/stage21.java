/*
 * Sets up and tears down stage 21, a 3 by 3 tile board with 2 chances and a goal of 9. onCreate
 * loads hearts from the shared "stage" preferences, replacing a non-positive value with 7, records
 * 21 as the current stage, then builds the chances and stage labels with size and color spans.
 * Each cell is bound to its layout button and given a tile code before everything goes to
 * loadStage and layoutTouchableTiles. onDestroy may show the interstitial when hearts reach zero,
 * then drops the tile images and destroys the banner.
 */
package com.hello.jangs.myapplication;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Stage 21: a 3 by 3 board with 2 chances and a goal of 9. Its stage number and hearts are
 * read from and written back to the "stage" preferences.
 */
public class stage21 extends Stage {

    /**
     * chances16 starts at 2; rows, columns and goal get their values in onCreate.
     */
    int rows15, columns, chances16=2, goal, hearts18;
    Boolean started =false;
    TextView chancesView,stageView,infoView;
    Square[][] grid;
    SharedPreferences prefs18;
    SharedPreferences.Editor prefsEditor18;
    int[][] pattern;

    InterstitialAd interstitialAd11;
    AdView adView18;

    /**
     * Seventeen drawable resource ids, the last four being green tile images; set to null in
     * onDestroy.
     */
    int[] drawableIds = { R.drawable.blank, R.drawable.redsquare, R.drawable.bluesquare, R.drawable.redupdown, R.drawable.blueupdown,
            R.drawable.redleft, R.drawable.blueleft, R.drawable.redall, R.drawable.blueall, R.drawable.pinksquare, R.drawable.pinkupdown,
            R.drawable.pinkleft, R.drawable.pinkall, R.drawable.greensquare, R.drawable.greenupdown, R.drawable.greenleft, R.drawable.greenall };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_stage21);

        prefs18 = getSharedPreferences("stage", Context.MODE_PRIVATE);
        prefsEditor18 = prefs18.edit();

        rows15 = 3;
        columns = 3;
        goal = 9;
        // Defaults to 7 when no hearts entry exists; the check below also resets 0 or negative
        // values to 7.
        hearts18 = prefs18.getInt("hearts", 7);

        if (hearts18 <=0)
        {
            hearts18 = 7;
        }

        adView18 = (AdView) findViewById(R.id.adView);

        // Must come before the stage label reads Curstage back: apply() changes the in-memory
        // values at once, so the reads below see 21.
        prefsEditor18.putInt("Curstage", 21);
        prefsEditor18.putInt("hearts", hearts18);
        prefsEditor18.apply();

        // Create the interstitial ad
        interstitialAd11= new InterstitialAd(this);

        chancesView = (TextView) findViewById(R.id.textView);
        stageView = (TextView) findViewById(R.id.textView2);
        infoView = (TextView) findViewById(R.id.textView3);

        // get the string
        String chances = AppStrings.getString(R.string.Chances) + " " + chances16;

        SpannableStringBuilder chancesStrSpan = new SpannableStringBuilder(chances);

        // The 30 pixel size spans only the label text, not the space or the count 2.
        chancesStrSpan.setSpan(new AbsoluteSizeSpan(30), 0, AppStrings.getString(R.string.Chances).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        chancesView.append(chancesStrSpan);

        // get stage string
        String stage = "Stage " + prefs18.getInt("Curstage",0);
        SpannableStringBuilder stageStrSpan = new SpannableStringBuilder(stage);

        //setting text size
        stageStrSpan.setSpan(new AbsoluteSizeSpan(35), 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //setting text color
        stageStrSpan.setSpan(new ForegroundColorSpan(Color.RED), stage.indexOf(" ") + 1, String.valueOf(prefs18.getInt("Curstage",0)).length() + stage.indexOf(" ")+1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // For "Stage 21" the size span covers indexes 0 to 5 and the red span covers 6 to 8, the
        // digits 21.
        stageView.append(stageStrSpan);

        // Zeros lie on the main diagonal, the same cells that get the code "b" below.
        pattern = new int[][]
                {
                        {0, 1, 1},
                        {1, 0, 1},
                        {1, 1, 0},
                };
        // Button numbers run row by row: grid[r][c] holds button(r*3 + c + 1), so grid[1][2] is
        // button6.
        grid = new Square[rows15][columns];
        grid[0][0] = (Square) findViewById(R.id.button1);
        grid[0][1] = (Square) findViewById(R.id.button2);
        grid[0][2] = (Square) findViewById(R.id.button3);
        grid[1][0] = (Square) findViewById(R.id.button4);
        grid[1][1] = (Square) findViewById(R.id.button5);
        grid[1][2] = (Square) findViewById(R.id.button6);
        grid[2][0] = (Square) findViewById(R.id.button7);
        grid[2][1] = (Square) findViewById(R.id.button8);
        grid[2][2] = (Square) findViewById(R.id.button9);

        setTileDrawable(grid[0][0], "b");
        setTileDrawable(grid[0][1], "rs");
        setTileDrawable(grid[0][2], "pu");
        setTileDrawable(grid[1][0], "pl");
        setTileDrawable(grid[1][1], "b");
        setTileDrawable(grid[1][2], "rl");
        setTileDrawable(grid[2][0], "rs");
        setTileDrawable(grid[2][1], "pu");
        setTileDrawable(grid[2][2], "b");

        // Receives the board, pattern, 2 chances, goal 9, both labels, stage 21 read back from
        // preferences, the activity, both ads and the checked heart count.
        loadStage(rows15, columns, grid, pattern, chances16, goal, chancesView, infoView, prefs18.getInt("Curstage",0), this, adView18, hearts18, interstitialAd11);
        layoutTouchableTiles();
    }

    @Override
    protected void onDestroy() {
        // onCreate writes a heart count of at least 1, so this fires only when hearts were set to
        // 0 afterwards and the interstitial has loaded.
        if (prefs18.getInt("hearts",0) ==0 && interstitialAd11.isLoaded())
        {
            interstitialAd11.show();
        }

        // Rows share one length, so grid[0].length covers every row; callbacks and images are
        // cleared before each cell is nulled.
        for (int i=0; i< grid.length;i++) {

            for (int j=0; j < grid[0].length;j++) {
                grid[i][j].getDrawable().setCallback(null);
                grid[i][j].setImageDrawable(null);
                grid[i][j] = null;
            }
        }
        drawableIds = null;
        adView18.destroy();
        super.onDestroy();
    }


}
