/*
 * Sets up the stage 45 puzzle screen on a 4 by 4 grid with 3 chances and a goal of 6. onCreate
 * repairs and saves the heart count, records Curstage, builds the chances and stage labels, looks
 * up the 16 button views and gives each a tile code. It then hands grid, mask, counters and both
 * ads to the inherited loadStage and calls layoutTouchableTiles. onDestroy uses the saved hearts
 * to decide whether to show the interstitial, then clears every cell, the id array and the banner.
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
 * One puzzle screen with a 4 by 4 grid of Square views. It records stage 45 and the heart count in
 * the "stage" preferences before calling loadStage.
 */
public class stage45 extends Stage {

    Square[][] squares33;
    int rows34;
    int columns;
    /**
     * Starting chances for this stage, displayed in the label and passed to loadStage.
     */
    int chances42 = 3;
    TextView chancesView;
    TextView stageView;
    TextView infoView;
    int goal;
    SharedPreferences prefs44;
    SharedPreferences.Editor prefsEditor44;
    int hearts44;
    int[][] layoutMask;
    InterstitialAd interstitialAd37;
    AdView bannerAd;
    Boolean cleared = false;

    /**
     * Seventeen drawable resource ids, in the order listed; the reference is cleared in onDestroy.
     */
    int[] drawableIds = new int[]{
            R.drawable.blank, R.drawable.redsquare, R.drawable.bluesquare, R.drawable.redupdown,
            R.drawable.blueupdown, R.drawable.redleft, R.drawable.blueleft, R.drawable.redall,
            R.drawable.blueall, R.drawable.pinksquare, R.drawable.pinkupdown, R.drawable.pinkleft,
            R.drawable.pinkall, R.drawable.greensquare, R.drawable.greenupdown, R.drawable.greenleft,
            R.drawable.greenall
    };


    @Override
     protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stage45);
        prefs44 = getSharedPreferences("stage", Context.MODE_PRIVATE);
        prefsEditor44 = prefs44.edit();
        rows34 = 4;
        columns = 4;
        goal = 6;
        // Defaults to 7 when no heart count has been saved yet.
        hearts44 = prefs44.getInt("hearts", 7);

        // Any count of zero or below becomes 7 before it is saved, so a stored 0 is written back
        // as 7.
        if (hearts44 <= 0) {
            hearts44 = 7;
        }

        // Look up the AdView as a resource.
        bannerAd = (AdView) this.findViewById(R.id.adView);

        // apply updates the in-memory preferences at once, so the Curstage reads below already
        // return 45.
        prefsEditor44.putInt("Curstage", 45);
        prefsEditor44.putInt("hearts", hearts44);
        prefsEditor44.apply();


        interstitialAd37 = new InterstitialAd(this);

        chancesView = (TextView) findViewById(R.id.textView);
        stageView = (TextView) findViewById(R.id.textView2);
        infoView = (TextView) findViewById(R.id.textView3);


        // The size 30 span covers only the Chances text, leaving " 3" at the default size.
        String label = AppStrings.getString(R.string.Chances) + " " + chances42;
        SpannableStringBuilder spanner = new SpannableStringBuilder(label);
        spanner.setSpan(new AbsoluteSizeSpan(30), 0, AppStrings.getString(R.string.Chances).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        chancesView.append(spanner);

        // "Stage 45" gets size 35 on indices 0 to 5 and red on indices 6 to 8, the end taken from
        // the number's digit count.
        String label2 = "Stage " + prefs44.getInt("Curstage", 0);
        SpannableStringBuilder spanner2 = new SpannableStringBuilder(label2);
        spanner2.setSpan(new AbsoluteSizeSpan(35), 0, "Stage".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanner2.setSpan(new ForegroundColorSpan(Color.RED), "Stage ".length(), "Stage ".length() + String.valueOf(prefs44.getInt("Curstage", 0)).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        stageView.append(spanner2);







        // The three 0 entries at [0][1], [0][2] and [3][1] are exactly the cells given "b" below;
        // the remaining 13 entries are 1.
        layoutMask = new int[][]{
                {1, 0, 0, 1},
                {1, 1, 1, 1},
                {1, 1, 1, 1},
                {1, 0, 1, 1}
        };

        // With 4 columns the ids run row-major as button r*4+c+1, so [2][3] is button12 and [3][2]
        // is button15.
        squares33 = new Square[rows34][columns];

        squares33[0][0] = (Square) findViewById(R.id.button1);
        squares33[0][1] = (Square) findViewById(R.id.button2);
        squares33[0][2] = (Square) findViewById(R.id.button3);
        squares33[0][3] = (Square) findViewById(R.id.button4);
        setTileDrawable(squares33[0][0], "gs");
        setTileDrawable(squares33[0][1], "b");
        setTileDrawable(squares33[0][2], "b");
        setTileDrawable(squares33[0][3], "pa");

        squares33[1][0] = (Square) findViewById(R.id.button5);
        squares33[1][1] = (Square) findViewById(R.id.button6);
        squares33[1][2] = (Square) findViewById(R.id.button7);
        squares33[1][3] = (Square) findViewById(R.id.button8);
        setTileDrawable(squares33[1][0], "bu");
        setTileDrawable(squares33[1][1], "bl");
        setTileDrawable(squares33[1][2], "bu");
        setTileDrawable(squares33[1][3], "gu");

        squares33[2][0] = (Square) findViewById(R.id.button9);
        squares33[2][1] = (Square) findViewById(R.id.button10);
        squares33[2][2] = (Square) findViewById(R.id.button11);
        squares33[2][3] = (Square) findViewById(R.id.button12);
        setTileDrawable(squares33[2][0], "pl");
        setTileDrawable(squares33[2][1], "bu");
        setTileDrawable(squares33[2][2], "gs");
        setTileDrawable(squares33[2][3], "ba");

        squares33[3][0] = (Square) findViewById(R.id.button13);
        squares33[3][1] = (Square) findViewById(R.id.button14);
        squares33[3][2] = (Square) findViewById(R.id.button15);
        squares33[3][3] = (Square) findViewById(R.id.button16);
        setTileDrawable(squares33[3][0], "bs");
        setTileDrawable(squares33[3][1], "b");
        setTileDrawable(squares33[3][2], "bl");
        setTileDrawable(squares33[3][3], "pl");


        // The grid is fully looked up and set before loadStage receives it.
        loadStage(rows34, columns, squares33, layoutMask, chances42, goal, chancesView, infoView, prefs44.getInt("Curstage", 0), this, bannerAd, hearts44, interstitialAd37);
        // Runs after loadStage has received the grid and counters.
        layoutTouchableTiles();


    }


    @Override
    protected void onDestroy() {
        // Hearts are read with a default of 0 here, so the interstitial shows only when the saved
        // count is exactly 0 and the ad is loaded.
        if(prefs44.getInt("hearts", 0) == 0) {
            if(interstitialAd37.isLoaded()) {
                interstitialAd37.show();
            }
        }

        // Clearing each drawable's callback and image and then the slot keeps the cell views from
        // staying reachable through the drawables or this array; row 0's length serves as the
        // column bound for every row.
        for (int row = 0; row < squares33.length; row++) {
            for (int col = 0; col < squares33[0].length; col++) {
                squares33[row][col].getDrawable().setCallback(null);
                squares33[row][col].setImageDrawable(null);
                squares33[row][col] = null;
            }
        }

        // Drops this screen's reference to the id array.
        drawableIds = null;

        // The banner is destroyed before the superclass's onDestroy runs.
        bannerAd.destroy();

        super.onDestroy();
    }
}
