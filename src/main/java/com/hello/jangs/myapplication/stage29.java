/*
 * Prepares one puzzle screen and hands its board to the inherited loadStage, keeping progress in
 * the shared "stage" preferences. onCreate first resets a non-positive heart count to 7 and writes
 * it together with the current stage number. It then builds the chances and stage labels, binds
 * twelve Square views row by row, assigns each a starting tile, and finally calls loadStage and
 * layoutTouchableTiles. onDestroy shows the interstitial when no hearts are stored and it has
 * loaded, then detaches and clears every tile drawable and destroys the banner.
 */
package com.hello.jangs.myapplication;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;

/**
 * Stage 29 is a 3 by 4 board with 2 chances and a goal of 8 passed to loadStage.
 */
public class stage29 extends Stage {
    /**
     * Indexed [row][column] and sized from rows20 and cols12. onDestroy walks and nulls every
     * entry.
     */
    Square[][] squares19;
    TextView chancesView, stageView, infoView;
    int rows20, cols12, goal, hearts26;
    int chances24 = 2;
    SharedPreferences prefs26;
    SharedPreferences.Editor prefsEditor26;
    Boolean flag = false;
    int [][] grid;
    InterstitialAd interstitialAd19;
    com.google.android.gms.ads.AdView adView26;
    int[] drawableIds  = { R.drawable.blank, R.drawable.redsquare, R.drawable.bluesquare, R.drawable.redupdown, R.drawable.blueupdown, R.drawable.redleft, R.drawable.blueleft, R.drawable.redall, R.drawable.blueall, R.drawable.pinksquare, R.drawable.pinkupdown, R.drawable.pinkleft, R.drawable.pinkall, R.drawable.greensquare, R.drawable.greenupdown, R.drawable.greenleft, R.drawable.greenall};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stage29);

        prefs26 = getSharedPreferences("stage", MODE_PRIVATE);
        prefsEditor26 = prefs26.edit();

        rows20 = 3;
        cols12 = 4;
        goal = 8;

        // The default is 7 when the key is absent. A stored 0 or negative value becomes 7 on the
        // next line.
        hearts26 = prefs26.getInt("hearts", 7);

        if (hearts26 <= 0) hearts26 = 7;

        adView26 = (com.google.android.gms.ads.AdView) findViewById(R.id.adView);
        // apply updates memory immediately, so the label and loadStage below read 29.
        prefsEditor26.putInt("Curstage", 29);
        prefsEditor26.putInt("hearts", hearts26);
        prefsEditor26.apply();

        interstitialAd19 = new InterstitialAd(this);

        chancesView = (TextView)findViewById(R.id.textView);
        stageView = (TextView)findViewById(R.id.textView2);
        infoView = (TextView)findViewById(R.id.textView3);

        String chances = resources.getString(R.string.Chances) +" "+ chances24;

        SpannableStringBuilder ssbChances = new SpannableStringBuilder(chances);
        // Only the Chances label text is enlarged, not the " 2" after it.
        ssbChances.setSpan(new AbsoluteSizeSpan(30), 0, resources.getString(R.string.Chances).length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        chancesView.append(ssbChances);

        String stage = "Stage "+prefs26.getInt("Curstage", 0);

        SpannableStringBuilder ssbStage = new SpannableStringBuilder(stage);
        // The first span covers indices 0 to 5, "Stage". For 29, the second covers indices 6 to 8,
        // the digits after the space.
        ssbStage.setSpan(new AbsoluteSizeSpan(35), 0, 5, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        ssbStage.setSpan(new ForegroundColorSpan(Color.RED), 6, String.valueOf(prefs26.getInt("Curstage", 0)).length()+6, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        stageView.append(ssbStage);


        // Three rows of four. The 0 cells are [0][1], [1][2] and [1][3], exactly the tiles
        // assigned "b" below, so changing one without the other leaves them out of step.
        grid = new int [][]
                {
                        {1,0,1,1},
                        {1,1,0,0},
                        {1,1,1,1}
                };

        // Row-major binding: button n goes to [(n-1)/4][(n-1)%4], so button10 is [2][1].
        squares19 = new Square[rows20][cols12];
        squares19[0][0] = (Square) findViewById(R.id.button1);
        squares19[0][1] = (Square) findViewById(R.id.button2);
        squares19[0][2] = (Square) findViewById(R.id.button3);
        squares19[0][3] = (Square) findViewById(R.id.button4);
        squares19[1][0] = (Square) findViewById(R.id.button5);
        squares19[1][1] = (Square) findViewById(R.id.button6);
        squares19[1][2] = (Square) findViewById(R.id.button7);
        squares19[1][3] = (Square) findViewById(R.id.button8);
        squares19[2][0] = (Square) findViewById(R.id.button9);
        squares19[2][1] = (Square) findViewById(R.id.button10);
        squares19[2][2] = (Square) findViewById(R.id.button11);
        squares19[2][3] = (Square) findViewById(R.id.button12);

        setTileDrawable(squares19[0][0],"ra");
        setTileDrawable(squares19[0][1],"b");
        setTileDrawable(squares19[0][2],"ra");
        setTileDrawable(squares19[0][3],"gs");
        setTileDrawable(squares19[1][0],"ra");
        setTileDrawable(squares19[1][1],"gs");
        setTileDrawable(squares19[1][2],"b");
        setTileDrawable(squares19[1][3],"b");
        setTileDrawable(squares19[2][0],"ra");
        setTileDrawable(squares19[2][1],"ra");
        setTileDrawable(squares19[2][2],"pl");
        setTileDrawable(squares19[2][3],"ru");

        // The chances value passed here is the same one shown in the label.
        loadStage(rows20, cols12, squares19, grid, chances24, goal, chancesView, infoView, prefs26.getInt("Curstage", 0), this, adView26, hearts26, interstitialAd19);

        layoutTouchableTiles();
    }


    @Override
    protected void onDestroy() {
        // A missing hearts key reads as 0, so it also triggers the ad if one has loaded.
        if ((prefs26.getInt("hearts", 0) == 0) && interstitialAd19.isLoaded())
            interstitialAd19.show();

        for (int i = 0; i < squares19.length; i++){
            // The loop bound comes from row 0 and assumes every row has four squares.
            for (int j = 0; j < squares19[0].length; j++) {
                // Each square must still have a drawable at this point. Clearing the callback lets
                // the view be released apart from the drawable.
                squares19[i][j].getDrawable().setCallback(null);
                squares19[i][j].setImageDrawable(null);
                squares19[i][j] = null;
            }
        }

        drawableIds = null;
        adView26.destroy();

        super.onDestroy();
    }
}
