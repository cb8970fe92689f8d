/*
 * Sets up a 3-by-3 puzzle screen. It saves Curstage 5 and a hearts count, and labels the chances
 * and the stage. It then maps nine Square views into grid cells, gives each cell a starting tile
 * image, and calls loadStage followed by layoutTouchableTiles. onDestroy may show the interstitial
 * when the stored hearts are zero, and it clears every tile image before destroying the banner.
 */
package com.hello.jangs.myapplication;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class stage5 extends Stage {

    Boolean finished = false;
    Square[][] squares38;
    SharedPreferences prefs49;
    SharedPreferences.Editor prefsEditor49;
    TextView chancesView, stageView, hintView;

    InterstitialAd interstitialAd42;
    AdView adView46;

    int[][] pattern;

    int[] drawableIds = {
            R.drawable.blank,
            R.drawable.redsquare,
            R.drawable.bluesquare,
            R.drawable.redupdown,
            R.drawable.blueupdown
    };

    int rowCount;
    int columnCount;

    RelativeLayout stageLayout;



    /**
     * Starting chances, shown in chancesView and passed to loadStage.
     */
    int chances47 = 2;
    int goal;

    int hearts49;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stage5);

        prefs49 = this.getSharedPreferences("stage", MODE_PRIVATE);
        prefsEditor49 = prefs49.edit();

        rowCount = 3;
        columnCount = 3;
        goal = 7;

        // A missing count, or one of zero or less, is reset to 7 and written back: stored -1
        // becomes 7, stored 4 stays 4.
        hearts49 = prefs49.getInt("hearts", 7);
        if (hearts49 <= 0)
            hearts49 = 7;

        adView46 = (AdView) findViewById(R.id.adView);

        // Because apply updates the in-memory preferences immediately, the stage label below reads
        // back 5.
        prefsEditor49.putInt("Curstage", 5);
        prefsEditor49.putInt("hearts", hearts49);

        prefsEditor49.apply();

        stageLayout = (RelativeLayout)findViewById(R.id.stage5);

        interstitialAd42 = new InterstitialAd(this);

        chancesView = (TextView) findViewById(R.id.textView);
        stageView = (TextView) findViewById(R.id.textView2);
        hintView = (TextView) findViewById(R.id.textView3);

        String str = AppStrings.getString(R.string.Chances) +" "+chances47;
        SpannableStringBuilder chances = new SpannableStringBuilder(str);
        chances.setSpan(new AbsoluteSizeSpan(30), 0, AppStrings.getString(R.string.Chances).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        chancesView.append(chances);
        String str2 = "Stage " + prefs49.getInt("Curstage", 0);
        SpannableStringBuilder stage = new SpannableStringBuilder(str2);
        // Indices 0 to 4 hold "Stage" and index 5 the space, so the red span starts at 6. For
        // stage 5 it covers only index 6.
        stage.setSpan(new AbsoluteSizeSpan(35), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        stage.setSpan(new ForegroundColorSpan(Color.RED), 6, 6 + String.valueOf(prefs49.getInt("Curstage", 0)).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        stageView.append(stage);

        // Row-major 3-by-3 grid of 0s and 1s that matches rowCount and columnCount; loadStage
        // receives it as is.
        pattern = new int[][]{
                {1, 0, 1},
                {1, 1, 1},
                {1, 0, 1}
        };

        squares38 = new Square[rowCount][columnCount];

        // Button IDs do not follow row order here. button1 is the centre cell [1][1], and button8
        // and button9 sit at the top and bottom of the middle column, so the cell position, not
        // the ID number, decides which tile image each view gets.
        squares38[1][1] = (Square) findViewById(R.id.button1);
        squares38[0][0] = (Square) findViewById(R.id.button2);
        squares38[0][2] = (Square) findViewById(R.id.button3);
        squares38[1][0] = (Square) findViewById(R.id.button4);
        squares38[1][2] = (Square) findViewById(R.id.button5);
        squares38[2][0] = (Square) findViewById(R.id.button6);
        squares38[2][2] = (Square) findViewById(R.id.button7);
        squares38[0][1] = (Square) findViewById(R.id.button8);
        squares38[2][1] = (Square) findViewById(R.id.button9);


        // Tile images are set only after all nine cells are filled, so each setTileDrawable call
        // receives a Square found in the layout.
        setTileDrawable(squares38[0][0], "rs");
        setTileDrawable(squares38[0][1], "b");
        setTileDrawable(squares38[0][2], "rs");
        setTileDrawable(squares38[1][0], "rs");
        setTileDrawable(squares38[1][1], "ru");
        setTileDrawable(squares38[1][2], "rs");
        setTileDrawable(squares38[2][0], "rs");
        setTileDrawable(squares38[2][1], "b");
        setTileDrawable(squares38[2][2], "rs");

        // Curstage reads back the 5 stored above; input is enabled only after loadStage has the
        // grid.
        loadStage(rowCount, columnCount, squares38, pattern, chances47, goal, chancesView, hintView, prefs49.getInt("Curstage", 0), this, adView46, hearts49, interstitialAd42);
        layoutTouchableTiles();


    }

    @Override
    protected void onDestroy() {

        // Uses the stored hearts, where a missing key also counts as 0, and shows the ad only if
        // it has finished loading.
        if (prefs49.getInt("hearts", 0) == 0 && interstitialAd42.isLoaded())
            interstitialAd42.show();


        // Clears each tile's drawable callback and image. Every cell must hold a drawable here, or
        // getDrawable().setCallback throws NullPointerException; unlike the other stages, the
        // cells themselves stay in the array.
        for(int i = 0; i < squares38.length; ++i){
            for(int j = 0; j < squares38[0].length; ++j){
                squares38[i][j].getDrawable().setCallback(null);
                squares38[i][j].getDrawable().setCallback(null);
                squares38[i][j].setImageDrawable(null);


            }
        }
        drawableIds = null;
        adView46.destroy();
        super.onDestroy();
    }
}
