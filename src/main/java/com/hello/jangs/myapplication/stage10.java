/*
 * Sets up stage 10 on the Stage base class. onCreate normalizes and stores hearts, marks Curstage
 * as 10, builds the chances and stage labels, then fills a 3x3 grid of tiles and hands it to
 * loadStage. Unlike stage 1, it passes its own mask instead of the inherited map and lays the
 * tiles out as touchable rather than clickable. On destroy it may show the interstitial ad, then
 * clears the tiles and destroys the banner.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Stage 10 is a 3x3 board of touchable tiles with two chances and a goal of nine.
 */
public class stage10 extends Stage{

    TextView chancesLabel,stageLabel,hintLabel;
    RelativeLayout boardLayout;

    SharedPreferences prefs6;
    SharedPreferences.Editor prefsEditor6;

    Square[][] squares6;
    int rows3,cols3,chances4=2,goal,hearts6;
    int[][] mask;

    InterstitialAd interstitialAd3;

    Boolean isFinished = false;

    AdView adView6;

    int[] squareDrawables = {
            R.drawable.blank,
            R.drawable.redsquare,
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
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stage10);

        prefs6 = getSharedPreferences("stage",Context.MODE_PRIVATE);
        prefsEditor6 = prefs6.edit();
        rows3=3;
        cols3=3;
        goal = 9;
        hearts6 = prefs6.getInt("hearts", 7);
        // A missing or spent heart count restarts at seven before it is saved below.
        if(hearts6<=0)
            hearts6=7;

        adView6 = (AdView)findViewById(R.id.adView);

        // Written before the stage label is built, so the label's getInt returns 10 rather than
        // the default 0.
        prefsEditor6.putInt("Curstage",10);
        prefsEditor6.putInt("hearts", hearts6);
        prefsEditor6.apply();

        boardLayout = (RelativeLayout)findViewById(R.id.stage10);

        interstitialAd3 = new InterstitialAd(this);
        chancesLabel = (TextView)findViewById(R.id.textView);
        stageLabel = (TextView)findViewById(R.id.textView2);
        hintLabel = (TextView)findViewById(R.id.textView3);

        String prefix = AppStrings.getString(R.string.Chances);
        String suffix = " "+chances4;
        String total = prefix+suffix;
        SpannableStringBuilder str = new SpannableStringBuilder(total);
        str.setSpan(new AbsoluteSizeSpan(30), 0, prefix.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        chancesLabel.append(str);

        prefix = "Stage ";
        suffix = ""+prefs6.getInt("Curstage",0);
        total = prefix+suffix;
        str = new SpannableStringBuilder(total);
        str.setSpan(new AbsoluteSizeSpan(35), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.setSpan(new ForegroundColorSpan(Color.RED),prefix.length(),prefix.length()+suffix.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        stageLabel.append(str);

        // Mask rows line up with the grid rows; its only 0 is the top-left cell, the same cell
        // that gets the "b" code below.
        mask = new int[][]{{0,1,1},{1,1,1},{1,1,1}};

        squares6 = new Square[rows3][cols3];

        squares6[0][0] = (Square)findViewById(R.id.button1);
        squares6[0][1] = (Square)findViewById(R.id.button2);
        squares6[0][2] = (Square)findViewById(R.id.button3);
        squares6[1][0] = (Square)findViewById(R.id.button4);
        squares6[1][1] = (Square)findViewById(R.id.button5);
        squares6[1][2] = (Square)findViewById(R.id.button6);
        squares6[2][0] = (Square)findViewById(R.id.button7);
        squares6[2][1] = (Square)findViewById(R.id.button8);
        squares6[2][2] = (Square)findViewById(R.id.button9);

        setTileDrawable(squares6[0][0],"b");
        setTileDrawable(squares6[0][1],"rl");
        setTileDrawable(squares6[0][2],"ru");

        setTileDrawable(squares6[1][0],"ru");
        setTileDrawable(squares6[1][1],"ra");
        setTileDrawable(squares6[1][2],"ru");

        setTileDrawable(squares6[2][0],"rl");
        setTileDrawable(squares6[2][1],"pu");
        setTileDrawable(squares6[2][2],"rl");

        // Passes the mask, two chances, a goal of nine and the Curstage value 10 read back from
        // preferences.
        loadStage(rows3, cols3, squares6,mask,chances4,goal,chancesLabel, hintLabel,prefs6.getInt("Curstage",0),this,adView6, hearts6, interstitialAd3);
        layoutTouchableTiles();
    }

    @Override
    protected void onDestroy(){
        // The interstitial appears as the stage closes only when the stored heart count is 0 (also
        // the default if the key is missing) and the ad has finished loading.
        if(prefs6.getInt("hearts",0)==0 && interstitialAd3.isLoaded()){
            interstitialAd3.show();
        }
        int i=0,j=0;
        // Row 0's length serves for every row because the grid is rectangular, three by three.
        for(i=0; i<squares6.length; i++){
            for(j=0; j<squares6[0].length; j++){
                // Detaching callbacks and images lets the tile drawables drop their links to this
                // activity's views.
                squares6[i][j].getDrawable().setCallback(null);
                squares6[i][j].setImageDrawable(null);
                squares6[i][j] = null;
            }
        }
        // This clears squareDrawables, while stages 1 and 11 clear the inherited tileDrawableIds
        // instead.
        squareDrawables=null;
        adView6.destroy();
        super.onDestroy();
    }
}
