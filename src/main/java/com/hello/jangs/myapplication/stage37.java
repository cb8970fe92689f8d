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
 * One stage screen: a 4x3 tile grid with a fixed starting layout. It stores the stage number and
 * hearts, builds the labels, then hands everything to loadStage.
 */
public class stage37 extends Stage {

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
     * onCreate sets rowCount and colCount. The mask, the tileButtons array and the button IDs
     * assigned must all be exactly rowCount rows of colCount entries.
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
        setContentView(R.layout.activity_stage37);

        //Initialise preferences.
        prefs = this.getSharedPreferences("stage", MODE_PRIVATE);
        // All stage screens share the "stage" preference file, so the Curstage and hearts written
        // here replace those of the previous stage.
        editor = prefs.edit();

        //Stage at hand!
        //Must have level parameters.
        rowCount = 4;
        colCount = 3;
        goal = 4;

        //Get hearts count
        heartCount = prefs.getInt("hearts", 7);
        // A missing or used-up heart count restarts at 7, so the stage never begins with zero or
        // negative hearts.
        if (heartCount <= 0) {
            heartCount = 7;
        }


        //Create ad view
        adView = (AdView) findViewById(R.id.adView);

        //Record the Stage number in prefs
        editor.putInt("Curstage", 37);
        // The corrected heart count is written back, so later reads of "hearts" agree with what
        // loadStage receives.
        editor.putInt("hearts", heartCount);
        // apply() updates the in-memory preferences at once, so the Curstage reads below already
        // return 37.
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
        // Only the localised word gets size 30. The space and the chances number after it keep the
        // view's default size.
        stagespan2.setSpan(new AbsoluteSizeSpan(30), 0, AppStrings.getString(R.string.Chances).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        chancesView.append(stagespan2);

        //Assign Stage label
        String str3 = "Stage " + prefs.getInt("Curstage", 0);
        SpannableStringBuilder stagespan3 = new SpannableStringBuilder(str3);
        stagespan3.setSpan(new AbsoluteSizeSpan(35), 0, "Stage".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // For "Stage 37" this colours characters 6 to 8 red, which is just the number. Both the
        // size span and the colour span assume the literal "Stage " prefix.
        stagespan3.setSpan(new ForegroundColorSpan(Color.RED), "Stage".length() + 1, "Stage".length() + String.valueOf(prefs.getInt("Curstage", 0)).length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        stageLabel.append(stagespan3);

        //Mask - 1 where a tile stands, 0 for an empty cell
        mask = new int[][]
                {

                        {1, 1, 1},
                        {1, 1, 1},
                        {0, 1, 1},
                        {1, 1, 0},
                };

        //tileButtons is the array of Square objects
        tileButtons = new Square[rowCount][colCount];

        // Initialize all the elements of your object.
        tileButtons[0][0] = (Square) findViewById(R.id.button1);
        // Buttons are numbered row by row: tileButtons[r][c] is button(r*3 + c + 1), so [3][2] is
        // button12.
        tileButtons[0][1] = (Square) findViewById(R.id.button2);
        tileButtons[0][2] = (Square) findViewById(R.id.button3);

        setTileDrawable(tileButtons[0][0], "gs");
        setTileDrawable(tileButtons[0][1], "bs");
        setTileDrawable(tileButtons[0][2], "gs");

        tileButtons[1][0] = (Square) findViewById(R.id.button4);
        tileButtons[1][1] = (Square) findViewById(R.id.button5);
        tileButtons[1][2] = (Square) findViewById(R.id.button6);

        setTileDrawable(tileButtons[1][0], "ru");
        setTileDrawable(tileButtons[1][1], "rs");
        setTileDrawable(tileButtons[1][2], "ru");

        tileButtons[2][0] = (Square) findViewById(R.id.button7);
        tileButtons[2][1] = (Square) findViewById(R.id.button8);
        tileButtons[2][2] = (Square) findViewById(R.id.button9);

        setTileDrawable(tileButtons[2][0], "b");
        setTileDrawable(tileButtons[2][1], "bl");
        setTileDrawable(tileButtons[2][2], "bu");

        tileButtons[3][0] = (Square) findViewById(R.id.button10);
        tileButtons[3][1] = (Square) findViewById(R.id.button11);
        tileButtons[3][2] = (Square) findViewById(R.id.button12);
        setTileDrawable(tileButtons[3][0], "bl");
        setTileDrawable(tileButtons[3][1], "ru");
        setTileDrawable(tileButtons[3][2], "b");

        //CALL this before using grid for any approved function.
        loadStage(rowCount, colCount, tileButtons, mask, chances, goal, chancesView, infoView, prefs.getInt("Curstage", 0), this, adView, heartCount, interstitialAd);
        // Runs after loadStage, which by then has every tile view and its drawable.
        layoutTouchableTiles();


    }

    @Override
    protected void onDestroy() {

        // onCreate always stores a positive heart count, so this branch needs a 0 stored after
        // onCreate.
        if (prefs.getInt("hearts", 0) == 0) {
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }

        }

        //De-allocate space from memory
        for (int r = 0; r < tileButtons.length; ++r) {
            for (int c = 0; c < tileButtons[0].length; ++c) {
                // Every tile got a drawable in onCreate. Clearing its callback drops the
                // drawable's link back to the view.
                tileButtons[r][c].getDrawable().setCallback(null);
                tileButtons[r][c].setImageDrawable(null);
                tileButtons[r][c] = null;
            }
        }

        // Delete all nonstatic references to keep the activity in garbage collection.
        drawableIds = null;

        //Release the ad view
        adView.destroy();
        // Called last, after the tiles and the ad view are released.
        super.onDestroy();
    }
}
