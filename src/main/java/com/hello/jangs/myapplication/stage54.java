/*
 * Sets up stage 54 as a Stage activity on a 4 by 4 board with two empty cells. It restores the
 * heart count from the "stage" preferences, which are shared by all stages, and stores 54 as the
 * current stage. It then builds the chances and stage captions, binds sixteen Square views with
 * their tile codes and passes the board, the counts and both ads to loadStage. onDestroy may show
 * the interstitial when zero hearts are stored, then releases every tile image and the banner.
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

public class stage54 extends Stage {

    int rows40;
    int cols20;
    Square[][] squares43;
    int[][] layout;
    /**
     * One chance on this stage, shown in the caption and given to loadStage.
     */
    int chances52 = 1;
    int goal;

    TextView chancesView;
    TextView stageLabel;
    TextView infoView;

    SharedPreferences prefs54;
    SharedPreferences.Editor editor;
    int hearts54;

    InterstitialAd interstitialAd47;


    AdView adView51;

    Boolean finished = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stage54);
        // Every stage opens this same file, so hearts and Curstage carry over from one stage to
        // the next.
        prefs54 = this.getSharedPreferences("stage", MODE_PRIVATE);
        editor = prefs54.edit();

        //Initializing Variables

        rows40 = 4;
        cols20 = 4;
        goal = 2;
        // Defaults to 7 when unset, and any count at or below 0 is also lifted to 7 before it is
        // saved again.
        hearts54 = prefs54.getInt("hearts", 7);
        if (hearts54 <= 0) {
            hearts54 = 7;
        }

        adView51 = (AdView) this.findViewById(R.id.adView);


        // Stored ahead of the stage caption, which reads Curstage back; apply updates memory at
        // once, so the reads see 54.
        editor.putInt("Curstage", 54);
        editor.putInt("hearts", hearts54);
        editor.apply();


        // Passed to loadStage; onDestroy shows it only after checking isLoaded.
        interstitialAd47 = new InterstitialAd(this);


        chancesView = (TextView) findViewById(R.id.textView);
        stageLabel = (TextView) findViewById(R.id.textView2);
        infoView = (TextView) findViewById(R.id.textView3);


        //builds text that says the number of chances left
        String text = resources.getString(R.string.Chances) + " " + chances52;
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        // The size 30 span ends at the length of the Chances label, so the space and the digit
        // after it are not enlarged.
        ssb.setSpan(new AbsoluteSizeSpan(30), 0, resources.getString(R.string.Chances).length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        chancesView.append(ssb);

        String curstage = "Stage " + String.valueOf(prefs54.getInt("Curstage", 0));
        SpannableStringBuilder ssb2 = new SpannableStringBuilder(curstage);
        // 0 to 5 spans the word Stage; the prefix "Stage " is 6 characters long.
        ssb2.setSpan(new AbsoluteSizeSpan(35), 0, 5,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // For 54 the number is 2 digits starting at index 6, so red covers 6 to 8.
        ssb2.setSpan(new ForegroundColorSpan(Color.RED), 6, (6 + (String.valueOf(prefs54.getInt("Curstage", 0)).length())),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        stageLabel.append(ssb2);

        // Four rows of four to match rows40 by cols20; the 0 cells [0][2] and [3][3] are the only
        // squares set to tile code "b" below.
        layout = new int[][]{
                /*
                 This array is used to determine the shape of the game board
                 A 1 indicates there is a tile at the index...
                 A 0 indicated there is not a tile at the index...
                 The layout therefore does not need to use be made up entirely of 1s
                 */
                {1, 1, 0, 1},
                {1, 1, 1, 1},
                {1, 1, 1, 1},
                {1, 1, 1, 0}

        };

        // Bound row-major from button1 to button16: button n is row (n-1)/4, column (n-1)%4, so
        // button12 is [2][3].
        squares43 = new Square[rows40][cols20];


        squares43[0][0] = (Square) this.findViewById(R.id.button1);
        squares43[0][1] = (Square) this.findViewById(R.id.button2);
        squares43[0][2] = (Square) this.findViewById(R.id.button3);
        squares43[0][3] = (Square) this.findViewById(R.id.button4);

        setTileDrawable(squares43[0][0], "ba");
        setTileDrawable(squares43[0][1], "bs");
        setTileDrawable(squares43[0][2], "b");
        setTileDrawable(squares43[0][3], "bu");

        squares43[1][0] = (Square) this.findViewById(R.id.button5);
        squares43[1][1] = (Square) this.findViewById(R.id.button6);
        squares43[1][2] = (Square) this.findViewById(R.id.button7);
        squares43[1][3] = (Square) this.findViewById(R.id.button8);

        setTileDrawable(squares43[1][0], "ra");
        setTileDrawable(squares43[1][1], "ba");
        setTileDrawable(squares43[1][2], "ga");
        setTileDrawable(squares43[1][3], "bu");

        squares43[2][0] = (Square) this.findViewById(R.id.button9);
        squares43[2][1] = (Square) this.findViewById(R.id.button10);
        squares43[2][2] = (Square) this.findViewById(R.id.button11);
        squares43[2][3] = (Square) this.findViewById(R.id.button12);

        setTileDrawable(squares43[2][0], "bs");
        setTileDrawable(squares43[2][1], "ba");
        setTileDrawable(squares43[2][2], "ba");
        setTileDrawable(squares43[2][3], "bu");

        squares43[3][0] = (Square) this.findViewById(R.id.button13);
        squares43[3][1] = (Square) this.findViewById(R.id.button14);
        squares43[3][2] = (Square) this.findViewById(R.id.button15);
        squares43[3][3] = (Square) this.findViewById(R.id.button16);

        setTileDrawable(squares43[3][0], "ba");
        setTileDrawable(squares43[3][1], "ra");
        setTileDrawable(squares43[3][2], "bs");
        setTileDrawable(squares43[3][3], "b");


        // The goal is 2; loadStage runs only after all sixteen tile codes are in place.
        loadStage(rows40, cols20, squares43, layout, chances52, goal, chancesView, infoView,
                prefs54.getInt("Curstage", 0), this, adView51, hearts54, interstitialAd47);

        layoutTouchableTiles();

    }


    /**
     * The interstitial is shown only if the stored hearts are exactly 0 and the ad reports loaded.
     * The loop then takes its column count from row 0, which holds for this rectangular grid, and
     * clears each tile. The banner is destroyed before the superclass teardown.
     */
    @Override
    protected void onDestroy() {
        //Interstitial
        if (prefs54.getInt("hearts", 0) == 0)
            if (interstitialAd47.isLoaded())
                interstitialAd47.show();

        //Cleanup

        for (int x = 0; x < squares43.length; x++)
            for (int y = 0; y < squares43[0].length; y++) {
                // The drawable's callback refers back to its view, so it is detached before the
                // image is removed.
                squares43[x][y].getDrawable().setCallback(null);
                squares43[x][y].setImageDrawable(null);
                squares43[x][y] = null;
            }

        adView51.destroy();
        super.onDestroy();
    }


}
