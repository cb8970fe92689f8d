/*
 * Sets up stage 52 of the tile puzzle as an activity built on Stage. It restores the heart count
 * from the shared "stage" preferences and records 52 there as the current stage, then writes the
 * chances and stage captions. It binds sixteen Square views into a 4 by 4 grid shaped by layout,
 * gives each one a tile code and passes the whole board to the inherited loadStage. The class's
 * only other method, onDestroy, may show the interstitial once zero hearts are stored, then
 * detaches every tile drawable and destroys the banner.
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

public class stage52 extends Stage {

    int rows38;
    int cols18;
    Square[][] squares41;
    int[][] layout;
    /**
     * Chances shown in the caption and passed to loadStage; stage 52 starts with 2.
     */
    int chances50 = 2;
    int goal;

    TextView chancesView;
    TextView stageLabel;
    TextView infoView;

    SharedPreferences prefs52;
    SharedPreferences.Editor editor;
    int hearts52;

    InterstitialAd interstitialAd45;


    AdView adView49;

    Boolean finished = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stage52);
        // Every stage opens the same "stage" file, so hearts and
        // Curstage carry from one stage to the next.
        prefs52 = this.getSharedPreferences("stage", MODE_PRIVATE);
        editor = prefs52.edit();

        //Initializing Variables

        rows38 = 4;
        cols18 = 4;
        goal = 8;
        // A missing or spent count (0 or below) is restored to 7, so the stage never opens with no
        // hearts; the restored value is written back below.
        hearts52 = prefs52.getInt("hearts", 7);
        if (hearts52 <= 0) {
            hearts52 = 7;
        }

        adView49 = (AdView) this.findViewById(R.id.adView);


        // Curstage is stored before the caption reads it back: apply updates the in-memory
        // preferences at once, so the getInt calls below return 52 even before the disk write
        // finishes.
        editor.putInt("Curstage", 52);
        editor.putInt("hearts", hearts52);
        editor.apply();


        // Handed to loadStage with no ad request made here; onDestroy shows it only if isLoaded
        // reports true.
        interstitialAd45 = new InterstitialAd(this);


        chancesView = (TextView) findViewById(R.id.textView);
        stageLabel = (TextView) findViewById(R.id.textView2);
        infoView = (TextView) findViewById(R.id.textView3);


        //builds text that says the number of chances left
        String text = resources.getString(R.string.Chances) + " " + chances50;
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        // Only the label part, from 0 to the length of the Chances string, gets size 30; the space
        // and the count after it keep the view's own size.
        ssb.setSpan(new AbsoluteSizeSpan(30), 0, resources.getString(R.string.Chances).length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // append adds to any text the view already holds from the layout file rather than
        // replacing it.
        chancesView.append(ssb);

        String curstage = "Stage " + String.valueOf(prefs52.getInt("Curstage", 0));
        SpannableStringBuilder ssb2 = new SpannableStringBuilder(curstage);
        // Indices 0 to 5 cover the word Stage in the fixed 6-character prefix "Stage ".
        ssb2.setSpan(new AbsoluteSizeSpan(35), 0, 5,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The number starts at index 6; "52" has 2 digits, so red covers indices 6 to 8.
        ssb2.setSpan(new ForegroundColorSpan(Color.RED), 6, (6 + (String.valueOf(prefs52.getInt("Curstage", 0)).length())),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        stageLabel.append(ssb2);

        // Must be rows38 by cols18; the two 0 cells, [0][0] and [1][0], are exactly the squares
        // given tile code "b" below.
        layout = new int[][]{
                /*
                 This array is used to determine the shape of the game board
                 A 1 indicates there is a tile at the index...
                 A 0 indicated there is not a tile at the index...
                 The layout therefore does not need to use be made up entirely of 1s
                 */
                {0, 1, 1, 1},
                {0, 1, 1, 1},
                {1, 1, 1, 1},
                {1, 1, 1, 1}
        };


        // Filled row by row from button1 to button16, so button n sits at row (n-1)/4, column
        // (n-1)%4; for example, button7 is [1][2].
        squares41 = new Square[rows38][cols18];


        squares41[0][0] = (Square) this.findViewById(R.id.button1);
        squares41[0][1] = (Square) this.findViewById(R.id.button2);
        squares41[0][2] = (Square) this.findViewById(R.id.button3);
        squares41[0][3] = (Square) this.findViewById(R.id.button4);

        setTileDrawable(squares41[0][0], "b");
        setTileDrawable(squares41[0][1], "gl");
        setTileDrawable(squares41[0][2], "gl");
        setTileDrawable(squares41[0][3], "gu");


        squares41[1][0] = (Square) this.findViewById(R.id.button5);
        squares41[1][1] = (Square) this.findViewById(R.id.button6);
        squares41[1][2] = (Square) this.findViewById(R.id.button7);
        squares41[1][3] = (Square) this.findViewById(R.id.button8);

        setTileDrawable(squares41[1][0], "b");
        setTileDrawable(squares41[1][1], "gu");
        setTileDrawable(squares41[1][2], "pa");
        setTileDrawable(squares41[1][3], "gu");

        squares41[2][0] = (Square) this.findViewById(R.id.button9);
        squares41[2][1] = (Square) this.findViewById(R.id.button10);
        squares41[2][2] = (Square) this.findViewById(R.id.button11);
        squares41[2][3] = (Square) this.findViewById(R.id.button12);

        setTileDrawable(squares41[2][0], "gs");
        setTileDrawable(squares41[2][1], "gu");
        setTileDrawable(squares41[2][2], "gl");
        setTileDrawable(squares41[2][3], "gl");

        squares41[3][0] = (Square) this.findViewById(R.id.button13);
        squares41[3][1] = (Square) this.findViewById(R.id.button14);
        squares41[3][2] = (Square) this.findViewById(R.id.button15);
        squares41[3][3] = (Square) this.findViewById(R.id.button16);

        setTileDrawable(squares41[3][0], "pa");
        setTileDrawable(squares41[3][1], "pa");
        setTileDrawable(squares41[3][2], "ra");
        setTileDrawable(squares41[3][3], "ra");

        // Size, grid, layout, chances, a goal of 8, views, stage number, hearts and both ads go to
        // loadStage in one call, after every tile code is set.
        loadStage(rows38, cols18, squares41, layout, chances50, goal, chancesView, infoView,
                prefs52.getInt("Curstage", 0), this, adView49, hearts52, interstitialAd45);

        layoutTouchableTiles();

    }

    /**
     * The interstitial shows only when the stored count is exactly 0 and the ad has loaded;
     * onCreate lifts any count at or below 0 to 7, so 0 can only be stored by code that runs after
     * it. Every tile is then cleared and dropped from the grid, and the banner is destroyed before
     * the superclass teardown.
     */
    @Override
    protected void onDestroy() {
        //Interstitial
        if (prefs52.getInt("hearts", 0) == 0)
            if (interstitialAd45.isLoaded())
                interstitialAd45.show();

        //Cleanup

        for (int x = 0; x < squares41.length; x++)
            for (int y = 0; y < squares41[0].length; y++) {
                // A drawable's callback refers back to its view, so it is cleared before the image
                // is removed.
                squares41[x][y].getDrawable().setCallback(null);
                squares41[x][y].setImageDrawable(null);
                squares41[x][y] = null;
            }

        adView49.destroy();
        super.onDestroy();
    }
}
