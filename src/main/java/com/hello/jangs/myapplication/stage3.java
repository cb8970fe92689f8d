/*
 * Builds a 3 by 3 puzzle screen with one chance and a goal of 5, then hands it to the inherited
 * loadStage. onCreate resets a non-positive heart count to 7, stores it with stage 3 in the shared
 * "stage" preferences, and builds the labels from those values. It then binds nine Square views in
 * path order rather than row order, sets their starting tiles, and finally calls loadStage and
 * layoutTouchableTiles. onDestroy shows an interstitial when no hearts are stored, then clears
 * every tile and destroys the banner.
 */
package com.hello.jangs.myapplication;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;

public class stage3  extends Stage{

    /**
     * Indexed [row][column]. All nine cells are bound, including the 0 cells of grid.
     */
    Square[][] squares20;
    RelativeLayout stageLayout;
    TextView chancesView, stageView, infoView;

    int rows21, cols13, goal, hearts27;
    /**
     * Shown in the chances label and passed to loadStage as the chance count.
     */
    int chanceCount = 1;
    Boolean chancesFlag = false;
    int counterInit = 1;
    SharedPreferences prefs27;
    SharedPreferences.Editor prefsEditor27;
    int [][] grid;
    InterstitialAd interstitialAd20;
    com.google.android.gms.ads.AdView adView27;

    /**
     * Holds the same first five drawable ids that open the longer arrays in the other stage
     * classes.
     */
    int[] drawableIds  = { R.drawable.blank, R.drawable.redsquare, R.drawable.bluesquare, R.drawable.redupdown, R.drawable.blueupdown};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stage3);

        prefs27 = getSharedPreferences("stage", MODE_PRIVATE);
        prefsEditor27 = prefs27.edit();
        rows21 = 3;
        cols13 = 3;
        goal = 5;

        // A missing key gives 7, and a stored 0 or negative count is replaced with 7 before being
        // written back.
        hearts27 = prefs27.getInt("hearts", 7);

        if (hearts27 <= 0) hearts27 = 7;

        adView27 = (com.google.android.gms.ads.AdView) findViewById(R.id.adView);
        // Because apply updates memory at once, the reads below return 3.
        prefsEditor27.putInt("Curstage", 3);
        prefsEditor27.putInt("hearts", hearts27);
        prefsEditor27.apply();

        stageLayout = (RelativeLayout)findViewById(R.id.stage3);

        interstitialAd20 = new InterstitialAd(this);

        chancesView = (TextView)findViewById(R.id.textView);
        stageView = (TextView)findViewById(R.id.textView2);
        infoView = (TextView)findViewById(R.id.textView3);

        String chances = resources.getString(R.string.Chances) +" "+ chanceCount;

        SpannableStringBuilder ssbChances = new SpannableStringBuilder(chances);
        ssbChances.setSpan(new AbsoluteSizeSpan(30), 0, resources.getString(R.string.Chances).length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        chancesView.append(ssbChances);

        String stage = "Stage "+prefs27.getInt("Curstage", 0);

        SpannableStringBuilder ssbStage = new SpannableStringBuilder(stage);
        ssbStage.setSpan(new AbsoluteSizeSpan(35), 0, 5, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // For "Stage 3", the red span covers only index 6, since the number has one digit.
        ssbStage.setSpan(new ForegroundColorSpan(Color.RED), 6, String.valueOf(prefs27.getInt("Curstage", 0)).length()+6, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        stageView.append(ssbStage);

        // The 1 cells trace a path from [0][0] through [0][1], [1][1] and [2][1] to [2][2]. That
        // is five cells, the same count as goal. The 0 cells are the tiles set to "b".
        grid = new int [][]
                {
                        {1,1,0},
                        {0,1,0},
                        {0,1,1}
                };

        squares20 = new Square[rows21][cols13];
        // button1 to button5 follow the 1 cells in path order, and button6 to button9 fill the
        // four 0 cells. Reordering buttons in the layout means changing this mapping.
        squares20[0][0] = (Square)findViewById(R.id.button1);
        squares20[0][1] = (Square)findViewById(R.id.button2);
        squares20[1][1] = (Square)findViewById(R.id.button3);
        squares20[2][1] = (Square)findViewById(R.id.button4);
        squares20[2][2] = (Square)findViewById(R.id.button5);
        squares20[0][2] = (Square)findViewById(R.id.button6);
        squares20[1][0] = (Square)findViewById(R.id.button7);
        squares20[1][2] = (Square)findViewById(R.id.button8);
        squares20[2][0] = (Square)findViewById(R.id.button9);

        // Both path ends, [0][0] and [2][2], get "ru", and the three middle path cells get "rs".
        setTileDrawable(squares20[0][0],"ru");
        setTileDrawable(squares20[0][1],"rs");
        setTileDrawable(squares20[0][2],"b");
        setTileDrawable(squares20[1][0],"b");
        setTileDrawable(squares20[1][1],"rs");
        setTileDrawable(squares20[1][2],"b");
        setTileDrawable(squares20[2][0],"b");
        setTileDrawable(squares20[2][1],"rs");
        setTileDrawable(squares20[2][2],"ru");

        // The stage number passed here is read back from the Curstage write made at the top of
        // onCreate.
        loadStage(rows21, cols13, squares20, grid, chanceCount, goal, chancesView, infoView, prefs27.getInt("Curstage", 0), this, adView27, hearts27, interstitialAd20);

        layoutTouchableTiles();

    }

    @Override
    protected void onDestroy() {

        // A missing hearts key reads as 0, so it counts as no hearts left.
        if ((prefs27.getInt("hearts", 0) == 0) && interstitialAd20.isLoaded())
            interstitialAd20.show();

        for (int i = 0; i < squares20.length; i++){
            // Row 0's length is the width, which holds for this square board. Every cell must hold
            // a drawable, or getDrawable() fails.
            for (int j = 0; j < squares20[0].length; j++) {
                squares20[i][j].getDrawable().setCallback(null);
                squares20[i][j].setImageDrawable(null);
                squares20[i][j] = null;
            }
        }

        drawableIds = null;
        adView27.destroy();

        super.onDestroy();
    }

}
