/*
 * Sets up the stage 44 puzzle screen, a 4 row by 5 column grid whose border cells carry tile codes
 * and whose inner 2 by 3 block is set to "b". onCreate repairs and saves the heart count, records
 * Curstage, builds the chances and stage labels, looks up all 20 button views and passes them with
 * the mask, 4 chances and a goal of 20 to the inherited loadStage, followed by
 * layoutTouchableTiles. onDestroy reads the saved hearts to decide on the interstitial and then
 * releases the cells, the drawable id array and the banner.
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

/**
 * One puzzle screen with a 4 row by 5 column grid of Square views. It stores this stage and the
 * heart count in the "stage" preferences and then hands everything to loadStage.
 */
public class stage44 extends Stage {

    /**
     * Grid of cells indexed [row][column]; its shape must match layoutMask.
     */
    Square[][] squares32;
    int rows33;
    int columns;
    /**
     * Starting chances for this stage, shown in the label and handed to loadStage.
     */
    int chances41 = 4;
    TextView chancesView;
    TextView stageView;
    TextView infoView;
    int goal;
    SharedPreferences prefs43;
    SharedPreferences.Editor prefsEditor43;
    int hearts43;
    int[][] layoutMask;
    InterstitialAd interstitialAd36;
    AdView bannerAd;
    Boolean cleared = false;

    /**
     * Seventeen drawable resource ids, in the order listed; onDestroy clears this reference.
     */
    int[] drawableIds = new int[]{
            R.drawable.blank, R.drawable.redsquare, R.drawable.bluesquare, R.drawable.redupdown,
            R.drawable.blueupdown, R.drawable.redleft, R.drawable.blueleft, R.drawable.redall,
            R.drawable.blueall, R.drawable.pinksquare, R.drawable.pinkupdown, R.drawable.pinkleft,
            R.drawable.pinkall, R.drawable.greensquare, R.drawable.greenupdown, R.drawable.greenleft,
            R.drawable.greenall
    };


    @Override
     protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stage44);
        prefs43 = getSharedPreferences("stage", Context.MODE_PRIVATE);
        prefsEditor43 = prefs43.edit();
        rows33 = 4;
        columns = 5;
        goal = 20;
        // Defaults to 7 when no heart count has been saved yet.
        hearts43 = prefs43.getInt("hearts", 7);

        // Zero or a negative count is replaced by 7 before being saved, so a stored 0 comes back
        // as 7.
        if (hearts43 <= 0) {
            hearts43 = 7;
        }

        // Look up the AdView as a resource.
        bannerAd = (AdView) this.findViewById(R.id.adView);

        // apply changes the in-memory values immediately, so the Curstage read for the stage label
        // below already returns 44.
        prefsEditor43.putInt("Curstage", 44);
        prefsEditor43.putInt("hearts", hearts43);
        prefsEditor43.apply();


        interstitialAd36 = new InterstitialAd(this);

        chancesView = (TextView) findViewById(R.id.textView);
        stageView = (TextView) findViewById(R.id.textView2);
        infoView = (TextView) findViewById(R.id.textView3);


        // Only the Chances text is enlarged to size 30; the trailing space and the number 4 keep
        // the default size.
        String label = AppStrings.getString(R.string.Chances) + " " + chances41;
        SpannableStringBuilder spanner = new SpannableStringBuilder(label);
        spanner.setSpan(new AbsoluteSizeSpan(30), 0, AppStrings.getString(R.string.Chances).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        chancesView.append(spanner);

        // "Stage 44" gets size 35 on indices 0 to 5 and red on indices 6 to 8; the red span's end
        // is computed from the number's digit count.
        String label2 = "Stage " + prefs43.getInt("Curstage", 0);
        SpannableStringBuilder spanner2 = new SpannableStringBuilder(label2);
        spanner2.setSpan(new AbsoluteSizeSpan(35), 0, "Stage".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanner2.setSpan(new ForegroundColorSpan(Color.RED), "Stage ".length(), "Stage ".length() + String.valueOf(prefs43.getInt("Curstage", 0)).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        stageView.append(spanner2);







        // The six 0 entries form the 2 by 3 block inside the border and line up with the cells
        // given "b" below; the 14 border entries are 1.
        layoutMask = new int[][]{
                {1, 1, 1, 1, 1},
                {1, 0, 0, 0, 1},
                {1, 0, 0, 0, 1},
                {1, 1, 1, 1, 1},

        };

        // Ids run row-major across 5 columns, so cell [r][c] is button r*5+c+1; for example [2][3]
        // is button14 and [3][4] is button20.
        squares32 = new Square[rows33][columns];

        squares32[0][0] = (Square) findViewById(R.id.button1);
        squares32[0][1] = (Square) findViewById(R.id.button2);
        squares32[0][2] = (Square) findViewById(R.id.button3);
        squares32[0][3] = (Square) findViewById(R.id.button4);
        squares32[0][4] = (Square) findViewById(R.id.button5);
        setTileDrawable(squares32[0][0], "ru");
        setTileDrawable(squares32[0][1], "pu");
        setTileDrawable(squares32[0][2], "ra");
        setTileDrawable(squares32[0][3], "rl");
        setTileDrawable(squares32[0][4], "rl");

        squares32[1][0] = (Square) findViewById(R.id.button6);
        squares32[1][1] = (Square) findViewById(R.id.button7);
        squares32[1][2] = (Square) findViewById(R.id.button8);
        squares32[1][3] = (Square) findViewById(R.id.button9);
        squares32[1][4] = (Square) findViewById(R.id.button10);
        setTileDrawable(squares32[1][0], "pl");
        setTileDrawable(squares32[1][1], "b");
        setTileDrawable(squares32[1][2], "b");
        setTileDrawable(squares32[1][3], "b");
        setTileDrawable(squares32[1][4], "pl");

        squares32[2][0] = (Square) findViewById(R.id.button11);
        squares32[2][1] = (Square) findViewById(R.id.button12);
        squares32[2][2] = (Square) findViewById(R.id.button13);
        squares32[2][3] = (Square) findViewById(R.id.button14);
        squares32[2][4] = (Square) findViewById(R.id.button15);
        setTileDrawable(squares32[2][0], "pl");
        setTileDrawable(squares32[2][1], "b");
        setTileDrawable(squares32[2][2], "b");
        setTileDrawable(squares32[2][3], "b");
        setTileDrawable(squares32[2][4], "pl");

        squares32[3][0] = (Square) findViewById(R.id.button16);
        squares32[3][1] = (Square) findViewById(R.id.button17);
        squares32[3][2] = (Square) findViewById(R.id.button18);
        squares32[3][3] = (Square) findViewById(R.id.button19);
        squares32[3][4] = (Square) findViewById(R.id.button20);
        setTileDrawable(squares32[3][0], "ru");
        setTileDrawable(squares32[3][1], "rl");
        setTileDrawable(squares32[3][2], "ra");
        setTileDrawable(squares32[3][3], "pu");
        setTileDrawable(squares32[3][4], "rl");


        // loadStage runs only once all 20 cells are looked up and set, so the grid it gets is
        // complete.
        loadStage(rows33, columns, squares32, layoutMask, chances41, goal, chancesView, infoView, prefs43.getInt("Curstage", 0), this, bannerAd, hearts43, interstitialAd36);
        // Runs after loadStage has received the full grid and counters.
        layoutTouchableTiles();


    }


    @Override
    protected void onDestroy() {
        // Hearts are read here with a default of 0, so the interstitial appears only when the
        // saved count is exactly 0 and the ad is loaded.
        if(prefs43.getInt("hearts", 0) == 0) {
            if(interstitialAd36.isLoaded()) {
                interstitialAd36.show();
            }
        }

        // Each cell's drawable callback and image are cleared and its slot set to null so the
        // views are not kept reachable through this array; the inner bound uses row 0's length,
        // which equals every row's.
        for (int row = 0; row < squares32.length; row++) {
            for (int col = 0; col < squares32[0].length; col++) {
                squares32[row][col].getDrawable().setCallback(null);
                squares32[row][col].setImageDrawable(null);
                squares32[row][col] = null;
            }
        }

        // Drops this screen's reference to the id array along with the cells.
        drawableIds = null;

        // The banner is destroyed before the superclass's onDestroy runs.
        bannerAd.destroy();

        super.onDestroy();
    }
}
