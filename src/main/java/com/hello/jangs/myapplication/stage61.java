/*
 * Sets up stage 61 as a 5x4 grid of Square views with 7 chances and a goal of 9. It also creates
 * 16 extra ImageViews, each showing a randomly chosen bitmap, placed in a 4x4 arrangement and left
 * hidden. The screen size and density come from the shared "stage" preferences, and Curstage 61
 * and hearts are written to them. It then calls loadStage, hands the hidden tiles to setTileViews
 * and calls layoutClickableTiles, in that order. onDestroy releases the extra tiles, may show an
 * interstitial ad, then clears the grid and destroys the banner.
 */
package com.hello.jangs.myapplication;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Random;

public class stage61 extends Stage {

    int squareRows;
    int squareColumns;
    int goal;
    int hearts62;
    /**
     * Sixteen ImageViews kept separate from the Square grid; onCreate hides them and passes them
     * to setTileViews.
     */
    ImageView[] tiles;
    /**
     * One Options object is reused for all 16 bitmap decodes.
     */
    BitmapFactory.Options decodeOptions2;
    Square[][] squares47;
    int chances60 = 7;
    SharedPreferences.Editor prefsEditor58;
    SharedPreferences prefs62;
    TextView chancesText10;
    TextView stageText;
    TextView statusText;
    Boolean paused = false;
    InterstitialAd interstitialAd55;
    /**
     * Holds 16 view ids, where index i is bound to tiles[i].
     */
    int tileViewIds[];
    /**
     * Holds 16 drawables, so random.nextInt(16) can pick any of them by index 0 to 15.
     */
    int tileDrawableIds2[];
    int[][] stageMap;
    /**
     * screenHeight and density5 place the hidden tiles. They are read from preferences with
     * defaults of 1200 and 1.
     */
    int screenHeight;
    int screenWidth;
    float density5;
    AdView adView59;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setContentView(R.layout.activity_stage61);

        // The order of these ids fixes each tile's grid position, because position is computed
        // from the array index.
        tileViewIds = new int[]{R.id.final1, R.id.final2, R.id.final3, R.id.final4, R.id.final5, R.id.final6, R.id.final7, R.id.final8, R.id.final9, R.id.final10, R.id.final11, R.id.final12, R.id.final13, R.id.final14, R.id.final15, R.id.final16};

        tileDrawableIds2 = new int[]{R.drawable.redsquare, R.drawable.bluesquare, R.drawable.redupdown, R.drawable.blueupdown, R.drawable.redleft, R.drawable.blueleft, R.drawable.redall, R.drawable.blueall,
                R.drawable.pinksquare, R.drawable.pinkupdown, R.drawable.pinkleft, R.drawable.pinkall,
                R.drawable.greensquare, R.drawable.greenupdown, R.drawable.greenleft, R.drawable.greenall};


        prefs62 = getSharedPreferences("stage", Context.MODE_PRIVATE);
        prefsEditor58 = prefs62.edit();

        // 5 x 4 gives 20 cells, matching button1 to button20 bound below.
        squareRows = 5;
        squareColumns = 4;
        // The goal is 9, passed unchanged to loadStage.
        goal = 9;
        hearts62 = prefs62.getInt("hearts", 7);
        // A stored 0 or negative value becomes 7 and is saved back by the apply below.
        if (hearts62 <= 0)
            hearts62 = 7;

        adView59 = findViewById(R.id.adView);


        prefsEditor58.putInt("Curstage", 61);
        prefsEditor58.putInt("hearts", hearts62);

        // Defaults apply when nothing was stored: density 1, width 700 and height 1200.
        density5 = prefs62.getFloat("density", 1);
        screenWidth = prefs62.getInt("width", 700);
        screenHeight = prefs62.getInt("height", 1200);
        prefsEditor58.apply();


        interstitialAd55 = new InterstitialAd(this);

        decodeOptions2 = new BitmapFactory.Options();

        // Both flags apply to every decodeResource call that passes these options.
        decodeOptions2.inPurgeable = true;
        decodeOptions2.inDither = true;

        chancesText10 = findViewById(R.id.textView);
        stageText = findViewById(R.id.textView2);
        statusText = findViewById(R.id.textView3);


        // There are 16 tiles, matching the lengths of tileViewIds and tileDrawableIds2.
        tiles = new ImageView[16];
        Random random = new Random();

        // Hidden tiles with random images, laid out in a 4x4 grid
        for (int i = 0; i < 16; i++) {

            tiles[i] = findViewById(tileViewIds[i]);
            // Each index is drawn independently, so the same drawable can appear on several tiles.
            // The Random is unseeded, so the choice changes between launches.
            tiles[i].setImageDrawable(new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), tileDrawableIds2[random.nextInt(16)], decodeOptions2)));
            // MATRIX scaling draws the bitmap from the view's top-left at its own size instead of
            // fitting it to the view.
            tiles[i].setScaleType(ImageView.ScaleType.MATRIX);
            // (i - i % 4) / 4 is the row, using integer division. For example, with the default
            // height of 1200 and i = 5: row 1, giving 1 * 200 + 300 = 500.
            tiles[i].setY((i - i % 4) / 4 * (screenHeight / 6) + screenHeight / 4);
            // i % 4 is the column. For example, i = 5 with density 2 gives 1 * 90 * 2 = 180.
            tiles[i].setX((i % 4) * 90 * density5);


            // GONE hides the tile and removes it from layout; its position set above is kept for
            // later use.
            tiles[i].setVisibility(View.GONE);
        }


        // The chances label shows the localized word, a space and 7. The size-30 span covers only
        // the word.
        String chanceString = resources.getString(R.string.Chances) + " " + chances60;

        SpannableStringBuilder chanceWordAppend = new SpannableStringBuilder(chanceString);
        chanceWordAppend.setSpan(new AbsoluteSizeSpan(30), 0, resources.getString(R.string.Chances).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        chancesText10.append(chanceWordAppend);

        // Curstage was applied above, so the label reads "Stage 61" and the red span covers both
        // digits.
        String stageWord = "Stage " + prefs62.getInt("Curstage", 0);
        SpannableStringBuilder stageWordAppend = new SpannableStringBuilder(stageWord);
        stageWordAppend.setSpan(new AbsoluteSizeSpan(35), 0, "Stage".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        stageWordAppend.setSpan(new ForegroundColorSpan(Color.RED), "Stage ".length(), "Stage ".length() + String.valueOf(prefs62.getInt("Curstage", 0)).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        stageText.append(stageWordAppend);





        // Every cell is bound before its setTileDrawable call and before loadStage.
        squares47 = new Square[squareRows][squareColumns];


        squares47[0][0] = findViewById(R.id.button1);
        squares47[0][1] = findViewById(R.id.button2);
        squares47[0][2] = findViewById(R.id.button3);
        squares47[0][3] = findViewById(R.id.button4);
        setTileDrawable(squares47[0][0], "rs");
        setTileDrawable(squares47[0][1], "rs");
        setTileDrawable(squares47[0][2], "rs");
        setTileDrawable(squares47[0][3], "bs");
        squares47[1][0] = findViewById(R.id.button5);
        squares47[1][1] = findViewById(R.id.button6);
        squares47[1][2] = findViewById(R.id.button7);
        squares47[1][3] = findViewById(R.id.button8);
        setTileDrawable(squares47[1][0], "rs");
        setTileDrawable(squares47[1][1], "rs");
        setTileDrawable(squares47[1][2], "bs");
        setTileDrawable(squares47[1][3], "bs");
        squares47[2][0] = findViewById(R.id.button9);
        squares47[2][1] = findViewById(R.id.button10);
        squares47[2][2] = findViewById(R.id.button11);
        squares47[2][3] = findViewById(R.id.button12);
        setTileDrawable(squares47[2][0], "rs");
        setTileDrawable(squares47[2][1], "bs");
        setTileDrawable(squares47[2][2], "bs");
        setTileDrawable(squares47[2][3], "bs");
        squares47[3][0] = findViewById(R.id.button13);
        squares47[3][1] = findViewById(R.id.button14);
        squares47[3][2] = findViewById(R.id.button15);
        squares47[3][3] = findViewById(R.id.button16);
        setTileDrawable(squares47[3][0], "bs");
        setTileDrawable(squares47[3][1], "bs");
        setTileDrawable(squares47[3][2], "bs");
        setTileDrawable(squares47[3][3], "bs");
        squares47[4][0] = findViewById(R.id.button17);
        squares47[4][1] = findViewById(R.id.button18);
        squares47[4][2] = findViewById(R.id.button19);
        squares47[4][3] = findViewById(R.id.button20);
        // Row 4 repeats the pattern of row 0 in reverse: "rs", "bs", "rs", "rs".
        setTileDrawable(squares47[4][0], "rs");
        setTileDrawable(squares47[4][1], "bs");
        setTileDrawable(squares47[4][2], "rs");
        setTileDrawable(squares47[4][3], "rs");

        // setTileViews runs after loadStage and before layoutClickableTiles. The hidden tiles are
        // handed over only once the stage is loaded.
        loadStage(squareRows, squareColumns, squares47, stageMap, chances60, goal, chancesText10, statusText, prefs62.getInt("Curstage", 0), this, adView59, hearts62, interstitialAd55);
        setTileViews(tiles);
        layoutClickableTiles();
    }

    @Override
    protected void onDestroy() {


        // Drops this activity's reference to the shared decode options.
        if (decodeOptions2 != null)
            decodeOptions2 = null;
        if (tiles != null) {
            // i runs from 1 to 16, so tiles[i - 1] covers indexes 0 to 15. A null check skips any
            // slot that is already empty.
            for (int i = 1; i < 17; i++) {
                if (tiles[i - 1] != null) {
                    tiles[i - 1].getDrawable().setCallback(null);
                    tiles[i - 1].setImageDrawable(null);
                    tiles[i - 1] = null;
                }
            }
            // Nulling the array after its slots are cleared drops the last reference to the hidden
            // tiles.
            tiles = null;
        }

        // The stored hearts value, not hearts62, decides whether the interstitial is shown, and
        // only an ad that has loaded is shown.
        if (prefs62.getInt("hearts", 0) == 0)
            if (interstitialAd55.isLoaded()) {
                interstitialAd55.show();
            }


        // Row 0's length serves for all five rows, which holds because the grid was built as a
        // rectangular 5x4 array.
        for (int i = 0; i < squares47.length; i++) {
            for (int j = 0; j < squares47[0].length; j++) {
                squares47[i][j].getDrawable().setCallback(null);
                squares47[i][j].setImageDrawable(null);

                squares47[i][j] = null;

            }

        }

        // The banner is destroyed last, just before super.onDestroy.
        adView59.destroy();

        super.onDestroy();
    }
}
