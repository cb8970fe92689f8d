/*
 * Sets up and tears down a four-by-four stage whose third row is empty in the layout. onCreate
 * puts a missing or spent heart count back to 7, saves it with 32 as the current stage, and shows
 * the chances and stage captions. It binds all sixteen tiles first, then assigns their codes, and
 * passes the grid, layout, chances, goal and ad objects to loadStage before layoutTouchableTiles.
 * onDestroy may show the interstitial when the stored hearts reach zero, then frees the tile
 * images and the banner.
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
 * Stage 32 uses a 4x4 grid with a goal of fourteen and three chances. It writes its stage
 * number and heart count before handing the grid to the shared logic.
 */
public class stage32 extends Stage {

    int hearts30;
    SharedPreferences.Editor prefsEditor30;
    SharedPreferences prefs30;

    TextView chancesText7;
    TextView infoText;
    TextView stageText;

    AdView adView30;
    InterstitialAd interstitialAd23;

    /**
     * Row 2 is all 0, and those four cells are the ones given tile code "b" in onCreate; the other
     * twelve cells are 1.
     */
    int[][] layout = {
            {1, 1, 1, 1},
            {1, 1, 1, 1},
            {0, 0, 0, 0},
            {1, 1, 1, 1}
    };
    Square[][] squares23;
    /**
     * These counts are derived from the layout before onCreate runs, giving a 4 by 4 square array.
     */
    int rows24 = layout.length;
    int columns = layout[0].length;

    /**
     * Both values go unchanged to loadStage, and chances also fills the caption text.
     */
    int chances28 = 3;
    int goal = 14;
    Boolean finished = false;

    int[] drawableIds = {R.drawable.blank, R.drawable.redsquare,
            R.drawable.bluesquare, R.drawable.redupdown,
            R.drawable.blueupdown, R.drawable.redleft,
            R.drawable.blueleft, R.drawable.redall,
            R.drawable.blueall, R.drawable.pinksquare,
            R.drawable.pinkupdown, R.drawable.pinkleft,
            R.drawable.pinkall, R.drawable.greensquare,
            R.drawable.greenupdown, R.drawable.greenleft,
            R.drawable.greenall};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stage32);

        prefs30 = getSharedPreferences("stage", Context.MODE_PRIVATE);
        prefsEditor30 = prefs30.edit();

        // A missing key gives 7, and a count of zero or below is reset to 7, so at least one heart
        // is always stored.
        hearts30 = prefs30.getInt("hearts", 7);
        if (hearts30 <= 0) {
            hearts30 = 7;
        }

        adView30 = (AdView) findViewById(R.id.adView);

        // apply updates memory before the background write, so the Curstage reads that follow
        // return 32.
        prefsEditor30.putInt("Curstage", 32);
        prefsEditor30.putInt("hearts", hearts30);
        prefsEditor30.apply();

        interstitialAd23 = new InterstitialAd(this);

        chancesText7 = (TextView) findViewById(R.id.textView);
        stageText = (TextView) findViewById(R.id.textView2);
        infoText = (TextView) findViewById(R.id.textView3);

        // The 30 px span ends at the label's length, so the number after the space stays at the
        // default size.
        String myChances = resources.getString(R.string.Chances) + " " + chances28;
        SpannableStringBuilder chancesSS = new SpannableStringBuilder(myChances);
        chancesSS.setSpan(new AbsoluteSizeSpan(30), 0, resources.getString(R.string.Chances).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
        chancesText7.append(chancesSS);

        // For "Stage 32", span 0 to 5 enlarges the word, index 5 is the space, and the span from 6
        // to 6 plus the digit count, here 8, turns the number red.
        String mycurstage = "Stage " + prefs30.getInt("Curstage", 0);
        SpannableStringBuilder stageSS = new SpannableStringBuilder(mycurstage);
        stageSS.setSpan(new AbsoluteSizeSpan(35), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
        stageSS.setSpan(new ForegroundColorSpan(Color.RED), 6, String.valueOf(prefs30.getInt("Curstage", 0)).length() + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
        stageText.append(stageSS);

        squares23 = new Square[rows24][columns];
        // buttonN maps to row (N-1)/4 and column (N-1)%4, so button12 goes to [2][3]; every cell
        // is bound before any setTileDrawable call.
        squares23[0][0] = (Square)findViewById(R.id.button1);
        squares23[0][1] = (Square)findViewById(R.id.button2);
        squares23[0][2] = (Square)findViewById(R.id.button3);
        squares23[0][3] = (Square) findViewById(R.id.button4);
        squares23[1][0] = (Square)findViewById(R.id.button5);
        squares23[1][1] = (Square)findViewById(R.id.button6);
        squares23[1][2] = (Square)findViewById(R.id.button7);
        squares23[1][3] = (Square) findViewById(R.id.button8);
        squares23[2][0] = (Square)findViewById(R.id.button9);
        squares23[2][1] = (Square)findViewById(R.id.button10);
        squares23[2][2] = (Square)findViewById(R.id.button11);
        squares23[2][3] = (Square) findViewById(R.id.button12);
        squares23[3][0] = (Square)findViewById(R.id.button13);
        squares23[3][1] = (Square)findViewById(R.id.button14);
        squares23[3][2] = (Square)findViewById(R.id.button15);
        squares23[3][3] = (Square) findViewById(R.id.button16);
        setTileDrawable(squares23[0][0], "rl");
        setTileDrawable(squares23[0][1], "ru");
        setTileDrawable(squares23[0][2], "rl");
        setTileDrawable(squares23[0][3], "pa");
        setTileDrawable(squares23[1][0], "ru");
        setTileDrawable(squares23[1][1], "rl");
        setTileDrawable(squares23[1][2], "rl");
        setTileDrawable(squares23[1][3], "ru");
        setTileDrawable(squares23[2][0], "b");
        setTileDrawable(squares23[2][1], "b");
        setTileDrawable(squares23[2][2], "b");
        setTileDrawable(squares23[2][3], "b");
        setTileDrawable(squares23[3][0], "pa");
        setTileDrawable(squares23[3][1], "ru");
        setTileDrawable(squares23[3][2], "ru");
        setTileDrawable(squares23[3][3], "rl");

        // The stage number is re-read from preferences and is 32 after the write above.
        loadStage(rows24, columns, squares23, layout, chances28, goal, chancesText7, infoText,
                prefs30.getInt("Curstage", 0), this, adView30, hearts30, interstitialAd23);
        layoutTouchableTiles();

    } //onCreate

    @Override
    protected void onDestroy() {
        // A missing hearts key reads as zero, and the ad only shows once it has loaded.
        if (prefs30.getInt("hearts", 0) == 0) {
            if (interstitialAd23.isLoaded()) {
                interstitialAd23.show();
            }
        }

        // Clears each tile's drawable callback and image, then nulls the cell, so the views stop
        // referencing their drawables.
        for (int r = 0; r < squares23.length; r++) {
            for (int c = 0; c < squares23[0].length; c++) {
                squares23[r][c].getDrawable().setCallback(null);
                squares23[r][c].setImageDrawable(null);
                squares23[r][c] = null;
            }
        }
        drawableIds = null;

        // The banner is destroyed ahead of the superclass teardown.
        adView30.destroy();
        super.onDestroy();

    }

}
