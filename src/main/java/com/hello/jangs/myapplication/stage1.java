/*
 * Sets up the first puzzle stage on the Stage base class. onCreate reads the stored heart count
 * and writes this stage as current, together with the normalized hearts, into the "stage"
 * preferences. It then builds the chances and stage-number labels, binds four layout tiles into a
 * 2x2 grid, and passes all of it to loadStage before laying the tiles out as clickable. The stage
 * label reads Curstage back, so the preference write must come first. onDestroy strips every
 * tile's drawable and destroys the banner view.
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
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Stage 1 is a 2x2 board of clickable tiles with four chances and a goal of four.
 */
public class stage1 extends Stage{

    TextView chancesLabel,stageLabel,hintLabel;

    SharedPreferences prefs5;
    SharedPreferences.Editor prefsEditor5;

    Square[][] squares5;
    int rows2,cols2,chances3=4,goal,hearts5;

    InterstitialAd interstitialAd2;

    Boolean isFinished = false;

    AdView adView5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stage1);

        adView5 = (AdView)findViewById(R.id.adView);

        prefs5 = getSharedPreferences("stage",Context.MODE_PRIVATE);
        prefsEditor5 = prefs5.edit();

        rows2=2;
        cols2=2;
        goal = 4;
        hearts5 = prefs5.getInt("hearts", 7);
        // Zero or negative counts restart at seven, so the stage is never entered with no hearts.
        if(hearts5<=0)
            hearts5=7;

        interstitialAd2 = new InterstitialAd(this);
        chancesLabel = (TextView)findViewById(R.id.textView);
        stageLabel = (TextView)findViewById(R.id.textView2);
        hintLabel = (TextView)findViewById(R.id.textView3);

        String prefix = resources.getString(R.string.Chances);
        String suffix = " "+chances3;
        String total = prefix+suffix;
        SpannableStringBuilder str = new SpannableStringBuilder(total);
        // Only the localized label gets size 30; the space and the count keep the view's default
        // size.
        str.setSpan(new AbsoluteSizeSpan(30), 0, prefix.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        chancesLabel.append(str);

        prefsEditor5.putInt("Curstage",1);
        prefsEditor5.putInt("hearts", hearts5);
        prefsEditor5.apply();

        prefix = "Stage ";
        suffix = ""+prefs5.getInt("Curstage",0);
        total = prefix+suffix;
        str = new SpannableStringBuilder(total);
        // End index 5 covers "Stage" without its trailing space, and the red span covers only the
        // number, e.g. characters 6 to 7 for "Stage 1".
        str.setSpan(new AbsoluteSizeSpan(35), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.setSpan(new ForegroundColorSpan(Color.RED),prefix.length(),prefix.length()+suffix.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        stageLabel.append(str);

        // This builds the 2x2 Square grid.
        squares5 = new Square[rows2][cols2];

        squares5[0][0] = (Square)findViewById(R.id.button1);
        // All four tiles start with the "rs" code, matching the goal of four.
        setTileDrawable(squares5[0][0],"rs");

        squares5[0][1] = (Square)findViewById(R.id.button2);
        setTileDrawable(squares5[0][1],"rs");

        squares5[1][0] = (Square)findViewById(R.id.button3);
        setTileDrawable(squares5[1][0],"rs");

        squares5[1][1] = (Square)findViewById(R.id.button4);
        setTileDrawable(squares5[1][1],"rs");

        // Takes the inherited map instead of a stage mask, and the Curstage just written, here 1.
        loadStage(rows2, cols2, squares5,map,chances3 ,goal,chancesLabel, hintLabel,prefs5.getInt("Curstage",0),this,adView5, hearts5, interstitialAd2);
        layoutClickableTiles();
    }

    @Override
    protected void onDestroy(){
        int i=0,j=0;
        for(i=0; i<squares5.length; i++){
            for(j=0; j<squares5[0].length; j++){
                // Detaching the callback and image before dropping each tile keeps the drawables
                // from pointing back at views of the dying activity.
                squares5[i][j].getDrawable().setCallback(null);
                squares5[i][j].setImageDrawable(null);
                squares5[i][j] = null;
            }
        }
        tileDrawableIds=null;
        adView5.destroy();
        super.onDestroy();
    }
}
