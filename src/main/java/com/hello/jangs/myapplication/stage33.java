/*
 * Sets up one 4x4 stage of the tile puzzle as an Activity built on Stage. onCreate stores stage 33
 * and a positive heart count in the "stage" preferences and fills in the chances and stage labels.
 * It then binds sixteen Square views into a grid, gives each a tile code, and passes the grid,
 * pattern and goal to loadStage before layoutTouchableTiles. onDestroy may show the interstitial,
 * then clears the tile images and destroys the banner.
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

public class stage33 extends Stage {
    SharedPreferences prefs31;
    SharedPreferences.Editor prefsEditor31;
    /**
     * Four chances, shown in chancesView and passed to loadStage.
     */
    int chances29 = 4;
    int rowCount;
    int columnCount;
    int hearts31;
    TextView chancesView;
    TextView stageView;
    TextView infoView;
    int goal;
    Square[][] squares24;
    int[][] pattern;
    Boolean done = false;
    /**
     * Indices 1 to 8 alternate red and blue in the order square, updown, left, all; 9 to 12 are
     * pink and 13 to 16 green in that same order.
     */
    int[] drawableIds = {           // array of graphics for tiles
            R.drawable.blank,       // 0 = blank tile
            R.drawable.redsquare,  // 1 = red square
            R.drawable.bluesquare,
            R.drawable.redupdown,
            R.drawable.blueupdown,
            R.drawable.redleft,
            R.drawable.blueleft,
            R.drawable.redall,
            R.drawable.blueall,
            R.drawable.pinksquare,
            R.drawable.pinkupdown,
            R.drawable.pinkleft,
            R.drawable.pinkall,
            R.drawable.greensquare,
            R.drawable.greenupdown,
            R.drawable.greenleft,
            R.drawable.greenall


    };

    InterstitialAd interstitialAd24; // interstitial ad for when game is totally lost
    AdView adView31;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stage33);
        prefs31 = getSharedPreferences("stage", MODE_PRIVATE);
        prefsEditor31 = prefs31.edit();
        rowCount = 4;
        columnCount = 4;
        goal = 8;
        // A missing key gives 7, and the check below turns 0 or any negative value into 7, so a
        // stored 3 stays 3 but -1 becomes 7.
        hearts31 = prefs31.getInt("hearts", 7);
        if(hearts31 == 0 || hearts31 < 0){
            hearts31 = 7;


        }

        adView31 = (AdView) findViewById(R.id.adView);

        // apply() updates the in-memory values at once, so the later getInt("Curstage") calls
        // already read 33.
        prefsEditor31.putInt("Curstage", 33);
        prefsEditor31.putInt("hearts", hearts31);
        prefsEditor31.apply();



        interstitialAd24 = new InterstitialAd(this);

        chancesView = (TextView)findViewById(R.id.textView);
        stageView = (TextView)findViewById(R.id.textView2);
        infoView = (TextView)findViewById(R.id.textView3);
        String chances20 = resources.getString(R.string.Chances) + " " + chances29;
        SpannableStringBuilder str20 = new SpannableStringBuilder(chances20);
        // Only the label gets the 30px size; the space and the count keep the view's default size.
        str20.setSpan(new AbsoluteSizeSpan(30), 0, resources.getString(R.string.Chances).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        chancesView.append(str20);

        String stage20 = "Stage " + prefs31.getInt("Curstage", 0);
        SpannableStringBuilder str21 = new SpannableStringBuilder(stage20);
        // For "Stage 33", indices 0 to 5 cover "Stage" at size 35, and 6 to 6+2=8 colour the
        // number red; the end follows the number's digit count.
        str21.setSpan(new AbsoluteSizeSpan(35), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        str21.setSpan(new ForegroundColorSpan(Color.RED), 6, 6 + String.valueOf(prefs31.getInt("Curstage", 0)).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        stageView.append(str21);


        // Same 4x4 shape as the grid; the 0s at [1][1], [1][3], [2][3], [3][1] and [3][2] sit
        // exactly on the five tiles given code "b" below.
        pattern = new int[][]{{1,1,1,1},{1,0,1,0},{1,1,1,0},{1,0,0,1}};
        squares24 = new Square[rowCount][columnCount];
        // Bound row by row: buttonN lands at row (N-1)/4, column (N-1)%4, so button6 is [1][1].
        squares24[0][0]  =(Square) findViewById(R.id.button1);
        squares24[0][1]  =(Square) findViewById(R.id.button2);
        squares24[0][2]  =(Square) findViewById(R.id.button3);
        squares24[0][3]  =(Square) findViewById(R.id.button4);
        squares24[1][0]  =(Square) findViewById(R.id.button5);
        squares24[1][1]  =(Square) findViewById(R.id.button6);
        squares24[1][2]  =(Square) findViewById(R.id.button7);
        squares24[1][3]  =(Square) findViewById(R.id.button8);
        squares24[2][0]  =(Square) findViewById(R.id.button9);
        squares24[2][1]   =(Square) findViewById(R.id.button10);
        squares24[2][2]   =(Square) findViewById(R.id.button11);
        squares24[2][3]   =(Square) findViewById(R.id.button12);
        squares24[3][0]   =(Square) findViewById(R.id.button13);
        squares24[3][1]   =(Square) findViewById(R.id.button14);
        squares24[3][2]   =(Square) findViewById(R.id.button15);
        squares24[3][3]   =(Square) findViewById(R.id.button16);
        // actual location on board                  // this parameter names the type of tile and its direction
        setTileDrawable(squares24[0][0], "ps");
        setTileDrawable(squares24[0][1], "ga");
        setTileDrawable(squares24[0][2], "ps");
        setTileDrawable(squares24[0][3], "gs");
        setTileDrawable(squares24[1][0], "ga");
        setTileDrawable(squares24[1][1], "b");
        setTileDrawable(squares24[1][2], "gl");
        setTileDrawable(squares24[1][3], "b");
        setTileDrawable(squares24[2][0], "ps");
        setTileDrawable(squares24[2][1], "gu");
        setTileDrawable(squares24[2][2], "ps");
        setTileDrawable(squares24[2][3], "b");
        setTileDrawable(squares24[3][0], "gs");
        setTileDrawable(squares24[3][1], "b");
        setTileDrawable(squares24[3][2], "b");
        setTileDrawable(squares24[3][3], "ba");



        // load the stage
        loadStage(rowCount, columnCount, squares24, pattern, chances29, goal, chancesView, infoView, prefs31.getInt("Curstage", 0), this, adView31, hearts31, interstitialAd24);
        layoutTouchableTiles();
    }  // end onCreate

    @Override
    protected void onDestroy() {
        // onCreate stored at least 1, so this holds only if hearts was later set to 0 or removed;
        // the ad shows only once loaded.
        if(prefs31.getInt("hearts", 0) == 0) {
            if (interstitialAd24.isLoaded()) {
                interstitialAd24.show();
            }
        }

        for(int i = 0; i < squares24.length; i++) {
            for(int j = 0; j < squares24[0].length; j++) {
                // Clearing the callback and the image stops the drawables from holding the views
                // of the ending Activity.
                squares24[i][j].getDrawable().setCallback(null);
                squares24[i][j].setImageDrawable(null);
                squares24[i][j] = null;
            }
        }
        drawableIds = null;

        // Releases the banner's ad resources before super.onDestroy finishes the teardown.
        adView31.destroy();

        super.onDestroy();
    }


}
// end class
