/*
 * Runs the stage-59 puzzle screen, whose grid is taller than in the 4x4 stages. onCreate saves the
 * stage number and a heart count that is forced positive, styles the chances and stage labels,
 * binds twenty Square views (button1 through button20, row by row) to tile codes, and passes the
 * grid, a 0/1 pattern and the counters to loadStage before laying out touchable tiles. The later
 * "Curstage" reads rely on the apply() that comes before them. onDestroy may show the interstitial
 * when the saved heart count has reached 0, then unhooks every tile drawable and destroys the
 * banner.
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

/**
 * Stage 59 is a 5x4 board with 4 chances and a goal of 20.
 */
public class stage59 extends Stage {
    /**
     * Row-major grid of tile views; every cell must be bound, because onDestroy dereferences all
     * of them.
     */
    Square[][] board;
    /**
     * Mask matching board's 5 x 4 shape, given to loadStage alongside it.
     */
    int[][] pattern;
    int rows;
    int columns;
    int goal;
    int chances = 4;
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
        setContentView(R.layout.activity_stage59);
        prefs = getSharedPreferences("stage",MODE_PRIVATE);
        prefsEditor = prefs.edit();

        rows = 5;
        columns = 4;
        goal = 20;
        // The key's default is 7, and any stored count of 0 or less is also replaced by 7, so the
        // value written just after is at least 1.
        hearts = (prefs.getInt("hearts",7));
        if(hearts<=0) hearts = 7;

        mAdView = (AdView) findViewById(R.id.adView);

        // apply() makes 59 visible to reads on these preferences at once, so the stage label and
        // loadStage below use 59.
        prefsEditor.putInt("Curstage", 59);
        prefsEditor.putInt("hearts",hearts);
        prefsEditor.apply();
        mInterstitialAd = new InterstitialAd(this);

        chancesView = (TextView) findViewById(R.id.textView);
        stageView = (TextView) findViewById(R.id.textView2);
        infoView = (TextView) findViewById(R.id.textView3);

        String a = AppStrings.getString(R.string.Chances) + " " + chances;
        SpannableStringBuilder cc = new SpannableStringBuilder(a);
        // Size 30 is applied to [0, label length) only; the following " 4" is drawn at the default
        // size.
        cc.setSpan(new AbsoluteSizeSpan(30), 0, AppStrings.getString(R.string.Chances).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        chancesView.append(cc);


        // For "Stage 59", the size span 0–5 covers "Stage", the space is at 5, and the red span
        // goes from 6 to 6 + 2 = 8; a three-digit stage would end at 9, which is still the end of
        // the text.
        a = "Stage " + prefs.getInt("Curstage",0);
        cc = new SpannableStringBuilder(a);
        cc.setSpan(new AbsoluteSizeSpan(35), 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        cc.setSpan(new
                ForegroundColorSpan(Color.RED), 6, 6 + String.valueOf(prefs.getInt("Curstage",0)).length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        stageView.append(cc);


        // The 0 cells [1][2], [2][0] and [3][2] are exactly the cells given the code "b" below;
        // the cell given "bs" has a 1.
        pattern = new int[][]{
                {1,1,1,1},
                {1,1,0,1},
                {0,1,1,1},
                {1,1,0,1},
                {1,1,1,1},
        };
        // Five rows of four; because all rows have the same length, onDestroy can use
        // board[0].length for every row.
        board = new Square[rows][columns];

        board[0][0] = (Square)findViewById(R.id.button1);
        board[0][1] = (Square)findViewById(R.id.button2);
        board[0][2] = (Square)findViewById(R.id.button3);
        board[0][3] = (Square)findViewById(R.id.button4);
        setTileDrawable(board[0][0],"rl");
        setTileDrawable(board[0][1],"pu");
        setTileDrawable(board[0][2],"ru");
        setTileDrawable(board[0][3],"rl");
        board[1][0] = (Square)findViewById(R.id.button5);
        board[1][1] = (Square)findViewById(R.id.button6);
        board[1][2] = (Square)findViewById(R.id.button7);
        board[1][3] = (Square)findViewById(R.id.button8);
        setTileDrawable(board[1][0],"gu");
        setTileDrawable(board[1][1],"pl");
        setTileDrawable(board[1][2],"b");
        setTileDrawable(board[1][3],"pa");
        board[2][0] = (Square)findViewById(R.id.button9);
        board[2][1] = (Square)findViewById(R.id.button10);
        board[2][2] = (Square)findViewById(R.id.button11);
        board[2][3] = (Square)findViewById(R.id.button12);
        setTileDrawable(board[2][0],"b");
        setTileDrawable(board[2][1],"gl");
        setTileDrawable(board[2][2],"bs");
        setTileDrawable(board[2][3],"pa");
        board[3][0] = (Square)findViewById(R.id.button13);
        board[3][1] = (Square)findViewById(R.id.button14);
        board[3][2] = (Square)findViewById(R.id.button15);
        board[3][3] = (Square)findViewById(R.id.button16);
        setTileDrawable(board[3][0],"gu");
        setTileDrawable(board[3][1],"pa");
        setTileDrawable(board[3][2],"b");
        setTileDrawable(board[3][3],"pl");
        // The fifth row uses button17 to button20, so the layout has to define these ids, which
        // the 4x4 stages do not bind.
        board[4][0] = (Square)findViewById(R.id.button17);
        board[4][1] = (Square)findViewById(R.id.button18);
        board[4][2] = (Square)findViewById(R.id.button19);
        board[4][3] = (Square)findViewById(R.id.button20);
        setTileDrawable(board[4][0],"rl");
        setTileDrawable(board[4][1],"ru");
        setTileDrawable(board[4][2],"pu");
        setTileDrawable(board[4][3],"rl");
        // Runs only after all twenty cells are bound and coded, with the freshly saved stage
        // number.
        loadStage(rows, columns, board, pattern, chances, goal, chancesView, infoView, prefs.getInt("Curstage",0), this, mAdView, hearts, mInterstitialAd);
        layoutTouchableTiles();
    }

    @Override
    protected void onDestroy() {
        // The heart count is checked before isLoaded(), so isLoaded() is called only when the
        // stored count is 0.
        if(prefs.getInt("hearts",0)==0&&mInterstitialAd.isLoaded()){
            mInterstitialAd.show();
        }


        for(int i=0;i<board.length;i++){
            for(int j=0;j<board[0].length;j++){
                // Removing the callback breaks the drawable's link back to this view; the image
                // and the array cell are cleared next, so no view stays referenced from here.
                board[i][j].getDrawable().setCallback(null);
                board[i][j].setImageDrawable(null);
                board[i][j]=null;
            }
        }

        // The banner ad is destroyed before super.onDestroy() finishes the teardown.
        mAdView.destroy();
        super.onDestroy();
    }
}
