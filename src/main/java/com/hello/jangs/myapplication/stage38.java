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
 * One stage screen: a 4x4 tile grid with 4 starting chances. The setup order is preferences,
 * labels, mask, tiles, then loadStage.
 */
public class stage38 extends Stage {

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
     * chances starts at 4 here. That value appears in the label and is passed to loadStage.
     * rowCount and colCount must match the mask and the tile IDs.
     */
    int rowCount, colCount, chances = 4, goal, heartCount;
    int[][] mask;
    Boolean paused = false;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;

    AdView adView;
    InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle b) {
        super.onCreate(b);
        setContentView(R.layout.activity_stage38);

        //Initialise preferences.
        prefs = this.getSharedPreferences("stage", MODE_PRIVATE);
        // This is the shared "stage" preference file. Writing Curstage and hearts here replaces
        // the previous stage's values.
        editor = prefs.edit();

        //Stage at hand!
        //Must have level parameters.
        rowCount = 4;
        colCount = 4;
        goal = 8;

        //Get hearts count
        heartCount = prefs.getInt("hearts", 7);
        // A heart count of zero, a negative count or no stored count all reset to 7 before play
        // starts.
        if (heartCount <= 0) {
            heartCount = 7;
        }


        //Create ad view
        adView = (AdView) findViewById(R.id.adView);

        //Record the Stage number in prefs
        editor.putInt("Curstage", 38);
        editor.putInt("hearts", heartCount);
        // apply() makes Curstage 38 visible to in-memory reads immediately, so the stage label
        // below shows 38.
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
        // The size-30 span covers only the localised word, from 0 to its length. The appended
        // number stays at default size.
        stagespan2.setSpan(new AbsoluteSizeSpan(30), 0, AppStrings.getString(R.string.Chances).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        chancesView.append(stagespan2);

        //Assign Stage label
        String str3 = "Stage " + prefs.getInt("Curstage", 0);
        SpannableStringBuilder stagespan3 = new SpannableStringBuilder(str3);
        stagespan3.setSpan(new AbsoluteSizeSpan(35), 0, "Stage".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // For "Stage 38" the red span runs from 6 to 8 and covers only the two digits. Both spans
        // rely on the literal "Stage " prefix.
        stagespan3.setSpan(new ForegroundColorSpan(Color.RED), "Stage".length() + 1, "Stage".length() + String.valueOf(prefs.getInt("Curstage", 0)).length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        stageLabel.append(stagespan3);

        //Mask - 1 where a tile stands, 0 for an empty cell
        mask = new int[][]
                {

                        {0, 1, 1, 1},
                        {1, 1, 1, 1},
                        {1, 1, 1, 0},
                        {1, 1, 1, 1}
                };

        //tileButtons is the array of Square objects
        tileButtons = new Square[rowCount][colCount];

        // Initialize all the elements of your object.
        tileButtons[0][0] = (Square) findViewById(R.id.button1);
        // The mapping is row-major with four columns: tileButtons[r][c] is button(r*4 + c + 1),
        // for example [2][3] is button12.
        tileButtons[0][1] = (Square) findViewById(R.id.button2);
        tileButtons[0][2] = (Square) findViewById(R.id.button3);
        tileButtons[0][3] = (Square) findViewById(R.id.button4);

        tileButtons[1][0] = (Square) findViewById(R.id.button5);
        tileButtons[1][1] = (Square) findViewById(R.id.button6);
        tileButtons[1][2] = (Square) findViewById(R.id.button7);
        tileButtons[1][3] = (Square) findViewById(R.id.button8);

        tileButtons[2][0] = (Square) findViewById(R.id.button9);
        tileButtons[2][1] = (Square) findViewById(R.id.button10);
        tileButtons[2][2] = (Square) findViewById(R.id.button11);
        tileButtons[2][3] = (Square) findViewById(R.id.button12);

        tileButtons[3][0] = (Square) findViewById(R.id.button13);
        tileButtons[3][1] = (Square) findViewById(R.id.button14);
        tileButtons[3][2] = (Square) findViewById(R.id.button15);
        tileButtons[3][3] = (Square) findViewById(R.id.button16);

        // All sixteen views are looked up before any drawable is set. Each tile must get a code,
        // because onDestroy reads every tile's drawable.
        setTileDrawable(tileButtons[0][0], "b");
        setTileDrawable(tileButtons[0][1], "rl");
        setTileDrawable(tileButtons[0][2], "ga");
        setTileDrawable(tileButtons[0][3], "bl");
        setTileDrawable(tileButtons[1][0], "ba");
        setTileDrawable(tileButtons[1][1], "ps");
        setTileDrawable(tileButtons[1][2], "pu");
        setTileDrawable(tileButtons[1][3], "bu");
        setTileDrawable(tileButtons[2][0], "bu");
        setTileDrawable(tileButtons[2][1], "ps");
        setTileDrawable(tileButtons[2][2], "bl");
        setTileDrawable(tileButtons[2][3], "b");
        setTileDrawable(tileButtons[3][0], "bu");
        setTileDrawable(tileButtons[3][1], "ba");
        setTileDrawable(tileButtons[3][2], "ru");
        setTileDrawable(tileButtons[3][3], "bl");

        //CALL this before using grid for any approved function.
        loadStage(rowCount, colCount, tileButtons, mask, chances, goal, chancesView, infoView, prefs.getInt("Curstage", 0), this, adView, heartCount, interstitialAd);
        // loadStage must run first so the grid, mask and chances are registered before the tiles
        // are laid out.
        layoutTouchableTiles();
    }

    @Override
    protected void onDestroy() {

        // This reads hearts with a default of 0. onCreate always writes a positive value, so only
        // a later stored 0 triggers this branch.
        if (prefs.getInt("hearts", 0) == 0) {
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }

        }

        //De-allocate space from memory
        for (int r = 0; r < tileButtons.length; ++r) {
            // Row 0's length is used for every row. This relies on the grid being rectangular.
            for (int c = 0; c < tileButtons[0].length; ++c) {
                tileButtons[r][c].getDrawable().setCallback(null);
                tileButtons[r][c].setImageDrawable(null);
                tileButtons[r][c] = null;
            }
        }

        // Delete all nonstatic references to keep the activity in garbage collection.
        drawableIds = null;

        //Release the ad view
        adView.destroy();
        // The superclass is destroyed only after the tile drawables and the ad view are released.
        super.onDestroy();
    }
}
