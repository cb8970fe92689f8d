/*
 * Sets up a 4x4 puzzle stage as an Android activity. onCreate stores this stage's number and the
 * corrected heart count in the "stage" preferences, fills the chances and stage labels with sized
 * and colored spans, binds sixteen Square views to tile codes, and then calls loadStage and
 * layoutClickableTiles. Unlike the neighbouring stages, this one sets no pattern values of its own
 * and uses the clickable tile layout. On destroy it may show the interstitial when the saved heart
 * count is 0, then releases every tile image and the banner ad.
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

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class stage57 extends Stage {
    /**
     * Grid of tile views, row first; onDestroy touches every cell, so all of them must be bound in
     * onCreate.
     */
    Square[][] board;
    int[][] pattern;
    int rows;
    int columns;
    int goal;
    /**
     * Initial chances, used for both the label text and the loadStage call.
     */
    int chances = 6;
    SharedPreferences prefs = null;
    SharedPreferences.Editor prefsEditor = null;
    int hearts;
    Boolean done = false;
    TextView chancesView;
    TextView stageView;
    TextView infoView;
    InterstitialAd mInterstitialAd = null;
    AdView mAdView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stage57);
        prefs = getSharedPreferences("stage",MODE_PRIVATE);
        prefsEditor = prefs.edit();

        rows = 4;
        columns = 4;
        goal = 10;
        // Falls back to 7 when the key is absent, and also when the stored count is 0 or negative,
        // so the value written back is never below 1.
        hearts = (prefs.getInt("hearts",7));
        if(hearts<=0) hearts = 7;

        mAdView = (AdView) findViewById(R.id.adView);

        // The preferences are updated in memory as soon as apply() runs, so reading "Curstage"
        // below gives 57 and not a value from an earlier stage.
        prefsEditor.putInt("Curstage", 57);
        prefsEditor.putInt("hearts",hearts);
        prefsEditor.apply();
        mInterstitialAd = new InterstitialAd(this);

        chancesView = (TextView) findViewById(R.id.textView);
        stageView = (TextView) findViewById(R.id.textView2);
        infoView = (TextView) findViewById(R.id.textView3);

        String a = AppStrings.getString(R.string.Chances) + " " + chances;
        SpannableStringBuilder cc = new SpannableStringBuilder(a);
        // Only the first n characters, where n is the label length, get size 30; the trailing " 6"
        // is left at the view's own size.
        cc.setSpan(new AbsoluteSizeSpan(30), 0, AppStrings.getString(R.string.Chances).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        chancesView.append(cc);


        // "Stage 57" gives a size span over indices 0–4 ("Stage"), and a red span from 6 to 6 + 2
        // = 8 that covers the number; index 5, the space, is left unstyled.
        a = "Stage " + prefs.getInt("Curstage",0);
        cc = new SpannableStringBuilder(a);
        cc.setSpan(new AbsoluteSizeSpan(35), 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        cc.setSpan(new
                        ForegroundColorSpan(Color.RED), 6, 6 + String.valueOf(prefs.getInt("Curstage",0)).length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        stageView.append(cc);



        // Rows x columns, with every row the same length, which the inner loop bound in onDestroy
        // depends on.
        board = new Square[rows][columns];

        board[0][0] = (Square)findViewById(R.id.button1);
        board[0][1] = (Square)findViewById(R.id.button2);
        board[0][2] = (Square)findViewById(R.id.button3);
        board[0][3] = (Square)findViewById(R.id.button4);
        setTileDrawable(board[0][0],"rs");
        setTileDrawable(board[0][1],"bs");
        setTileDrawable(board[0][2],"rs");
        setTileDrawable(board[0][3],"bs");
        board[1][0] = (Square)findViewById(R.id.button5);
        board[1][1] = (Square)findViewById(R.id.button6);
        board[1][2] = (Square)findViewById(R.id.button7);
        board[1][3] = (Square)findViewById(R.id.button8);
        setTileDrawable(board[1][0],"bs");
        setTileDrawable(board[1][1],"ps");
        setTileDrawable(board[1][2],"bs");
        setTileDrawable(board[1][3],"rs");
        board[2][0] = (Square)findViewById(R.id.button9);
        board[2][1] = (Square)findViewById(R.id.button10);
        board[2][2] = (Square)findViewById(R.id.button11);
        board[2][3] = (Square)findViewById(R.id.button12);
        setTileDrawable(board[2][0],"rs");
        setTileDrawable(board[2][1],"bs");
        setTileDrawable(board[2][2],"ps");
        setTileDrawable(board[2][3],"bs");
        board[3][0] = (Square)findViewById(R.id.button13);
        board[3][1] = (Square)findViewById(R.id.button14);
        board[3][2] = (Square)findViewById(R.id.button15);
        board[3][3] = (Square)findViewById(R.id.button16);
        setTileDrawable(board[3][0],"bs");
        setTileDrawable(board[3][1],"rs");
        setTileDrawable(board[3][2],"bs");
        setTileDrawable(board[3][3],"rs");
        // Passed the completed board and the stage number that was just read back from
        // preferences.
        loadStage(rows, columns, board, pattern, chances, goal, chancesView, infoView, prefs.getInt("Curstage",0), this, mAdView, hearts, mInterstitialAd);
        // This stage uses the clickable layout, whereas stages 56, 58 and 59 call
        // layoutTouchableTiles.
        layoutClickableTiles();
    }

    @Override
    protected void onDestroy() {
        // && stops at the heart check, so isLoaded() is reached only when the stored count is 0.
        if(prefs.getInt("hearts",0)==0&&mInterstitialAd.isLoaded()){
            mInterstitialAd.show();
        }


        for(int i=0;i<board.length;i++){
            for(int j=0;j<board[0].length;j++){
                // Detaching the callback stops the drawable from holding this view; clearing the
                // image and the array slot afterwards releases the remaining references.
                board[i][j].getDrawable().setCallback(null);
                board[i][j].setImageDrawable(null);
                board[i][j]=null;
            }
        }

        // The banner ad is destroyed ahead of super.onDestroy().
        mAdView.destroy();
        super.onDestroy();
    }


}
