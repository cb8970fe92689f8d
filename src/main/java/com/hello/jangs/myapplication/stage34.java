/*
 * Sets up a 3x3 stage with 3 chances and a goal of 3. onCreate keeps a positive heart count and
 * stage 34 in the "stage" preferences and builds the styled chances and stage labels. It binds
 * nine Square views, gives each a tile code, then calls loadStage and layoutClickableTiles, in
 * that order. onDestroy may show the interstitial when hearts is stored as 0, then releases the
 * tile images and the banner.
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

public class stage34 extends Stage {
    SharedPreferences prefs32;
    SharedPreferences.Editor prefsEditor32;
    /**
     * Three chances, shown in chancesView and handed to loadStage.
     */
    int chances30 = 3;
    int rowCount;
    int columnCount;
    int hearts32;
    TextView chancesView;
    TextView stageView;
    TextView infoView;
    int goal;
    Square[][] squares25;
    int[][] pattern;
    Boolean done = false;
    /**
     * Index 0 is blank; 1 to 8 alternate red and blue (square, updown, left, all), then 9 to 12
     * pink and 13 to 16 green in the same order.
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

    InterstitialAd interstitialAd25; // interstitial ad for when game is totally lost
    AdView adView32;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stage34);
        prefs32 = getSharedPreferences("stage", MODE_PRIVATE);
        prefsEditor32 = prefs32.edit();
        rowCount = 3;
        columnCount = 3;
        goal = 3;
        // 7 if the key is absent; 0 or negative also becomes 7, while any positive count is kept.
        hearts32 = prefs32.getInt("hearts", 7);
        if(hearts32 == 0 || hearts32 < 0){
            hearts32 = 7;


        }

        adView32 = (AdView) findViewById(R.id.adView);

        // Written before the labels are built, because apply() updates memory at once and the
        // getInt calls below read back 34.
        prefsEditor32.putInt("Curstage", 34);
        prefsEditor32.putInt("hearts", hearts32);
        prefsEditor32.apply();



        interstitialAd25 = new InterstitialAd(this);

        chancesView = (TextView)findViewById(R.id.textView);
        stageView = (TextView)findViewById(R.id.textView2);
        infoView = (TextView)findViewById(R.id.textView3);
        String chances21 = resources.getString(R.string.Chances) + " " + chances30;
        SpannableStringBuilder str22 = new SpannableStringBuilder(chances21);
        // The 30px size covers only the label text, not the space or the count after it.
        str22.setSpan(new AbsoluteSizeSpan(30), 0, resources.getString(R.string.Chances).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        chancesView.append(str22);

        String stage21 = "Stage " + prefs32.getInt("Curstage", 0);
        SpannableStringBuilder str23 = new SpannableStringBuilder(stage21);
        // "Stage 34": 0 to 5 is "Stage" at size 35, 6 to 8 is the two-digit number in red.
        str23.setSpan(new AbsoluteSizeSpan(35), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        str23.setSpan(new ForegroundColorSpan(Color.RED), 6, 6 + String.valueOf(prefs32.getInt("Curstage", 0)).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        stageView.append(str23);



        squares25 = new Square[rowCount][columnCount];
        // Row-major binding: buttonN goes to row (N-1)/3, column (N-1)%3, so button5 is the centre
        // [1][1].
        squares25[0][0]  =(Square) findViewById(R.id.button1);
        squares25[0][1]  =(Square) findViewById(R.id.button2);
        squares25[0][2]  =(Square) findViewById(R.id.button3);
        squares25[1][0]  =(Square) findViewById(R.id.button4);
        squares25[1][1]  =(Square) findViewById(R.id.button5);
        squares25[1][2]  =(Square) findViewById(R.id.button6);
        squares25[2][0]  =(Square) findViewById(R.id.button7);
        squares25[2][1]   =(Square) findViewById(R.id.button8);
        squares25[2][2]   =(Square) findViewById(R.id.button9);
        // actual location on board                  // this parameter names the type of tile and its direction
        setTileDrawable(squares25[0][0], "rs");
        setTileDrawable(squares25[0][1], "bs");
        setTileDrawable(squares25[0][2], "bs");
        setTileDrawable(squares25[1][0], "bs");
        setTileDrawable(squares25[1][1], "rs");
        setTileDrawable(squares25[1][2], "bs");
        setTileDrawable(squares25[2][0], "bs");
        setTileDrawable(squares25[2][1], "bs");
        setTileDrawable(squares25[2][2], "rs");



        // load the stage
        loadStage(rowCount, columnCount, squares25, pattern, chances30, goal, chancesView, infoView, prefs32.getInt("Curstage", 0), this, adView32, hearts32, interstitialAd25);
        // Runs after loadStage.
        layoutClickableTiles();
    }  // end onCreate

    @Override
    protected void onDestroy() {
        // A 0 here can only come from a change after onCreate, which stored at least 1; an ad that
        // has not loaded is skipped.
        if(prefs32.getInt("hearts", 0) == 0) {
            if (interstitialAd25.isLoaded()) {
                interstitialAd25.show();
            }
        }

        for(int i = 0; i < squares25.length; i++) {
            for(int j = 0; j < squares25[0].length; j++) {
                // Detaching each drawable and clearing the image keeps them from referring to this
                // Activity's views.
                squares25[i][j].getDrawable().setCallback(null);
                squares25[i][j].setImageDrawable(null);
                squares25[i][j] = null;
            }
        }
        drawableIds = null;

        // Frees the banner's ad resources before super.onDestroy.
        adView32.destroy();

        super.onDestroy();
    }


}
// end class
