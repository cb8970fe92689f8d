/*
 * Sets up a 4x4 stage with 4 chances and a goal of 20. onCreate records stage 36 and a positive
 * heart count in the "stage" preferences and writes the chances and stage labels. It binds sixteen
 * Square views, assigns each a tile code, and calls loadStage with grid, pattern and goal before
 * layoutTouchableTiles. onDestroy may show the interstitial when hearts is stored as 0, then
 * clears the tile images and destroys the banner.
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

public class stage36 extends Stage {
    SharedPreferences prefs34;
    SharedPreferences.Editor prefsEditor34;
    /**
     * Four chances, shown in chancesView and handed to loadStage.
     */
    int chances32 = 4;
    int rowCount;
    int columnCount;
    int hearts34;
    TextView chancesView;
    TextView stageView;
    TextView infoView;
    int goal;
    Square[][] squares27;
    int[][] pattern;
    Boolean done = false;
    /**
     * Index 0 is blank; red and blue alternate over 1 to 8 (square, updown, left, all); pink takes
     * 9 to 12 and green 13 to 16 in the same order.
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

    InterstitialAd interstitialAd27; // interstitial ad for when game is totally lost
    AdView adView34;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stage36);
        prefs34 = getSharedPreferences("stage", MODE_PRIVATE);
        prefsEditor34 = prefs34.edit();
        rowCount = 4;
        columnCount = 4;
        goal = 20;
        // 7 when the key is absent; 0 or any negative value is reset to 7, so a stored 5 stays 5
        // and -2 becomes 7.
        hearts34 = prefs34.getInt("hearts", 7);
        if(hearts34 == 0 || hearts34 < 0){
            hearts34 = 7;


        }
        adView34 = (AdView) findViewById(R.id.adView);
        // apply() updates memory at once, so the getInt("Curstage") calls for the label and for
        // loadStage already return 36.
        prefsEditor34.putInt("Curstage", 36);
        prefsEditor34.putInt("hearts", hearts34);
        prefsEditor34.apply();


        interstitialAd27 = new InterstitialAd(this);
        chancesView = (TextView)findViewById(R.id.textView);
        stageView = (TextView)findViewById(R.id.textView2);
        infoView = (TextView)findViewById(R.id.textView3);
        String chances22 = resources.getString(R.string.Chances) + " " + chances32;
        SpannableStringBuilder str24 = new SpannableStringBuilder(chances22);
        // Only the label text gets the 30px size; the space and the count keep the default.
        str24.setSpan(new AbsoluteSizeSpan(30), 0, resources.getString(R.string.Chances).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        chancesView.append(str24);

        String stage22 = "Stage " + prefs34.getInt("Curstage", 0);
        SpannableStringBuilder str25 = new SpannableStringBuilder(stage22);
        // "Stage 36": 0 to 5 is "Stage" at size 35, 6 to 8 is "36" in red, the end set by the
        // number's two digits.
        str25.setSpan(new AbsoluteSizeSpan(35), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        str25.setSpan(new ForegroundColorSpan(Color.RED), 6, 6 + String.valueOf(prefs34.getInt("Curstage", 0)).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        stageView.append(str25);


        // Same 4x4 shape as the grid; the 0s at [0][0], [1][0], [2][3] and [3][3] sit exactly on
        // the four tiles coded "b".
        pattern = new int[][]{{0,1,1,1},{0,1,1,1},{1,1,1,0},{1,1,1,0}};
        squares27 = new Square[rowCount][columnCount];
        // Four buttons per row: buttonN goes to row (N-1)/4, column (N-1)%4, so button10 is
        // [2][1].
        squares27[0][0]  =(Square) findViewById(R.id.button1);
        squares27[0][1]  =(Square) findViewById(R.id.button2);
        squares27[0][2]  =(Square) findViewById(R.id.button3);
        squares27[0][3]  =(Square) findViewById(R.id.button4);
        squares27[1][0]  =(Square) findViewById(R.id.button5);
        squares27[1][1]  =(Square) findViewById(R.id.button6);
        squares27[1][2]  =(Square) findViewById(R.id.button7);
        squares27[1][3]  =(Square) findViewById(R.id.button8);
        squares27[2][0]  =(Square) findViewById(R.id.button9);
        squares27[2][1]   =(Square) findViewById(R.id.button10);
        squares27[2][2]   =(Square) findViewById(R.id.button11);
        squares27[2][3]   =(Square) findViewById(R.id.button12);
        squares27[3][0]   =(Square) findViewById(R.id.button13);
        squares27[3][1]   =(Square) findViewById(R.id.button14);
        squares27[3][2]   =(Square) findViewById(R.id.button15);
        squares27[3][3]   =(Square) findViewById(R.id.button16);
        // actual location on board                  // this parameter names the type of tile and its direction
        setTileDrawable(squares27[0][0], "b");
        setTileDrawable(squares27[0][1], "rs");
        setTileDrawable(squares27[0][2], "pu");
        setTileDrawable(squares27[0][3], "pa");
        setTileDrawable(squares27[1][0], "b");
        setTileDrawable(squares27[1][1], "pl");
        setTileDrawable(squares27[1][2], "pl");
        setTileDrawable(squares27[1][3], "rs");
        setTileDrawable(squares27[2][0], "rs");
        setTileDrawable(squares27[2][1], "pl");
        setTileDrawable(squares27[2][2], "pl");
        setTileDrawable(squares27[2][3], "b");
        setTileDrawable(squares27[3][0], "pa");
        setTileDrawable(squares27[3][1], "pu");
        setTileDrawable(squares27[3][2], "rs");
        setTileDrawable(squares27[3][3], "b");



        // load the stage
        loadStage(rowCount, columnCount, squares27, pattern, chances32, goal, chancesView, infoView, prefs34.getInt("Curstage", 0), this, adView34, hearts34, interstitialAd27);
        // Runs after loadStage.
        layoutTouchableTiles();
    }  // end onCreate

    @Override
    protected void onDestroy() {
        // onCreate stored at least 1, so this is true only after a later write of 0 or removal of
        // the key; the ad must also have loaded.
        if(prefs34.getInt("hearts", 0) == 0) {
            if (interstitialAd27.isLoaded()) {
                interstitialAd27.show();
            }
        }

        // Covers 4 rows of 4, since every row was allocated with the same length.
        for(int i = 0; i < squares27.length; i++) {
            for(int j = 0; j < squares27[0].length; j++) {
                // Clearing the callback and the image keeps each drawable from referring to this
                // Activity's views.
                squares27[i][j].getDrawable().setCallback(null);
                squares27[i][j].setImageDrawable(null);
                squares27[i][j] = null;
            }
        }
        drawableIds = null;

        // Releases the banner's ad resources before super.onDestroy completes the teardown.
        adView34.destroy();

        super.onDestroy();
    }


}
// end class
