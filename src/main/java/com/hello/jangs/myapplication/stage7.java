/*
 * Sets up stage 7 and hands it to the shared Stage logic. onCreate reads the heart count from the
 * "stage" preferences and saves it back with the current stage number. It builds the styled chance
 * and stage labels, maps the layout's sixteen Square views into the grid and gives each tile its
 * starting drawable. It then calls loadStage and, after that, layoutClickableTiles. onDestroy may
 * show the interstitial when no hearts remain, then detaches every tile drawable and destroys the
 * banner.
 */
package com.hello.jangs.myapplication;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Stage 7 screen: a 4x4 grid of Square tiles, 4 chances and a goal of 14.
 */
public class stage7 extends Stage {

    /**
     * The grid is indexed [row][column] and sized by rows46 and columns, and each cell is filled
     * from a layout id in onCreate.
     */
    Square[][] squares48;
    int rows46, columns;
    /**
     * The starting chance count is shown in the label and passed to loadStage.
     */
    int chances61=4;
    RelativeLayout stageLayout;
    LayoutInflater inflater9;
    int goal;
    InterstitialAd interstitialAd56;
    Boolean completed=false;
    SharedPreferences prefs63;
    SharedPreferences.Editor prefsEditor59;
    int hearts63;
    TextView chancesView, stageLabel, infoView;
    AdView adView60;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stage7);
        prefs63=getSharedPreferences("stage", Context.MODE_PRIVATE);
        prefsEditor59=prefs63.edit();
        rows46=4;
        columns=4;
        goal=14;
        // Hearts default to 7, and a saved count of 0 or less is reset to 7, so the stage always
        // starts with at least one heart.
        hearts63=prefs63.getInt("hearts", 7);
        if(hearts63<=0) {
            hearts63=7;
        }
        adView60=findViewById(R.id.adView);
        inflater9=(LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        stageLayout=(RelativeLayout) findViewById(R.id.stage7);
        interstitialAd56=new InterstitialAd(this);

        chancesView=(TextView)findViewById(R.id.textView);
        stageLabel=(TextView)findViewById(R.id.textView2);
        infoView =(TextView) findViewById(R.id.textView3);
        // The label is the Chances string, a space and the count, and the 30 px size span covers
        // only the string, so the space and the 4 keep the default size.
        CharSequence s=AppStrings.getString(R.string.Chances)+" "+chances61;
        SpannableStringBuilder chancesText=new SpannableStringBuilder(s);
        chancesText.setSpan(new AbsoluteSizeSpan(30),0, AppStrings.getString(R.string.Chances).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        chancesView.append(chancesText);
        // apply updates the in-memory preferences at once, so the Curstage reads below already
        // return 7 before the disk write finishes.
        prefsEditor59.putInt("Curstage", 7);
        prefsEditor59.putInt("hearts", hearts63);
        prefsEditor59.apply();
        CharSequence s2="Stage "+String.valueOf(prefs63.getInt("Curstage", 0));
        SpannableStringBuilder stageText=new SpannableStringBuilder(s2);
        // "Stage " is six characters long. Span 0 to 5 sizes the word at 35 px, and the red span
        // starts at 6 and runs for the number's digit count, so it covers 6 to 7 for "7".
        stageText.setSpan(new AbsoluteSizeSpan(35), 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        stageText.setSpan(new ForegroundColorSpan(Color.RED), 6, 6+String.valueOf(prefs63.getInt("Curstage", 0)).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        stageLabel.append(stageText);
        squares48 = new Square[rows46][columns];

        // Cells are not filled in button order, since button1 goes to [3][2] and button12 to
        // [3][1], so any change to the layout ids must be matched here.
        squares48[3][2]=(Square) findViewById(R.id.button1);
        squares48[0][1]=(Square) findViewById(R.id.button2);
        squares48[0][2]=(Square) findViewById(R.id.button3);
        squares48[1][0]=(Square) findViewById(R.id.button4);
        squares48[1][1]=(Square) findViewById(R.id.button5);
        squares48[1][2]=(Square) findViewById(R.id.button6);
        squares48[1][3]=(Square) findViewById(R.id.button7);
        squares48[2][3]=(Square) findViewById(R.id.button8);
        squares48[2][0]=(Square) findViewById(R.id.button9);
        squares48[2][1]=(Square) findViewById(R.id.button10);
        squares48[2][2]=(Square) findViewById(R.id.button11);
        squares48[3][1]=(Square) findViewById(R.id.button12);
        squares48[0][0]=(Square) findViewById(R.id.button13);
        squares48[0][3]=(Square) findViewById(R.id.button14);
        squares48[3][0]=(Square) findViewById(R.id.button15);
        squares48[3][3]=(Square) findViewById(R.id.button16);


        // The corner tiles [0][3] and [3][0] get "gs", and every other tile gets "rs".
        setTileDrawable(squares48[0][0], "rs");
        setTileDrawable(squares48[0][1], "rs");
        setTileDrawable(squares48[0][2], "rs");
        setTileDrawable(squares48[0][3], "gs");
        setTileDrawable(squares48[1][0], "rs");
        setTileDrawable(squares48[1][1], "rs");
        setTileDrawable(squares48[1][2], "rs");
        setTileDrawable(squares48[1][3], "rs");
        setTileDrawable(squares48[2][0], "rs");
        setTileDrawable(squares48[2][1], "rs");
        setTileDrawable(squares48[2][2], "rs");
        setTileDrawable(squares48[2][3], "rs");
        setTileDrawable(squares48[3][0], "gs");
        setTileDrawable(squares48[3][1], "rs");
        setTileDrawable(squares48[3][2], "rs");
        setTileDrawable(squares48[3][3], "rs");


        // loadStage receives the inherited map field rather than a local pattern, along with the
        // stage number read back from preferences, which is 7 here.
        loadStage(rows46, columns, squares48, map, chances61, goal, chancesView, infoView, prefs63.getInt("Curstage", 0), this, adView60, hearts63, interstitialAd56);
        layoutClickableTiles();

    }

    @Override
    protected void onDestroy() {
        // The interstitial is shown only when the saved heart count is exactly 0 and the ad has
        // finished loading.
        if(prefs63.getInt("hearts", 0)==0 && interstitialAd56.isLoaded()) {
            interstitialAd56.show();
        }
        // Each tile's drawable callback and image are cleared and its cell set to null, so the
        // grid no longer refers to the views.
        for(int i=0; i<squares48.length; i++) {
            for (int j = 0; j < squares48[0].length; j++) {
                squares48[i][j].getDrawable().setCallback(null);
                squares48[i][j].setImageDrawable(null);
                squares48[i][j] = null;
            }
        }
        // The inherited drawable-id array is dropped as well, and the banner is destroyed before
        // super.onDestroy.
        tileDrawableIds=null;
        adView60.destroy();
        super.onDestroy();
    }
}
