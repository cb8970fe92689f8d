/*
 * Sets up a 4-by-5 puzzle screen with nine chances. It records Curstage 50 and a hearts count in
 * the "stage" preferences, shows the chances and stage labels, and fills twenty Square views row
 * by row with starting tile images. After that it passes the grid and ad objects to loadStage and
 * enables clicking through layoutClickableTiles. On teardown it may show the interstitial when the
 * stored hearts are zero, then detaches and drops every tile image and destroys the banner.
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

public class stage50 extends Stage {

    Boolean finished = false;
    Square[][] squares39;
    SharedPreferences prefs50;
    SharedPreferences.Editor prefsEditor50;
    TextView chancesView, stageView, hintView;

    InterstitialAd interstitialAd43;
    AdView adView47;



    int[][] pattern;


    int rowCount;
    int columnCount;

    /**
     * Starting chances: 9 here, displayed in chancesView and also passed to loadStage.
     */
    int chances48 = 9;
    int goal;

    int hearts50;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stage50);

        prefs50 = this.getSharedPreferences("stage", MODE_PRIVATE);
        prefsEditor50 = prefs50.edit();

        rowCount = 4;
        columnCount = 5;

        goal = 1;

        // Hearts default to 7 when absent, and any value of zero or less is also replaced by 7
        // before being saved back, so stored 0 becomes 7.
        hearts50 = prefs50.getInt("hearts", 7);
        if (hearts50 <= 0)
            hearts50 = 7;

        adView47 = (AdView) findViewById(R.id.adView);

        // apply changes the in-memory map immediately, which is why the label code below can
        // already read 50.
        prefsEditor50.putInt("Curstage", 50);
        prefsEditor50.putInt("hearts", hearts50);

        prefsEditor50.apply();

        interstitialAd43 = new InterstitialAd(this);


        chancesView = (TextView) findViewById(R.id.textView);
        stageView = (TextView) findViewById(R.id.textView2);
        hintView = (TextView) findViewById(R.id.textView3);

        String str = AppStrings.getString(R.string.Chances) +" "+chances48;
        SpannableStringBuilder chances = new SpannableStringBuilder(str);
        // The size-30 span stops at the end of the label, leaving " 9" at the default size.
        chances.setSpan(new AbsoluteSizeSpan(30), 0, AppStrings.getString(R.string.Chances).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        chancesView.append(chances);
        String str2 = "Stage " + prefs50.getInt("Curstage", 0);
        SpannableStringBuilder stage = new SpannableStringBuilder(str2);
        // Indices 0 to 5 are "Stage ", so digits start at 6; for 50 the red span covers indices 6
        // and 7.
        stage.setSpan(new AbsoluteSizeSpan(35), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        stage.setSpan(new ForegroundColorSpan(Color.RED), 6, 6 + String.valueOf(prefs50.getInt("Curstage", 0)).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        stageView.append(stage);



        squares39 = new Square[rowCount][columnCount];
        // x selects the row and y the column. Each block of five lookups fills one row, and y is
        // reset before the next row.
        int x = 0, y = 0;

        squares39[x][y++] = (Square) findViewById(R.id.button1);
        squares39[x][y++] = (Square) findViewById(R.id.button2);
        squares39[x][y++] = (Square) findViewById(R.id.button3);
        squares39[x][y++] = (Square) findViewById(R.id.button4);
        squares39[x][y++] = (Square) findViewById(R.id.button5);

        setTileDrawable(squares39[x][0], "bs");
        setTileDrawable(squares39[x][1], "bs");
        setTileDrawable(squares39[x][2], "bs");
        setTileDrawable(squares39[x][3], "bs");
        setTileDrawable(squares39[x][4], "bs");

        ++x;
        y = 0;
        squares39[x][y++] = (Square) findViewById(R.id.button6);
        squares39[x][y++] = (Square) findViewById(R.id.button7);
        squares39[x][y++] = (Square) findViewById(R.id.button8);
        squares39[x][y++] = (Square) findViewById(R.id.button9);
        squares39[x][y++] = (Square) findViewById(R.id.button10);

        setTileDrawable(squares39[x][0], "bs");
        setTileDrawable(squares39[x][1], "gs");
        setTileDrawable(squares39[x][2], "gs");
        setTileDrawable(squares39[x][3], "bs");
        setTileDrawable(squares39[x][4], "bs");

        ++x;
        y = 0;
        squares39[x][y++] = (Square) findViewById(R.id.button11);
        squares39[x][y++] = (Square) findViewById(R.id.button12);
        squares39[x][y++] = (Square) findViewById(R.id.button13);
        squares39[x][y++] = (Square) findViewById(R.id.button14);
        squares39[x][y++] = (Square) findViewById(R.id.button15);

        setTileDrawable(squares39[x][0], "bs");
        setTileDrawable(squares39[x][1], "gs");
        setTileDrawable(squares39[x][2], "bs");
        setTileDrawable(squares39[x][3], "bs");
        setTileDrawable(squares39[x][4], "bs");

        ++x;
        y = 0;

        squares39[x][y++] = (Square) findViewById(R.id.button16);
        squares39[x][y++] = (Square) findViewById(R.id.button17);
        squares39[x][y++] = (Square) findViewById(R.id.button18);
        squares39[x][y++] = (Square) findViewById(R.id.button19);
        squares39[x][y++] = (Square) findViewById(R.id.button20);

        // The bottom row is set last. The five tile codes of each row follow the grid's
        // left-to-right column order.
        setTileDrawable(squares39[x][0], "rs");
        setTileDrawable(squares39[x][1], "bs");
        setTileDrawable(squares39[x][2], "bs");
        setTileDrawable(squares39[x][3], "gs");
        setTileDrawable(squares39[x][4], "gs");

        // loadStage gets the Curstage value written above, 50, and the layout call runs only after
        // the stage data is in place.
        loadStage(rowCount, columnCount, squares39, pattern, chances48, goal, chancesView, hintView, prefs50.getInt("Curstage", 0),  this, adView47, hearts50, interstitialAd43);
        layoutClickableTiles();


    }

    @Override
    protected void onDestroy() {

        // The stored "hearts" value is checked, with a missing key treated as 0, and the ad is
        // shown only if already loaded.
        if (prefs50.getInt("hearts", 0) == 0 && interstitialAd43.isLoaded())
            interstitialAd43.show();


        // The inner bound uses row 0's length, valid since all four rows have five columns. Each
        // cell must still hold a Square with a drawable, or the call chain throws
        // NullPointerException.
        for(int i = 0; i < squares39.length; ++i){
            for(int j = 0; j < squares39[0].length; ++j){
                squares39[i][j].getDrawable().setCallback(null);
                squares39[i][j].setImageDrawable(null);


                // After the image is cleared, the array slot is nulled so the grid no longer
                // references the view.
                squares39[i][j] = null;

            }
        }

        adView47.destroy();
        super.onDestroy();
    }

}
