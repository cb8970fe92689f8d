/*
 * Sets up a 5x2 stage with 2 chances and a goal of 4. onCreate stores stage 35 and a positive
 * heart count in the "stage" preferences and writes the two labels. It then binds ten Square views
 * row by row, sets each cell's tile code, and passes grid, pattern and goal to loadStage, followed
 * by layoutTouchableTiles. onDestroy may show the interstitial if hearts is stored as 0, then
 * clears each tile image and destroys the banner.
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

public class stage35 extends Stage {
    SharedPreferences prefs33;
    SharedPreferences.Editor prefsEditor33;
    /**
     * Two chances, shown in chancesView and given to loadStage.
     */
    int chances31 = 2;
    int rowCount;
    int columnCount;
    int hearts33;
    TextView chancesView;
    TextView stageView;
    TextView infoView;
    int goal;
    Square[][] squares26;
    int[][] pattern;
    Boolean done = false;
    /**
     * After the blank at 0, indices 1 to 8 interleave red and blue (square, updown, left, all),
     * then pink fills 9 to 12 and green 13 to 16.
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

    InterstitialAd interstitialAd26; // interstitial ad for when game is totally lost
    AdView adView33;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stage35);
        prefs33 = getSharedPreferences("stage", MODE_PRIVATE);
        prefsEditor33 = prefs33.edit();
        rowCount = 5;
        columnCount = 2;
        goal = 4;
        // A missing key yields 7, and a stored 0 or negative value is also replaced by 7 so the
        // count written back is positive.
        hearts33 = prefs33.getInt("hearts", 7);
        if(hearts33 == 0 || hearts33 < 0){
            hearts33 = 7;


        }

        adView33 = (AdView) findViewById(R.id.adView);

        // apply() changes the in-memory map at once, so both label spans below read 35.
        prefsEditor33.putInt("Curstage", 35);
        prefsEditor33.putInt("hearts", hearts33);
        prefsEditor33.apply();



        interstitialAd26 = new InterstitialAd(this);

        chancesView = (TextView)findViewById(R.id.textView);
        stageView = (TextView)findViewById(R.id.textView2);
        infoView = (TextView)findViewById(R.id.textView3);
        String chances21 = resources.getString(R.string.Chances) + " " + chances31;
        SpannableStringBuilder str22 = new SpannableStringBuilder(chances21);
        // Size 30 applies to the label characters only; " 2" keeps the default size.
        str22.setSpan(new AbsoluteSizeSpan(30), 0, resources.getString(R.string.Chances).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        chancesView.append(str22);

        String stage21 = "Stage " + prefs33.getInt("Curstage", 0);
        SpannableStringBuilder str23 = new SpannableStringBuilder(stage21);
        // In "Stage 35" the span 0 to 5 enlarges "Stage" and 6 to 8 colours "35" red, with 8 taken
        // from the digit count 2.
        str23.setSpan(new AbsoluteSizeSpan(35), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        str23.setSpan(new ForegroundColorSpan(Color.RED), 6, 6 + String.valueOf(prefs33.getInt("Curstage", 0)).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        stageView.append(str23);


        // Five rows of two like the grid; the only 0, at [2][0], sits on the only tile coded "b".
        pattern = new int[][]{{1, 1}, {1,1}, {0, 1}, {1, 1}, {1, 1}};
        squares26 = new Square[rowCount][columnCount];
        // Two buttons per row: buttonN goes to row (N-1)/2, column (N-1)%2, so button5 is [2][0].
        squares26[0][0]  =(Square) findViewById(R.id.button1);
        squares26[0][1]  =(Square) findViewById(R.id.button2);
        squares26[1][0]  =(Square) findViewById(R.id.button3);
        squares26[1][1]  =(Square) findViewById(R.id.button4);
        squares26[2][0]  =(Square) findViewById(R.id.button5);
        squares26[2][1]  =(Square) findViewById(R.id.button6);
        squares26[3][0]  =(Square) findViewById(R.id.button7);
        squares26[3][1]   =(Square) findViewById(R.id.button8);
        squares26[4][0]   =(Square) findViewById(R.id.button9);
        squares26[4][1]   =(Square) findViewById(R.id.button10);

        // actual location on board                  // this parameter names the type of tile and its direction
        setTileDrawable(squares26[0][0], "bs");
        setTileDrawable(squares26[0][1], "bs");
        setTileDrawable(squares26[1][0], "rs");
        setTileDrawable(squares26[1][1], "ru");
        setTileDrawable(squares26[2][0], "b");
        setTileDrawable(squares26[2][1], "ba");
        setTileDrawable(squares26[3][0], "bu");
        setTileDrawable(squares26[3][1], "rl");
        setTileDrawable(squares26[4][0], "rs");
        setTileDrawable(squares26[4][1], "gs");





        // load the stage
        loadStage(rowCount, columnCount, squares26, pattern, chances31, goal, chancesView, infoView, prefs33.getInt("Curstage", 0), this, adView33, hearts33, interstitialAd26);
        layoutTouchableTiles();
    }  // end onCreate

    @Override
    protected void onDestroy() {
        // The hearts value stored by onCreate is at least 1, so this needs a later change to 0 or
        // removal of the key; an unloaded ad is not shown.
        if(prefs33.getInt("hearts", 0) == 0) {
            if (interstitialAd26.isLoaded()) {
                interstitialAd26.show();
            }
        }

        // squares26.length is 5 rows and squares26[0].length 2 columns; every row was allocated
        // with 2.
        for(int i = 0; i < squares26.length; i++) {
            for (int j = 0; j < squares26[0].length; j++) {
                // Dropping the callback and image unlinks each drawable from its view before the
                // Activity goes.
                squares26[i][j].getDrawable().setCallback(null);
                squares26[i][j].setImageDrawable(null);
                squares26[i][j] = null;
            }
        }
        drawableIds = null;

        // Releases the banner's ad resources ahead of super.onDestroy.
        adView33.destroy();

        super.onDestroy();
    }


}
// end class
