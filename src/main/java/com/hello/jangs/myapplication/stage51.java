/*
 * Sets up a 4-by-5 puzzle screen with five chances. It reads and normalises the hearts count,
 * saves Curstage 51, and builds the chances and stage labels. It then fills twenty Square views
 * row by row, assigns every tile image by explicit [row][column] index, and passes everything to
 * loadStage before enabling clicks with layoutClickableTiles. onDestroy may show the interstitial
 * when stored hearts are zero, then releases the tile images and the banner ad.
 */
package com.hello.jangs.myapplication;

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

public class stage51 extends Stage {

    Boolean finished = false;
    Square[][] squares40;
    SharedPreferences prefs51;
    SharedPreferences.Editor prefsEditor51;
    TextView chancesView, stageView, hintView;

    InterstitialAd interstitialAd44;
    AdView adView48;


    int[][] pattern;


    int rowCount;
    int columnCount;

    /**
     * Starting chances, here 5, shown in chancesView and passed to loadStage.
     */
    int chances49 = 5;
    int goal;

    int hearts51;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stage51);

        prefs51 = this.getSharedPreferences("stage", MODE_PRIVATE);
        prefsEditor51 = prefs51.edit();

        rowCount = 4;
        columnCount = 5;

        goal = 2;

        // A missing count, or one of zero or less, becomes 7 and is saved below: stored 0 gives 7,
        // stored 2 stays 2.
        hearts51 = prefs51.getInt("hearts", 7);
        if (hearts51 <= 0)
            hearts51 = 7;

        adView48 = (AdView) findViewById(R.id.adView);


        interstitialAd44 = new InterstitialAd(this);


        chancesView = (TextView) findViewById(R.id.textView);
        stageView = (TextView) findViewById(R.id.textView2);
        hintView = (TextView) findViewById(R.id.textView3);

        // The chances label does not depend on the preferences, so it can be built before Curstage
        // is written.
        String str = AppStrings.getString(R.string.Chances)+" "+chances49;
        SpannableStringBuilder chances = new SpannableStringBuilder(str);
        chances.setSpan(new AbsoluteSizeSpan(30), 0, AppStrings.getString(R.string.Chances).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        chancesView.append(chances);

        // These writes must come before the stage label, because apply updates the in-memory
        // preferences immediately and the getInt("Curstage") calls below then return 51. If the
        // label were built first, it would show the previous screen's value, or 0 when none is
        // stored.
        prefsEditor51.putInt("Curstage", 51);
        prefsEditor51.putInt("hearts", hearts51);

        prefsEditor51.apply();

        String str2 = "Stage " + prefs51.getInt("Curstage", 0);
        SpannableStringBuilder stage = new SpannableStringBuilder(str2);
        stage.setSpan(new AbsoluteSizeSpan(35), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // "Stage " covers indices 0 to 5, so the red span begins at 6; for 51 it covers indices 6
        // and 7.
        stage.setSpan(new ForegroundColorSpan(Color.RED), 6, 6 + String.valueOf(prefs51.getInt("Curstage", 0)).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        stageView.append(stage);


        squares40 = new Square[rowCount][columnCount];
        // x is the row and y the column. y++ moves along the row, and y is reset to 0 at each ++x.
        int x = 0, y = 0;

        squares40[x][y++] = (Square) findViewById(R.id.button1);
        squares40[x][y++] = (Square) findViewById(R.id.button2);
        squares40[x][y++] = (Square) findViewById(R.id.button3);
        squares40[x][y++] = (Square) findViewById(R.id.button4);
        squares40[x][y++] = (Square) findViewById(R.id.button5);

        ++x;
        y = 0;
        squares40[x][y++] = (Square) findViewById(R.id.button6);
        squares40[x][y++] = (Square) findViewById(R.id.button7);
        squares40[x][y++] = (Square) findViewById(R.id.button8);
        squares40[x][y++] = (Square) findViewById(R.id.button9);
        squares40[x][y++] = (Square) findViewById(R.id.button10);

        ++x;
        y = 0;
        squares40[x][y++] = (Square) findViewById(R.id.button11);
        squares40[x][y++] = (Square) findViewById(R.id.button12);
        squares40[x][y++] = (Square) findViewById(R.id.button13);
        squares40[x][y++] = (Square) findViewById(R.id.button14);
        squares40[x][y++] = (Square) findViewById(R.id.button15);

        ++x;
        y = 0;

        squares40[x][y++] = (Square) findViewById(R.id.button16);
        squares40[x][y++] = (Square) findViewById(R.id.button17);
        squares40[x][y++] = (Square) findViewById(R.id.button18);
        squares40[x][y++] = (Square) findViewById(R.id.button19);
        squares40[x][y++] = (Square) findViewById(R.id.button20);


        // Images are assigned only after all twenty cells are filled, using explicit [row][column]
        // indices rather than x, which is 3 by this point.
        setTileDrawable(squares40[0][0], "rs");
        setTileDrawable(squares40[0][1], "bs");
        setTileDrawable(squares40[0][2], "bs");
        setTileDrawable(squares40[0][3], "bs");
        setTileDrawable(squares40[0][4], "bs");
        setTileDrawable(squares40[1][0], "gs");
        setTileDrawable(squares40[1][1], "bs");
        setTileDrawable(squares40[1][2], "bs");
        setTileDrawable(squares40[1][3], "bs");
        setTileDrawable(squares40[1][4], "bs");
        setTileDrawable(squares40[2][0], "gs");
        setTileDrawable(squares40[2][1], "bs");
        setTileDrawable(squares40[2][2], "bs");
        setTileDrawable(squares40[2][3], "rs");
        setTileDrawable(squares40[2][4], "bs");
        setTileDrawable(squares40[3][0], "gs");
        setTileDrawable(squares40[3][1], "bs");
        setTileDrawable(squares40[3][2], "bs");
        setTileDrawable(squares40[3][3], "bs");
        setTileDrawable(squares40[3][4], "bs");

        // The Curstage value passed here is the 51 written earlier, and clickable layout starts
        // only after loadStage.
        loadStage(rowCount, columnCount, squares40, pattern, chances49, goal, chancesView, hintView, prefs51.getInt("Curstage", 0),  this, adView48, hearts51, interstitialAd44);
        layoutClickableTiles();


    }

    @Override
    protected void onDestroy() {

        // Checks the stored hearts, where a missing key also counts as 0, and shows the
        // interstitial only if it finished loading.
        if (prefs51.getInt("hearts", 0) == 0 && interstitialAd44.isLoaded())
            interstitialAd44.show();


        // All rows have five columns, so row 0's length bounds every row. Each cell needs a
        // drawable here, or getDrawable().setCallback throws NullPointerException.
        for(int i = 0; i < squares40.length; ++i){
            for(int j = 0; j < squares40[0].length; ++j){
                squares40[i][j].getDrawable().setCallback(null);
                squares40[i][j].setImageDrawable(null);


                // Nulling the slot after clearing the image leaves the grid holding no views once
                // the screen is destroyed.
                squares40[i][j] = null;

            }
        }

        adView48.destroy();
        super.onDestroy();
    }

}
