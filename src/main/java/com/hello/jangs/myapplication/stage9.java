/*
 * Sets up stage 9, a board of three rows by five columns, for the shared Stage logic. onCreate
 * settles the heart count, builds the chance label and records stage 9 and the hearts in the
 * "stage" preferences. It then builds the stage label from that saved number, fills the grid row
 * by row and gives each tile a starting drawable. It then calls loadStage and
 * layoutClickableTiles. onDestroy may show the interstitial when hearts reach zero, then releases
 * the tile drawables and the banner.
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
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Stage 9 screen: a 3x5 grid of 15 tiles, 5 chances and a goal of 9.
 */
public class stage9 extends Stage {

    /**
     * The grid is indexed [row][column], sized by rows48 and columns, and filled in onCreate.
     */
    Square[][] squares50;
    /**
     * chances63 starts at 5 and feeds both the label and loadStage.
     */
    int rows48, columns, chances63 = 5;
    LayoutInflater inflater10;
    int goal;
    InterstitialAd interstitialAd58;
    Boolean completed = false;
    SharedPreferences prefs65;
    SharedPreferences.Editor prefsEditor61;
    int hearts65;
    TextView chancesView, stageLabel, infoView;
    AdView adView62;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stage9);
        prefs65 = getSharedPreferences("stage", Context.MODE_PRIVATE);
        prefsEditor61 = prefs65.edit();
        rows48 = 3;
        columns = 5;
        goal = 9;
        // Hearts default to 7, and a saved count of 0 or less is reset to 7, so the stage always
        // starts with at least one heart.
        hearts65 = prefs65.getInt("hearts", 7);
        if (hearts65 <= 0) {
            hearts65 = 7;
        }
        adView62 = findViewById(R.id.adView);
        inflater10 = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        interstitialAd58 = new InterstitialAd(this);

        chancesView = findViewById(R.id.textView);
        stageLabel = findViewById(R.id.textView2);
        infoView = findViewById(R.id.textView3);
        CharSequence s = AppStrings.getString(R.string.Chances) + " " + chances63;
        SpannableStringBuilder chancesText = new SpannableStringBuilder(s);
        // Only the Chances string is sized at 30 px, so the trailing " 5" keeps the default size.
        chancesText.setSpan(new AbsoluteSizeSpan(30), 0, AppStrings.getString(R.string.Chances).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        chancesView.append(chancesText);
        // apply updates the in-memory preferences immediately, so the Curstage reads below return
        // 9.
        prefsEditor61.putInt("Curstage", 9);
        prefsEditor61.putInt("hearts", hearts65);
        prefsEditor61.apply();
        CharSequence s2 = "Stage " + String.valueOf(prefs65.getInt("Curstage", 0));
        SpannableStringBuilder stageText = new SpannableStringBuilder(s2);
        stageText.setSpan(new AbsoluteSizeSpan(35), 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The red span starts after "Stage " at 6 and covers the digits of the saved number, which
        // is 6 to 7 for "9".
        stageText.setSpan(new ForegroundColorSpan(Color.RED), 6, 6 + String.valueOf(prefs65.getInt("Curstage", 0)).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        stageLabel.append(stageText);

        // Cells are filled row by row, so button n goes to [(n-1)/5][(n-1)%5], putting button8 at
        // [1][2] and button15 at [2][4].
        squares50 = new Square[rows48][columns];
        squares50[0][0] = findViewById(R.id.button1);
        squares50[0][1] = findViewById(R.id.button2);
        squares50[0][2] = findViewById(R.id.button3);
        squares50[0][3] = findViewById(R.id.button4);
        squares50[0][4] = findViewById(R.id.button5);
        squares50[1][0] = findViewById(R.id.button6);
        squares50[1][1] = findViewById(R.id.button7);
        squares50[1][2] = findViewById(R.id.button8);
        squares50[1][3] = findViewById(R.id.button9);
        squares50[1][4] = findViewById(R.id.button10);
        squares50[2][0] = findViewById(R.id.button11);
        squares50[2][1] = findViewById(R.id.button12);
        squares50[2][2] = findViewById(R.id.button13);
        squares50[2][3] = findViewById(R.id.button14);
        squares50[2][4] = findViewById(R.id.button15);

        // Row 0 alternates "gs" and "rs", row 1 has "gs" only at its two ends, and row 2 has "gs"
        // only at [2][2].
        setTileDrawable(squares50[0][0], "gs");
        setTileDrawable(squares50[0][1], "rs");
        setTileDrawable(squares50[0][2], "gs");
        setTileDrawable(squares50[0][3], "rs");
        setTileDrawable(squares50[0][4], "gs");
        setTileDrawable(squares50[1][0], "gs");
        setTileDrawable(squares50[1][1], "rs");
        setTileDrawable(squares50[1][2], "rs");
        setTileDrawable(squares50[1][3], "rs");
        setTileDrawable(squares50[1][4], "gs");
        setTileDrawable(squares50[2][0], "rs");
        setTileDrawable(squares50[2][1], "rs");
        setTileDrawable(squares50[2][2], "gs");
        setTileDrawable(squares50[2][3], "rs");
        setTileDrawable(squares50[2][4], "rs");

        // loadStage receives the inherited map with 5 chances, goal 9 and the stage number 9 read
        // back from preferences.
        loadStage(rows48, columns, squares50, map, chances63, goal, chancesView, infoView, prefs65.getInt("Curstage", 0), this, adView62, hearts65, interstitialAd58);
        layoutClickableTiles();
    }

    @Override
    protected void onDestroy() {
        // The interstitial is shown only when the saved heart count is exactly 0 and the ad has
        // finished loading.
        if (prefs65.getInt("hearts", 0) == 0 && interstitialAd58.isLoaded()) {
            interstitialAd58.show();
        }
        // The loop bounds come from the array itself, 3 rows of 5, so they follow any change to
        // rows48 or columns.
        for (int i = 0; i < squares50.length; i++) {
            for (int j = 0; j < squares50[0].length; j++) {
                squares50[i][j].getDrawable().setCallback(null);
                squares50[i][j].setImageDrawable(null);
                squares50[i][j] = null;
            }
        }
        // After the tiles are detached, the inherited drawable-id array is dropped and the banner
        // is destroyed before super.onDestroy.
        tileDrawableIds = null;
        adView62.destroy();
        super.onDestroy();
    }
}
