/*
 * Runs one puzzle stage as an Android activity. onCreate saves this stage's number and a corrected
 * heart count to the "stage" preferences, writes styled text into two labels, binds sixteen Square
 * views into a 4x4 grid with their tile codes, and passes all of it to loadStage before calling
 * layoutTouchableTiles. The stage number that is shown and passed on is read back from preferences
 * just after it is written, so the write has to come first. onDestroy may show the interstitial
 * when the stored heart count is 0, then detaches each tile's drawable and destroys the banner.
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

public class stage56 extends Stage {
    /**
     * Tile views indexed [row][column]; every cell has to be non-null by the time onDestroy runs,
     * because its loop dereferences each one.
     */
    Square[][] board;
    /**
     * 0/1 mask with the same rows x columns shape as board, handed to loadStage together with it.
     */
    int[][] pattern;
    int rows;
    int columns;
    int goal;
    /**
     * Starting number of chances; it is shown in the label and passed to loadStage.
     */
    int chances = 2;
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
        setContentView(R.layout.activity_stage56);
        prefs = getSharedPreferences("stage",MODE_PRIVATE);
        prefsEditor = prefs.edit();

        rows = 4;
        columns = 4;
        goal = 2;
        // A missing key gives 7, and a stored value of 0 or less is also reset to 7 (0 becomes 7,
        // 3 stays 3), so the count saved below is at least 1.
        hearts = (prefs.getInt("hearts",7));
        if(hearts<=0) hearts = 7;

        mAdView = (AdView) findViewById(R.id.adView);

        // apply() updates the in-memory preferences at once and writes to disk later, so the
        // getInt("Curstage",0) calls further down already return 56.
        prefsEditor.putInt("Curstage", 56);
        prefsEditor.putInt("hearts",hearts);
        prefsEditor.apply();
        mInterstitialAd = new InterstitialAd(this);

        chancesView = (TextView) findViewById(R.id.textView);
        stageView = (TextView) findViewById(R.id.textView2);
        infoView = (TextView) findViewById(R.id.textView3);

        // The size span covers only the label text: with a label of length n the string is the
        // label followed by " 2", and the span is [0, n), so the space and the number keep the
        // default size.
        String a = AppStrings.getString(R.string.Chances) + " " + chances;
        SpannableStringBuilder cc = new SpannableStringBuilder(a);
        cc.setSpan(new AbsoluteSizeSpan(30), 0, AppStrings.getString(R.string.Chances).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        chancesView.append(cc);


        // For "Stage 56", the size span 0–5 covers "Stage", index 5 is the space, and the red span
        // runs from 6 to 6 + 2 = 8 over the digits; the end is taken from the digit count, so it
        // fits a stage number of any length.
        a = "Stage " + prefs.getInt("Curstage",0);
        cc = new SpannableStringBuilder(a);
        cc.setSpan(new AbsoluteSizeSpan(35), 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        cc.setSpan(new
                        ForegroundColorSpan(Color.RED), 6, 6 + String.valueOf(prefs.getInt("Curstage",0)).length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        stageView.append(cc);


        // Rows match board rows; the two 0 cells, [1][2] and [2][1], are exactly the cells given
        // the code "b" below.
        pattern = new int[][]{
                {1,1,1,1},
                {1,1,0,1},
                {1,0,1,1},
                {1,1,1,1},
        };
        // Allocated as rows x columns, so every row has the same length and onDestroy can use
        // board[0].length as the inner bound for all rows.
        board = new Square[rows][columns];
        board[0][0] = (Square)findViewById(R.id.button1);
        board[0][1] = (Square)findViewById(R.id.button2);
        board[0][2] = (Square)findViewById(R.id.button3);
        board[0][3] = (Square)findViewById(R.id.button4);
        setTileDrawable(board[0][0],"bu");
        setTileDrawable(board[0][1],"bu");
        setTileDrawable(board[0][2],"bu");
        setTileDrawable(board[0][3],"ba");
        board[1][0] = (Square)findViewById(R.id.button5);
        board[1][1] = (Square)findViewById(R.id.button6);
        board[1][2] = (Square)findViewById(R.id.button7);
        board[1][3] = (Square)findViewById(R.id.button8);
        setTileDrawable(board[1][0],"ru");
        setTileDrawable(board[1][1],"ba");
        setTileDrawable(board[1][2],"b");
        setTileDrawable(board[1][3],"bl");
        board[2][0] = (Square)findViewById(R.id.button9);
        board[2][1] = (Square)findViewById(R.id.button10);
        board[2][2] = (Square)findViewById(R.id.button11);
        board[2][3] = (Square)findViewById(R.id.button12);
        setTileDrawable(board[2][0],"bl");
        setTileDrawable(board[2][1],"b");
        setTileDrawable(board[2][2],"ba");
        setTileDrawable(board[2][3],"ru");
        board[3][0] = (Square)findViewById(R.id.button13);
        board[3][1] = (Square)findViewById(R.id.button14);
        board[3][2] = (Square)findViewById(R.id.button15);
        board[3][3] = (Square)findViewById(R.id.button16);
        setTileDrawable(board[3][0],"ba");
        setTileDrawable(board[3][1],"bu");
        setTileDrawable(board[3][2],"bu");
        setTileDrawable(board[3][3],"bl");
        // Called only after all sixteen cells are bound and coded, with the stage number that was
        // just saved.
        loadStage(rows, columns, board, pattern, chances, goal, chancesView, infoView, prefs.getInt("Curstage",0), this, mAdView, hearts, mInterstitialAd);
        layoutTouchableTiles();

    }

    @Override
    protected void onDestroy() {
        // The heart count is tested first, so isLoaded() runs only when the stored count is 0.
        // onCreate stored a positive count, so a 0 here was written afterwards.
        if(prefs.getInt("hearts",0)==0&&mInterstitialAd.isLoaded()){
            mInterstitialAd.show();
        }


        for(int i=0;i<board.length;i++){
            for(int j=0;j<board[0].length;j++){
                // Clearing the callback means the drawable no longer refers back to this view once
                // the activity is gone; the image is then removed and the cell nulled, so the
                // array drops the view as well.
                board[i][j].getDrawable().setCallback(null);
                board[i][j].setImageDrawable(null);
                board[i][j]=null;
            }
        }

        // The banner is destroyed before the superclass finishes tearing the activity down.
        mAdView.destroy();
        super.onDestroy();
    }


}
