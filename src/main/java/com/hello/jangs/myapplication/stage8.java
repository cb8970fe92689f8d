/*
 * Sets up stage 8 for the shared Stage logic. onCreate settles the heart count and records stage 8
 * in the "stage" preferences before building the labels. It fills the grid row by row from the
 * layout, sets each tile's starting drawable and then calls loadStage. onDestroy may show the
 * interstitial when the saved heart count is zero, then detaches the tile drawables and destroys
 * the banner.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Stage 8 screen: a 4x4 grid, 3 chances and a goal of 8. It passes its own pattern to loadStage and
 * uses layoutTouchableTiles rather than layoutClickableTiles.
 */
public class stage8 extends Stage {

    /**
     * The grid is indexed [row][column] and holds 4x4 tiles, filled in onCreate.
     */
    Square[][] squares49;
    int rows47, columns;
    int chances62=3;
    RelativeLayout stageLayout;
    int goal;
    int[] squareDrawables={
            R.drawable.blank,
            R.drawable.redsquare,
            R.drawable.bluesquare,
            R.drawable.redupdown,
            R.drawable.blueupdown,
            R.drawable.redleft,
            R.drawable.blueleft,
            R.drawable.redall,
            R.drawable.blueall};
    /**
     * A per-tile int grid that is handed to loadStage in place of the inherited map.
     */
    int[][] pattern;
    InterstitialAd interstitialAd57;
    Boolean completed=false;
    SharedPreferences prefs64;
    SharedPreferences.Editor prefsEditor60;
    int hearts64;
    TextView chancesView, stageLabel, infoView;
    AdView adView61;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stage8);
        prefs64=getSharedPreferences("stage", Context.MODE_PRIVATE);
        prefsEditor60=prefs64.edit();
        rows47=4;
        columns=4;
        goal=8;
        // Hearts default to 7, and a saved count of 0 or less is reset to 7, so play always starts
        // with at least one heart.
        hearts64=prefs64.getInt("hearts", 7);
        if(hearts64<=0) {
            hearts64=7;
        }
        adView61=findViewById(R.id.adView);
        // The stage number and hearts are saved before the labels are built, and because apply
        // updates memory at once, the label's Curstage read returns 8.
        prefsEditor60.putInt("Curstage", 8);
        prefsEditor60.putInt("hearts", hearts64);
        prefsEditor60.apply();

        stageLayout=(RelativeLayout) findViewById(R.id.stage8);
        interstitialAd57=new InterstitialAd(this);

        chancesView=(TextView)findViewById(R.id.textView);
        stageLabel=(TextView)findViewById(R.id.textView2);

        infoView =(TextView) findViewById(R.id.textView3);
        CharSequence s=AppStrings.getString(R.string.Chances)+" "+chances62;
        SpannableStringBuilder chancesText=new SpannableStringBuilder(s);
        // Only the Chances string gets the 30 px size, so the trailing " 3" keeps the default
        // size.
        chancesText.setSpan(new AbsoluteSizeSpan(30), 0, AppStrings.getString(R.string.Chances).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        chancesView.append(chancesText);

        CharSequence s2="Stage "+String.valueOf(prefs64.getInt("Curstage", 0));
        SpannableStringBuilder stageText=new SpannableStringBuilder(s2);
        // The word "Stage" spans 0 to 5, and the number starts after the space at 6, so the red
        // span covers 6 to 7 for "8".
        stageText.setSpan(new AbsoluteSizeSpan(35), 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        stageText.setSpan(new ForegroundColorSpan(Color.RED), 6, 6+String.valueOf(prefs64.getInt("Curstage", 0)).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        stageLabel.append(stageText);

        // The outer rows are 0 and the two middle rows are 1, and the 0 rows are the same rows
        // that get the "b" drawable below.
        pattern=new int[][]{
                {0, 0, 0, 0},
                {1, 1, 1, 1},
                {1, 1, 1, 1},
                {0, 0, 0, 0}};
        squares49=new Square[rows47][columns];

        // Cells are filled row by row, so button n lands at [(n-1)/4][(n-1)%4], and button7 goes
        // to [1][2].
        squares49[0][0]=(Square) findViewById(R.id.button1);
        squares49[0][1]=(Square) findViewById(R.id.button2);
        squares49[0][2]=(Square) findViewById(R.id.button3);
        squares49[0][3]=(Square) findViewById(R.id.button4);
        squares49[1][0]=(Square) findViewById(R.id.button5);
        squares49[1][1]=(Square) findViewById(R.id.button6);
        squares49[1][2]=(Square) findViewById(R.id.button7);
        squares49[1][3]=(Square) findViewById(R.id.button8);
        squares49[2][0]=(Square) findViewById(R.id.button9);
        squares49[2][1]=(Square) findViewById(R.id.button10);
        squares49[2][2]=(Square) findViewById(R.id.button11);
        squares49[2][3]=(Square) findViewById(R.id.button12);
        squares49[3][0]=(Square) findViewById(R.id.button13);
        squares49[3][1]=(Square) findViewById(R.id.button14);
        squares49[3][2]=(Square) findViewById(R.id.button15);
        squares49[3][3]=(Square) findViewById(R.id.button16);

        setTileDrawable(squares49[0][0], "b");
        setTileDrawable(squares49[0][1], "b");
        setTileDrawable(squares49[0][2], "b");
        setTileDrawable(squares49[0][3], "b");
        // The middle rows use "rs" at both ends, "rl" on [1][1] and [2][2], and "ru" on [1][2] and
        // [2][1].
        setTileDrawable(squares49[1][0], "rs");
        setTileDrawable(squares49[1][1], "rl");
        setTileDrawable(squares49[1][2], "ru");
        setTileDrawable(squares49[1][3], "rs");
        setTileDrawable(squares49[2][0], "rs");
        setTileDrawable(squares49[2][1], "ru");
        setTileDrawable(squares49[2][2], "rl");
        setTileDrawable(squares49[2][3], "rs");
        setTileDrawable(squares49[3][0], "b");
        setTileDrawable(squares49[3][1], "b");
        setTileDrawable(squares49[3][2], "b");
        setTileDrawable(squares49[3][3], "b");

        // The goal is 8 with 3 chances, and the stage number passed is read back from preferences,
        // which is 8 here.
        loadStage(rows47, columns, squares49, pattern, chances62, goal, chancesView, infoView, prefs64.getInt("Curstage", 0), this, adView61, hearts64, interstitialAd57);

        layoutTouchableTiles();
    }

    @Override
    protected void onDestroy() {
        // The interstitial is shown only when the saved heart count is exactly 0 and the ad has
        // finished loading.
        if(prefs64.getInt("hearts", 0)==0 && interstitialAd57.isLoaded()) {
            interstitialAd57.show();
        }
        // Each tile's drawable callback and image are cleared and its cell set to null, so the
        // grid no longer refers to the views.
        for(int i=0; i<squares49.length; i++) {
            for(int j=0; j<squares49[0].length; j++) {
                squares49[i][j].getDrawable().setCallback(null);
                squares49[i][j].setImageDrawable(null);
                squares49[i][j]=null;
            }
        }
        // This class clears its own squareDrawables array before destroying the banner.
        squareDrawables=null;
        adView61.destroy();
        super.onDestroy();
    }
}
