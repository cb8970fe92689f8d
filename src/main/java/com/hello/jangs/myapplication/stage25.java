/*
 * Builds a 4x4 stage whose playable shape comes from an explicit 0/1 mask instead of the inherited
 * map. The mask's zero cells sit exactly on the tiles painted "b", and its ten one-cells equal the
 * goal. As in the neighbouring stages, it repairs and saves hearts, writes 25 as the current stage
 * to the shared "stage" preferences, styles the two labels, binds sixteen Square views row-major,
 * and passes the grid, mask and counters to loadStage. onDestroy may show the interstitial,
 * releases each tile's drawable and drops the squareDrawables table before destroying the banner.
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
 * Stage 25 is a 4x4 grid with only 2 chances and a goal of 10. Unlike its neighbours it
 * hands loadStage its own mask and lays tiles out with layoutTouchableTiles.
 */
public class stage25 extends Stage
{
    Square[][] squareGrid;    //declare button array
    /**
     * A row-major 4x4 array of 0s and 1s, built in onCreate and passed to loadStage in place of
     * the inherited map.
     */
    int[][] mask;

    SharedPreferences prefs22;   //access xml
    SharedPreferences.Editor prefsEditor22;
    InterstitialAd interstitialAd15;  //ad
    AdView adView22;

    int hearts22;

    int gridRows;   //size of map and array
    int gridCols;

    /**
     * Only 2 starting chances; the value goes into the label and into loadStage unchanged.
     */
    int chances20 = 2;  //chance counter
    TextView chancesText3;  //chances text
    TextView stageText;
    TextView statusText;

    Boolean flagSet = false;
    int goal;

    /**
     * Holds seventeen resource ids. Index 0 is blank; 1 to 8 alternate red and blue in the plain,
     * updown, left and all forms; 9 to 12 are pink and 13 to 16 are green in the same four forms.
     * In this class it is only cleared, in onDestroy.
     */
    int[] squareDrawables = new int[] {R.drawable.blank, R.drawable.redsquare, R.drawable.bluesquare,
            R.drawable.redupdown, R.drawable.blueupdown, R.drawable.redleft, R.drawable.blueleft,
            R.drawable.redall, R.drawable.blueall, R.drawable.pinksquare, R.drawable.pinkupdown,
            R.drawable.pinkleft, R.drawable.pinkall, R.drawable.greensquare, R.drawable.greenupdown,
            R.drawable.greenleft, R.drawable.greenall};

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_stage25);

        prefs22 = getSharedPreferences("stage", MODE_PRIVATE);      //sets xml to read access, then write access
        prefsEditor22 = prefs22.edit();

        gridRows = 4;    //sets grid rows and cols and goal
        gridCols = 4;
        goal = 10;
        // Applies the same repair as the other stages: a missing key gives 7, and a stored 0 or
        // less is also reset to 7 before being saved back.
        hearts22 = prefs22.getInt("hearts", 7);
        if (hearts22 <= 0)
        {
            hearts22 = 7;
        }

        adView22 = (AdView)findViewById(R.id.adView);

        // This is written before any label is built, and apply() updates the in-memory copy at
        // once, so the Curstage reads below return 25.
        prefsEditor22.putInt("Curstage",25);    //sets current stage
        prefsEditor22.putInt("hearts", hearts22); //saves hearts
        prefsEditor22.apply();  //save settings

        interstitialAd15 = new InterstitialAd(this);  //initializes interstitial ad

        chancesText3 = (TextView) findViewById(R.id.textView);  //initializes text
        stageText = (TextView) findViewById(R.id.textView2);
        statusText = (TextView) findViewById(R.id.textView3);

        // Only the Chances label text is enlarged to 30; with 2 chances, the appended " 2" keeps
        // the default size.
        String aText = AppStrings.getString(R.string.Chances) + " " + chances20;
        SpannableStringBuilder str = new SpannableStringBuilder(aText);
        str.setSpan(new AbsoluteSizeSpan(30), 0, AppStrings.getString(R.string.Chances).length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        chancesText3.append(str);

        String stageCount = "Stage " + prefs22.getInt("Curstage", 0);       // sets stage text
        SpannableStringBuilder spEd = new SpannableStringBuilder(stageCount);
        // For "Stage 25" the size span covers indices 0 to 5 and the red span covers 6 to 8, just
        // the two digits.
        spEd.setSpan(new AbsoluteSizeSpan(35), 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spEd.setSpan(new ForegroundColorSpan(android.graphics.Color.RED), 6,
                6 + String.valueOf(prefs22.getInt("Curstage", 0)).length() , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        stageText.append(spEd);

        // Each 1 sits where a tile code starting with "r" is painted below, and each 0 where "b"
        // is painted. The ones form a diagonal band and sum to 2 + 3 + 3 + 2 = 10, the goal.
        mask= new int[][] {{1, 1, 0, 0},
                {1, 1, 1, 0},
                {0, 1, 1, 1},
                {0, 0, 1, 1}};

        squareGrid = new Square[gridRows][gridCols];   // initializes button table to correct size

        // Row-major mapping, button = row * 4 + col + 1, so squareGrid[3][0] is button13.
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

        // The painting is symmetric under a half turn: [0][0] and [3][3] are both "ru", [1][0] and
        // [2][3] are both "ra", and [1][2] and [2][1] are both "rl".
        setTileDrawable(squareGrid[0][0], "ru");
        setTileDrawable(squareGrid[0][1], "rs");
        setTileDrawable(squareGrid[0][2], "b");
        setTileDrawable(squareGrid[0][3], "b");
        setTileDrawable(squareGrid[1][0], "ra");
        setTileDrawable(squareGrid[1][1], "rs");
        setTileDrawable(squareGrid[1][2], "rl");
        setTileDrawable(squareGrid[1][3], "b");
        setTileDrawable(squareGrid[2][0], "b");
        setTileDrawable(squareGrid[2][1], "rl");
        setTileDrawable(squareGrid[2][2], "rs");
        setTileDrawable(squareGrid[2][3], "ra");
        setTileDrawable(squareGrid[3][0], "b");
        setTileDrawable(squareGrid[3][1], "b");
        setTileDrawable(squareGrid[3][2], "rs");
        setTileDrawable(squareGrid[3][3], "ru");

        // Receives mask rather than the inherited map, so the stage shape comes from the array
        // above; the call must come after both the grid binding and the painting.
        loadStage(gridRows, gridCols, squareGrid, mask, chances20, goal, chancesText3, statusText,
                prefs22.getInt("Curstage", 0), this, adView22, hearts22, interstitialAd15);   //starts stage

        layoutTouchableTiles();

    }

    @Override
    protected void onDestroy()
    {
        // onCreate always stores at least 1 heart, so a 0 here means the count was lowered
        // afterwards; the interstitial must also have loaded.
        if (prefs22.getInt("hearts", 0) == 0 && interstitialAd15.isLoaded())
            interstitialAd15.show();

        for (int i = 0; i < squareGrid.length; i++)
        {
            for (int j = 0; j < squareGrid[0].length; j++)
            {
                // Each drawable is detached from its view before the image and the array slot are
                // cleared, so nothing keeps a path back to the destroyed views.
                squareGrid[i][j].getDrawable().setCallback(null);
                squareGrid[i][j].setImageDrawable(null);
                squareGrid[i][j] = null;
            }
        }
        // Cleared along with the grid; the other stages clear the inherited tileDrawableIds at
        // this point instead.
        squareDrawables = null;

        adView22.destroy();
        super.onDestroy();
    }
}
