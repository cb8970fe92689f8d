/*
 * Sets up stage 13 as a 3 by 5 grid of fifteen Square views, with four chances and a goal of 16,
 * and hands the grid to Stage's loadStage along with the inherited map. onCreate reads the shared
 * heart count from the "stage" preferences and refills it to 7 when it is missing or spent. It
 * then records 13 as the current stage and renders the chances and stage labels before wiring the
 * tiles. The order matters: the preferences are written before the stage label reads Curstage
 * back, and every square is found and given its image before loadStage and layoutClickableTiles
 * run. onDestroy may show an interstitial ad once hearts reach zero, then detaches every tile
 * drawable and destroys the banner ad.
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
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class stage13 extends Stage {

    int rows;
    int columns;
    int goal;
    int chances = 4;
    Square[][] squares;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    Boolean cleared = false ;
    /**
     * Lives carried across stages under the "hearts" preference key; after onCreate it is at least
     * 1.
     */
    int hearts;
    LayoutInflater inflater;
    RelativeLayout stageLayout;
    InterstitialAd interstitialAd;

    AdView mAdView;
    TextView chancesView;
    TextView stageLabel;
    TextView infoView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stage13);
        prefs = this.getSharedPreferences("stage", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();

        rows = 3;
        columns = 5;
        goal = 16;

        // The default of 7 applies when no "hearts" key has been stored yet.
        hearts = prefs.getInt("hearts", 7);

        // A stored count of zero or less is refilled to the full 7, so a player who ran out starts
        // this stage with all hearts.
        if (hearts <= 0) {
            hearts = 7;
        }
        mAdView = (AdView) findViewById(R.id.adView);
        inflater = (LayoutInflater) getSystemService (Context.LAYOUT_INFLATER_SERVICE);
        stageLayout = (RelativeLayout) findViewById(R.id.stage13);
        interstitialAd = new InterstitialAd(this);
        chancesView = (TextView) findViewById(R.id.textView);
        stageLabel = (TextView) findViewById(R.id.textView2);
        infoView = (TextView) findViewById(R.id.textView3);
        SpannableStringBuilder s;
        String chancestring = AppStrings.getString(R.string.Chances) + " " + chances;
        s = new SpannableStringBuilder(chancestring);
        // Only the label, from index 0 to the length of the Chances string, is drawn at size 30;
        // the space and the count " 4" keep the view's default size.
        s.setSpan(new AbsoluteSizeSpan(30),0, AppStrings.getString(R.string.Chances).length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        chancesView.append(s);


        // Stores this stage and the possibly refilled heart count. apply updates the in-memory
        // preferences at once, so the getInt calls below already return 13 before the disk write
        // finishes.
        prefsEditor.putInt("Curstage",13);
        prefsEditor.putInt("hearts", hearts);
        prefsEditor.apply();

        String stageText = "Stage " + prefs.getInt("Curstage", 0);
        SpannableStringBuilder s2;
        s2 = new SpannableStringBuilder(stageText);
        // For "Stage 13", indices 0 to 5 cover the word "Stage" and get size 35.
        s2.setSpan(new AbsoluteSizeSpan(35),0,5,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The red span starts after "Stage " at index 6 and runs for the digit count of Curstage:
        // for 13 that is 6 to 8.
        s2.setSpan(new ForegroundColorSpan(Color.RED),6,(""+ prefs.getInt("Curstage",0)).length()+6,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        stageLabel.append(s2);

        // Row-major grid: squares[r][c] is button number r*5 + c + 1, so squares[2][4] is
        // button15.
        squares = new Square[rows][columns];

        //row 1
        squares[0][0] = (Square) findViewById(R.id.button1);
        squares[0][1] = (Square) findViewById(R.id.button2);
        squares[0][2] = (Square) findViewById(R.id.button3);
        squares[0][3] = (Square) findViewById(R.id.button4);
        squares[0][4] = (Square) findViewById(R.id.button5);
        //row 2
        squares[1][0] = (Square) findViewById(R.id.button6);
        squares[1][1] = (Square) findViewById(R.id.button7);
        squares[1][2] = (Square) findViewById(R.id.button8);
        squares[1][3] = (Square) findViewById(R.id.button9);
        squares[1][4] = (Square) findViewById(R.id.button10);
        //row 3
        squares[2][0] = (Square) findViewById(R.id.button11);
        squares[2][1] = (Square) findViewById(R.id.button12);
        squares[2][2] = (Square) findViewById(R.id.button13);
        squares[2][3] = (Square) findViewById(R.id.button14);
        squares[2][4] = (Square) findViewById(R.id.button15);




        //Loads the stage
        setTileDrawable(squares[0][0],"rs");
        setTileDrawable(squares[0][1],"rs");
        setTileDrawable(squares[0][2],"rs");
        setTileDrawable(squares[0][3],"rs");
        setTileDrawable(squares[0][4],"rs");
        setTileDrawable(squares[1][0],"rs");
        setTileDrawable(squares[1][1],"rs");
        // The centre cell is the only one of the fifteen given a code other than "rs".
        setTileDrawable(squares[1][2],"ps");
        setTileDrawable(squares[1][3],"rs");
        setTileDrawable(squares[1][4],"rs");
        setTileDrawable(squares[2][0],"rs");
        setTileDrawable(squares[2][1],"rs");
        setTileDrawable(squares[2][2],"rs");
        setTileDrawable(squares[2][3],"rs");
        setTileDrawable(squares[2][4],"rs");
        // map is not declared in this class and comes from Stage. The stage number is read back
        // from preferences, so loadStage receives 13.
        loadStage(rows,columns,squares, map, chances, goal, chancesView, infoView, prefs.getInt("Curstage",0),this, mAdView, hearts ,interstitialAd);

        //Take care of the touch event and clearing tiles
        layoutClickableTiles();

    }





    @Override
    protected void onDestroy() {
        // The default is 0 here, unlike 7 in onCreate, so a missing key also counts as out of
        // hearts. The ad is shown only if it has finished loading.
        if (prefs.getInt("hearts", 0) == 0) {
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
        }

        //Unbinds drawables
        for(int h = 0; h < squares.length; h++) {
            // Bounded by row 0's length, which works because every row has the same five columns.
            for(int i = 0; i < squares[0].length; i ++) {
                // The drawable's callback is cleared before its image is removed, so it no longer
                // refers back to this view.
                squares[h][i].getDrawable().setCallback(null);
                squares[h][i].setImageDrawable(null);
                squares[h][i] = null;
            }
        }

        // Drops the tile id table inherited from Stage once no tile holds an image.
        tileDrawableIds = null;


        // The banner ad view is destroyed before the base class teardown runs.
        mAdView.destroy();
        super.onDestroy();


    }
}
