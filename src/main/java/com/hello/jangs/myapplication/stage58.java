/*
 * Builds a 4x4 puzzle stage activity. onCreate writes the stage number and a heart count of at
 * least 1 to the "stage" preferences, renders the chances and stage labels with spans, fills a 4x4
 * Square grid and gives each cell a tile code, then calls loadStage with a pattern that has a
 * single 0 and lays out touchable tiles. Because the stage label and the loadStage argument read
 * "Curstage" back from preferences, they depend on the earlier apply(). When the activity is
 * destroyed, the interstitial is shown if the saved heart count is 0, and each tile and the banner
 * are released.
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

public class stage58 extends Stage {
    /**
     * Cells are filled one by one from button1 to button16, row by row; each must be non-null for
     * the cleanup loop in onDestroy.
     */
    Square[][] board;
    /**
     * Same shape as board; it is the only per-cell mask handed to loadStage.
     */
    int[][] pattern;
    int rows;
    int columns;
    int goal;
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
        setContentView(R.layout.activity_stage58);
        prefs = getSharedPreferences("stage",MODE_PRIVATE);
        prefsEditor = prefs.edit();

        rows = 4;
        columns = 4;
        goal = 2;
        // No saved value gives 7, and a value of 0 or below also becomes 7; for example a stored
        // -1 becomes 7, so what is saved next is always positive.
        hearts = (prefs.getInt("hearts",7));
        if(hearts<=0) hearts = 7;

        mAdView = (AdView) findViewById(R.id.adView);

        // apply() changes the in-memory values immediately, which is why the later
        // getInt("Curstage",0) reads already give 58 even though the disk write is asynchronous.
        prefsEditor.putInt("Curstage", 58);
        prefsEditor.putInt("hearts",hearts);
        prefsEditor.apply();
        mInterstitialAd = new InterstitialAd(this);

        chancesView = (TextView) findViewById(R.id.textView);
        stageView = (TextView) findViewById(R.id.textView2);
        infoView = (TextView) findViewById(R.id.textView3);

        String a = AppStrings.getString(R.string.Chances) + " " + chances;
        SpannableStringBuilder cc = new SpannableStringBuilder(a);
        // The label part, [0, label length), is drawn at size 30, and the " 2" that follows keeps
        // the default size.
        cc.setSpan(new AbsoluteSizeSpan(30), 0, AppStrings.getString(R.string.Chances).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        chancesView.append(cc);


        // "Stage 58": "Stage" occupies 0–4 and gets size 35, the space sits at 5, and red spans 6
        // to 6 + 2 = 8, which is exactly the two digits.
        a = "Stage " + prefs.getInt("Curstage",0);
        cc = new SpannableStringBuilder(a);
        cc.setSpan(new AbsoluteSizeSpan(35), 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        cc.setSpan(new
                        ForegroundColorSpan(Color.RED), 6, 6 + String.valueOf(prefs.getInt("Curstage",0)).length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        stageView.append(cc);


        // The only 0 is at [1][2], and that is also the only cell given the code "b" below.
        pattern = new int[][]{
                {1,1,1,1},
                {1,1,0,1},
                {1,1,1,1},
                {1,1,1,1},
        };
        // Every row has length columns, so onDestroy's use of board[0].length is correct for every
        // row.
        board = new Square[rows][columns];
        board[0][0] = (Square)findViewById(R.id.button1);
        board[0][1] = (Square)findViewById(R.id.button2);
        board[0][2] = (Square)findViewById(R.id.button3);
        board[0][3] = (Square)findViewById(R.id.button4);
        setTileDrawable(board[0][0],"bl");
        setTileDrawable(board[0][1],"bl");
        setTileDrawable(board[0][2],"bu");
        setTileDrawable(board[0][3],"bu");
        board[1][0] = (Square)findViewById(R.id.button5);
        board[1][1] = (Square)findViewById(R.id.button6);
        board[1][2] = (Square)findViewById(R.id.button7);
        board[1][3] = (Square)findViewById(R.id.button8);
        setTileDrawable(board[1][0],"ru");
        setTileDrawable(board[1][1],"ba");
        setTileDrawable(board[1][2],"b");
        setTileDrawable(board[1][3],"bu");
        board[2][0] = (Square)findViewById(R.id.button9);
        board[2][1] = (Square)findViewById(R.id.button10);
        board[2][2] = (Square)findViewById(R.id.button11);
        board[2][3] = (Square)findViewById(R.id.button12);
        setTileDrawable(board[2][0],"bl");
        setTileDrawable(board[2][1],"ba");
        setTileDrawable(board[2][2],"ba");
        setTileDrawable(board[2][3],"ru");
        board[3][0] = (Square)findViewById(R.id.button13);
        board[3][1] = (Square)findViewById(R.id.button14);
        board[3][2] = (Square)findViewById(R.id.button15);
        board[3][3] = (Square)findViewById(R.id.button16);
        setTileDrawable(board[3][0],"bu");
        setTileDrawable(board[3][1],"bu");
        setTileDrawable(board[3][2],"bl");
        setTileDrawable(board[3][3],"bl");
        // Called once all cells carry a view and a code; the stage number passed in is the 58
        // saved above.
        loadStage(rows, columns, board, pattern, chances, goal, chancesView, infoView, prefs.getInt("Curstage",0), this, mAdView, hearts, mInterstitialAd);
        layoutTouchableTiles();

    }

    @Override
    protected void onDestroy() {
        // isLoaded() is evaluated only when the stored heart count is exactly 0.
        if(prefs.getInt("hearts",0)==0&&mInterstitialAd.isLoaded()){
            mInterstitialAd.show();
        }


        for(int i=0;i<board.length;i++){
            for(int j=0;j<board[0].length;j++){
                // With the callback cleared, the drawable no longer points at this view; the image
                // is then unset and the slot nulled, so the grid stops holding views.
                board[i][j].getDrawable().setCallback(null);
                board[i][j].setImageDrawable(null);
                board[i][j]=null;
            }
        }

        // The banner is released before the superclass's teardown.
        mAdView.destroy();
        super.onDestroy();
    }


}
