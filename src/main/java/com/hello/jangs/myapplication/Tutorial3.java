/*
 * Third tutorial screen: a 2-by-3 board limited by chances rather than time. onCreate reads the
 * stored settings, starts the music and ad, normalises and saves the hearts count, and writes the
 * first chances label. Tutorial3ClickListener drives the explanation button, and each tile gets a
 * Tutorial3TouchListener. showResult rewrites the chances text and decides completion from
 * remainingMoves alone. Gostage1 leaves for stage1 as a fresh task, and the music and ad follow
 * pause, resume and destroy.
 */
package com.hello.jangs.myapplication;

import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class Tutorial3 extends Stage {


    SharedPreferences prefs4;
    SharedPreferences.Editor prefsEditor4;
    int bgmLevel;
    float effectVolume4;
    int tutorialStep;
    int gridCols;
    int gridRows;
    int remainingMoves;
    int savedHearts;
    float density4;
    Button goStageButton;
    Square[][] squares4;
    /**
     * A single chance. showResult uses its normal branch while this is above 0 and switches to the
     * out-of-chances branch at exactly 0.
     */
    int chances2 = 1;
    TextView hintView;
    TextView statusView;
    TextView chancesView;
    TextView explanationView;
    Boolean completed = false;
    AdView adView4 = null;
    MediaPlayer bgmPlayer4;
    int[][] layoutGrid;

    /**
     * The first 13 entries match Tutorial2's table, and green variants take indexes 13 to 16.
     */
    int[] squareImages = {R.drawable.blank, R.drawable.redsquare, R.drawable.bluesquare, R.drawable.redupdown,
            R.drawable.blueupdown, R.drawable.redleft, R.drawable.blueleft, R.drawable.redall,
            R.drawable.blueall, R.drawable.pinksquare, R.drawable.pinkupdown, R.drawable.pinkleft,
            R.drawable.pinkall, R.drawable.greensquare, R.drawable.greenupdown, R.drawable.greenleft, R.drawable.greenall};


    float offsetY;
    float swipeStartX;
    float offsetX;
    float swipeStartY;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorial3);

        goStageButton = (Button) findViewById(R.id.gostage1);
        explanationView= (TextView)findViewById(R.id.explaination);
        prefs4 = getSharedPreferences("stage",MODE_PRIVATE);
        prefsEditor4 = prefs4.edit();
        bgmLevel = prefs4.getInt("BGM",2);
        effectVolume4 = prefs4.getInt("Effect",2);
        density4 = prefs4.getFloat("density",1);
        initStage();
        // The explanation step the button is on. The stored hearts are kept in savedHearts and
        // saved back unchanged, apart from the reset to 7.
        tutorialStep = 3;
        explanationView.setText(AppStrings.getString(R.string.Tutorial5));
        goStageButton.setOnClickListener(new Tutorial3ClickListener(this));

        gridRows = 2;
        gridCols = 3;


        remainingMoves = 2;
        bgmPlayer4 = MediaPlayer.create(this,R.raw.ingame);
        bgmPlayer4.setLooping(true);
        // The level is divided by 3, so the default 2 gives 0.67 per channel.
        bgmPlayer4.setVolume((float) bgmLevel/3,(float)bgmLevel/3);
        bgmPlayer4.start();

        // A stored value of 0 or less becomes 7, and the result is written back with apply a few
        // lines below.
        savedHearts = prefs4.getInt("hearts",7);
        if(savedHearts<=0)
            savedHearts = 7;
        // Keeps adView4 non-null even when a stored purchase skips loading the layout's ad.
        adView4 = new AdView(this);

        if(prefs4.getInt("Purchase",0)==0){
            adView4 = (AdView)findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("YOUR_TEST_DEVICE_ID")
                    .build();
            adView4.loadAd(adRequest);
        }

        hintView = (TextView) findViewById(R.id.textView);
        chancesView = (TextView) findViewById(R.id.textView2);
        statusView = (TextView)findViewById(R.id.textView3);
        // Only the label gets the absolute size of 30 pixels; the space and number keep the view's
        // own size. For example, "Chances 1" enlarges just the word before the space.
        String mss = AppStrings.getString(R.string.Chances) + " " + chances2;
        SpannableStringBuilder ssb2 = new SpannableStringBuilder(mss);
        ssb2.setSpan(new AbsoluteSizeSpan(30), 0, AppStrings.getString(R.string.Chances).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // append keeps any text the layout already placed in hintView, while showResult later
        // replaces the whole text with setText.
        hintView.append(ssb2);
        // chancesView only shows the fixed word "Tutorial"; the chance count itself lives in
        // hintView.
        chancesView.setText("Tutorial");
        prefsEditor4.putInt("hearts",savedHearts);
        prefsEditor4.apply();

        // Two rows by three columns, matching gridRows and gridCols; four cells are 1.
        layoutGrid = new int[][]{
                {1,1,0},
                {0,1,1}};

    }

    @Override
    protected void onPause() {
        // Music pauses before super.onPause, and onResume restarts it only if it is not playing.
        if (bgmPlayer4.isPlaying()) bgmPlayer4.pause();
        if (adView4 != null) adView4.pause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (!bgmPlayer4.isPlaying()) bgmPlayer4.start();
        if (adView4 != null) adView4.resume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {

        if(bgmPlayer4!=null) {
            if (bgmPlayer4.isPlaying()) bgmPlayer4.stop();
            bgmPlayer4.release();
        }
        if(adView4!=null) adView4.destroy();


        // Each tile's drawable callback and image are cleared so the drawables release the views;
        // the width of row 0 is used for every row.
        if(squares4!=null) {
            for (int r = 0; r<squares4.length; r++) {
                for (int c = 0; c<squares4[0].length; c++) {
                    squares4[r][c].getDrawable().setCallback(null);
                    squares4[r][c].setImageDrawable(null);
                }
            }
        }
        super.onDestroy();
    }

    /**
     * Each call replaces the chances text with the chances left. The status view appears only when
     * chances are used up and moves are left.
     */
    @Override
    public void showResult(){

        if (chances2>0 ){
            String mss = AppStrings.getString(R.string.Chances) + " " + chances2;
            SpannableStringBuilder ssb1 = new SpannableStringBuilder(mss);
            ssb1.setSpan(new AbsoluteSizeSpan(30), 0, AppStrings.getString(R.string.Chances).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            hintView.setText(ssb1);
            statusView.setVisibility(View.GONE);
            // Completion depends only on remainingMoves reaching 0; this screen has no perfect
            // flag.
            if (remainingMoves==0) {
                completed = true;
            }
        }
        else if (chances2==0){
            // At 0 the label becomes plain text with no size span and no space before the 0.
            hintView.setText(AppStrings.getString(R.string.Chances)+"0");
            if (remainingMoves==0) {
                completed = true;
            }
            else {
                statusView.setVisibility(View.VISIBLE);
                statusView.bringToFront();
            }
        }
    }

    public void layoutSquares(int height, int width){
        for(int row = 0; row<height; row++){
            for(int col = 0; col<width; col++){
                // Three 50dp columns span 150dp: with displayWidth 400 and density 1, the columns
                // sit at x 125, 175 and 225. Rows start 40dp down and are 50dp apart.
                squares4[row][col].setX((displayWidth-150*density4)/2+50*density4*col);
                squares4[row][col].setY(40* density4 +row*50* density4);
                squares4[row][col].setOnTouchListener(new Tutorial3TouchListener(this));
            }
        }
    }

    /**
     * The public signature with a single View parameter is the form a layout's onClick attribute
     * can call. CLEAR_TASK with NEW_TASK leaves stage1 as the only activity in its task, and
     * finish ends this screen as well.
     */
    public void Gostage1(View view){
        Intent intent = new Intent(this, stage1.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP |
                Intent.FLAG_ACTIVITY_CLEAR_TASK |
                Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.in_opaque,R.anim.out_up);
    }
}
