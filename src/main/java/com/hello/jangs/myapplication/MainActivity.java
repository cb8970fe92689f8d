/*
 * Runs the title menu: it plays the looping intro track at the stored music level and animates the
 * title text. After delays of one and three seconds it runs two posted runnables that receive this
 * activity. The public View handlers play a click sound and move to settings, how-to-play or stage
 * selection, finishing this screen, or open yes/no dialogs for exiting and for a new game's
 * tutorial. The track position is shared through the "background" key in the "stage" preferences
 * file: several paths store or reset it, onDestroy saves it, and onCreate seeks to it, as
 * HowtoPlay does.
 */
package com.hello.jangs.myapplication;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class MainActivity extends AppCompatActivity {

    Animation fadeAnim, goUpAnim;
    ImageView titleImage;
    TextView titleText;

    Button resumeButton, settingsButton, newStartButton, howtoButton, exitButton;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;


    Intent intent;

    Handler handler;
    AlertDialog dialog;

    Context context;
    SoundPool soundPool;
    int clickSoundId;
    int exitSoundId;

    MediaPlayer player;

    int bgmLevel, effectLevel;
    int stageNumber;
    Boolean firstRun;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        titleImage = (ImageView) findViewById(R.id.imageView);
        titleText = (TextView) findViewById(R.id.textView4);
        resumeButton = (Button) findViewById(R.id.resume);
        settingsButton = (Button) findViewById(R.id.settings);
        newStartButton = (Button) findViewById(R.id.Newstart);
        howtoButton = (Button) findViewById(R.id.howtoplay);
        exitButton = (Button) findViewById(R.id.exit);

        fadeAnim = AnimationUtils.loadAnimation(MainActivity.this, R.anim.fade_center);
        goUpAnim = AnimationUtils.loadAnimation(MainActivity.this, R.anim.go_up);

        context = this;
        // Three simultaneous effect streams; the click and exit sounds are loaded into it below
        // and played by their returned ids.
        soundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);

        clickSoundId = soundPool.load(context, R.raw.clickbutton, 1);
        exitSoundId = soundPool.load(context, R.raw.exitgame, 1);

        prefs = getSharedPreferences("stage", MODE_PRIVATE);

        bgmLevel = prefs.getInt("BGM", 2);
        // Both levels default to 2 and are divided by 3 when used as volumes, so 2 gives about
        // 0.67.
        effectLevel = prefs.getInt("Effect", 2);


        /* 배경음악 설정과 재생 */
        player = MediaPlayer.create(this, R.raw.intro);
        player.setLooping(true);
        player.setVolume(bgmLevel / 3f, bgmLevel / 3f);
        // Continues from the stored position, or 0 when none, so the intro does not restart when
        // coming back from another screen.
        player.seekTo(prefs.getInt("background", 0));
        player.start();

        titleText.startAnimation(goUpAnim);

        handler = new Handler();
        firstRun = false;

        // Both runnables hold this activity and are removed in onDestroy through
        // removeCallbacksAndMessages, so neither runs on a destroyed screen.
        handler.postDelayed(new HideViewRunnable(this), 1000);
        handler.postDelayed(new ShowViewsRunnable(this), 3000);
    }

    public void Exit(View v) {
        AlertDialog.Builder builder =  new AlertDialog.Builder(this);

        builder.setTitle(R.string.notice);
        builder.setMessage(R.string.Wantexit);
        builder.setPositiveButton(R.string.yes, new ExitConfirmListener(this));
        builder.setNegativeButton(R.string.No, new DismissDialogListener(this));

        // A local dialog, unlike the tutorial dialog that Newstart keeps in the field.
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    public void Settings(View v) {
        soundPool.play(clickSoundId, effectLevel / 3f, effectLevel / 3f, 0, 0, 1);

        intent = new Intent(this, Select_lang.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.in_opaque, R.anim.out_up);
    }

    public void Howto(View v) {
        soundPool.play(clickSoundId, effectLevel / 3f, effectLevel / 3f, 0, 0, 1);

        intent = new Intent(this, HowtoPlay.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.in_opaque, R.anim.out_up);
    }

    public void Newstart(View v) {
        if(player.isPlaying()) {
            player.stop();

            // Resets the stored position only when the track was playing, so the next screen that
            // seeks starts the intro from the beginning.
            prefsEditor = prefs.edit();
            prefsEditor.putInt("background", 0);
            prefsEditor.apply();
        }

        soundPool.play(clickSoundId, effectLevel / 3f, effectLevel / 3f, 0, 0, 1);
        prefs = getSharedPreferences("stage", MODE_PRIVATE);

        // The tutorial dialog's yes and no listeners both receive this activity, which holds the
        // dialog in its field.
        dialog = buildTutorialDialog();
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        if(player.isPlaying()) {
            player.stop();

            // The track is stopped before the exit dialog appears, and its position plus 1000 ms
            // is stored for the next seek.
            prefsEditor = prefs.edit();
            prefsEditor.putInt("background", player.getCurrentPosition()+1000);
            prefsEditor.apply();
        }

        AlertDialog.Builder builder =  new AlertDialog.Builder(this);

        builder.setTitle(R.string.notice);
        builder.setMessage(R.string.Wantexit);
        builder.setPositiveButton(R.string.yes, new ExitDialogListener(this));
        builder.setNegativeButton(R.string.No, new CancelDialogListener(this));

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    protected void onPause() {
        if(player.isPlaying()) player.pause();

        super.onPause();
    }

    @Override
    protected void onResume() {
        if(!player.isPlaying()) player.start();

        super.onResume();
    }

    @Override
    protected void onDestroy()
    {
        prefsEditor = prefs.edit();
        // Reads the position while the player is still alive; this must come before release()
        // below.
        prefsEditor.putInt("background", player.getCurrentPosition());
        prefsEditor.apply();

        if (soundPool != null) {
            soundPool.release();
        }

        if (player != null) {
            if (player.isPlaying()) {
                player.stop();
            }
            player.release();
        }

        if (handler != null) {
            // A null token removes every pending runnable and message, covering both delayed posts
            // from onCreate.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        super.onDestroy();
        titleImage = null;
    }

    public void GameStart(View v) {

        if(player.isPlaying()) {
            player.stop();

            prefsEditor = prefs.edit();
            // Stores the exact position, without the 1000 ms that the back-press path adds.
            prefsEditor.putInt("background", player.getCurrentPosition());
            prefsEditor.apply();
        }

        soundPool.play(clickSoundId, effectLevel / 3f, effectLevel / 3f, 0, 0, 1);
        prefs = getSharedPreferences("stage", MODE_PRIVATE);
        stageNumber = prefs.getInt("stagenum", 1);

        intent = new Intent(this, Selectstage.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Passes the stored heart count to the stage screen, or 7 when none was saved.
        intent.putExtra("hearts", prefs.getInt("hearts", 7));

        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.in_opaque, R.anim.out_up);
    }

    private AlertDialog buildTutorialDialog() {
        AlertDialog.Builder builder =  new AlertDialog.Builder(this);

        builder.setTitle(R.string.notice);
        builder.setMessage(R.string.WantTutorial);
        builder.setPositiveButton(R.string.yes, new StartTutorialListener(this));
        builder.setNegativeButton(R.string.No, new StartStageListener(this));

        AlertDialog dialog = builder.create();

        return dialog;
    }
}
