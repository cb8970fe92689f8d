/*
 * Sets up stage 12 on the Stage base class. onCreate normalizes and stores hearts, marks Curstage
 * as 12, and builds the chances and stage labels. It then defines a mask for the 3x4 grid, binds
 * twelve tiles and gives each a tile code, passes the grid with the mask to loadStage, and lays
 * the tiles out as touchable. onDestroy may show the interstitial, then clears the tiles, drops
 * the drawable table and destroys the banner.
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
 * Stage 12 is a 3x4 board of touchable tiles with two chances and a goal of ten.
 */
public class stage12 extends Stage{

    TextView chancesLabel,stageLabel,hintLabel;
    RelativeLayout boardLayout;

    SharedPreferences prefs8;
    SharedPreferences.Editor prefsEditor8;

    Square[][] squares8;
    int rows5,cols5,chances6=2,goal,hearts8;
    int[][] mask;

    InterstitialAd interstitialAd5;

    Boolean isFinished = false;

    AdView adView8;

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
        setContentView(R.layout.activity_stage12);

        prefs8 = getSharedPreferences("stage",Context.MODE_PRIVATE);
        prefsEditor8 = prefs8.edit();
        rows5=3;
        cols5=4;
        goal = 10;
        hearts8 = prefs8.getInt("hearts", 7);
        // A missing, zero or negative heart count restarts at seven before being saved.
        if(hearts8<=0)
            hearts8=7;

        adView8 = (AdView)findViewById(R.id.adView);

        // Stored before the stage label is built, because that label reads Curstage back and would
        // otherwise show 0.
        prefsEditor8.putInt("Curstage",12);
        prefsEditor8.putInt("hearts", hearts8);
        prefsEditor8.apply();

        boardLayout = (RelativeLayout)findViewById(R.id.stage12);

        interstitialAd5 = new InterstitialAd(this);
        chancesLabel = (TextView)findViewById(R.id.textView);
        stageLabel = (TextView)findViewById(R.id.textView2);
        hintLabel = (TextView)findViewById(R.id.textView3);

        String prefix = AppStrings.getString(R.string.Chances);
        String suffix = " "+chances6;
        String total = prefix+suffix;
        SpannableStringBuilder str = new SpannableStringBuilder(total);
        str.setSpan(new AbsoluteSizeSpan(30), 0, prefix.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        chancesLabel.append(str);

        prefix = "Stage ";
        suffix = ""+prefs8.getInt("Curstage",0);
        total = prefix+suffix;
        str = new SpannableStringBuilder(total);
        // End index 5 sizes "Stage" only, and the red span covers the two digits, characters 6 to
        // 8 of "Stage 12".
        str.setSpan(new AbsoluteSizeSpan(35), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.setSpan(new ForegroundColorSpan(Color.RED),prefix.length(),prefix.length()+suffix.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        stageLabel.append(str);

        // Each mask row lines up with a grid row; its four 0 cells are exactly the cells given the
        // "b" code below, leaving eight cells marked 1 against a goal of ten.
        mask = new int[][]{{1,1,1,0},{0,1,1,0},{0,1,1,1}};

        squares8 = new Square[rows5][cols5];

        // Bound row-major: button1 to button4 form row 0, button5 to button8 form row 1, and
        // button9 to button12 form row 2.
        squares8[0][0] = (Square)findViewById(R.id.button1);
        squares8[0][1] = (Square)findViewById(R.id.button2);
        squares8[0][2] = (Square)findViewById(R.id.button3);
        squares8[0][3] = (Square)findViewById(R.id.button4);
        squares8[1][0] = (Square)findViewById(R.id.button5);
        squares8[1][1] = (Square)findViewById(R.id.button6);
        squares8[1][2] = (Square)findViewById(R.id.button7);
        squares8[1][3] = (Square)findViewById(R.id.button8);
        squares8[2][0] = (Square)findViewById(R.id.button9);
        squares8[2][1] = (Square)findViewById(R.id.button10);
        squares8[2][2] = (Square)findViewById(R.id.button11);
        squares8[2][3] = (Square)findViewById(R.id.button12);

        setTileDrawable(squares8[0][0],"rl");
        setTileDrawable(squares8[0][1],"rl");
        setTileDrawable(squares8[0][2],"pu");
        setTileDrawable(squares8[0][3],"b");
        setTileDrawable(squares8[1][0],"b");
        setTileDrawable(squares8[1][1],"rl");
        setTileDrawable(squares8[1][2],"rl");
        setTileDrawable(squares8[1][3],"b");
        setTileDrawable(squares8[2][0],"b");
        setTileDrawable(squares8[2][1],"pu");
        setTileDrawable(squares8[2][2],"rl");
        setTileDrawable(squares8[2][3],"rl");

        // Passes the mask, two chances, a goal of ten and the Curstage value 12 read back from
        // preferences.
        loadStage(rows5, cols5, squares8,mask,chances6,goal,chancesLabel, hintLabel,prefs8.getInt("Curstage",0),this,adView8, hearts8, interstitialAd5);
        layoutTouchableTiles();
    }

    @Override
    protected void onDestroy(){
        // Shown as the stage closes only when stored hearts are 0 (also the default for a missing
        // key) and the interstitial has loaded.
        if(prefs8.getInt("hearts",0)==0 && interstitialAd5.isLoaded()){
            interstitialAd5.show();
        }
        int i=0,j=0;
        for(i=0; i<squares8.length; i++){
            for(j=0; j<squares8[0].length; j++){
                // Detaching each drawable's callback and image before nulling the slot keeps it
                // from referring back to this activity's views.
                squares8[i][j].getDrawable().setCallback(null);
                squares8[i][j].setImageDrawable(null);
                squares8[i][j] = null;
            }
        }
        squareDrawables=null;
        adView8.destroy();
        super.onDestroy();
    }
}
