/*
 * First tutorial screen. It reads display size, sound levels, hearts and purchase state from the
 * "stage" preferences, starts looping music, loads an ad unless a purchase is stored, and gives
 * the Next button to a step listener. layoutSquares places the tiles and gives only shapes 1 and 5
 * a tap listener. showResult turns the target and move counters into the completed and perfect
 * flags and shows or hides a hint view. Music and ad follow the activity's pause, resume and
 * destroy calls.
 */
package com.hello.jangs.myapplication;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class Tutorial extends Stage {

    /**
     * showResult acts only while this is positive or exactly 0; a negative value leaves the flags
     * and hint untouched.
     */
    int countdown = 30;


    Boolean completed = false;
    Boolean perfect = false;

    SharedPreferences prefs2;
    SharedPreferences.Editor prefsEditor2;

    int effectVolume2;

    int tutorialIndex;
    int tutorialTotal;
    int screenWidth;
    int screenHeight;
    float density2;

    AdView adView2 = null;
    MediaPlayer bgmPlayer2;
    int bgmLevel;
    Context context2;
    TextView hintView;
    TextView explanationView;
    int tutorialStep;
    Square[][] squares2;
    int gridCols;
    int gridRows;
    int remainingTargets;
    int remainingMoves;
    int hearts2;
    Button nextButton;
    Boolean active = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorial);

        nextButton = (Button) findViewById(R.id.next);
        explanationView= (TextView)findViewById(R.id.explaination);

        prefs2 = getSharedPreferences("stage",MODE_PRIVATE);
        prefsEditor2 = prefs2.edit();

        // When no size was stored, the defaults of 400 by 700 and density 1 apply; layoutSquares
        // centers the grid from these values.
        screenWidth = prefs2.getInt("width", 400);
        screenHeight = prefs2.getInt("height",700);
        density2 = prefs2.getFloat("density",1);
        bgmLevel = prefs2.getInt("BGM",2);
        effectVolume2 = prefs2.getInt("Effect",2);
        gridCols = 4;
        gridRows = 3;
        tutorialTotal = 5;
        tutorialIndex = 0;


        initStage();
        remainingTargets = 5;
        remainingMoves = 2;
        // A stored count of 0 or less resets to 7; unlike the other two tutorials, this screen
        // does not write the value back.
        hearts2 = prefs2.getInt("hearts",7);
        if(hearts2<=0)
            hearts2 = 7;

        // A detached AdView is created first so adView2 is never null. The layout's view replaces
        // it only when no purchase is stored, so after a purchase pause, resume and destroy act on
        // an unloaded view.
        adView2 = new AdView(this);

        if(prefs2.getInt("Purchase",0)==0){
            adView2 = (AdView)findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("YOUR_TEST_DEVICE_ID")
                    .build();
            adView2.loadAd(adRequest);
        }

        context2 = this;
        hintView = (TextView) findViewById(R.id.textView3);
        bgmPlayer2 = MediaPlayer.create(this,R.raw.ingame);
        bgmPlayer2.setLooping(true);
        // The level is divided by 3, so the default 2 gives volume 0.67 on each channel and level
        // 3 gives 1.0.
        bgmPlayer2.setVolume((float) bgmLevel/3,(float)bgmLevel/3);
        bgmPlayer2.start();
        tutorialStep = 3;
        explanationView.setText(AppStrings.getString(R.string.Tutorial1));
        nextButton.setOnClickListener(new TutorialStepListener(this));


    }

    @Override
    public void showResult(){

        // While time remains the hint stays hidden. completed needs remainingTargets at 0, and
        // perfect also needs remainingMoves at 0.
        if (countdown>0 ){
            hintView.setVisibility(View.GONE);
            if (remainingTargets==0) {
                completed = true;
                if (remainingMoves==0)
                    perfect=true;
            }
        }
        else if (countdown==0){
            if (remainingTargets==0) {
                completed = true;
                if (remainingMoves==0)
                    perfect=true;
            }
            hintView.setVisibility(View.VISIBLE);
            hintView.bringToFront();
        }
    }

    @Override
    protected void onPause() {
        // Music pauses before super.onPause and restarts in onResume only if it is not already
        // playing.
        if (bgmPlayer2.isPlaying()) bgmPlayer2.pause();
        if (adView2 != null) adView2.pause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (!bgmPlayer2.isPlaying()) bgmPlayer2.start();
        if (adView2 != null) adView2.resume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if(bgmPlayer2!=null) {
            if (bgmPlayer2.isPlaying()) bgmPlayer2.stop();
            bgmPlayer2.release();
        }

        if(adView2!=null) adView2.destroy();


        // Clearing each tile's drawable callback and image releases the drawables' hold on the
        // views. The column count comes from the first row, so every row must be at least that
        // long.
        if(squares2!=null) {
            for (int r = 0; r<squares2.length; r++) {
                for (int c = 0; c<squares2[0].length; c++) {
                    squares2[r][c].getDrawable().setCallback(null);
                    squares2[r][c].setImageDrawable(null);
                }
            }
        }
        super.onDestroy();
    }

    public void layoutSquares(int height, int width){
        for(int row = 0; row<height; row++){
            for(int col = 0; col<width; col++){
                // Four 50dp columns span 200dp and are centered: with width 400 and density 1,
                // column 0 sits at x 100 and column 3 at 250. Rows start 20dp down and are 50dp
                // apart.
                squares2[row][col].setX((screenWidth-200*density2)/2+50*density2*col);
                squares2[row][col].setY(20*density2+row*50*density2);
                Log.d("Sdf","sfd"+screenHeight+"//"+screenWidth);
                if(squares2[row][col].shape==1 || squares2[row][col].shape==5) {
                    squares2[row][col].setOnClickListener(new TutorialTileListener(this));
                }
            }
        }
    }
}
