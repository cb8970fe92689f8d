/*
 * Sets up a 5x5 stage. It repairs and saves the heart count, stores 26 as the current stage in the
 * shared "stage" preferences, and styles the chance and stage labels. It then binds twenty-five
 * Square views row-major, paints each one with a tile code, and passes the grid, the inherited map
 * and its counters to loadStage before calling layoutClickableTiles. The size-dependent pieces all
 * match the 5x5 grid: the array, the twenty-five bindings, a goal of 15, and teardown loops driven
 * by the array's own lengths. onDestroy may show the interstitial when the stored hearts are 0,
 * then releases all tile drawables, drops tileDrawableIds and destroys the banner before calling
 * super.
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
 * Stage 26 is a 5x5 grid with 6 chances and a larger goal of 15. Because the grid is bigger,
 * the layout needs buttons 1-25.
 */
public class stage26 extends Stage
{
    /**
     * Indexed [row][col]; the cleanup loop takes its column count from squareGrid[0], so all five
     * rows must stay the same length.
     */
    Square[][] squareGrid;    //declare button array

    SharedPreferences prefs23;   //access xml
    SharedPreferences.Editor prefsEditor23;
    InterstitialAd interstitialAd16;  //ad
    AdView adView23;

    int hearts23;

    int gridRows;   //size of map and array
    int gridCols;

    /**
     * Six starting chances, shown in the label and handed to loadStage; this class never changes
     * the value afterwards.
     */
    int chances21 = 6;  //chance counter
    TextView chancesText4;  //declare chances text
    TextView stageText;
    TextView statusText;

    Boolean flagSet = false;
    /**
     * Set to 15 in onCreate, the same as the number of "rs" tiles painted below.
     */
    int goal;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stage26);

        // This is the same file the other stages use, so the Curstage and hearts values written
        // here replace whatever an earlier stage stored.
        prefs23 = getSharedPreferences("stage", MODE_PRIVATE);      //sets xml to read access, then write access
        prefsEditor23 = prefs23.edit();

        gridRows = 5;    //sets grid rows and cols and goal
        gridCols = 5;
        goal = 15;
        // With no saved key this yields 7. The check below also turns a stored 0 or a negative
        // count into 7, and that repaired value is the one saved and passed on.
        hearts23 = prefs23.getInt("hearts", 7);
        if (hearts23 <= 0)
        {
            hearts23 = 7;
        }

        adView23 = (AdView)findViewById(R.id.adView);
        interstitialAd16 = new InterstitialAd(this);

        chancesText4 = (TextView) findViewById(R.id.textView);  //initializes text
        stageText = (TextView) findViewById(R.id.textView2);
        statusText = (TextView) findViewById(R.id.textView3);

        // For a count of 6 the text is the Chances label, a space and "6"; only the label's
        // characters get the 30-unit size.
        String aText = AppStrings.getString(R.string.Chances) + " " + chances21;
        SpannableStringBuilder str = new SpannableStringBuilder(aText);
        str.setSpan(new AbsoluteSizeSpan(30), 0, AppStrings.getString(R.string.Chances).length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        chancesText4.append(str);

        // apply() changes the in-memory values right away, so the following getInt calls already
        // see 26 and the repaired heart count before the disk write finishes.
        prefsEditor23.putInt("Curstage", 26);
        prefsEditor23.putInt("hearts", hearts23);
        prefsEditor23.apply();

        String stageCount = "Stage " + prefs23.getInt("Curstage", 0);       // sets stage text
        SpannableStringBuilder spEd = new SpannableStringBuilder(stageCount);
        // With "Stage 26", the large span covers indices 0 to 5 ("Stage") and the red span covers
        // 6 to 6 + 2 = 8, the digits; these offsets depend on the literal "Stage " prefix.
        spEd.setSpan(new AbsoluteSizeSpan(35), 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spEd.setSpan(new ForegroundColorSpan(android.graphics.Color.RED), 6,
                6 + String.valueOf(prefs23.getInt("Curstage", 0)).length() , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        stageText.append(spEd);

        squareGrid = new Square[gridRows][gridCols];   // initializes button table to correct size

        // Button numbers run row-major with five per row, button = row * 5 + col + 1, so
        // squareGrid[3][4] is button20 and squareGrid[4][0] is button21.
        squareGrid[0][0] = (Square) findViewById(R.id.button1);    //assigns each button to array
        squareGrid[0][1] = (Square) findViewById(R.id.button2);
        squareGrid[0][2] = (Square) findViewById(R.id.button3);
        squareGrid[0][3] = (Square) findViewById(R.id.button4);
        squareGrid[0][4] = (Square) findViewById(R.id.button5);
        squareGrid[1][0] = (Square) findViewById(R.id.button6);
        squareGrid[1][1] = (Square) findViewById(R.id.button7);
        squareGrid[1][2] = (Square) findViewById(R.id.button8);
        squareGrid[1][3] = (Square) findViewById(R.id.button9);
        squareGrid[1][4] = (Square) findViewById(R.id.button10);
        squareGrid[2][0] = (Square) findViewById(R.id.button11);
        squareGrid[2][1] = (Square) findViewById(R.id.button12);
        squareGrid[2][2] = (Square) findViewById(R.id.button13);
        squareGrid[2][3] = (Square) findViewById(R.id.button14);
        squareGrid[2][4] = (Square) findViewById(R.id.button15);
        squareGrid[3][0] = (Square) findViewById(R.id.button16);
        squareGrid[3][1] = (Square) findViewById(R.id.button17);
        squareGrid[3][2] = (Square) findViewById(R.id.button18);
        squareGrid[3][3] = (Square) findViewById(R.id.button19);
        squareGrid[3][4] = (Square) findViewById(R.id.button20);
        squareGrid[4][0] = (Square) findViewById(R.id.button21);
        squareGrid[4][1] = (Square) findViewById(R.id.button22);
        squareGrid[4][2] = (Square) findViewById(R.id.button23);
        squareGrid[4][3] = (Square) findViewById(R.id.button24);
        squareGrid[4][4] = (Square) findViewById(R.id.button25);

        // Paints fifteen "rs" tiles (2 + 5 + 4 + 3 + 1 per row), nine "gs" tiles and a single "bs"
        // at [2][4], for 25 in all.
        setTileDrawable(squareGrid[0][0], "gs");
        setTileDrawable(squareGrid[0][1], "rs");
        setTileDrawable(squareGrid[0][2], "gs");
        setTileDrawable(squareGrid[0][3], "rs");
        setTileDrawable(squareGrid[0][4], "gs");
        setTileDrawable(squareGrid[1][0], "rs");
        setTileDrawable(squareGrid[1][1], "rs");
        setTileDrawable(squareGrid[1][2], "rs");
        setTileDrawable(squareGrid[1][3], "rs");
        setTileDrawable(squareGrid[1][4], "rs");
        setTileDrawable(squareGrid[2][0], "rs");
        setTileDrawable(squareGrid[2][1], "rs");
        setTileDrawable(squareGrid[2][2], "rs");
        setTileDrawable(squareGrid[2][3], "rs");
        setTileDrawable(squareGrid[2][4], "bs");
        setTileDrawable(squareGrid[3][0], "gs");
        setTileDrawable(squareGrid[3][1], "rs");
        setTileDrawable(squareGrid[3][2], "rs");
        setTileDrawable(squareGrid[3][3], "rs");
        setTileDrawable(squareGrid[3][4], "gs");
        setTileDrawable(squareGrid[4][0], "gs");
        setTileDrawable(squareGrid[4][1], "gs");
        setTileDrawable(squareGrid[4][2], "rs");
        setTileDrawable(squareGrid[4][3], "gs");
        setTileDrawable(squareGrid[4][4], "gs");

        // Called only after all 25 tiles are bound and painted, because it receives squareGrid;
        // the stage number comes back from preferences, which now hold 26.
        loadStage(gridRows, gridCols, squareGrid, map, chances21, goal, chancesText4, statusText,
                prefs23.getInt("Curstage", 0), this, adView23, hearts23, interstitialAd16);   //starts stage

        layoutClickableTiles();

    }

    @Override
    protected void onDestroy()
    {
        // onCreate never saves fewer than 1 heart, so this shows the interstitial only if the
        // stored count dropped to 0 after onCreate and the ad reports that it has loaded.
        if (prefs23.getInt("hearts", 0) == 0 && interstitialAd16.isLoaded())
            interstitialAd16.show();

        for (int i = 0; i < squareGrid.length; i++) {
            for (int j = 0; j < squareGrid[0].length; j++)
            {
                // The drawable's callback is cleared before the image and the array slot, so the
                // drawable keeps no link to a view of the finished activity.
                squareGrid[i][j].getDrawable().setCallback(null);
                squareGrid[i][j].setImageDrawable(null);
                squareGrid[i][j] = null;
            }
        }
        // Drops the inherited tileDrawableIds reference once every tile has been released.
        tileDrawableIds = null;

        // The banner is destroyed before super.onDestroy, which stays the final call.
        adView23.destroy();
        super.onDestroy();
    }
}
