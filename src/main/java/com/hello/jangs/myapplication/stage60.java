/*
 * Sets up stage 60 as a 4x4 grid of Square views, each given its own tile code, with 7 chances and
 * a goal of 3. It saves Curstage 60 and the hearts count to the shared "stage" preferences, then
 * builds the chances and stage labels. It then passes a 4x4 int map, the grid, the labels and the
 * ad views to the inherited loadStage, followed by layoutTouchableTiles. onDestroy may show an
 * interstitial ad when no hearts are stored, then clears the tile drawables and destroys the
 * banner ad.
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

public class stage60 extends Stage {

    TextView chancesText9;
    TextView stageText;
    TextView statusText;
    int squareRows;
    int squareColumns;
    int goal;
    /**
     * Carried across stages through the shared preferences and reset to 7 when it is 0 or below.
     */
    int hearts61;
    Square[][] squares46;
    /**
     * Starts at 7 and is both shown in the chances label and passed to loadStage.
     */
    int chances59 = 7;
    SharedPreferences.Editor prefsEditor57;
    SharedPreferences prefs61;
    Boolean paused = false;
    /**
     * A 4x4 int map, built in onCreate, that loadStage receives together with the grid.
     */
    int[][] stageMap;
    InterstitialAd interstitialAd54;
    AdView adView58;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setContentView(R.layout.activity_stage60);

        // The same "stage" preferences file that stage6 and stage61 use.
        prefs61 = getSharedPreferences("stage", Context.MODE_PRIVATE);
        prefsEditor57 = prefs61.edit();

        squareRows = 4;
        squareColumns = 4;
        goal = 3;
        // If the stored value is 0 or below, the field becomes 7 and that 7 is written back below.
        hearts61 = prefs61.getInt("hearts", 7);
        if (hearts61 <= 0)
            hearts61 = 7;

        adView58 = findViewById(R.id.adView);


        // Curstage is written before the stage label reads it back, so the label reads "Stage
        // 60". The size span covers 0-5 and the red span covers 6-7, both digits.
        prefsEditor57.putInt("Curstage", 60);
        prefsEditor57.putInt("hearts", hearts61);

        // The apply comes before the stage label reads Curstage, so getInt returns 60 from the
        // in-memory preferences.
        prefsEditor57.apply();


        interstitialAd54 = new InterstitialAd(this);


        chancesText9 = findViewById(R.id.textView);
        stageText = findViewById(R.id.textView2);
        statusText = findViewById(R.id.textView3);
        // The label text is the localized Chances word, a space and 7. Only the word gets the
        // size-30 span.
        String chanceString = resources.getString(R.string.Chances) + " " + chances59;

        SpannableStringBuilder chanceWordAppend = new SpannableStringBuilder(chanceString);
        chanceWordAppend.setSpan(new AbsoluteSizeSpan(30), 0, resources.getString(R.string.Chances).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        chancesText9.append(chanceWordAppend);

        String stageWord = "Stage " + prefs61.getInt("Curstage", 0);
        SpannableStringBuilder stageWordAppend = new SpannableStringBuilder(stageWord);
        stageWordAppend.setSpan(new AbsoluteSizeSpan(35), 0, "Stage".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        stageWordAppend.setSpan(new ForegroundColorSpan(Color.RED), "Stage ".length(), "Stage ".length() + String.valueOf(prefs61.getInt("Curstage", 0)).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        stageText.append(stageWordAppend);

        // Each inner array is one row. The only 0 sits at row 2, column 3, the same cell that gets
        // the "b" code below.
        stageMap = new int[][]{{1, 1, 1, 1}, {1, 1, 1, 1}, {1, 1, 1, 0}, {1, 1, 1, 1}};


        // Rows are filled one at a time, each binding four buttons and then setting their codes. A
        // cell must be bound before setTileDrawable reads it.
        squares46 = new Square[squareRows][squareColumns];

        squares46[0][0] = findViewById(R.id.button1);
        squares46[0][1] = findViewById(R.id.button2);
        squares46[0][2] = findViewById(R.id.button3);
        squares46[0][3] = findViewById(R.id.button4);
        // Row 0 is "rs" followed by three "bs" cells.
        setTileDrawable(squares46[0][0], "rs");
        setTileDrawable(squares46[0][1], "bs");
        setTileDrawable(squares46[0][2], "bs");
        setTileDrawable(squares46[0][3], "bs");
        squares46[1][0] = findViewById(R.id.button5);
        squares46[1][1] = findViewById(R.id.button6);
        squares46[1][2] = findViewById(R.id.button7);
        squares46[1][3] = findViewById(R.id.button8);
        setTileDrawable(squares46[1][0], "bs");
        setTileDrawable(squares46[1][1], "bs");
        setTileDrawable(squares46[1][2], "gs");
        setTileDrawable(squares46[1][3], "bs");
        squares46[2][0] = findViewById(R.id.button9);
        squares46[2][1] = findViewById(R.id.button10);
        squares46[2][2] = findViewById(R.id.button11);
        squares46[2][3] = findViewById(R.id.button12);
        setTileDrawable(squares46[2][0], "bs");
        setTileDrawable(squares46[2][1], "gs");
        // Row 2 ends with "ra" and "b", and row 3 ends with "ga" and "ra". These codes appear in
        // neither of the other two stages.
        setTileDrawable(squares46[2][2], "ra");
        setTileDrawable(squares46[2][3], "b");
        squares46[3][0] = findViewById(R.id.button13);
        squares46[3][1] = findViewById(R.id.button14);
        squares46[3][2] = findViewById(R.id.button15);
        squares46[3][3] = findViewById(R.id.button16);
        setTileDrawable(squares46[3][0], "bs");
        setTileDrawable(squares46[3][1], "bs");
        setTileDrawable(squares46[3][2], "ga");
        setTileDrawable(squares46[3][3], "ra");


        // Curstage is read back as 60. This stage follows loadStage with layoutTouchableTiles,
        // while stage6 and stage61 use layoutClickableTiles.
        loadStage(squareRows, squareColumns, squares46, stageMap, chances59, goal, chancesText9, statusText, prefs61.getInt("Curstage", 0), this, adView58, hearts61, interstitialAd54);
        layoutTouchableTiles();

    }

    @Override
    protected void onDestroy() {

        // Uses the stored hearts at teardown, not hearts61, and shows the ad only once it has
        // loaded.
        if (prefs61.getInt("hearts", 0) == 0)
            if (interstitialAd54.isLoaded()) {
                interstitialAd54.show();
            }

        for (int i = 0; i < squares46.length; i++) {
            for (int j = 0; j < squares46[0].length; j++) {
                // Releasing each drawable's callback before clearing the image lets the views and
                // bitmaps be collected after destroy.
                squares46[i][j].getDrawable().setCallback(null);
                squares46[i][j].setImageDrawable(null);
                squares46[i][j] = null;
            }

        }


        // The banner is destroyed before super.onDestroy, as in the other stages.
        adView58.destroy();

        super.onDestroy();
    }


}
