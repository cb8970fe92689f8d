/*
 * Sets up stage 11 on the Stage base class. onCreate normalizes and stores hearts, requests a
 * banner ad, builds the chances label, marks Curstage as 11 and builds the stage label from it. It
 * then binds fifteen tiles row by row, gives each a tile code, and hands the grid, the inherited
 * map and the labels to loadStage. Of the stages here, it is the only one that loads its own
 * banner request. onDestroy may show the interstitial, then clears the tiles and destroys the
 * banner.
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
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Stage 11 is a 3x5 board of clickable tiles with four chances and a goal of ten.
 */
public class stage11 extends Stage{

    TextView chancesLabel,stageLabel,hintLabel;
    RelativeLayout boardLayout;

    SharedPreferences prefs7;
    SharedPreferences.Editor prefsEditor7;

    Square[][] squares7;
    int rows4,cols4,chances5=4,goal,hearts7;

    InterstitialAd interstitialAd4;

    Boolean isFinished = false;

    LayoutInflater inflater2;

    AdView adView7;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stage11);

        prefs7 = getSharedPreferences("stage",Context.MODE_PRIVATE);
        prefsEditor7 = prefs7.edit();
        rows4=3;
        cols4=5;
        goal = 10;
        // Hearts default to seven when absent and are reset to seven when zero or below.
        hearts7 = prefs7.getInt("hearts", 7);
        if(hearts7<=0)
            hearts7=7;

        adView7 = (AdView)findViewById(R.id.adView);
        // The request is built with a test-device id, so the banner is served as a test ad on that
        // device.
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder().addTestDevice("1C556258D20933C5621428A1073C9651");
        AdRequest adRequest = adRequestBuilder.build();
        adView7.loadAd(adRequest);

        inflater2 = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);

        boardLayout = (RelativeLayout)findViewById(R.id.stage11);

        interstitialAd4 = new InterstitialAd(this);
        chancesLabel = (TextView)findViewById(R.id.textView);
        stageLabel = (TextView)findViewById(R.id.textView2);
        hintLabel = (TextView)findViewById(R.id.textView3);

        String prefix = AppStrings.getString(R.string.Chances);
        String suffix = " "+chances5;
        String total = prefix+suffix;
        SpannableStringBuilder str = new SpannableStringBuilder(total);
        str.setSpan(new AbsoluteSizeSpan(30), 0, prefix.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        chancesLabel.append(str);

        // Curstage must be stored before the stage label reads it back, or the label would show
        // the default 0.
        prefsEditor7.putInt("Curstage",11);
        prefsEditor7.putInt("hearts", hearts7);
        prefsEditor7.apply();

        prefix = "Stage ";
        suffix = ""+prefs7.getInt("Curstage",0);
        total = prefix+suffix;
        str = new SpannableStringBuilder(total);
        str.setSpan(new AbsoluteSizeSpan(35), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.setSpan(new ForegroundColorSpan(Color.RED),prefix.length(),prefix.length()+suffix.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        stageLabel.append(str);

        squares7 = new Square[rows4][cols4];

        // Tiles are bound row-major: button1 to button5 fill row 0, button6 to button10 fill row
        // 1, and button11 to button15 fill row 2.
        squares7[0][0] = (Square)findViewById(R.id.button1);
        squares7[0][1] = (Square)findViewById(R.id.button2);
        squares7[0][2] = (Square)findViewById(R.id.button3);
        squares7[0][3] = (Square)findViewById(R.id.button4);
        squares7[0][4] = (Square)findViewById(R.id.button5);
        squares7[1][0] = (Square)findViewById(R.id.button6);
        squares7[1][1] = (Square)findViewById(R.id.button7);
        squares7[1][2] = (Square)findViewById(R.id.button8);
        squares7[1][3] = (Square)findViewById(R.id.button9);
        squares7[1][4] = (Square)findViewById(R.id.button10);
        squares7[2][0] = (Square)findViewById(R.id.button11);
        squares7[2][1] = (Square)findViewById(R.id.button12);
        squares7[2][2] = (Square)findViewById(R.id.button13);
        squares7[2][3] = (Square)findViewById(R.id.button14);
        squares7[2][4] = (Square)findViewById(R.id.button15);

        // Five tiles get "gs" (three on the top row and the two bottom corners) and ten get "rs",
        // so the rs count matches the goal of ten.
        setTileDrawable(squares7[0][0],"gs");
        setTileDrawable(squares7[0][1],"rs");
        setTileDrawable(squares7[0][2],"gs");
        setTileDrawable(squares7[0][3],"rs");
        setTileDrawable(squares7[0][4],"gs");
        setTileDrawable(squares7[1][0],"rs");
        setTileDrawable(squares7[1][1],"rs");
        setTileDrawable(squares7[1][2],"rs");
        setTileDrawable(squares7[1][3],"rs");
        setTileDrawable(squares7[1][4],"rs");
        setTileDrawable(squares7[2][0],"gs");
        setTileDrawable(squares7[2][1],"rs");
        setTileDrawable(squares7[2][2],"rs");
        setTileDrawable(squares7[2][3],"rs");
        setTileDrawable(squares7[2][4],"gs");

        // Passes the inherited map, not a stage mask, and Curstage 11 as read back.
        loadStage(rows4, cols4, squares7,map,chances5,goal,chancesLabel, hintLabel,prefs7.getInt("Curstage",0),this,adView7, hearts7, interstitialAd4);
        layoutClickableTiles();
    }

    @Override
    protected void onDestroy(){
        // Shown only when the stored heart count is 0 (also the default for a missing key) and the
        // ad has loaded.
        if(prefs7.getInt("hearts",0)==0 && interstitialAd4.isLoaded()){
            interstitialAd4.show();
        }
        int i=0,j=0;
        for(i=0; i<squares7.length; i++){
            // Every row has cols4 entries, so row 0's length bounds the inner loop for all rows.
            for(j=0; j<squares7[0].length; j++){
                // Clearing callbacks and images before nulling the slots keeps the drawables from
                // referring back to this activity's views.
                squares7[i][j].getDrawable().setCallback(null);
                squares7[i][j].setImageDrawable(null);
                squares7[i][j] = null;
            }
        }
        tileDrawableIds=null;
        adView7.destroy();
        super.onDestroy();
    }
}
