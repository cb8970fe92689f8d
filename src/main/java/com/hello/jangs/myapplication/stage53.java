/*
 * Sets up stage 53 as a Stage activity on a 3 by 4 board. It restores the heart count from the
 * shared "stage" preferences and stores 53 as Curstage, then writes the chances and stage captions
 * from those values. It binds twelve Square views, sets their tile codes and hands everything to
 * loadStage. onDestroy may show the interstitial once zero hearts are stored, then releases the
 * tile images and the banner.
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

public class stage53 extends Stage {

    int rows39;
    int cols19;
    Square[][] squares42;
    int[][] layout;
    /**
     * Stage 53 gives a single chance, shown in the caption and passed to loadStage.
     */
    int chances51 = 1;
    int goal;

    TextView chancesView;
    TextView stageLabel;
    TextView infoView;

    SharedPreferences prefs53;
    SharedPreferences.Editor editor;
    int hearts53;

    InterstitialAd interstitialAd46;

    AdView adView50;

    Boolean finished = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stage53);
        prefs53 = this.getSharedPreferences("stage", MODE_PRIVATE);
        editor = prefs53.edit();

        //Initializing Variables

        rows39 = 3;
        cols19 = 4;
        goal = 4;
        // Zero, a negative count or a missing key all come back as 7 hearts, and that value is
        // saved with Curstage below.
        hearts53 = prefs53.getInt("hearts", 7);
        if (hearts53 <= 0) {
            hearts53 = 7;
        }

        adView50 = (AdView) this.findViewById(R.id.adView);


        // Written before the stage caption reads Curstage back; apply updates memory at once, so
        // the reads below see 53.
        editor.putInt("Curstage", 53);
        editor.putInt("hearts", hearts53);
        editor.apply();


        // Only passed on to loadStage here; onDestroy checks isLoaded before it shows the ad.
        interstitialAd46 = new InterstitialAd(this);


        chancesView = (TextView) findViewById(R.id.textView);
        stageLabel = (TextView) findViewById(R.id.textView2);
        infoView = (TextView) findViewById(R.id.textView3);


        //builds text that says the number of chances left
        String text = resources.getString(R.string.Chances) + " " + chances51;
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        // Size 30 spans just the Chances label, ending before the space, so the count keeps the
        // default size.
        ssb.setSpan(new AbsoluteSizeSpan(30), 0, resources.getString(R.string.Chances).length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        chancesView.append(ssb);


        //builds text that says the current stage
        String curstage = "Stage " + String.valueOf(prefs53.getInt("Curstage", 0));
        SpannableStringBuilder ssb2 = new SpannableStringBuilder(curstage);
        // 0 to 5 is the word Stage in the 6-character prefix "Stage ".
        ssb2.setSpan(new AbsoluteSizeSpan(35), 0, 5,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The number begins at index 6; "53" is 2 digits long, so red covers 6 to 8.
        ssb2.setSpan(new ForegroundColorSpan(Color.RED), 6, (6 + (String.valueOf(prefs53.getInt("Curstage", 0)).length())),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        stageLabel.append(ssb2);

        // Three rows of four to match rows39 by cols19; the one 0, at [1][2], is the only square
        // given tile code "b" below.
        layout = new int[][]{
                /*
                 This array is used to determine the shape of the game board
                 A 1 indicates there is a tile at the index...
                 A 0 indicated there is not a tile at the index...
                 The layout therefore does not need to use be made up entirely of 1s
                 */
                {1, 1, 1, 1},
                {1, 1, 0, 1},
                {1, 1, 1, 1}

        };

        // button1 to button12 fill rows in order: button n goes to row (n-1)/4, column (n-1)%4, so
        // button10 is [2][1].
        squares42 = new Square[rows39][cols19];

        squares42[0][0] = (Square) this.findViewById(R.id.button1);
        squares42[0][1] = (Square) this.findViewById(R.id.button2);
        squares42[0][2] = (Square) this.findViewById(R.id.button3);
        squares42[0][3] = (Square) this.findViewById(R.id.button4);

        setTileDrawable(squares42[0][0], "ra");
        setTileDrawable(squares42[0][1], "ba");
        setTileDrawable(squares42[0][2], "rl");
        setTileDrawable(squares42[0][3], "ba");

        squares42[1][0] = (Square) this.findViewById(R.id.button5);
        squares42[1][1] = (Square) this.findViewById(R.id.button6);
        squares42[1][2] = (Square) this.findViewById(R.id.button7);
        squares42[1][3] = (Square) this.findViewById(R.id.button8);

        setTileDrawable(squares42[1][0], "ba");
        setTileDrawable(squares42[1][1], "ba");
        setTileDrawable(squares42[1][2], "b");
        setTileDrawable(squares42[1][3], "bl");

        squares42[2][0] = (Square) this.findViewById(R.id.button9);
        squares42[2][1] = (Square) this.findViewById(R.id.button10);
        squares42[2][2] = (Square) this.findViewById(R.id.button11);
        squares42[2][3] = (Square) this.findViewById(R.id.button12);

        setTileDrawable(squares42[2][0], "ba");
        setTileDrawable(squares42[2][1], "rl");
        setTileDrawable(squares42[2][2], "ba");
        setTileDrawable(squares42[2][3], "ru");

        // The goal here is 4; all tile codes are already set when the board is handed over.
        loadStage(rows39, cols19, squares42, layout, chances51, goal, chancesView, infoView,
                prefs53.getInt("Curstage", 0), this, adView50, hearts53, interstitialAd46);

        layoutTouchableTiles();

    }

    /**
     * The interstitial is shown only when the stored hearts are exactly 0 and the ad is loaded.
     * Each Square then loses its drawable callback and image and is dropped from the grid, and the
     * banner is destroyed before super.onDestroy.
     */
    @Override
    protected void onDestroy() {
        //Interstitial
        if (prefs53.getInt("hearts", 0) == 0)
            if (interstitialAd46.isLoaded())
                interstitialAd46.show();

        //Cleanup

        for (int x = 0; x < squares42.length; x++)
            for (int y = 0; y < squares42[0].length; y++) {
                // The callback is cleared first because the drawable holds a reference back to its
                // view.
                squares42[x][y].getDrawable().setCallback(null);
                squares42[x][y].setImageDrawable(null);
                squares42[x][y] = null;
            }

        adView50.destroy();
        super.onDestroy();
    }
}
