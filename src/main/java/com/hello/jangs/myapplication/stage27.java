/*
 * Builds a 5 by 4 puzzle screen with one chance and a goal of 3, then passes the board to the
 * inherited loadStage. onCreate works in a fixed order. It first corrects and stores the heart
 * count along with this stage number in the "stage" preferences. It then builds the chances and
 * stage labels, binds twenty Square views, sets their starting tiles, and only then calls
 * loadStage and layoutTouchableTiles. onDestroy shows an interstitial when no hearts are stored
 * and releases the tile drawables and the banner.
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

import com.google.android.gms.ads.InterstitialAd;

public class stage27 extends Stage {
    /**
     * Indexed [row][column]. It is filled in onCreate and emptied entry by entry in onDestroy.
     */
    Square[][] squares17;
    TextView chancesView, stageView, infoView;
    /**
     * rows18 and cols10 size squares17 and are passed to loadStage, so they must agree with the
     * dimensions of grid.
     */
    int rows18, cols10,goal, hearts24;
    /**
     * The same value feeds both the label text and loadStage, so the shown count and the game's
     * count stay in step.
     */
    int chances22 = 1;
    SharedPreferences prefs24;
    SharedPreferences.Editor prefsEditor24;
    Boolean flag = false;
    int [][] grid;
    InterstitialAd interstitialAd17;
    com.google.android.gms.ads.AdView adView24;

    int[] drawableIds  = { R.drawable.blank, R.drawable.redsquare, R.drawable.bluesquare, R.drawable.redupdown, R.drawable.blueupdown, R.drawable.redleft, R.drawable.blueleft, R.drawable.redall, R.drawable.blueall, R.drawable.pinksquare, R.drawable.pinkupdown, R.drawable.pinkleft, R.drawable.pinkall, R.drawable.greensquare, R.drawable.greenupdown, R.drawable.greenleft, R.drawable.greenall};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stage27);

        prefs24 = getSharedPreferences("stage", MODE_PRIVATE);
        prefsEditor24 = prefs24.edit();
        rows18 = 5;
        cols10 = 4;
        goal = 3;

        // A missing key yields 7. The next line also turns a stored 0 or negative value into 7, so
        // a stored -1 is written back below as 7.
        hearts24 = prefs24.getInt("hearts", 7);

        if (hearts24 <= 0) hearts24 = 7;

        adView24 = (com.google.android.gms.ads.AdView) findViewById(R.id.adView);
        // apply updates the in-memory preferences at once, so the later getInt("Curstage") calls
        // already read 27 before the disk write finishes.
        prefsEditor24.putInt("Curstage", 27);
        prefsEditor24.putInt("hearts", hearts24);
        prefsEditor24.apply();

        interstitialAd17 = new InterstitialAd(this);

        chancesView = (TextView)findViewById(R.id.textView);
        stageView = (TextView)findViewById(R.id.textView2);
        infoView = (TextView)findViewById(R.id.textView3);

        String chances = resources.getString(R.string.Chances) +" "+ chances22;

        SpannableStringBuilder ssbChances = new SpannableStringBuilder(chances);
        // Only the localized Chances label is sized at 30, not the space and count after it. With
        // a seven-letter label in "Chances 1", the span covers indices 0 to 7.
        ssbChances.setSpan(new AbsoluteSizeSpan(30), 0, resources.getString(R.string.Chances).length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        chancesView.append(ssbChances);

        String stage = "Stage "+prefs24.getInt("Curstage", 0);

        SpannableStringBuilder ssbStage = new SpannableStringBuilder(stage);
        // Indices 0 to 5 cover "Stage". The red span starts after the space at 6 and ends at 6
        // plus the digit count, so for 27 it covers indices 6 to 8.
        ssbStage.setSpan(new AbsoluteSizeSpan(35), 0, 5, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        ssbStage.setSpan(new ForegroundColorSpan(Color.RED), 6, String.valueOf(prefs24.getInt("Curstage", 0)).length() + 6, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        stageView.append(ssbStage);

        // Five rows of four cells, matching rows18 and cols10. The two 0 cells, at [2][1] and
        // [3][1], are the same cells given "b" below.
        grid = new int [][]
                {
                        {1,1,1,1},
                        {1,1,1,1},
                        {1,0,1,1},
                        {1,0,1,1},
                        {1,1,1,1}
                };

        // Buttons are bound row by row, so button n lands at [(n-1)/4][(n-1)%4]. For example,
        // button14 goes to [3][1].
        squares17 = new Square[rows18][cols10];
        squares17[0][0] = (Square) findViewById(R.id.button1);
        squares17[0][1] = (Square) findViewById(R.id.button2);
        squares17[0][2] = (Square) findViewById(R.id.button3);
        squares17[0][3] = (Square) findViewById(R.id.button4);
        squares17[1][0] = (Square) findViewById(R.id.button5);
        squares17[1][1] = (Square) findViewById(R.id.button6);
        squares17[1][2] = (Square) findViewById(R.id.button7);
        squares17[1][3] = (Square) findViewById(R.id.button8);
        squares17[2][0] = (Square) findViewById(R.id.button9);
        squares17[2][1] = (Square) findViewById(R.id.button10);
        squares17[2][2] = (Square) findViewById(R.id.button11);
        squares17[2][3] = (Square) findViewById(R.id.button12);
        squares17[3][0] = (Square) findViewById(R.id.button13);
        squares17[3][1] = (Square) findViewById(R.id.button14);
        squares17[3][2] = (Square) findViewById(R.id.button15);
        squares17[3][3] = (Square) findViewById(R.id.button16);
        squares17[4][0] = (Square) findViewById(R.id.button17);
        squares17[4][1] = (Square) findViewById(R.id.button18);
        squares17[4][2] = (Square) findViewById(R.id.button19);
        squares17[4][3] = (Square) findViewById(R.id.button20);

        setTileDrawable(squares17[0][0],"gs");
        setTileDrawable(squares17[0][1],"ga");
        setTileDrawable(squares17[0][2],"ru");
        setTileDrawable(squares17[0][3],"gs");
        setTileDrawable(squares17[1][0],"gs");
        setTileDrawable(squares17[1][1],"ra");
        setTileDrawable(squares17[1][2],"ga");
        setTileDrawable(squares17[1][3],"gs");
        setTileDrawable(squares17[2][0],"bs");
        setTileDrawable(squares17[2][1],"b");
        setTileDrawable(squares17[2][2],"rs");
        setTileDrawable(squares17[2][3],"bs");
        setTileDrawable(squares17[3][0],"bs");
        setTileDrawable(squares17[3][1],"b");
        setTileDrawable(squares17[3][2],"rl");
        setTileDrawable(squares17[3][3],"bs");
        setTileDrawable(squares17[4][0],"gs");
        setTileDrawable(squares17[4][1],"gu");
        setTileDrawable(squares17[4][2],"ga");
        setTileDrawable(squares17[4][3],"gs");


        // The stage number is read back from preferences, so it depends on the Curstage write made
        // earlier in onCreate.
        loadStage(rows18, cols10, squares17, grid, chances22, goal, chancesView, infoView, prefs24.getInt("Curstage", 0), this, adView24, hearts24, interstitialAd17);

        layoutTouchableTiles();
    }


    @Override
    protected void onDestroy() {
        // The default of 0 means a missing hearts key also counts as none left. show is reached
        // only once the ad has loaded.
        if ((prefs24.getInt("hearts", 0) == 0) && interstitialAd17.isLoaded())
            interstitialAd17.show();

        for (int i = 0; i < squares17.length; i++) {
            // The column count comes from row 0, so the board must be rectangular. Each square
            // must still hold a drawable here, because getDrawable() is dereferenced.
            for (int j = 0; j < squares17[0].length; j++) {
                // Clearing the drawable's callback removes its reference back to the view, so the
                // drawable no longer keeps the view reachable.
                squares17[i][j].getDrawable().setCallback(null);
                squares17[i][j].setImageDrawable(null);
                squares17[i][j] = null;
            }
        }

        drawableIds = null;
        // The banner is destroyed before super.onDestroy, while the activity is still being torn
        // down.
        adView24.destroy();

        super.onDestroy();
    }
}
