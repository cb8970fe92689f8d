/*
 * Sets up stage 17 as an Android activity. onCreate fixes a 3×4 grid with 5 chances and a goal of
 * 10, restores the heart count from the private "stage" preferences, records 17 as the current
 * stage and draws the chances and stage-title labels. It then binds the twelve Square views into a
 * [row][col] array, gives each its starting drawable, and passes everything to the inherited
 * loadStage before calling layoutClickableTiles. onDestroy reads the stored hearts back and shows
 * the interstitial when that count is 0 and the ad is loaded. It then detaches and drops every
 * tile drawable before destroying the banner ad.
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

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Stage 17 is a 3×4 grid with 5 chances and a goal of 10. The two ends of the middle row are "gs"
 * tiles and every other tile is "rs".
 */
public class stage17 extends Stage {
    int rows;
    int cols;
    int goal;
    int chances = 5;
    int hearts;
    TextView chancesView;
    TextView stageView;
    TextView infoView;

    Square[][] squares;
    RelativeLayout gameLayout;
    LayoutInflater inflater;

    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    Boolean finished = false;
    InterstitialAd interstitial;

    AdView adView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stage17);
        prefs = this.getSharedPreferences( "stage",Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        rows = 3;
        cols = 4;
        goal = 10;
        // A missing key gives 7, and a stored 0 or negative count is also replaced by 7. The
        // result is written back below, so from here on the stored count is at least 1.
        hearts = prefs.getInt("hearts", 7);
        if(hearts <= 0)
            hearts = 7;


        adView = (AdView) findViewById(R.id.adView);

        inflater = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        gameLayout = (RelativeLayout) findViewById(R.id.stage17);

        interstitial = new InterstitialAd(this);

        chancesView = (TextView) findViewById(R.id.textView);
        stageView = (TextView) findViewById(R.id.textView2);
        infoView = (TextView) findViewById(R.id.textView3);

        // The label is the localized Chances string, a space, then the number. The 30-pixel size
        // span covers only the string's own length, so with chances 5 the trailing " 5" keeps the
        // view's default size.
        String text = resources.getString(R.string.Chances) + " "
                + chances;
        SpannableStringBuilder sb = new SpannableStringBuilder(text);
        AbsoluteSizeSpan abSize = new AbsoluteSizeSpan(30);
        sb.setSpan(abSize, 0,
                resources.getString(R.string.Chances).length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        chancesView.append(sb);

        // Curstage must be put and applied before the title and loadStage read it. apply() updates
        // the in-memory preferences at once, so the getInt calls below return 17.
        prefsEditor.putInt("Curstage", 17);
        prefsEditor.putInt("hearts", hearts);
        prefsEditor.apply();
        String stageNumTitle = "Stage " + prefs.getInt("Curstage", 0);
        SpannableStringBuilder stageSb = new SpannableStringBuilder(stageNumTitle);
        AbsoluteSizeSpan abSize2 = new AbsoluteSizeSpan(35);
        // Indexes 0 to 5 cover "Stage". The red span runs from 6 to 6 plus the digit count, so for
        // "Stage 17" it colours characters 6 and 7, the "17".
        stageSb.setSpan(abSize2, 0, 5,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        stageSb.setSpan(new ForegroundColorSpan(Color.RED), 6, ("" + prefs.getInt("Curstage", 0)).length()+6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        stageView.append(stageSb);
        // The array shape must stay equal to rows by cols. onDestroy walks squares.length by
        // squares[0].length and dereferences every cell, so no cell may be left null.
        squares = new Square[rows][cols];
        squares[0][0] = (Square) findViewById(R.id.button1);
        squares[0][1] = (Square) findViewById(R.id.button2);
        squares[0][2] = (Square) findViewById(R.id.button3);
        squares[0][3] = (Square) findViewById(R.id.button4);
        squares[1][0] = (Square) findViewById(R.id.button5);
        squares[1][1] = (Square) findViewById(R.id.button6);
        squares[1][2] = (Square) findViewById(R.id.button7);
        squares[1][3] = (Square) findViewById(R.id.button8);
        squares[2][0] = (Square) findViewById(R.id.button9);
        squares[2][1] = (Square) findViewById(R.id.button10);
        squares[2][2] = (Square) findViewById(R.id.button11);
        squares[2][3] = (Square) findViewById(R.id.button12);

        setTileDrawable(squares[0][0],"rs");
        setTileDrawable(squares[0][1],"rs");
        setTileDrawable(squares[0][2],"rs");
        setTileDrawable(squares[0][3],"rs");
        setTileDrawable(squares[1][0],"gs");
        setTileDrawable(squares[1][1],"rs");
        setTileDrawable(squares[1][2],"rs");
        setTileDrawable(squares[1][3],"gs");
        setTileDrawable(squares[2][0],"rs");
        setTileDrawable(squares[2][1],"rs");
        setTileDrawable(squares[2][2],"rs");
        setTileDrawable(squares[2][3],"rs");

        // The stage number comes from the preference just written rather than a literal, and the
        // inherited map is used as the mask.
        loadStage(rows, cols, squares, map, chances, goal, chancesView, infoView, prefs.getInt("Curstage", 0), this, adView, hearts, interstitial);
        // Called last, once every square has its drawable and loadStage has received the grid.
        layoutClickableTiles();
    }
    @Override
    protected void onDestroy() {
        // Here the default is 0, unlike the 7 used on load, so a missing key also counts as having
        // no hearts left.
        if(prefs.getInt("hearts", 0) == 0) {
            if(interstitial.isLoaded()) {
                interstitial.show();
            }
        }
        for(int i = 0; i < squares.length; i++){
            for(int j = 0; j < squares[0].length; j++){
                // The callback is cleared before the image is removed, because getDrawable() no
                // longer returns the old drawable once setImageDrawable(null) has run.
                squares[i][j].getDrawable().setCallback(null);
                squares[i][j].setImageDrawable(null);
                squares[i][j] = null;
            }
        }
        tileDrawableIds = null;
        // The banner is destroyed before super.onDestroy() completes the activity teardown.
        adView.destroy();
        super.onDestroy();
    }

}
