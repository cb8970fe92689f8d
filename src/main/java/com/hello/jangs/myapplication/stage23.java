/*
 * Sets up and tears down stage 23 on a 4 by 4 tile board with 4 chances and a goal of 12. onCreate
 * uses the shared "stage" preferences to keep hearts positive and to record 23 as the current
 * stage, then formats the chances and stage labels. It binds the sixteen cells to their buttons,
 * gives each a starting tile code and passes board, pattern, limits, labels and ads to loadStage
 * before layoutTouchableTiles. onDestroy shows a loaded interstitial at zero hearts, clears the
 * tile images and destroys the banner.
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
 * Stage 23: a 4 by 4 board with 4 chances and a goal of 12. Its stage number and hearts are
 * read from and written back to the "stage" preferences.
 */
public class stage23 extends Stage {

    /**
     * chances18 starts at 4; board size and goal of 12 are set in onCreate.
     */
    int rows17, columns, chances18=4, goal, hearts20;
    Boolean started =false;
    TextView chancesView,stageView,infoView;
    Square[][] grid;
    SharedPreferences prefs20;
    SharedPreferences.Editor prefsEditor20;
    int[][] pattern;
    /**
     * Seventeen drawable resource ids, including four green tile images; cleared in onDestroy.
     */
    int[] drawableIds = { R.drawable.blank, R.drawable.redsquare, R.drawable.bluesquare, R.drawable.redupdown, R.drawable.blueupdown,
            R.drawable.redleft, R.drawable.blueleft, R.drawable.redall, R.drawable.blueall, R.drawable.pinksquare, R.drawable.pinkupdown,
            R.drawable.pinkleft, R.drawable.pinkall, R.drawable.greensquare, R.drawable.greenupdown, R.drawable.greenleft, R.drawable.greenall };

    InterstitialAd interstitialAd13;
    AdView adView20;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_stage23);

        prefs20 = getSharedPreferences("stage", Context.MODE_PRIVATE);
        prefsEditor20 = prefs20.edit();

        rows17 = 4;
        columns = 4;
        goal = 12;

        // Falls back to 7 when nothing is stored; the check below also maps 0 or a negative value
        // to 7, so a stored 2 stays 2 but -1 becomes 7.
        hearts20 = prefs20.getInt("hearts", 7);

        if (hearts20 <=0)
        {
            hearts20 = 7;
        }

        adView20 = (AdView) findViewById(R.id.adView);

        // Saved before the stage label is built; because apply() updates memory immediately, the
        // reads below return 23.
        prefsEditor20.putInt("Curstage", 23);
        prefsEditor20.putInt("hearts", hearts20);
        prefsEditor20.apply();

        // Create the interstitial ad
        interstitialAd13= new InterstitialAd(this);
        chancesView = (TextView) findViewById(R.id.textView);
        stageView = (TextView) findViewById(R.id.textView2);
        infoView = (TextView) findViewById(R.id.textView3);

        // get the string
        String chances = AppStrings.getString(R.string.Chances) + " " + chances18;

        SpannableStringBuilder chancesStrSpan = new SpannableStringBuilder(chances);

        // Only the label text takes the 30 pixel size; the count 4 after the space keeps the
        // view's size.
        chancesStrSpan.setSpan(new AbsoluteSizeSpan(30), 0, AppStrings.getString(R.string.Chances).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        chancesView.append(chancesStrSpan);


        // get stage string
        String stage = "Stage " + prefs20.getInt("Curstage",0);
        SpannableStringBuilder stageStrSpan = new SpannableStringBuilder(stage);

        // For "Stage 23" this covers indexes 0 to 5; the red span that follows covers indexes 6 to
        // 8, the digits 23.
        stageStrSpan.setSpan(new AbsoluteSizeSpan(35), 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //setting text color
        stageStrSpan.setSpan(new ForegroundColorSpan(Color.RED), stage.indexOf(" ") + 1, String.valueOf(prefs20.getInt("Curstage",0)).length() + stage.indexOf(" ")+1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        stageView.append(stageStrSpan);

        // Mostly ones; its three zeros, at [1][1], [2][2] and [3][2], match the cells that get the
        // code "b" below.
        pattern = new int[][]
                {
                        {1, 1, 1, 1},
                        {1, 0, 1, 1},
                        {1, 1, 0, 1},
                        {1, 1, 0, 1},
                };

        // grid[r][c] holds button(r*4 + c + 1), so grid[3][1] is button14.
        grid = new Square[rows17][columns];
        grid[0][0] = (Square) findViewById(R.id.button1);
        grid[0][1] = (Square) findViewById(R.id.button2);
        grid[0][2] = (Square) findViewById(R.id.button3);
        grid[0][3] = (Square) findViewById(R.id.button4);
        grid[1][0] = (Square) findViewById(R.id.button5);
        grid[1][1] = (Square) findViewById(R.id.button6);
        grid[1][2] = (Square) findViewById(R.id.button7);
        grid[1][3] = (Square) findViewById(R.id.button8);
        grid[2][0] = (Square) findViewById(R.id.button9);
        grid[2][1] = (Square) findViewById(R.id.button10);
        grid[2][2] = (Square) findViewById(R.id.button11);
        grid[2][3] = (Square) findViewById(R.id.button12);
        grid[3][0] = (Square) findViewById(R.id.button13);
        grid[3][1] = (Square) findViewById(R.id.button14);
        grid[3][2] = (Square) findViewById(R.id.button15);
        grid[3][3] = (Square) findViewById(R.id.button16);

        // All sixteen cells get their starting code before loadStage sees the grid.
        setTileDrawable(grid[0][0], "pa");
        setTileDrawable(grid[0][1], "pu");
        setTileDrawable(grid[0][2], "ra");
        setTileDrawable(grid[0][3], "gs");
        setTileDrawable(grid[1][0], "ra");
        setTileDrawable(grid[1][1], "b");
        setTileDrawable(grid[1][2], "pl");
        setTileDrawable(grid[1][3], "gs");
        setTileDrawable(grid[2][0], "ru");
        setTileDrawable(grid[2][1], "rl");
        setTileDrawable(grid[2][2], "b");
        setTileDrawable(grid[2][3], "gs");
        setTileDrawable(grid[3][0], "gs");
        setTileDrawable(grid[3][1], "gs");
        setTileDrawable(grid[3][2], "b");
        setTileDrawable(grid[3][3], "ps");

        // Passes the pattern, 4 chances, goal 12, stage 23 read back from preferences and the
        // checked heart count, plus both labels and both ads.
        loadStage(rows17, columns, grid, pattern, chances18, goal, chancesView, infoView, prefs20.getInt("Curstage",0), this, adView20, hearts20, interstitialAd13);
        layoutTouchableTiles();
    }

    @Override
    protected void onDestroy() {
        // Only a heart count written as 0 after onCreate can pass, since setup stores at least 1;
        // the interstitial must also have loaded.
        if (prefs20.getInt("hearts",0) ==0 && interstitialAd13.isLoaded())
        {
            interstitialAd13.show();
        }

        // grid[0].length is used for every row because all rows are the same length; callbacks and
        // images are cleared before the cells are nulled.
        for (int i=0; i< grid.length;i++) {
            for (int j=0; j < grid[0].length;j++) {
                grid[i][j].getDrawable().setCallback(null);
                grid[i][j].setImageDrawable(null);
                grid[i][j] = null;
            }
        }
        drawableIds = null;
        // The banner is destroyed last, just ahead of super.onDestroy().
        adView20.destroy();
        super.onDestroy();
    }


}
