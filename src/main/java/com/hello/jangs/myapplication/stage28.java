/*
 * Builds a 2 by 4 puzzle screen with two chances and a goal of 7, then hands it to the inherited
 * loadStage. onCreate normalises the stored heart count and records 28 as the current stage in the
 * shared "stage" preferences. It then builds the labels from those values, binds eight Square
 * views row by row, sets their starting tiles, and finally calls loadStage and
 * layoutTouchableTiles. onDestroy shows an interstitial when the stored hearts are 0 and the ad
 * has loaded, then releases every tile drawable and the banner.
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

public class stage28 extends Stage {
    Square[][] squares18;
    TextView chancesView, stageView, infoView;
    int rows19, cols11, goal, hearts25;
    /**
     * This value is both printed in the chances label and passed to loadStage.
     */
    int chances23 = 2;
    SharedPreferences prefs25;
    SharedPreferences.Editor prefsEditor25;
    Boolean flag = false;
    int [][] grid;
    InterstitialAd interstitialAd18;
    com.google.android.gms.ads.AdView adView25;
    int[] drawableIds  = { R.drawable.blank, R.drawable.redsquare, R.drawable.bluesquare, R.drawable.redupdown, R.drawable.blueupdown, R.drawable.redleft, R.drawable.blueleft, R.drawable.redall, R.drawable.blueall, R.drawable.pinksquare, R.drawable.pinkupdown, R.drawable.pinkleft, R.drawable.pinkall, R.drawable.greensquare, R.drawable.greenupdown, R.drawable.greenleft, R.drawable.greenall};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stage28);

        prefs25 = getSharedPreferences("stage", MODE_PRIVATE);
        prefsEditor25 = prefs25.edit();
        rows19 = 2;
        cols11 = 4;
        goal = 7;

        // A stored 0 or negative count is reset to 7 on the next line and then written back, so
        // the screen never starts with no hearts.
        hearts25 = prefs25.getInt("hearts", 7);

        if (hearts25 <= 0) hearts25 = 7;

        adView25 = (com.google.android.gms.ads.AdView) findViewById(R.id.adView);
        // apply makes 28 visible to the getInt calls below immediately.
        prefsEditor25.putInt("Curstage", 28);
        prefsEditor25.putInt("hearts", hearts25);
        prefsEditor25.apply();

        interstitialAd18 = new InterstitialAd(this);

        chancesView = (TextView)findViewById(R.id.textView);
        stageView = (TextView)findViewById(R.id.textView2);
        infoView = (TextView)findViewById(R.id.textView3);

        String chances = resources.getString(R.string.Chances) +" "+ chances23;

        SpannableStringBuilder ssbChances = new SpannableStringBuilder(chances);
        // The span covers only the localized label, leaving the trailing count at normal size.
        ssbChances.setSpan(new AbsoluteSizeSpan(30), 0, resources.getString(R.string.Chances).length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        chancesView.append(ssbChances);

        String stage = "Stage "+prefs25.getInt("Curstage", 0);

        SpannableStringBuilder ssbStage = new SpannableStringBuilder(stage);
        ssbStage.setSpan(new AbsoluteSizeSpan(35), 0, 5, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // For "Stage 28", the red span covers indices 6 to 8.
        ssbStage.setSpan(new ForegroundColorSpan(Color.RED), 6, String.valueOf(prefs25.getInt("Curstage", 0)).length()+6, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        stageView.append(ssbStage);

        // Two rows of four, matching rows19 and cols11. The trailing comma is legal Java and adds
        // no row. The only 0 cell, [1][3], is the tile given "b".
        grid = new int [][]
                {
                        {1,1,1,1},
                        {1,1,1,0},
                };

        // button1 to button4 fill row 0 and button5 to button8 fill row 1.
        squares18 = new Square[rows19][cols11];
        squares18[0][0] = (Square) findViewById(R.id.button1);
        squares18[0][1] = (Square) findViewById(R.id.button2);
        squares18[0][2] = (Square) findViewById(R.id.button3);
        squares18[0][3] = (Square) findViewById(R.id.button4);
        squares18[1][0] = (Square) findViewById(R.id.button5);
        squares18[1][1] = (Square) findViewById(R.id.button6);
        squares18[1][2] = (Square) findViewById(R.id.button7);
        squares18[1][3] = (Square) findViewById(R.id.button8);

        setTileDrawable(squares18[0][0],"ga");
        setTileDrawable(squares18[0][1],"pa");
        setTileDrawable(squares18[0][2],"ga");
        setTileDrawable(squares18[0][3],"pa");
        setTileDrawable(squares18[1][0],"pa");
        setTileDrawable(squares18[1][1],"ga");
        setTileDrawable(squares18[1][2],"ru");
        setTileDrawable(squares18[1][3],"b");


        // Relies on the Curstage value stored above being read back as 28.
        loadStage(rows19, cols11, squares18, grid, chances23, goal, chancesView, infoView, prefs25.getInt("Curstage", 0), this, adView25, hearts25, interstitialAd18);

        layoutTouchableTiles();
    }


    @Override
    protected void onDestroy() {
        // Also fires when the hearts key is missing, because the default is 0.
        if ((prefs25.getInt("hearts", 0) == 0) && interstitialAd18.isLoaded())
            interstitialAd18.show();

        for (int i = 0; i < squares18.length; i++){
            // The width is taken from row 0, which holds because the board is rectangular.
            for (int j = 0; j < squares18[0].length; j++) {
                // Every square must hold a drawable here, otherwise getDrawable() fails. Dropping
                // the callback removes the drawable's reference to the view.
                squares18[i][j].getDrawable().setCallback(null);
                squares18[i][j].setImageDrawable(null);
                squares18[i][j] = null;
            }
        }

        drawableIds = null;
        adView25.destroy();

        super.onDestroy();
    }
}
