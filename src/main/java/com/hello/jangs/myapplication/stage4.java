package com.hello.jangs.myapplication;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * One stage screen: a 2x3 grid where every tile starts with the same code. It lays the tiles out
 * with layoutClickableTiles.
 */
public class stage4 extends Stage {

    LayoutInflater inflater7;
    RelativeLayout board;
    TextView infoView, chancesView, stageLabel;
    Square[][] grid;
    /**
     * chances starts at 2. rowCount and colCount must match the six button IDs assigned below.
     */
    int rowCount, colCount, chances = 2, goal, heartCount;
    int[][] pattern;
    Boolean paused = false;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    InterstitialAd interstitialAd;
    AdView adView;

    @Override
    protected void onCreate(Bundle b) {
        super.onCreate(b);
        setContentView(R.layout.activity_stage4);

        //Initialise preferences.
        prefs = this.getSharedPreferences("stage", MODE_PRIVATE);
        editor = prefs.edit();
        //Stage at hand!
        //Must have level parameters.
        rowCount = 2;
        colCount = 3;
        // The shared "stage" preference file is read here. A heart count that is missing, zero or
        // negative becomes 7.
        goal = 6;
        //Get hearts count
        heartCount = prefs.getInt("hearts", 7);
        if (heartCount <= 0) {
            heartCount = 7;
        }

        //Create ad view
        adView = (AdView) findViewById(R.id.adView);

        inflater7 = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        board = (RelativeLayout) findViewById(R.id.stage4);
        //Create the interstitial ad.
        interstitialAd = new InterstitialAd(this);
        //Stage labels
        chancesView = (TextView) findViewById(R.id.textView);
        stageLabel = (TextView) findViewById(R.id.textView2);
        infoView = (TextView) findViewById(R.id.textView3);
        //Initialise chances label and fontsize
        String info2 = AppStrings.getString(R.string.Chances) + " " + chances;
        SpannableStringBuilder stagespan2 = new SpannableStringBuilder(info2);
        stagespan2.setSpan(new AbsoluteSizeSpan(30), 0, AppStrings.getString(R.string.Chances).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        chancesView.append(stagespan2);
        //Record the Stage number in preferences
        editor.putInt("Curstage", 4);
        // Curstage and hearts are stored before the stage label reads Curstage back.
        editor.putInt("hearts", heartCount);
        // apply() updates the in-memory preferences at once, so the label shows 4.
        editor.apply();
        //Assign Stage label
        String str3 = "Stage " + prefs.getInt("Curstage", 0);
        SpannableStringBuilder stagespan3 = new SpannableStringBuilder(str3);
        stagespan3.setSpan(new AbsoluteSizeSpan(35), 0, "Stage".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // For "Stage 4" the red span runs from 6 to 7 and covers the single digit. The offsets
        // assume the literal "Stage " prefix.
        stagespan3.setSpan(new ForegroundColorSpan(Color.RED), "Stage".length() + 1, "Stage".length() + String.valueOf(prefs.getInt("Curstage", 0)).length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        stageLabel.append(stagespan3);
        //grid is the array of Square objects
        grid = new Square[rowCount][colCount];
        // Initialize all the elements of your object.
        grid[0][0] = (Square) findViewById(R.id.button1);
        // The mapping is row-major with three columns: grid[r][c] is button(r*3 + c + 1), so
        // [1][2] is button6.
        grid[0][1] = (Square) findViewById(R.id.button2);
        grid[0][2] = (Square) findViewById(R.id.button3);
        grid[1][0] = (Square) findViewById(R.id.button4);
        grid[1][1] = (Square) findViewById(R.id.button5);
        grid[1][2] = (Square) findViewById(R.id.button6);
        setTileDrawable(grid[0][0], "rs");
        setTileDrawable(grid[0][1], "rs");
        setTileDrawable(grid[0][2], "rs");
        setTileDrawable(grid[1][0], "rs");
        setTileDrawable(grid[1][1], "rs");
        setTileDrawable(grid[1][2], "rs");
        //CALL this before using grid for any approved function.
        loadStage(rowCount, colCount, grid, pattern, chances, goal, chancesView, infoView, prefs.getInt("Curstage", 0), this, adView, heartCount, interstitialAd);
        // Runs after loadStage, so the grid is registered before the tiles are laid out.
        layoutClickableTiles();
    }

    @Override
    protected void onDestroy() {

        // This branch fires only when a 0 heart count was stored after onCreate, which always
        // writes a positive value.
        if (prefs.getInt("hearts", 0) == 0) {
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }

        }

        //De-allocate space from memory
        for (int r = 0; r < grid.length; ++r) {
            for (int c = 0; c < grid[0].length; ++c) {
                // Every tile got a drawable in onCreate. Clearing its callback drops the
                // drawable's reference to the view.
                grid[r][c].getDrawable().setCallback(null);
                grid[r][c].setImageDrawable(null);
                grid[r][c] = null;
            }
        }

        // Delete all nonstatic references to keep the activity in garbage collection.
        tileDrawableIds = null;

        //Release the ad view
        adView.destroy();
        // The superclass is destroyed last, after the grid and the ad view are released.
        super.onDestroy();
    }
}
