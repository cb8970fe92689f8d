/*
 * Sets up the stage 43 puzzle screen. It reads and repairs the saved heart count, records the
 * current stage, builds the chances and stage labels, and fills a 5 by 5 grid from the layout's
 * button views, giving each cell a tile code. It then passes the grid, the mask, the counters and
 * both ads to the inherited loadStage, followed by layoutTouchableTiles. The "stage" preferences
 * are the shared state: onCreate writes Curstage and hearts, and onDestroy reads hearts back to
 * decide whether to show the interstitial before it releases every cell's drawable and the banner.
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
 * One puzzle screen. It builds a 5 by 5 grid of Square views and stores this stage and the heart
 * count in the "stage" preferences. It then hands the grid and counters to loadStage.
 */
public class stage43 extends Stage {

    /**
     * Grid of cells indexed [row][column], filled in onCreate and set back to null cell by cell in
     * onDestroy.
     */
    Square[][] squares31;
    int rows32;
    int columns;
    /**
     * Starting chances for this stage, shown in the label and handed to loadStage.
     */
    int chances40 = 7;
    TextView chancesView;
    TextView stageView;
    TextView infoView;
    int goal;
    SharedPreferences prefs42;
    SharedPreferences.Editor prefsEditor42;
    int hearts42;
    int[][] layoutMask;
    InterstitialAd interstitialAd35;
    AdView bannerAd;
    Boolean cleared = false;


    @Override
     protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stage43);
        prefs42 = getSharedPreferences("stage", Context.MODE_PRIVATE);
        prefsEditor42 = prefs42.edit();
        rows32 = 5;
        columns = 5;
        goal = 26;
        // Defaults to 7 when no heart count has been saved yet.
        hearts42 = prefs42.getInt("hearts", 7);

        // A stored count of zero or below becomes 7, and that repaired value is what gets written
        // back below; for example a saved 0 or -2 both turn into 7.
        if (hearts42 <= 0) {
            hearts42 = 7;
        }

        // Look up the AdView as a resource.
        bannerAd = (AdView) this.findViewById(R.id.adView);

        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // the Curstage reads further down already return 43.
        prefsEditor42.putInt("Curstage", 43);
        prefsEditor42.putInt("hearts", hearts42);
        prefsEditor42.apply();


        interstitialAd35 = new InterstitialAd(this);

        chancesView = (TextView) findViewById(R.id.textView);
        stageView = (TextView) findViewById(R.id.textView2);
        infoView = (TextView) findViewById(R.id.textView3);


        // The size span covers only the Chances text, so the space and the number keep the default
        // size; if that string were 7 characters long, indices 0 to 7 would be enlarged and " 7"
        // would not.
        String label = AppStrings.getString(R.string.Chances) + " " + chances40;
        SpannableStringBuilder spanner = new SpannableStringBuilder(label);
        spanner.setSpan(new AbsoluteSizeSpan(30), 0, AppStrings.getString(R.string.Chances).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        chancesView.append(spanner);

        // For "Stage 43" this enlarges indices 0 to 5 ("Stage") and colours 6 to 8 red; the red
        // span's length comes from the stored number, so a three-digit stage would be coloured in
        // full.
        String label2 = "Stage " + prefs42.getInt("Curstage", 0);
        SpannableStringBuilder spanner2 = new SpannableStringBuilder(label2);
        spanner2.setSpan(new AbsoluteSizeSpan(35), 0, "Stage".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanner2.setSpan(new ForegroundColorSpan(Color.RED), "Stage ".length(), "Stage ".length() + String.valueOf(prefs42.getInt("Curstage", 0)).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        stageView.append(spanner2);









        // Matches the grid cell for cell: the two 0 entries at [2][2] and [3][2] are exactly the
        // cells given the "b" code below, and the other 23 entries are 1.
        layoutMask = new int[][]{
                {1, 1, 1, 1, 1},
                {1, 1, 1, 1, 1},
                {1, 1, 0, 1, 1},
                {1, 1, 0, 1, 1},
                {1, 1, 1, 1, 1}
        };

        // The row and column counts must agree with the mask and with the button ids; ids run
        // row-major, so cell [r][c] is button r*5+c+1, e.g. [3][2] is button18.
        squares31 = new Square[rows32][columns];

        squares31[0][0] = (Square) findViewById(R.id.button1);
        squares31[0][1] = (Square) findViewById(R.id.button2);
        squares31[0][2] = (Square) findViewById(R.id.button3);
        squares31[0][3] = (Square) findViewById(R.id.button4);
        squares31[0][4] = (Square) findViewById(R.id.button5);
        setTileDrawable(squares31[0][0], "rs");
        setTileDrawable(squares31[0][1], "ps");
        setTileDrawable(squares31[0][2], "ps");
        setTileDrawable(squares31[0][3], "ps");
        setTileDrawable(squares31[0][4], "rs");

        squares31[1][0] = (Square) findViewById(R.id.button6);
        squares31[1][1] = (Square) findViewById(R.id.button7);
        squares31[1][2] = (Square) findViewById(R.id.button8);
        squares31[1][3] = (Square) findViewById(R.id.button9);
        squares31[1][4] = (Square) findViewById(R.id.button10);
        setTileDrawable(squares31[1][0], "rs");
        setTileDrawable(squares31[1][1], "ps");
        setTileDrawable(squares31[1][2], "rs");
        setTileDrawable(squares31[1][3], "ps");
        setTileDrawable(squares31[1][4], "rs");

        squares31[2][0] = (Square) findViewById(R.id.button11);
        squares31[2][1] = (Square) findViewById(R.id.button12);
        squares31[2][2] = (Square) findViewById(R.id.button13);
        squares31[2][3] = (Square) findViewById(R.id.button14);
        squares31[2][4] = (Square) findViewById(R.id.button15);
        setTileDrawable(squares31[2][0], "rs");
        setTileDrawable(squares31[2][1], "ps");
        setTileDrawable(squares31[2][2], "b");
        setTileDrawable(squares31[2][3], "ps");
        setTileDrawable(squares31[2][4], "rs");

        squares31[3][0] = (Square) findViewById(R.id.button16);
        squares31[3][1] = (Square) findViewById(R.id.button17);
        squares31[3][2] = (Square) findViewById(R.id.button18);
        squares31[3][3] = (Square) findViewById(R.id.button19);
        squares31[3][4] = (Square) findViewById(R.id.button20);
        setTileDrawable(squares31[3][0], "rs");
        setTileDrawable(squares31[3][1], "gs");
        setTileDrawable(squares31[3][2], "b");
        setTileDrawable(squares31[3][3], "gs");
        setTileDrawable(squares31[3][4], "rs");

        squares31[4][0] = (Square) findViewById(R.id.button21);
        squares31[4][1] = (Square) findViewById(R.id.button22);
        squares31[4][2] = (Square) findViewById(R.id.button23);
        squares31[4][3] = (Square) findViewById(R.id.button24);
        squares31[4][4] = (Square) findViewById(R.id.button25);
        setTileDrawable(squares31[4][0], "rs");
        setTileDrawable(squares31[4][1], "gs");
        setTileDrawable(squares31[4][2], "ru");
        setTileDrawable(squares31[4][3], "gs");
        setTileDrawable(squares31[4][4], "rs");


        // This runs only after every cell has been looked up and set, so loadStage receives a
        // complete grid.
        loadStage(rows32, columns, squares31, layoutMask, chances40, goal, chancesView, infoView, prefs42.getInt("Curstage", 0), this, bannerAd, hearts42, interstitialAd35);
        // Runs after loadStage has received the grid, mask and counters.
        layoutTouchableTiles();


    }


    @Override
    protected void onDestroy() {
        // Hearts are read here with a default of 0, so the interstitial appears only when the
        // saved count is exactly 0 and the ad has finished loading.
        if(prefs42.getInt("hearts", 0) == 0) {
            if(interstitialAd35.isLoaded()) {
                interstitialAd35.show();
            }
        }


        // Clearing each drawable's callback and image and then the array slot keeps the drawables
        // and this array from holding the cell views after the screen closes; the column bound
        // comes from row 0 because every row has the same length.
        for (int row = 0; row < squares31.length; row++) {
            for (int col = 0; col < squares31[0].length; col++) {
                squares31[row][col].getDrawable().setCallback(null);
                squares31[row][col].setImageDrawable(null);
                squares31[row][col] = null;
            }
        }

        // The banner is released before the superclass finishes tearing down the activity.
        bannerAd.destroy();

        super.onDestroy();
    }
}
