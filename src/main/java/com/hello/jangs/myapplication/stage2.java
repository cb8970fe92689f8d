/*
 * Sets up stage 2 as an activity on a 3×3 grid with 7 chances and a goal of 7. onCreate queues
 * Curstage 2 and a restored heart count, where a count of 0 or below becomes 7, into the "stage"
 * preferences and applies them. Only after that does it build the chances label and a "Stage"
 * title from the stored value. It binds nine Square views into a [row][col] array, sets their
 * starting drawables, and passes the grid with a mask of all ones to loadStage, then calls
 * layoutTouchableTiles. onDestroy shows a loaded interstitial when the stored hearts are 0,
 * releases every tile drawable and destroys the banner.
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
 * Stage 2 is a 3×3 grid with 7 chances, a goal of 7 and an all-ones mask.
 */
public class stage2 extends Stage {
int rows;
int cols;
int goal;
int chances = 7;
int hearts;
TextView chancesView;
TextView stageView;
TextView infoView;

Square[][] squares;
SharedPreferences prefs;
SharedPreferences.Editor prefsEditor;
int[][] mask;
Boolean finished = false;
InterstitialAd interstitial;

AdView adView;

@Override
protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_stage2);
    prefs = this.getSharedPreferences( "stage",Context.MODE_PRIVATE);
    prefsEditor = prefs.edit();
    rows = 3;
    cols = 3;
    goal = 7;
    // This edit is only queued here. It becomes visible to getInt once apply() runs below, which
    // must happen before the title is built.
    prefsEditor.putInt("Curstage", 2);
    // An absent key yields 7, and any stored count of 0 or less is also reset to 7.
    hearts = prefs.getInt("hearts", 7);
    if(hearts <= 0)
        hearts = 7;


    adView = (AdView) findViewById(R.id.adView);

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
    // The 30-pixel span covers just the Chances text, so in "Chances 7" the trailing " 7" stays at
    // the view's size.
    sb.setSpan(abSize, 0,
            resources.getString(R.string.Chances).length(),
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    chancesView.append(sb);

    String stageNumTitle = "Stage " + prefs.getInt("Curstage", 0);
    SpannableStringBuilder stageSb = new SpannableStringBuilder(stageNumTitle);
    AbsoluteSizeSpan abSize2 = new AbsoluteSizeSpan(35);
    stageSb.setSpan(abSize2, 0, 5,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    // "Stage 2" has one digit, so the red span runs from index 6 to 7.
    stageSb.setSpan(new ForegroundColorSpan(Color.RED), 6, ("" + prefs.getInt("Curstage", 0)).length()+6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    stageView.append(stageSb);

    mask = new int[][]{{1, 1, 1}, {1, 1, 1}, {1, 1, 1}};
    squares = new Square[rows][cols];
    // The button ids do not follow grid order. For example, button8 fills [2][0] and button9 fills
    // [0][2], so these assignments, not the id numbers, decide each tile's position.
    squares[0][0] = (Square) findViewById(R.id.button1);
    squares[0][1] = (Square) findViewById(R.id.button2);
    squares[1][0] = (Square) findViewById(R.id.button3);
    squares[1][1] = (Square) findViewById(R.id.button4);
    squares[1][2] = (Square) findViewById(R.id.button5);
    squares[2][1] = (Square) findViewById(R.id.button6);
    squares[2][2] = (Square) findViewById(R.id.button7);
    squares[2][0] = (Square) findViewById(R.id.button8);
    squares[0][2] = (Square) findViewById(R.id.button9);
    setTileDrawable(squares[0][0],"rs");
    setTileDrawable(squares[0][1],"rs");
    setTileDrawable(squares[0][2],"gs");
    setTileDrawable(squares[1][0],"rs");
    setTileDrawable(squares[1][1],"rs");
    setTileDrawable(squares[1][2],"rs");
    setTileDrawable(squares[2][0],"gs");
    setTileDrawable(squares[2][1],"rs");
    setTileDrawable(squares[2][2],"rs");

    // The local all-ones mask is passed, along with the stage number read back from preferences.
    loadStage(rows, cols, squares, mask, chances, goal, chancesView, infoView, prefs.getInt("Curstage", 0), this, adView, hearts, interstitial);
    layoutTouchableTiles();
}

    @Override
    protected void onDestroy() {
        // A default of 0 here treats a missing hearts key as having no hearts left.
        if(prefs.getInt("hearts", 0) == 0) {
            if(interstitial.isLoaded()) {
                interstitial.show();
            }
        }
        for(int i = 0; i < squares.length; i++){
            for(int j = 0; j < squares[0].length; j++){
                // The callback is cleared before the image is set to null, while getDrawable()
                // still returns the tile's drawable.
                squares[i][j].getDrawable().setCallback(null);
                squares[i][j].setImageDrawable(null);
                squares[i][j] = null;
            }
        }
        tileDrawableIds = null;
        // The banner is destroyed after the grid is cleared and before super.onDestroy().
        adView.destroy();

        super.onDestroy();
    }
}
