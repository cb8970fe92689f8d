/*
 * Sets up stage 15 as a 3 by 3 grid of nine Square views with four chances and a goal of 9. It
 * uses the inherited map and clickable tiles, as stage 13 does. onCreate refills the shared heart
 * count to 7 when it is missing or spent, stores 15 as the current stage and renders the chances
 * and stage labels. It then finds the squares, sets their starting tiles, and calls loadStage
 * before layoutClickableTiles. onDestroy may show an interstitial when hearts reach zero, then
 * detaches every tile drawable and destroys the banner.
 */
package com.hello.jangs.myapplication;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class stage15 extends Stage {

    int rows;
    int columns;
    int goal;
    int chances = 4;
    Square[][] squares;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    Boolean cleared = false ;
    int hearts;
    LayoutInflater inflater;
    RelativeLayout stageLayout;
    InterstitialAd interstitialAd;

    AdView mAdView;
    TextView chancesView;
    TextView stageLabel;
    TextView infoView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stage15);
        prefs = this.getSharedPreferences("stage", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();

        rows = 3;
        columns = 3;
        goal = 9;

        // Hearts default to 7 when no value is stored.
        hearts = prefs.getInt("hearts", 7);

        // Zero or negative hearts are reset to 7, so this stage never starts with an empty count.
        if (hearts <= 0) {
            hearts = 7;
        }
        mAdView = (AdView) findViewById(R.id.adView);
        inflater = (LayoutInflater) getSystemService (Context.LAYOUT_INFLATER_SERVICE);
        stageLayout = (RelativeLayout) findViewById(R.id.stage15);
        interstitialAd = new InterstitialAd(this);
        chancesView = (TextView) findViewById(R.id.textView);
        stageLabel = (TextView) findViewById(R.id.textView2);
        infoView = (TextView) findViewById(R.id.textView3);
        SpannableStringBuilder s;
        String chancestring = AppStrings.getString(R.string.Chances) + " " + chances;
        s = new SpannableStringBuilder(chancestring);
        // Size 30 applies only to the Chances label; " 4" after it keeps the default size.
        s.setSpan(new AbsoluteSizeSpan(30),0, AppStrings.getString(R.string.Chances).length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        chancesView.append(s);


        // Must come before the label reads Curstage back; apply updates the in-memory value
        // immediately, so 15 is read below.
        prefsEditor.putInt("Curstage",15);
        prefsEditor.putInt("hearts", hearts);
        prefsEditor.apply();

        String stageText = "Stage " + prefs.getInt("Curstage", 0);
        SpannableStringBuilder s2;
        s2 = new SpannableStringBuilder(stageText);
        s2.setSpan(new AbsoluteSizeSpan(35),0,5,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // For "Stage 15", red spans indices 6 to 8: start 6 plus the two digits of 15.
        s2.setSpan(new ForegroundColorSpan(Color.RED),6,(""+ prefs.getInt("Curstage",0)).length()+6,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        stageLabel.append(s2);

        // Row-major: squares[r][c] is button r*3 + c + 1, so squares[1][2] is button6.
        squares = new Square[rows][columns];

        //row 1
        squares[0][0] = (Square) findViewById(R.id.button1);
        squares[0][1] = (Square) findViewById(R.id.button2);
        squares[0][2] = (Square) findViewById(R.id.button3);
        //row 2
        squares[1][0] = (Square) findViewById(R.id.button4);
        squares[1][1] = (Square) findViewById(R.id.button5);
        squares[1][2] = (Square) findViewById(R.id.button6);
        //row 3
        squares[2][0] = (Square) findViewById(R.id.button7);
        squares[2][1] = (Square) findViewById(R.id.button8);
        squares[2][2] = (Square) findViewById(R.id.button9);




        //Loads the stage
        setTileDrawable(squares[0][0],"gs");
        // Each of the codes gs, rs and ps is used on three of the nine cells, and the goal of 9
        // equals the cell count.
        setTileDrawable(squares[0][1],"gs");
        setTileDrawable(squares[0][2],"rs");
        setTileDrawable(squares[1][0],"gs");
        setTileDrawable(squares[1][1],"rs");
        setTileDrawable(squares[1][2],"ps");
        setTileDrawable(squares[2][0],"ps");
        setTileDrawable(squares[2][1],"rs");
        setTileDrawable(squares[2][2],"ps");

        // map is the Stage field, not declared in this class; the stage number passed is the 15
        // just stored.
        loadStage(rows,columns,squares, map, chances, goal, chancesView, infoView, prefs.getInt("Curstage",0),this, mAdView, hearts ,interstitialAd);

        //Take care of the touch event and clearing tiles
        layoutClickableTiles();

    }





    @Override
    protected void onDestroy() {
        // A missing "hearts" value reads as 0 here and counts as exhausted. The interstitial shows
        // only if it has loaded.
        if (prefs.getInt("hearts", 0) == 0) {
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
        }

        //Unbinds drawables
        for(int h = 0; h < squares.length; h++) {
            // Using row 0's length for every row relies on all three rows having three columns.
            for(int i = 0; i < squares[0].length; i ++) {
                // The callback is cleared before the image so the drawable no longer points back
                // at the view.
                squares[h][i].getDrawable().setCallback(null);
                squares[h][i].setImageDrawable(null);
                squares[h][i] = null;
            }
        }

        // Drops the inherited tile id table after the views let go of their images.
        tileDrawableIds = null;


        // Destroys the banner ad view before the base teardown.
        mAdView.destroy();
        super.onDestroy();


    }
}
