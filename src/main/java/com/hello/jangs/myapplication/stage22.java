/*
 * Sets up and tears down stage 22, a board of 2 rows by 5 columns with 4 chances and a goal of 15.
 * onCreate keeps hearts positive using the shared "stage" preferences, shows the chances label,
 * stores 22 as the current stage before the stage label reads it back, and binds and seeds all ten
 * cells. Unlike a stage with its own pattern, it passes map to loadStage and finishes with
 * layoutClickableTiles. onDestroy may show the interstitial at zero hearts, then frees the tile
 * images and the banner.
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
 * Stage 22: a 2 by 5 board with 4 chances and a goal of 15. Its stage number and hearts go
 * through the "stage" preferences.
 */
public class stage22 extends Stage {

    /**
     * chances17 starts at 4; the 2 by 5 size and goal of 15 are assigned in onCreate.
     */
    int rows16, columns, chances17=4, goal, hearts19;
    Boolean started =false;
    TextView chancesView,stageView,infoView;
    Square[][] grid;
    SharedPreferences prefs19;
    SharedPreferences.Editor prefsEditor19;
    InterstitialAd interstitialAd12;
    AdView adView19;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_stage22);

        prefs19 = getSharedPreferences("stage", Context.MODE_PRIVATE);
        prefsEditor19 = prefs19.edit();

        rows16 = 2;
        columns = 5;
        goal = 15;
        // Missing hearts default to 7, and a stored 0 or less is also replaced by 7 below.
        hearts19 = prefs19.getInt("hearts", 7);

        if (hearts19 <=0)
        {
            hearts19 = 7;
        }
        adView19 = (AdView) findViewById(R.id.adView);
        // Create the interstitial ad
        interstitialAd12= new InterstitialAd(this);

        chancesView = (TextView) findViewById(R.id.textView);
        stageView = (TextView) findViewById(R.id.textView2);
        infoView = (TextView) findViewById(R.id.textView3);

        // get the string
        String chances = AppStrings.getString(R.string.Chances) + " " + chances17;

        SpannableStringBuilder chancesStrSpan = new SpannableStringBuilder(chances);

        chancesStrSpan.setSpan(new AbsoluteSizeSpan(30), 0, AppStrings.getString(R.string.Chances).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        chancesView.append(chancesStrSpan);

        // Placed after the chances label but still ahead of the stage label: apply() updates
        // memory at once, so the getInt calls below return 22; moved below them, they would show
        // the previously stored stage, or 0 if none.
        prefsEditor19.putInt("Curstage", 22);
        prefsEditor19.putInt("hearts", hearts19);
        prefsEditor19.apply();

        // get stage string
        String stage = "Stage " + prefs19.getInt("Curstage",0);
        // With "Stage 22", the size span covers indexes 0 to 5 ("Stage") and the red span covers 6
        // to 8, the digits 22.
        SpannableStringBuilder stageStrSpan = new SpannableStringBuilder(stage);
        //setting text size
        stageStrSpan.setSpan(new AbsoluteSizeSpan(35), 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //setting text color
        stageStrSpan.setSpan(new ForegroundColorSpan(Color.RED), stage.indexOf(" ") + 1, String.valueOf(prefs19.getInt("Curstage",0)).length() + stage.indexOf(" ")+1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        stageView.append(stageStrSpan);

        // Button numbers run row by row: grid[r][c] holds button(r*5 + c + 1), so grid[1][0] is
        // button6.
        grid = new Square[rows16][columns];
        grid[0][0] = (Square) findViewById(R.id.button1);
        grid[0][1] = (Square) findViewById(R.id.button2);
        grid[0][2] = (Square) findViewById(R.id.button3);
        grid[0][3] = (Square) findViewById(R.id.button4);
        grid[0][4] = (Square) findViewById(R.id.button5);
        grid[1][0] = (Square) findViewById(R.id.button6);
        grid[1][1] = (Square) findViewById(R.id.button7);
        grid[1][2] = (Square) findViewById(R.id.button8);
        grid[1][3] = (Square) findViewById(R.id.button9);
        grid[1][4] = (Square) findViewById(R.id.button10);

        // None of the ten cells gets the code "b"; each starts with one of two codes.
        setTileDrawable(grid[0][0], "rs");
        setTileDrawable(grid[0][1], "ps");
        setTileDrawable(grid[0][2], "rs");
        setTileDrawable(grid[0][3], "ps");
        setTileDrawable(grid[0][4], "rs");

        setTileDrawable(grid[1][0], "ps");
        setTileDrawable(grid[1][1], "rs");
        setTileDrawable(grid[1][2], "ps");
        setTileDrawable(grid[1][3], "ps");
        setTileDrawable(grid[1][4], "rs");

        // map fills the pattern argument, as this class declares no pattern field.
        loadStage(rows16, columns, grid, map, chances17, goal, chancesView, infoView, prefs19.getInt("Curstage", 0), this, adView19, hearts19, interstitialAd12);
        layoutClickableTiles();
    }

    @Override
    protected void onDestroy() {
        // Because onCreate stores a positive heart count, a 0 here means it was written during
        // play; the ad shows only if it has loaded.
        if (prefs19.getInt("hearts",0) ==0 && interstitialAd12.isLoaded())
        {
            interstitialAd12.show();
        }

        // Every row has grid[0].length cells; each one's drawable callback and image are cleared
        // before the reference is nulled.
        for (int i=0; i< grid.length;i++) {
            for (int j=0; j < grid[0].length;j++) {
                grid[i][j].getDrawable().setCallback(null);
                grid[i][j].setImageDrawable(null);
                grid[i][j] = null;
            }
        }
        // This class declares no drawableIds array, so it is tileDrawableIds that gets set to
        // null.
        tileDrawableIds = null;
        adView19.destroy();
        super.onDestroy();
    }

}
