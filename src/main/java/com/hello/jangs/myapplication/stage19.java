/*
 * Sets up stage 19 as an activity on a 2×4 grid with 5 chances and a goal of 11. onCreate restores
 * hearts from the "stage" preferences, replacing a count of 0 or below with 7. It records 19 as
 * Curstage and builds the chances and stage-title labels. It then binds eight Square views to a
 * [row][col] array with alternating starting drawables, and passes them with the inherited map to
 * loadStage before layoutClickableTiles. onDestroy shows a loaded interstitial when the stored
 * hearts are 0, then clears each tile's drawable and destroys the banner.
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
 * Stage 19 is a 2×4 grid with 5 chances and a goal of 11. It mixes "rs" and "ps" tiles.
 */
public class stage19 extends Stage{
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
        setContentView(R.layout.activity_stage19);
        prefs = this.getSharedPreferences( "stage",Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        rows = 2;
        cols = 4;
        goal = 11;
        // The default is 7 when the key is absent, and a non-positive stored count is reset to 7
        // too. The value is saved back a few lines below.
        hearts = prefs.getInt("hearts", 7);
        if(hearts <= 0)
            hearts = 7;


        adView = (AdView) findViewById(R.id.adView);

        inflater = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        gameLayout = (RelativeLayout) findViewById(R.id.stage13);

        interstitial = new InterstitialAd(this);

        chancesView = (TextView) findViewById(R.id.textView);
        stageView = (TextView) findViewById(R.id.textView2);
        infoView = (TextView) findViewById(R.id.textView3);

        // Only the localized Chances word is sized to 30 pixels. The span ends at that word's
        // length, leaving " 5" at the view's normal size.
        String text = resources.getString(R.string.Chances) + " "
                + chances;
        SpannableStringBuilder sb = new SpannableStringBuilder(text);
        AbsoluteSizeSpan abSize = new AbsoluteSizeSpan(30);
        sb.setSpan(abSize, 0,
                resources.getString(R.string.Chances).length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        chancesView.append(sb);

        // This must be applied before the getInt reads below, which then see 19 from the in-memory
        // preferences.
        prefsEditor.putInt("Curstage", 19);
        prefsEditor.putInt("hearts", hearts);
        prefsEditor.apply();
        String stageNumTitle = "Stage " + prefs.getInt("Curstage", 0);
        SpannableStringBuilder stageSb = new SpannableStringBuilder(stageNumTitle);
        AbsoluteSizeSpan abSize2 = new AbsoluteSizeSpan(35);
        stageSb.setSpan(abSize2, 0, 5,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // With the number 19, the red span covers indexes 6 to 8. These are the two digits after
        // "Stage ".
        stageSb.setSpan(new ForegroundColorSpan(Color.RED), 6, ("" + prefs.getInt("Curstage", 0)).length()+6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        stageView.append(stageSb);



        // The two rows of four here must match rows and cols. The cleanup loop in onDestroy visits
        // every cell of this array.
        squares = new Square[rows][cols];
        squares[0][0] = (Square) findViewById(R.id.button1);
        squares[0][1] = (Square) findViewById(R.id.button2);
        squares[0][2] = (Square) findViewById(R.id.button3);
        squares[0][3] = (Square) findViewById(R.id.button4);
        squares[1][0] = (Square) findViewById(R.id.button5);
        squares[1][1] = (Square) findViewById(R.id.button6);
        squares[1][2] = (Square) findViewById(R.id.button7);
        squares[1][3] = (Square) findViewById(R.id.button8);


        setTileDrawable(squares[0][0],"rs");
        setTileDrawable(squares[0][1],"ps");
        setTileDrawable(squares[0][2],"rs");
        setTileDrawable(squares[0][3],"ps");
        setTileDrawable(squares[1][0],"ps");
        setTileDrawable(squares[1][1],"rs");
        setTileDrawable(squares[1][2],"rs");
        setTileDrawable(squares[1][3],"rs");

        // Uses the inherited map as the mask, together with the stage number just stored.
        loadStage(rows, cols, squares, map, chances, goal, chancesView, infoView, prefs.getInt("Curstage", 0), this, adView, hearts, interstitial);
        layoutClickableTiles();
    }
    @Override
    protected void onDestroy() {
        // A default of 0 means an absent hearts key also triggers the interstitial check.
        if(prefs.getInt("hearts", 0) == 0) {
            if(interstitial.isLoaded()) {
                interstitial.show();
            }
        }
        for(int i = 0; i < squares.length; i++){
            for(int j = 0; j < squares[0].length; j++){
                // The order matters: the callback is cleared while getDrawable() still returns the
                // tile's drawable, and only then is the image removed.
                squares[i][j].getDrawable().setCallback(null);
                squares[i][j].setImageDrawable(null);
                squares[i][j] = null;
            }
        }
        tileDrawableIds = null;
        // The banner is released before super.onDestroy().
        adView.destroy();
        super.onDestroy();
    }

}
