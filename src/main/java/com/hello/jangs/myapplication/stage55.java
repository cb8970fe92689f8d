/*
 * Sets up stage 55 as a Stage activity on a 4 by 5 board whose middle column is empty. It restores
 * the shared heart count and records 55 as Curstage in the "stage" preferences. It then writes the
 * chances and stage captions, binds twenty Square views, gives each a tile code and hands the
 * grid, layout, counts and ads to the inherited loadStage. onDestroy may show the interstitial
 * once zero hearts are stored, then releases each tile image and the banner.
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

public class stage55 extends Stage {

    int rows41;
    int cols21;
    Square[][] squares44;
    int[][] layout;
    /**
     * Two chances here, shown in the caption and passed to loadStage.
     */
    int chances53 = 2;
    int goal;

    TextView chancesView;
    TextView stageLabel;
    TextView infoView;

    SharedPreferences prefs55;
    SharedPreferences.Editor editor;
    int hearts55;


    InterstitialAd interstitialAd48;


    AdView adView52;

    Boolean finished = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stage55);
        // The "stage" file is shared by every stage activity.
        prefs55 = this.getSharedPreferences("stage", MODE_PRIVATE);
        editor = prefs55.edit();

        //Initializing Variables

        rows41 = 4;
        // Five columns, so this board uses button1 to button20 rather than sixteen buttons.
        cols21 = 5;
        goal = 8;
        // A missing key gives 7, and any stored count of 0 or less is also reset to 7; the result
        // is saved next to Curstage.
        hearts55 = prefs55.getInt("hearts", 7);
        if (hearts55 <= 0) {
            hearts55 = 7;
        }

        adView52 = (AdView) this.findViewById(R.id.adView);


        // Curstage is stored before the caption reads it back; apply updates the in-memory copy at
        // once, so those reads return 55.
        editor.putInt("Curstage", 55);
        editor.putInt("hearts", hearts55);
        editor.apply();


        // Passed on to loadStage; onDestroy shows it only when isLoaded is true.
        interstitialAd48 = new InterstitialAd(this);


        chancesView = (TextView) findViewById(R.id.textView);
        stageLabel = (TextView) findViewById(R.id.textView2);
        infoView = (TextView) findViewById(R.id.textView3);


        //builds text that says the number of chances left
        String text = resources.getString(R.string.Chances) + " " + chances53;
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        // Only the Chances label, up to its length, is drawn at size 30; the space and the count
        // keep the view's size.
        ssb.setSpan(new AbsoluteSizeSpan(30), 0, resources.getString(R.string.Chances).length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        chancesView.append(ssb);

        String curstage = "Stage " + String.valueOf(prefs55.getInt("Curstage", 0));
        SpannableStringBuilder ssb2 = new SpannableStringBuilder(curstage);
        // 0 to 5 covers the word Stage in the 6-character prefix "Stage ".
        ssb2.setSpan(new AbsoluteSizeSpan(35), 0, 5,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // "55" has 2 digits from index 6, so the red span covers indices 6 to 8.
        ssb2.setSpan(new ForegroundColorSpan(Color.RED), 6, (6 + (String.valueOf(prefs55.getInt("Curstage", 0)).length())),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        stageLabel.append(ssb2);

        // Four rows of five to match rows41 by cols21; column 2 is 0 in every row, leaving two 4
        // by 2 halves, and those four cells are exactly the squares given tile code "b" below.
        layout = new int[][]{
                /*
                 This array is used to determine the shape of the game board
                 A 1 indicates there is a tile at the index...
                 A 0 indicated there is not a tile at the index...
                 The layout therefore does not need to use be made up entirely of 1s
                 */
                {1, 1, 0, 1, 1},
                {1, 1, 0, 1, 1},
                {1, 1, 0, 1, 1},
                {1, 1, 0, 1, 1}
        };

        // Filled row by row: button n is row (n-1)/5, column (n-1)%5, so button14 lands at [2][3]
        // and button16 starts row 3.
        squares44 = new Square[rows41][cols21];


        squares44[0][0] = (Square) this.findViewById(R.id.button1);
        squares44[0][1] = (Square) this.findViewById(R.id.button2);
        squares44[0][2] = (Square) this.findViewById(R.id.button3);
        squares44[0][3] = (Square) this.findViewById(R.id.button4);
        squares44[0][4] = (Square) this.findViewById(R.id.button5);

        setTileDrawable(squares44[0][0], "ra");
        setTileDrawable(squares44[0][1], "gl");
        setTileDrawable(squares44[0][2], "b");
        setTileDrawable(squares44[0][3], "gl");
        setTileDrawable(squares44[0][4], "ga");

        squares44[1][0] = (Square) this.findViewById(R.id.button6);
        squares44[1][1] = (Square) this.findViewById(R.id.button7);
        squares44[1][2] = (Square) this.findViewById(R.id.button8);
        squares44[1][3] = (Square) this.findViewById(R.id.button9);
        squares44[1][4] = (Square) this.findViewById(R.id.button10);

        setTileDrawable(squares44[1][0], "ra");
        setTileDrawable(squares44[1][1], "gs");
        setTileDrawable(squares44[1][2], "b");
        setTileDrawable(squares44[1][3], "gs");
        setTileDrawable(squares44[1][4], "pa");

        squares44[2][0] = (Square) this.findViewById(R.id.button11);
        squares44[2][1] = (Square) this.findViewById(R.id.button12);
        squares44[2][2] = (Square) this.findViewById(R.id.button13);
        squares44[2][3] = (Square) this.findViewById(R.id.button14);
        squares44[2][4] = (Square) this.findViewById(R.id.button15);

        setTileDrawable(squares44[2][0], "ra");
        setTileDrawable(squares44[2][1], "gs");
        setTileDrawable(squares44[2][2], "b");
        setTileDrawable(squares44[2][3], "gs");
        setTileDrawable(squares44[2][4], "pa");

        squares44[3][0] = (Square) this.findViewById(R.id.button16);
        squares44[3][1] = (Square) this.findViewById(R.id.button17);
        squares44[3][2] = (Square) this.findViewById(R.id.button18);
        squares44[3][3] = (Square) this.findViewById(R.id.button19);
        squares44[3][4] = (Square) this.findViewById(R.id.button20);

        setTileDrawable(squares44[3][0], "ra");
        setTileDrawable(squares44[3][1], "gl");
        setTileDrawable(squares44[3][2], "b");
        setTileDrawable(squares44[3][3], "gl");
        setTileDrawable(squares44[3][4], "ga");

        // The goal is 8; loadStage runs only after all twenty tile codes are set.
        loadStage(rows41, cols21, squares44, layout, chances53, goal, chancesView, infoView,
                prefs55.getInt("Curstage", 0), this, adView52, hearts55, interstitialAd48);

        layoutTouchableTiles();

    }

    /**
     * The interstitial shows only when the stored hearts are exactly 0 and the ad has loaded. The
     * cleanup loop reads the column count, 5, from row 0 and clears every square. The banner is
     * destroyed before the superclass runs its own teardown.
     */
    @Override
    protected void onDestroy() {
        //Interstitial
        if (prefs55.getInt("hearts", 0) == 0)
            if (interstitialAd48.isLoaded())
                interstitialAd48.show();

        //Cleanup

        for (int x = 0; x < squares44.length; x++)
            for (int y = 0; y < squares44[0].length; y++) {
                // Detaching the callback first removes the drawable's reference back to the Square
                // before the image is cleared.
                squares44[x][y].getDrawable().setCallback(null);
                squares44[x][y].setImageDrawable(null);
                squares44[x][y] = null;
            }

        adView52.destroy();
        super.onDestroy();
    }
}
