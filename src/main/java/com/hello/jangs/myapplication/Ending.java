/*
 * Shows the ending screen: a looping ending track at the stored music level, a full-screen
 * background image, and page text rising under a slow animation. After 15 seconds a posted
 * ReturnToMainRunnable runs. Pressing back stops the music and reopens MainActivity in a fresh
 * task. The pause and resume callbacks pause and restart the track, and onDestroy cancels the
 * pending task and frees the player and the image.
 */
package com.hello.jangs.myapplication;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

public class Ending extends AppCompatActivity {

    SharedPreferences prefs;
    ImageView backgroundView;
    TextView pageText;
    Animation goUpAnim;
    Runnable returnToMainTask;
    Handler handler;
    BitmapFactory.Options decodeOptions;

    MediaPlayer bgmPlayer;
    int bgmLevel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ending);

        prefs = getSharedPreferences("stage", MODE_PRIVATE);
        // Music level from the shared "stage" file, default 2; setVolume divides it by 3, so level
        // 2 plays at about 0.67 per channel and level 3 at full volume.
        bgmLevel = prefs.getInt("BGM", 2);
        bgmPlayer = MediaPlayer.create(this, R.raw.ending);
        bgmPlayer.setLooping(true);
        bgmPlayer.setVolume(bgmLevel / 3f, bgmLevel / 3f);
        bgmPlayer.start();

        goUpAnim = AnimationUtils.loadAnimation(Ending.this, R.anim.go_up_slow);

        decodeOptions = new BitmapFactory.Options();
        // Purgeable lets the decoded pixel memory be reclaimed when memory is short, and dither
        // smooths colour banding when colours are reduced.
        decodeOptions.inPurgeable = true;
        decodeOptions.inDither = true;

        backgroundView = (ImageView) findViewById(R.id.final_background);
        pageText = (TextView) findViewById(R.id.endingpage);

        backgroundView.setScaleType(ImageView.ScaleType.FIT_XY);

        backgroundView.setImageDrawable(new BitmapDrawable(getResources(),
                BitmapFactory.decodeResource(getResources(),
                        R.drawable.ending, decodeOptions)));

        pageText.startAnimation(goUpAnim);

        handler = new Handler();
        returnToMainTask = new ReturnToMainRunnable(this);
        // The delay is 15000 ms; onDestroy removes this same instance, so it cannot run after the
        // screen is gone, for example when back was pressed first.
        handler.postDelayed(returnToMainTask, 15000);
    }

    @Override
    public void onBackPressed() {
        if (bgmPlayer.isPlaying()) {
            bgmPlayer.stop();
        }
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        // CLEAR_TASK together with NEW_TASK empties the current task before MainActivity starts,
        // so this screen is finished without a finish() call and back from the menu cannot return
        // here.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        overridePendingTransition(R.anim.in_opaque, R.anim.out_up);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        handler.removeCallbacks(returnToMainTask);

        if (bgmPlayer != null) {
            if (bgmPlayer.isPlaying()) {
                bgmPlayer.stop();
            }
            bgmPlayer.release();
        }

        if (backgroundView != null) {
            Drawable drawable = backgroundView.getDrawable();
            // Detaching the callback and clearing the view drop the links between the bitmap
            // drawable and the destroyed view hierarchy.
            drawable.setCallback(null);
            backgroundView.setImageDrawable(null);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (bgmPlayer.isPlaying()) {
            bgmPlayer.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (!bgmPlayer.isPlaying()) {
            bgmPlayer.start();
        }
    }
}
