/*
 * Sets up one 4x4 puzzle stage as an Android activity. It loads the shared "stage" preferences,
 * repairs and saves the heart count, records 24 as the current stage, and builds the styled chance
 * and stage labels. It then binds sixteen Square views to a row-major grid, paints each one with a
 * tile code, and hands everything, including the inherited map, to loadStage before laying the
 * tiles out. onDestroy undoes this setup: it may show the interstitial, releases every tile
 * drawable, drops the inherited tileDrawableIds and destroys the banner before calling super.
 */
package com.hello.jangs.myapplication;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Stage 24 is a 4x4 grid with 10 chances and a goal of 10. It shares the "stage" preferences
 * file with the other stages, so Curstage and hearts carry over between them.
 */
public class stage24 extends Stage
{
    /**
     * Indexed as squareGrid[row][col]; onDestroy walks it using squareGrid[0].length, so every row
     * must hold gridCols entries.
     */
    Square[][] squareGrid;    //declare button array

    SharedPreferences prefs21;   //access xml
    SharedPreferences.Editor prefsEditor21;
    InterstitialAd interstitialAd14;  //ad
    AdView adView21;

    /**
     * Holds the heart count read from preferences, raised back to 7 when it is zero or below, then
     * passed into loadStage.
     */
    int hearts21;

    int gridRows;   //size of map and array
    int gridCols;

    /**
     * Starting value only: it is shown in the label and given to loadStage, and nothing in this
     * class changes it afterwards.
     */
    int chances19 = 10;  //chance counter
    TextView chancesText2;  //declare chances text
    TextView stageText;
    TextView statusText;

    Boolean flagSet = false;
    /**
     * Set to 10 in onCreate, which equals the number of "rs" tiles painted below.
     */
    int goal;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stage24);

        prefs21 = getSharedPreferences("stage", MODE_PRIVATE);      //sets xml to read access, then write access
        prefsEditor21 = prefs21.edit();

        gridRows = 4;    //sets grid rows and cols and goal
        gridCols = 4;
        goal = 10;
        // The default of 7 covers a first run with no saved key. The check below also turns a
        // stored 0 or a negative count into 7, so a saved 0 becomes 7 and is written back before
        // the stage starts.
        hearts21 = prefs21.getInt("hearts", 7);
        if (hearts21 <= 0)
        {
            hearts21 = 7;
        }

        adView21 = (AdView)findViewById(R.id.adView);
        interstitialAd14 = new InterstitialAd(this);

        chancesText2 = (TextView) findViewById(R.id.textView);  //initializes text
        stageText = (TextView) findViewById(R.id.textView2);
        statusText = (TextView) findViewById(R.id.textView3);

        // Only the label part, from 0 to the length of the Chances string, gets the 30-unit size;
        // the space and the number keep the TextView's own size.
        String aText = AppStrings.getString(R.string.Chances) + " " + chances19;
        SpannableStringBuilder str = new SpannableStringBuilder(aText);
        str.setSpan(new AbsoluteSizeSpan(30), 0, AppStrings.getString(R.string.Chances).length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        chancesText2.append(str);

        // apply() updates the in-memory preferences at once, so the getInt("Curstage") calls below
        // already read 24 even though the disk write happens asynchronously.
        prefsEditor21.putInt("Curstage", 24);
        prefsEditor21.putInt("hearts", hearts21);
        prefsEditor21.apply();

        String stageCount = "Stage " + prefs21.getInt("Curstage", 0);       // sets stage text
        SpannableStringBuilder spEd = new SpannableStringBuilder(stageCount);
        // For "Stage 24", indices 0 to 5 cover "Stage" at size 35, and the red span runs from 6 to
        // 6 + 2 = 8, exactly the digits; the fixed offsets rely on the literal "Stage " prefix.
        spEd.setSpan(new AbsoluteSizeSpan(35), 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spEd.setSpan(new ForegroundColorSpan(android.graphics.Color.RED), 6,
                6 + String.valueOf(prefs21.getInt("Curstage", 0)).length() , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        stageText.append(spEd);

        squareGrid = new Square[gridRows][gridCols];   // initializes button table to correct size

        // Buttons map row-major as button = row * 4 + col + 1, so squareGrid[2][3] is button12;
        // each cast needs the layout to declare that id as a Square.
        squareGrid[0][0] = (Square) findViewById(R.id.button1);    //assigns each button to array
        squareGrid[0][1] = (Square) findViewById(R.id.button2);
        squareGrid[0][2] = (Square) findViewById(R.id.button3);
        squareGrid[0][3] = (Square) findViewById(R.id.button4);
        squareGrid[1][0] = (Square) findViewById(R.id.button5);
        squareGrid[1][1] = (Square) findViewById(R.id.button6);
        squareGrid[1][2] = (Square) findViewById(R.id.button7);
        squareGrid[1][3] = (Square) findViewById(R.id.button8);
        squareGrid[2][0] = (Square) findViewById(R.id.button9);
        squareGrid[2][1] = (Square) findViewById(R.id.button10);
        squareGrid[2][2] = (Square) findViewById(R.id.button11);
        squareGrid[2][3] = (Square) findViewById(R.id.button12);
        squareGrid[3][0] = (Square) findViewById(R.id.button13);
        squareGrid[3][1] = (Square) findViewById(R.id.button14);
        squareGrid[3][2] = (Square) findViewById(R.id.button15);
        squareGrid[3][3] = (Square) findViewById(R.id.button16);

        // Ten tiles get "rs" and six get "gs", and the "rs" tiles form a band from the top-left
        // corner to the bottom-right corner.
        setTileDrawable(squareGrid[0][0], "rs");
        setTileDrawable(squareGrid[0][1], "rs");
        setTileDrawable(squareGrid[0][2], "gs");
        setTileDrawable(squareGrid[0][3], "gs");
        setTileDrawable(squareGrid[1][0], "rs");
        setTileDrawable(squareGrid[1][1], "rs");
        setTileDrawable(squareGrid[1][2], "rs");
        setTileDrawable(squareGrid[1][3], "gs");
        setTileDrawable(squareGrid[2][0], "gs");
        setTileDrawable(squareGrid[2][1], "rs");
        setTileDrawable(squareGrid[2][2], "rs");
        setTileDrawable(squareGrid[2][3], "rs");
        setTileDrawable(squareGrid[3][0], "gs");
        setTileDrawable(squareGrid[3][1], "gs");
        setTileDrawable(squareGrid[3][2], "rs");
        setTileDrawable(squareGrid[3][3], "rs");

        // Must follow the binding and painting above because it receives squareGrid itself; the
        // stage number is read back from preferences rather than passed as a literal.
        loadStage(gridRows, gridCols, squareGrid, map, chances19, goal, chancesText2, statusText,
                prefs21.getInt("Curstage", 0), this, adView21, hearts21, interstitialAd14);   //starts stage
        layoutClickableTiles();

    }

    @Override
    protected void onDestroy()
    {
        // onCreate never leaves fewer than 1 heart stored, so a 0 here means the count was lowered
        // after onCreate; the ad shows only if it has also finished loading.
        if (prefs21.getInt("hearts", 0) == 0 && interstitialAd14.isLoaded())
            interstitialAd14.show();

        for (int i = 0; i < squareGrid.length; i++)
        {
            for (int j = 0; j < squareGrid[0].length; j++)
            {
                // Clearing the callback detaches the drawable from its view, then the image and
                // the array slot are dropped, so no reference to the destroyed activity's views
                // remains.
                squareGrid[i][j].getDrawable().setCallback(null);
                squareGrid[i][j].setImageDrawable(null);
                squareGrid[i][j] = null;
            }
        }
        tileDrawableIds = null;

        // The banner is torn down before super.onDestroy, which stays the last call.
        adView21.destroy();
        super.onDestroy();
    }
}
