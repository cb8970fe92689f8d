/*
 * Sets up stage 16 as a 3 by 4 grid of twelve Square views with three chances and a goal of 12. It
 * is driven by a 0/1 pattern and touchable tiles. onCreate refills the shared heart count to 7
 * when it is missing or spent and stores 16 as the current stage. It then renders the chances and
 * stage labels and fills the grid row by row with starting tiles. Last, it passes grid and pattern
 * to loadStage before layoutTouchableTiles runs. onDestroy may show an interstitial when hearts
 * have reached zero, then detaches each tile drawable and destroys the banner.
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

public class stage16 extends Stage {

    int rows;
    int columns;
    int goal;
    int chances = 3;
    Square[][] squares;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    Boolean cleared = false ;
    int hearts;
    int[][] pattern;
    int[] drawableIds = {R.drawable.blank, R.drawable.redsquare, R.drawable.bluesquare, R.drawable.redupdown, R.drawable.blueupdown, R.drawable.redleft, R.drawable.blueleft,
            R.drawable.redall, R.drawable.blueall, R.drawable.pinksquare, R.drawable.pinkupdown, R.drawable.pinkleft, R.drawable.pinkall};
    RelativeLayout stageLayout;
    InterstitialAd interstitialAd;

    AdView mAdView;
    TextView chancesView;
    TextView stageLabel;
    TextView infoView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stage16);
        prefs = this.getSharedPreferences("stage", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        rows = 3;
        columns = 4;
        goal = 12;

        // The default of 7 is used when the key is absent.
        hearts = prefs.getInt("hearts", 7);

        // A spent count of zero or less is refilled to 7 before it is written back.
        if (hearts <= 0) {
            hearts = 7;
        }
        mAdView = (AdView) findViewById(R.id.adView);

        // Stored before the label reads Curstage; apply changes the in-memory preferences at once,
        // so the label shows 16.
        prefsEditor.putInt("Curstage",16);
        prefsEditor.putInt("hearts", hearts);
        prefsEditor.apply();

        stageLayout = (RelativeLayout) findViewById(R.id.stage16);
        interstitialAd = new InterstitialAd(this);

        chancesView = (TextView) findViewById(R.id.textView);
        stageLabel = (TextView) findViewById(R.id.textView2);
        infoView = (TextView) findViewById(R.id.textView3);
        SpannableStringBuilder s;
        String chancestring = AppStrings.getString(R.string.Chances) + " " + chances;
        s = new SpannableStringBuilder(chancestring);
        // Only the Chances label is drawn at size 30; the trailing " 3" keeps the default.
        s.setSpan(new AbsoluteSizeSpan(30),0, AppStrings.getString(R.string.Chances).length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        chancesView.append(s);

        String stageText = "Stage " + prefs.getInt("Curstage", 0);
        SpannableStringBuilder s2;
        s2 = new SpannableStringBuilder(stageText);
        s2.setSpan(new AbsoluteSizeSpan(35),0,5,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // For "Stage 16" the red span covers indices 6 to 8, the two digits.
        s2.setSpan(new ForegroundColorSpan(Color.RED),6,(""+ prefs.getInt("Curstage",0)).length()+6,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        stageLabel.append(s2);

        // The pattern must match rows by columns, 3 by 4 here.
        pattern = new int[][]{
                {1, 1, 1, 1},
                {0, 1, 0, 0},
                {1, 1, 1, 1}


        };

        // Row-major with four columns: squares[r][c] is button r*4 + c + 1, so squares[2][3] is
        // button12.
        squares = new Square[rows][columns];


        //row 1
        squares[0][0] = (Square) findViewById(R.id.button1);
        squares[0][1] = (Square) findViewById(R.id.button2);
        squares[0][2] = (Square) findViewById(R.id.button3);
        squares[0][3] = (Square) findViewById(R.id.button4);
        //row 2
        squares[1][0] = (Square) findViewById(R.id.button5);
        squares[1][1] = (Square) findViewById(R.id.button6);
        squares[1][2] = (Square) findViewById(R.id.button7);
        squares[1][3] = (Square) findViewById(R.id.button8);
        //row 3
        squares[2][0] = (Square) findViewById(R.id.button9);
        squares[2][1] = (Square) findViewById(R.id.button10);
        squares[2][2] = (Square) findViewById(R.id.button11);
        squares[2][3] = (Square) findViewById(R.id.button12);




        //Loads the stage
        setTileDrawable(squares[0][0],"rs");
        // Matching the pattern, cells [1][0], [1][2] and [1][3] get "b" and hold 0. The other nine
        // cells get non-"b" codes and hold 1.
        setTileDrawable(squares[0][1],"pu");
        setTileDrawable(squares[0][2],"rl");
        setTileDrawable(squares[0][3],"ru");
        setTileDrawable(squares[1][0],"b");
        setTileDrawable(squares[1][1],"pu");
        setTileDrawable(squares[1][2],"b");
        setTileDrawable(squares[1][3],"b");
        setTileDrawable(squares[2][0],"rs");
        setTileDrawable(squares[2][1],"rl");
        setTileDrawable(squares[2][2],"pu");
        setTileDrawable(squares[2][3],"rs");
        // pattern stands in the place where the clickable stages pass map; its 3 by 4 shape
        // matches rows and columns.
        loadStage(rows,columns,squares, pattern, chances, goal, chancesView, infoView, prefs.getInt("Curstage",0),this,mAdView,hearts,interstitialAd);

        //Take care of the touch event and clearing tiles
        layoutTouchableTiles();



    }





    @Override
    protected void onDestroy() {
        // Reads 0 when no value is stored, so a missing count also triggers the interstitial, but
        // only if it has loaded.
        if (prefs.getInt("hearts", 0) == 0) {
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
        }
        //Unbinds drawables
        for(int h = 0; h < squares.length; h++) {
            // Row 0's length of four bounds every row, which works because all three rows have
            // four columns.
            for(int i = 0; i < squares[0].length; i ++) {
                // The callback is unhooked before the image is removed, so the drawable no longer
                // holds the view.
                squares[h][i].getDrawable().setCallback(null);
                squares[h][i].setImageDrawable(null);
                squares[h][i] = null;
            }
        }

        // Releases this class's own thirteen-entry drawable id table after the tiles are cleared.
        drawableIds = null;


        // The banner ad is destroyed before super.onDestroy finishes the activity teardown.
        mAdView.destroy();
        super.onDestroy();


    }
}
