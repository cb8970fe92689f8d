package com.hello.jangs.myapplication;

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
 * One stage screen: a 3x5 tile grid with 3 starting chances. The mask below must keep 3 rows of 5
 * entries.
 */
public class stage39 extends Stage {

    TextView infoView, chancesView, stageLabel;
    //Tile drawables, in tile code order
    int[] drawableIds = {R.drawable.blank, R.drawable.redsquare,
            R.drawable.bluesquare, R.drawable.redupdown,
            R.drawable.blueupdown, R.drawable.redleft,
            R.drawable.blueleft, R.drawable.redall,
            R.drawable.blueall, R.drawable.pinksquare,
            R.drawable.pinkupdown, R.drawable.pinkleft,
            R.drawable.pinkall, R.drawable.greensquare,
            R.drawable.greenupdown, R.drawable.greenleft,
            R.drawable.greenall};
    Square[][] tileButtons;
    /**
     * chances starts at 3, and the same value is shown in the label and passed to loadStage.
     * rowCount and colCount must match the mask and the tile IDs.
     */
    int rowCount, colCount, chances = 3, goal, heartCount;
    int[][] mask;
    Boolean paused = false;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;

    AdView adView;
    InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle b) {
        super.onCreate(b);
        setContentView(R.layout.activity_stage39);

        //Initialise preferences.
        prefs = this.getSharedPreferences("stage", MODE_PRIVATE);
        // The "stage" preference file is shared by every stage, so writing Curstage and hearts
        // here replaces the values left by the previous stage.
        editor = prefs.edit();

        //Stage at hand!
        //Must have level parameters.
        rowCount = 3;
        colCount = 5;
        goal = 9;

        //Get hearts count
        heartCount = prefs.getInt("hearts", 7);
        // A heart count that is missing, zero or negative becomes 7, so the stage never opens with
        // no hearts.
        if (heartCount <= 0) {
            heartCount = 7;
        }


        //Create ad view
        adView = (AdView) findViewById(R.id.adView);

        //Record the Stage number in prefs
        editor.putInt("Curstage", 39);
        editor.putInt("hearts", heartCount);
        // apply() updates the in-memory values immediately, so the Curstage reads in the label and
        // in loadStage return 39.
        editor.apply();

        //Create the interstitial ad.
        interstitialAd = new InterstitialAd(this);


        //Stage labels
        chancesView = (TextView) findViewById(R.id.textView);
        stageLabel = (TextView) findViewById(R.id.textView2);
        infoView = (TextView) findViewById(R.id.textView3);

        //Initialise chances label and fontsize
        String info2 = AppStrings.getString(R.string.Chances) + " " + chances;
        SpannableStringBuilder stagespan2 = new SpannableStringBuilder(info2);
        // Only the localised word, from 0 to its length, is enlarged to 30. The " 3" after it
        // keeps the default size.
        stagespan2.setSpan(new AbsoluteSizeSpan(30), 0, AppStrings.getString(R.string.Chances).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        chancesView.append(stagespan2);

        //Assign Stage label
        String str3 = "Stage " + prefs.getInt("Curstage", 0);
        SpannableStringBuilder stagespan3 = new SpannableStringBuilder(str3);
        stagespan3.setSpan(new AbsoluteSizeSpan(35), 0, "Stage".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // For "Stage 39" the red span covers characters 6 to 8, which is the stage number. The
        // offsets assume the literal "Stage " prefix.
        stagespan3.setSpan(new ForegroundColorSpan(Color.RED), "Stage".length() + 1, "Stage".length() + String.valueOf(prefs.getInt("Curstage", 0)).length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        stageLabel.append(stagespan3);

        //Mask - 1 where a tile stands, 0 for an empty cell
        mask = new int[][]
                {

                        {1, 1, 0, 1, 1},
                        {0, 0, 1, 1, 1},
                        {1, 1, 1, 1, 1},

                };

        //tileButtons is the array of Square objects
        tileButtons = new Square[rowCount][colCount];

        // Initialize all the elements of your object.
        tileButtons[0][0] = (Square) findViewById(R.id.button1);
        // Buttons map row by row across five columns: tileButtons[r][c] is button(r*5 + c + 1), so
        // [1][4] is button10.
        tileButtons[0][1] = (Square) findViewById(R.id.button2);
        tileButtons[0][2] = (Square) findViewById(R.id.button3);
        tileButtons[0][3] = (Square) findViewById(R.id.button4);
        tileButtons[0][4] = (Square) findViewById(R.id.button5);

        tileButtons[1][0] = (Square) findViewById(R.id.button6);
        tileButtons[1][1] = (Square) findViewById(R.id.button7);
        tileButtons[1][2] = (Square) findViewById(R.id.button8);
        tileButtons[1][3] = (Square) findViewById(R.id.button9);
        tileButtons[1][4] = (Square) findViewById(R.id.button10);

        tileButtons[2][0] = (Square) findViewById(R.id.button11);
        tileButtons[2][1] = (Square) findViewById(R.id.button12);
        tileButtons[2][2] = (Square) findViewById(R.id.button13);
        tileButtons[2][3] = (Square) findViewById(R.id.button14);
        tileButtons[2][4] = (Square) findViewById(R.id.button15);

        // All fifteen tiles get a drawable here. onDestroy reads each tile's drawable and needs it
        // to be present.
        setTileDrawable(tileButtons[0][0], "ps");
        setTileDrawable(tileButtons[0][1], "gs");
        setTileDrawable(tileButtons[0][2], "b");
        setTileDrawable(tileButtons[0][3], "rl");
        setTileDrawable(tileButtons[0][4], "gu");
        setTileDrawable(tileButtons[1][0], "b");
        setTileDrawable(tileButtons[1][1], "b");
        setTileDrawable(tileButtons[1][2], "gu");
        setTileDrawable(tileButtons[1][3], "gs");
        setTileDrawable(tileButtons[1][4], "gu");
        setTileDrawable(tileButtons[2][0], "rs");
        setTileDrawable(tileButtons[2][1], "gs");
        setTileDrawable(tileButtons[2][2], "pa");
        setTileDrawable(tileButtons[2][3], "ra");
        setTileDrawable(tileButtons[2][4], "pa");

        //CALL this before using grid for any approved function.
        loadStage(rowCount, colCount, tileButtons, mask, chances, goal, chancesView, infoView, prefs.getInt("Curstage", 0), this, adView, heartCount, interstitialAd);
        // Must follow loadStage, which receives the filled grid, the mask and the labels first.
        layoutTouchableTiles();


    }

    @Override
    protected void onDestroy() {

        // A stored 0 can only come from after onCreate, because onCreate always writes a positive
        // heart count.
        if (prefs.getInt("hearts", 0) == 0) {
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }

        }

        //De-allocate space from memory
        for (int r = 0; r < tileButtons.length; ++r) {
            // The inner bound is row 0's length, so every row must have colCount entries.
            for (int c = 0; c < tileButtons[0].length; ++c) {
                // Clearing the callback stops the drawable from holding a reference to its view.
                tileButtons[r][c].getDrawable().setCallback(null);
                tileButtons[r][c].setImageDrawable(null);
                tileButtons[r][c] = null;
            }
        }

        // Delete all nonstatic references to keep the activity in garbage collection.
        drawableIds = null;

        //Release the ad view
        adView.destroy();
        // The superclass call comes last, after the tiles and the ad view are released.
        super.onDestroy();
    }
}
