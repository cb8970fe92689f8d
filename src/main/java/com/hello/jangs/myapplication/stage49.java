/*
 * Sets up one puzzle screen. It stores this screen's number and a hearts count in the shared
 * "stage" preferences, and labels the chances and the stage number. It then wires twenty Square
 * views into a 4-by-5 grid with starting tile images, hands everything to the inherited loadStage,
 * and only then enables input with layoutTouchableTiles. onDestroy shows the interstitial when the
 * stored hearts have reached zero, then releases every tile image and the banner ad.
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

public class stage49 extends Stage {

    Boolean finished = false;
    /**
     * Grid indexed [row][column], filled in onCreate and emptied cell by cell in onDestroy.
     */
    Square[][] squares37;
    SharedPreferences prefs48;
    SharedPreferences.Editor prefsEditor48;
    TextView chancesView, stageView, hintView;

    InterstitialAd interstitialAd41;
    AdView adView45;

    /**
     * Row-major grid of 0s and 1s with the same 4-by-5 shape as squares37, passed unchanged to
     * loadStage.
     */
    int[][] pattern;


    int rowCount;
    int columnCount;

    /**
     * Starting chances, shown in chancesView and also passed to loadStage.
     */
    int chances46 = 2;
    int goal;

    int hearts48;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stage49);

        prefs48 = this.getSharedPreferences("stage", MODE_PRIVATE);
        prefsEditor48 = prefs48.edit();

        rowCount = 4;
        columnCount = 5;

        goal = 8;

        // A missing count, or one of zero or less, becomes 7, so the stage always starts with at
        // least one heart: stored 0 gives 7, stored 3 stays 3.
        hearts48 = prefs48.getInt("hearts", 7);
        if (hearts48 <= 0)
            hearts48 = 7;

        adView45 = (AdView) findViewById(R.id.adView);

        // apply updates the in-memory preferences at once, so the getInt("Curstage") reads below
        // already return 49 before the disk write finishes.
        prefsEditor48.putInt("Curstage", 49);
        prefsEditor48.putInt("hearts", hearts48);

        prefsEditor48.apply();

        interstitialAd41 = new InterstitialAd(this);


        chancesView = (TextView) findViewById(R.id.textView);
        stageView = (TextView) findViewById(R.id.textView2);
        hintView = (TextView) findViewById(R.id.textView3);

        String str = AppStrings.getString(R.string.Chances)+" "+chances46;
        SpannableStringBuilder chances = new SpannableStringBuilder(str);
        // Only the label text gets size 30; the space and the chance number after it keep the
        // view's default size.
        chances.setSpan(new AbsoluteSizeSpan(30), 0, AppStrings.getString(R.string.Chances).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        chancesView.append(chances);
        String str2 = "Stage " + prefs48.getInt("Curstage", 0);
        SpannableStringBuilder stage = new SpannableStringBuilder(str2);
        // "Stage " fills indices 0 to 5, so the size span covers the word "Stage" and the red span
        // starts at 6. For 49 the red span runs from 6 to 8, which covers both digits.
        stage.setSpan(new AbsoluteSizeSpan(35), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        stage.setSpan(new ForegroundColorSpan(Color.RED), 6, 6 + String.valueOf(prefs48.getInt("Curstage", 0)).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        stageView.append(stage);


        pattern = new int[][]{
                {1, 1, 0, 1, 1},
                {1, 1, 1, 0 ,1},
                {1, 1, 1, 1, 1},
                {0, 1, 1, 1, 1}
        };

        squares37 = new Square[rowCount][columnCount];
        // x is the row and y the column. y++ moves along the row and is reset to 0 at each ++x, so
        // button1 to button5 fill row 0, button6 to button10 fill row 1, and so on.
        int x = 0, y = 0;

        squares37[x][y++] = (Square) findViewById(R.id.button1);
        squares37[x][y++] = (Square) findViewById(R.id.button2);
        squares37[x][y++] = (Square) findViewById(R.id.button3);
        squares37[x][y++] = (Square) findViewById(R.id.button4);
        squares37[x][y++] = (Square) findViewById(R.id.button5);

        setTileDrawable(squares37[x][0], "gs");
        setTileDrawable(squares37[x][1], "ba");
        setTileDrawable(squares37[x][2], "b");
        setTileDrawable(squares37[x][3], "rl");
        setTileDrawable(squares37[x][4], "gu");

        ++x;
        y = 0;
        squares37[x][y++] = (Square) findViewById(R.id.button6);
        squares37[x][y++] = (Square) findViewById(R.id.button7);
        squares37[x][y++] = (Square) findViewById(R.id.button8);
        squares37[x][y++] = (Square) findViewById(R.id.button9);
        squares37[x][y++] = (Square) findViewById(R.id.button10);

        setTileDrawable(squares37[x][0], "pa");
        setTileDrawable(squares37[x][1], "pa");
        setTileDrawable(squares37[x][2], "gs");
        setTileDrawable(squares37[x][3], "b");
        setTileDrawable(squares37[x][4], "gu");

        ++x;
        y = 0;
        squares37[x][y++] = (Square) findViewById(R.id.button11);
        squares37[x][y++] = (Square) findViewById(R.id.button12);
        squares37[x][y++] = (Square) findViewById(R.id.button13);
        squares37[x][y++] = (Square) findViewById(R.id.button14);
        squares37[x][y++] = (Square) findViewById(R.id.button15);

        setTileDrawable(squares37[x][0], "gl");
        setTileDrawable(squares37[x][1], "gl");
        setTileDrawable(squares37[x][2], "gl");
        setTileDrawable(squares37[x][3], "gl");
        setTileDrawable(squares37[x][4], "gu");

        ++x;
        y = 0;
        squares37[x][y++] = (Square) findViewById(R.id.button16);
        squares37[x][y++] = (Square) findViewById(R.id.button17);
        squares37[x][y++] = (Square) findViewById(R.id.button18);
        squares37[x][y++] = (Square) findViewById(R.id.button19);
        squares37[x][y++] = (Square) findViewById(R.id.button20);

        setTileDrawable(squares37[x][0], "b");
        setTileDrawable(squares37[x][1], "ba");
        setTileDrawable(squares37[x][2], "ra");
        setTileDrawable(squares37[x][3], "pa");
        setTileDrawable(squares37[x][4], "ba");

        // The Curstage read returns the 49 written above; layoutTouchableTiles runs only after
        // loadStage has received the grid, pattern and ad objects.
        loadStage(rowCount, columnCount, squares37, pattern, chances46, goal, chancesView, hintView, prefs48.getInt("Curstage", 0),  this, adView45, hearts48, interstitialAd41);
        layoutTouchableTiles();


    }

    @Override
    protected void onDestroy() {

        // Reads the stored count rather than hearts48, so it sees the last value written to
        // "hearts", and a missing key also counts as 0. The ad is shown only if it has already
        // finished loading.
        if (prefs48.getInt("hearts", 0) == 0 && interstitialAd41.isLoaded())
            interstitialAd41.show();


        // The column count is taken from row 0, which is valid because every row is columnCount
        // wide. Every cell must hold a Square with a drawable, or this chain throws
        // NullPointerException.
        for(int i = 0; i < squares37.length; ++i){
            for(int j = 0; j < squares37[0].length; ++j){
                // Clearing the callback and the image detaches each drawable from its view, so the
                // drawable keeps no reference to this destroyed screen.
                squares37[i][j].getDrawable().setCallback(null);
                squares37[i][j].setImageDrawable(null);


                squares37[i][j] = null;

            }
        }

        adView45.destroy();
        super.onDestroy();
    }

}
