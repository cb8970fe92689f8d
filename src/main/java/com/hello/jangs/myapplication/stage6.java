/*
 * Sets up stage 6 as a 2x4 grid of Square views, all given the "rs" tile code, with 4 chances and
 * a goal of 8. It saves Curstage 6 and the hearts count to the shared "stage" preferences. It then
 * passes the grid, the labels, the ad views and the counts to the inherited loadStage, followed by
 * layoutClickableTiles. Views must be bound and the grid filled before those calls. onDestroy may
 * show an interstitial ad, then releases the tile drawables and the banner ad.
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

public class stage6 extends Stage {

    /**
     * squareRows and squareColumns size the Square array: 2 x 4 gives 8 cells, one for each of the
     * eight button ids bound below.
     */
    int squareRows;
    int squareColumns;
    /**
     * The goal of 8 equals the cell count here and is passed unchanged to loadStage.
     */
    int goal;
    /**
     * Loaded from the shared preferences; onCreate never leaves it at zero or below.
     */
    int hearts60;
    Square squares45[][];
    /**
     * Starts at 4. It appears in the chances label and is passed to loadStage.
     */
    int chances58 = 4;
    SharedPreferences.Editor prefsEditor56;
    SharedPreferences prefs60;
    TextView infoView;
    TextView chancesView, stageView;
    LayoutInflater inflater8;
    Boolean paused = false;
    InterstitialAd interstitialAd53;
    RelativeLayout gameLayout;
    AdView adView57;

    @Override
    protected void onCreate(Bundle bun) {
        super.onCreate(bun);
        setContentView(R.layout.activity_stage6);
        // The "stage" file is the same one stage60 and stage61 open, so Curstage and hearts
        // written here are shared with them.
        prefs60 = getSharedPreferences("stage", Context.MODE_PRIVATE);
        prefsEditor56 = prefs60.edit();

        squareRows = 2;
        squareColumns = 4;
        goal = 8;
        hearts60 = prefs60.getInt("hearts", 7);
        if (hearts60 <= 0)
            hearts60 = 7;


        adView57 = findViewById (R.id.adView);


        inflater8 = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        gameLayout = (RelativeLayout) findViewById(R.id.stage6);
        // Created here but referenced again only in onDestroy, where it is shown if it has loaded.
        interstitialAd53 = new InterstitialAd(this);


        chancesView = (TextView) findViewById(R.id.textView);
        stageView = (TextView) findViewById(R.id.textView2);
        infoView = (TextView) findViewById(R.id.textView3);

        // Builds the localized Chances word, a space and the count, for example "<word> 4".
        String chanceString = resources.getString(R.string.Chances) + " " + chances58;

        SpannableStringBuilder chanceWordAppend = new SpannableStringBuilder(chanceString);
        // The size-30 span covers only the word, so the count after the space keeps the view's own
        // text size.
        chanceWordAppend.setSpan(new AbsoluteSizeSpan(30), 0, resources.getString(R.string.Chances).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // append adds to any text the layout already gave the view rather than replacing it.
        chancesView.append(chanceWordAppend);
        // Curstage is applied before the stage label reads it back. apply updates the in-memory
        // preferences at once, so the label shows 6.
        prefsEditor56.putInt("Curstage", 6);
        prefsEditor56.putInt("hearts", hearts60);
        prefsEditor56.apply();

        String stageWord = "Stage " + prefs60.getInt("Curstage", 0);
        SpannableStringBuilder stageWordAppend = new SpannableStringBuilder(stageWord);
        // For "Stage 6", the size span covers indexes 0-4 ("Stage") and the red span covers index
        // 6, the digit.
        stageWordAppend.setSpan(new AbsoluteSizeSpan(35), 0, "Stage".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        stageWordAppend.setSpan(new ForegroundColorSpan(Color.RED), "Stage ".length(), "Stage ".length() + String.valueOf(prefs60.getInt("Curstage", 0)).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        stageView.append(stageWordAppend);



        // The array must be filled before setTileDrawable and loadStage read its cells.
        squares45 = new Square[squareRows][squareColumns];


        squares45[0][0] = (Square) findViewById(R.id.button1);
        squares45[0][1] = (Square) findViewById(R.id.button2);
        squares45[0][2] = (Square) findViewById(R.id.button3);
        squares45[0][3] = (Square) findViewById(R.id.button4);
        squares45[1][0] = (Square) findViewById(R.id.button5);
        squares45[1][1] = (Square) findViewById(R.id.button6);
        squares45[1][2] = (Square) findViewById(R.id.button7);
        squares45[1][3] = (Square) findViewById(R.id.button8);


        setTileDrawable(squares45[0][0], "rs");
        setTileDrawable(squares45[0][1], "rs");
        setTileDrawable(squares45[0][2], "rs");
        setTileDrawable(squares45[0][3], "rs");
        setTileDrawable(squares45[1][0], "rs");
        setTileDrawable(squares45[1][1], "rs");
        setTileDrawable(squares45[1][2], "rs");
        setTileDrawable(squares45[1][3], "rs");


        // Curstage is read back from preferences, giving 6 after the apply above.
        // layoutClickableTiles runs only after loadStage has received the grid.
        loadStage(squareRows, squareColumns, squares45, map, chances58, goal, chancesView, infoView, prefs60.getInt("Curstage", 0), this, adView57, hearts60, interstitialAd53);
        layoutClickableTiles();

    }


    @Override
    protected void onDestroy() {

        // Reads the stored hearts rather than the hearts60 field, so it sees the last saved value
        // at teardown. The ad shows only if it has finished loading.
        if (prefs60.getInt("hearts", 0) == 0)
            if (interstitialAd53.isLoaded()) {
                interstitialAd53.show();
            }


        for (int row = 0; row < squares45.length; row++) {


            // Row 0's width serves for every row, which holds because the grid is built as a
            // rectangular array.
            for (int column = 0; column < squares45[0].length; column++) {
                // Detaching the callback stops the drawable from holding a reference to the view.
                // Clearing the image and nulling the slot then drop the grid's references before
                // super.onDestroy runs.
                squares45[row][column].getDrawable().setCallback(null);
                squares45[row][column].setImageDrawable(null);

                squares45[row][column] = null;
            }


        }


        tileDrawableIds = null;
        // The banner is destroyed before super.onDestroy.
        adView57.destroy();
        super.onDestroy();

    }

}
