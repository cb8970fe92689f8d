/*
 * Second tutorial screen, with the same preference reading, looping music and ad handling as the
 * first. It adds a fixed 3-by-4 layoutGrid of 0s and 1s and a table that maps shape numbers to
 * tile drawables. layoutSquares gives every tile a touch listener, and showResult maps
 * remainingTargets and remainingMoves to the completed and perfect flags. The hearts count is
 * normalised and saved as soon as the screen opens.
 */
package com.hello.jangs.myapplication;

import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class Tutorial2 extends Stage {

    Boolean completed = false;
    Boolean perfect = false;
    int countdown = 30;
    int startPhase;
    int middlePhase;
    float swipeStartY;
    SharedPreferences prefs3;
    SharedPreferences.Editor prefsEditor3;
    AdView adView3 = null;
    MediaPlayer bgmPlayer3;
    int bgmLevel;
    float effectVolume3;
    int hearts3;
    int gridCols;
    int gridRows;
    float density3;
    Button nextButton;
    Square[][] squares3;
    int remainingTargets;
    int remainingMoves;
    TextView hintView;
    TextView explanationView;
    int tutorialIndex;
    float swipeY;
    float swipeStartX;
    float swipeX;
    int[][] layoutGrid;

    /**
     * Indexed by shape number: index 0 is blank, followed by red, blue and pink variants, 13
     * entries in all.
     */
    int[] squareImages = {R.drawable.blank, R.drawable.redsquare, R.drawable.bluesquare, R.drawable.redupdown, R.drawable.blueupdown,
            R.drawable.redleft, R.drawable.blueleft, R.drawable.redall, R.drawable.blueall, R.drawable.pinksquare,
            R.drawable.pinkupdown, R.drawable.pinkleft, R.drawable.pinkall};



    Boolean active = true;







    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorial2);

        nextButton = (Button) findViewById(R.id.next);
        explanationView= (TextView)findViewById(R.id.explaination);

        prefs3 = getSharedPreferences("stage",MODE_PRIVATE);
        prefsEditor3 = prefs3.edit();
        bgmLevel = prefs3.getInt("BGM",2);
        effectVolume3 = prefs3.getInt("Effect",2);
        density3 = prefs3.getFloat("density",1);
        startPhase = 1;
        middlePhase = 2;
        tutorialIndex = 3;
        explanationView.setText(AppStrings.getString(R.string.Tutorial3));
        nextButton.setOnClickListener(new Tutorial2StepListener(this));


        // Here the grid size and counters are assigned after initStage, whereas the first tutorial
        // sets its grid size before calling it.
        initStage();
        gridCols = 4;
        gridRows = 3;
        remainingTargets = 2;
        remainingMoves = 4;

        bgmPlayer3 = MediaPlayer.create(this,R.raw.ingame);
        bgmPlayer3.setLooping(true);
        // As in the first tutorial, the stored level is divided by 3, so the default 2 plays at
        // 0.67.
        bgmPlayer3.setVolume((float) bgmLevel/3,(float)bgmLevel/3);
        bgmPlayer3.start();
        // A stored count of 0 or less resets to 7, and the apply call below saves it without
        // blocking.
        hearts3 = prefs3.getInt("hearts",7);
        if(hearts3<=0)
            hearts3 = 7;
        // The placeholder keeps adView3 non-null when a purchase skips the layout's ad view.
        adView3 = new AdView(this);

        if(prefs3.getInt("Purchase",0)==0){
            adView3 = (AdView)findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("YOUR_TEST_DEVICE_ID")
                    .build();
            adView3.loadAd(adRequest);
        }

        hintView = (TextView) findViewById(R.id.textView3);
        prefsEditor3.putInt("hearts",hearts3);
        prefsEditor3.apply();

        // Three rows by four columns, matching gridRows and gridCols; nine of its twelve cells are
        // 1.
        layoutGrid = new int[][]{
                {0,1,1,1},
                {0,1,1,0},
                {1,1,1,1}};

    }

    @Override
    protected void onPause() {
        if (bgmPlayer3.isPlaying()) bgmPlayer3.pause();
        if (adView3 != null) adView3.pause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (!bgmPlayer3.isPlaying()) bgmPlayer3.start();
        if (adView3 != null) adView3.resume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {

        if(bgmPlayer3!=null) {
            if (bgmPlayer3.isPlaying()) bgmPlayer3.stop();
            bgmPlayer3.release();
        }
        if(adView3!=null) adView3.destroy();


        // Drops each tile's drawable callback and image so the drawables stop referencing the
        // views; column count is read from row 0.
        if(squares3!=null) {
            for (int r = 0; r<squares3.length; r++) {
                for (int c = 0; c<squares3[0].length; c++) {
                    squares3[r][c].getDrawable().setCallback(null);
                    squares3[r][c].setImageDrawable(null);
                }
            }
        }
        super.onDestroy();
    }

    @Override
    public void showResult(){

        // While time remains the hint is hidden. Clearing every target sets completed, and also
        // having no moves left sets perfect.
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
                // Unlike the first tutorial, a perfect result at 0 returns early and the hint
                // stays hidden; any other result at 0 still shows it.
                if (remainingMoves==0) {
                    perfect=true;
                    return;
                }
            }
            hintView.setVisibility(View.VISIBLE);
            hintView.bringToFront();
        }
    }



    public void layoutSquares(int height, int width){
        for(int row = 0; row<height; row++){
            for(int col = 0; col<width; col++){
                // Uses the same 200dp centering as the first tutorial, but from displayWidth and
                // 10dp from the top. Every tile, whatever its shape, gets a touch listener.
                squares3[row][col].setX((displayWidth-200*density3)/2+50*density3*col);
                squares3[row][col].setY(10*density3+row*50*density3);
                squares3[row][col].setOnTouchListener(new Tutorial2TouchListener(this));
            }
        }
    }
}
