/*
 * Sets up stage 18 as an activity on a 4×4 grid with 3 chances and a goal of 14. onCreate restores
 * hearts from the "stage" preferences, resetting any count of 0 or less to 7. It stores 18 as
 * Curstage and the hearts value before any label is built, then renders the chances and title
 * text. Next it builds a mask whose first and last rows are zero, binds sixteen Square views with
 * their starting drawables, and hands grid, mask and counts to loadStage, followed by
 * layoutTouchableTiles. onDestroy shows the interstitial only when the stored hearts are 0 and the
 * ad is loaded, then releases every tile drawable and the banner.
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
 * Stage 18 is a 4×4 grid with 3 chances and a goal of 14. It passes its own mask to
 * loadStage instead of the inherited map.
 */
public class stage18 extends Stage {
    int rows;
    int cols;
    int goal;
    int chances = 3;
    int hearts;
    TextView chancesView;
    TextView stageView;
    TextView infoView;

    Square[][] squares;

    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    Boolean finished = false;
    int[][] mask;
    InterstitialAd interstitial;

    AdView adView;
    /**
     * Thirteen drawable ids: blank first, then the red, blue and pink square, updown, left and all
     * variants. onDestroy sets this field to null.
     */
    int[] tileIds = {R.drawable.blank,
            R.drawable.redsquare, R.drawable.bluesquare, R.drawable.redupdown,
            R.drawable.blueupdown, R.drawable.redleft, R.drawable.blueleft,
            R.drawable.redall, R.drawable.blueall, R.drawable.pinksquare, R.drawable.pinkupdown, R.drawable.pinkleft, R.drawable.pinkall};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stage18);

        prefs = this.getSharedPreferences( "stage",Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        rows = 4;
        cols = 4;
        goal = 14;
        // With no saved value the count starts at 7. A saved value of 0 or below is also reset to
        // 7 before being written back below.
        hearts = prefs.getInt("hearts", 7);
        if(hearts <= 0)
            hearts = 7;


        adView = (AdView) findViewById(R.id.adView);

        // This write is applied before the title is built, so prefs.getInt("Curstage", 0) below
        // already returns 18 from the in-memory preferences.
        prefsEditor.putInt("Curstage", 18);
        prefsEditor.putInt("hearts", hearts);
        prefsEditor.apply();

        interstitial = new InterstitialAd(this);

        chancesView = (TextView) findViewById(R.id.textView);
        stageView = (TextView) findViewById(R.id.textView2);
        infoView = (TextView) findViewById(R.id.textView3);

        String text = resources.getString(R.string.Chances) + " "
                + chances;
        SpannableStringBuilder sb = new SpannableStringBuilder(text);
        AbsoluteSizeSpan abSize = new AbsoluteSizeSpan(30);
        // The 30-pixel span ends at the length of the Chances string, so only the word is
        // enlarged. For example, in "Chances 3" the " 3" keeps the default size.
        sb.setSpan(abSize, 0,
                resources.getString(R.string.Chances).length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        chancesView.append(sb);

        String stageNumTitle = "Stage " + prefs.getInt("Curstage", 0);
        SpannableStringBuilder stageSb = new SpannableStringBuilder(stageNumTitle);
        AbsoluteSizeSpan abSize2 = new AbsoluteSizeSpan(35);
        stageSb.setSpan(abSize2, 0, 5,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The red span starts after "Stage " at index 6 and covers as many characters as the stage
        // number has digits, two for 18, giving indexes 6 to 8.
        stageSb.setSpan(new ForegroundColorSpan(Color.RED), 6, ("" + prefs.getInt("Curstage", 0)).length()+6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        stageView.append(stageSb);

        // Rows 0 and 3 are zero here, and they are also the rows given "b" drawables below. Edit
        // the mask and those tiles together so they stay matched.
        mask = new int[][]{{0, 0, 0,0}, {1, 1, 1, 1},{1, 1, 1,1},{0, 0, 0, 0}};
        // All sixteen cells must be filled, because onDestroy calls methods on every one of them.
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
        squares[3][0] = (Square) findViewById(R.id.button13);
        squares[3][1] = (Square) findViewById(R.id.button14);
        squares[3][2] = (Square) findViewById(R.id.button15);
        squares[3][3] = (Square) findViewById(R.id.button16);

        setTileDrawable(squares[0][0],"b");
        setTileDrawable(squares[0][1],"b");
        setTileDrawable(squares[0][2],"b");
        setTileDrawable(squares[0][3],"b");
        setTileDrawable(squares[1][0],"pu");
        setTileDrawable(squares[1][1],"pl");
        setTileDrawable(squares[1][2],"ru");
        setTileDrawable(squares[1][3],"pa");
        setTileDrawable(squares[2][0],"pa");
        setTileDrawable(squares[2][1],"pu");
        setTileDrawable(squares[2][2],"ps");
        setTileDrawable(squares[2][3],"ru");
        setTileDrawable(squares[3][0],"b");
        setTileDrawable(squares[3][1],"b");
        setTileDrawable(squares[3][2],"b");
        setTileDrawable(squares[3][3],"b");

        // Unlike stages that pass the inherited map, this passes the local mask. The stage number
        // is read back from the preference written above.
        loadStage(rows, cols, squares, mask, chances, goal, chancesView, infoView, prefs.getInt("Curstage", 0), this, adView, hearts, interstitial);
        layoutTouchableTiles();

    }
    @Override
    protected void onDestroy() {
        // Reading hearts with a default of 0 treats a missing key the same as an empty count.
        if(prefs.getInt("hearts", 0) == 0) {
            if(interstitial.isLoaded()) {
                interstitial.show();
            }
        }
        for(int i = 0; i < squares.length; i++){
            for(int j = 0; j < squares[0].length; j++){
                // Detach the drawable's callback first, while getDrawable() still returns it.
                // After setImageDrawable(null) there is nothing left to detach.
                squares[i][j].getDrawable().setCallback(null);
                squares[i][j].setImageDrawable(null);
                squares[i][j] = null;
            }
        }
        // The drawable id table and the grid cells are both cleared before the banner ad is
        // destroyed.
        tileIds = null;
        adView.destroy();

        super.onDestroy();
    }

}
