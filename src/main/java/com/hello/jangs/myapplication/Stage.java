/*
 * Runs one puzzle stage: onCreate loads effects, preferences, string ids and a connectivity
 * receiver. loadStage, or initStage for tutorials, then takes the grid, counters and views from
 * the caller, starts ads, shows a short intro dialog and starts looping music. setTileDrawable
 * turns two-letter codes into tile images and shapes, the two layout methods place the grid and
 * attach listeners, and showResult updates the chances label and the result message. Pause and
 * resume toggle music, the banner and a per-stage time value in preferences, and onDestroy may
 * show an interstitial before releasing players, views and the receiver.
 */
package com.hello.jangs.myapplication;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Random;

/**
 * State is filled in at three points: onCreate, then loadStage or initStage, then the tile and
 * layout calls. layoutClickableTiles, layoutTouchableTiles and showResult read rows, cols,
 * squares, chancesText, messageView and context, so those fields must be set, as loadStage sets
 * them, before these methods run.
 */
public class Stage extends AppCompatActivity {

    AdView adView = null;
    AdRequest adRequest;
    InterstitialAd interstitialAd = null;
    Context context = null;
    MediaPlayer bgmPlayer;
    SoundPool soundPool;
    /**
     * Indexed in the order onCreate loads them: 0 clickblock, 1 movingblock, 2 gameclear, 3
     * gamefail, 4 clickbutton.
     */
    int[] soundIds;
    Resources resources;
    ImageView[] tileViews = null;
    Matrix matrix;
    Canvas canvas;
    BitmapFactory.Options decodeOptions;
    AlertDialog.Builder infoBuilder;
    AlertDialog.Builder dialogBuilder;
    /**
     * Set only by showResult when it shows a success message; once true, onDestroy skips the
     * interstitial.
     */
    Boolean resultShown = false;
    LayoutInflater inflater;
    View dialogView;
    TextView stageDescView, stageNumView;
    AlertDialog dialog, pendingDialog;
    SharedPreferences.Editor prefsEditor;
    SharedPreferences prefs;
    Square[][] squares;
    Intent intent;
    BroadcastReceiver networkReceiver;
    int[] stageDescIds, successMessageIds, failMessageIds;
    /**
     * Each nextShape value that setTileDrawable assigns is an index into this array: "pu" gives
     * 10, and index 10 is pinkupdown.
     */
    int[] tileDrawableIds = {R.drawable.blank, R.drawable.redsquare, R.drawable.bluesquare,
            R.drawable.redupdown, R.drawable.blueupdown, R.drawable.redleft,
            R.drawable.blueleft, R.drawable.redall, R.drawable.blueall,
            R.drawable.pinksquare, R.drawable.pinkupdown, R.drawable.pinkleft,
            R.drawable.pinkall, R.drawable.greensquare, R.drawable.greenupdown,
            R.drawable.greenleft, R.drawable.greenall};
    /**
     * The hearts field is never decremented here. onBackPressed and GoSelect store hearts - 1 in
     * preferences, while onDestroy compares the field itself with 0.
     */
    int outcome, chances, adState, hearts,
            width, height, rows, cols, bgmVolume, effectVolume,
            stageNumber;
    /**
     * Holds the 61 stage classes in order, so index i holds the class for stage i + 1.
     */
    Class[] stageClasses;
    int[][] map;
    TextView chancesText, messageView;
    float density, dragY, touchStartX, touchStartY, dragX;
    int displayWidth;
    /**
     * Set through markAdShown; when true, onDestroy does not show the interstitial.
     */
    Boolean adShown = false;
    long startTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        stageDescIds = new int []{R.string.dialog_stage1, R.string.dialog_stage2, R.string.dialog_stage3, R.string.dialog_stage4, R.string.dialog_stage5, R.string.dialog_stage6, R.string.dialog_stage7, R.string.dialog_stage8, R.string.dialog_stage9, R.string.dialog_stage10, R.string.dialog_stage11
                , R.string.dialog_stage12, R.string.dialog_stage13, R.string.dialog_stage14, R.string.dialog_stage15, R.string.dialog_stage16, R.string.dialog_stage17, R.string.dialog_stage18, R.string.dialog_stage19, R.string.dialog_stage20, R.string.dialog_stage21
                , R.string.dialog_stage22, R.string.dialog_stage23, R.string.dialog_stage24, R.string.dialog_stage25, R.string.dialog_stage26, R.string.dialog_stage27, R.string.dialog_stage28, R.string.dialog_stage29, R.string.dialog_stage30, R.string.dialog_stage31
                , R.string.dialog_stage32, R.string.dialog_stage33, R.string.dialog_stage34, R.string.dialog_stage35, R.string.dialog_stage36, R.string.dialog_stage37, R.string.dialog_stage38, R.string.dialog_stage39, R.string.dialog_stage40, R.string.dialog_stage41
                , R.string.dialog_stage42, R.string.dialog_stage43, R.string.dialog_stage44, R.string.dialog_stage45, R.string.dialog_stage46, R.string.dialog_stage47, R.string.dialog_stage48, R.string.dialog_stage49, R.string.dialog_stage50, R.string.dialog_stage51
                , R.string.dialog_stage52, R.string.dialog_stage53, R.string.dialog_stage54, R.string.dialog_stage55, R.string.dialog_stage56, R.string.dialog_stage57, R.string.dialog_stage58, R.string.dialog_stage59, R.string.dialog_stage60, R.string.dialog_stage61};
        stageClasses = new Class []{stage1.class, stage2.class, stage3.class, stage4.class, stage5.class, stage6.class, stage7.class, stage8.class, stage9.class, stage10.class, stage11.class
                , stage12.class, stage13.class, stage14.class, stage15.class, stage16.class, stage17.class, stage18.class, stage19.class, stage20.class, stage21.class
                , stage22.class, stage23.class, stage24.class, stage25.class, stage26.class, stage27.class, stage28.class, stage29.class, stage30.class, stage31.class
                , stage32.class, stage33.class, stage34.class, stage35.class, stage36.class, stage37.class, stage38.class, stage39.class, stage40.class, stage41.class
                , stage42.class, stage43.class, stage44.class, stage45.class, stage46.class, stage47.class, stage48.class, stage49.class, stage50.class, stage51.class
                , stage52.class, stage53.class, stage54.class, stage55.class, stage56.class, stage57.class, stage58.class, stage59.class, stage60.class, stage61.class};
        // Five streams, one for each of the five effects loaded below; each load returns the id
        // that play needs later.
        soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        soundIds = new int[5];
        soundIds[0] = soundPool.load(this, R.raw.clickblock, 1);
        soundIds[1] = soundPool.load(this, R.raw.movingblock, 1);
        soundIds[2] = soundPool.load(this, R.raw.gameclear, 1);
        soundIds[3] = soundPool.load(this, R.raw.gamefail, 1);
        soundIds[4] = soundPool.load(this, R.raw.clickbutton, 1);
        // Every value lives in the private "stage" file: the size, density and volumes read here,
        // plus "hearts", "Purchase", "stagenum", "background" and one long per stage keyed by its
        // number as a string.
        prefs = getSharedPreferences("stage", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        // When no size is stored, the defaults are 700 by 1200 pixels at density 1. The layout
        // methods centre the grid from these stored values, not from the live display metrics.
        width = prefs.getInt("width", 700);
        height = prefs.getInt("height", 1200);
        density = prefs.getFloat("density", 1);
        // Both volumes are divided by 3 when used, so the default 2 plays at about 0.67 and 3
        // plays at full volume.
        bgmVolume = prefs.getInt("BGM", 2);
        effectVolume = prefs.getInt("Effect", 2);
        startTime = System.currentTimeMillis();
        resources = getResources();
        AppStrings.resources = resources;
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // One options object is shared by every decode in setTileDrawable, which sets inSampleSize
        // on it before decoding.
        decodeOptions = new BitmapFactory.Options();
        decodeOptions.inPurgeable = true;
        decodeOptions.inDither = true;
        inflater = getLayoutInflater();
        // Inflated once, with no parent; loadStage puts it into the intro dialog.
        dialogView = inflater.inflate(R.layout.stage_dialog,null);
        networkReceiver = new NetworkChangeReceiver();
        // Registered on this activity. onDestroy unregisters it only when context is non-null, and
        // only initStage or loadStage set context.
        registerReceiver(networkReceiver, intentFilter);
        // Each array has five messages, matching the range 0 to 4 that showResult draws from.
        successMessageIds = new int[] {R.string.Success, R.string.Success1, R.string.Success2, R.string.Success3, R.string.Success4};
        failMessageIds = new int[] {R.string.Fail, R.string.Fail1, R.string.Fail2, R.string.Fail3, R.string.Fail4};
    }

    /**
     * The tutorials' setup of this base, since they never call loadStage: the display's width for
     * their layout, the saved hearts that onBackPressed spends one of, the context that onDestroy
     * unregisters the receiver with, and an interstitial that is never loaded.
     */
    public void initStage() {
        displayWidth = resources.getDisplayMetrics().widthPixels;
        hearts = prefs.getInt("hearts", 7);
        if(hearts <= 0)
            hearts = 7;
        context = this;
        interstitialAd = new InterstitialAd(this);
    }

    /**
     * The caller uses this to record that an interstitial already appeared, so onDestroy will not
     * show another.
     */
    public void markAdShown() {
        adShown = true;
    }

    @Override
    public void onBackPressed(){
        // Leaving this way costs a heart. hearts - 1 is stored asynchronously with apply, and the
        // field keeps its old value.
        prefsEditor.putInt("hearts", hearts - 1);
        prefsEditor.apply();
        intent = new Intent(getApplicationContext(), Selectstage.class);
        // CLEAR_TOP together with SINGLE_TOP returns to an existing Selectstage on the back stack:
        // activities above it are closed and that instance is reused rather than recreated.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
        // Called right after startActivity and finish, so these two animations replace the default
        // transition.
        overridePendingTransition(R.anim.in_opaque, R.anim.out_up);
    }

    /**
     * stageNumber must be 1 to 61, because it indexes stageDescIds at stageNumber - 1. adView and
     * interstitialAd must be non-null whenever "Purchase" is 0, because both are loaded then.
     */
    public void loadStage(int rows, int cols, Square[][] squares, int[][] map, int chances, int outcome, TextView chancesText, TextView messageView, int stageNumber, Context context,
                          AdView adView, int hearts, InterstitialAd interstitialAd) {
        this.rows = rows;
        this.cols = cols;
        this.squares = squares;
        this.map = map;
        this.chances = chances;
        this.outcome = outcome;
        this.chancesText = chancesText;
        this.messageView = messageView;
        this.stageNumber = stageNumber;
        this.context = context;
        this.hearts = hearts;
        this.adView = adView;
        this.interstitialAd = interstitialAd;
        // The banner and the interstitial share this one request.
        adRequest = new AdRequest.Builder().build();
        // A "Purchase" value of 0 loads both ads and any other value skips them; onDestroy checks
        // the same key before showing the interstitial.
        if(prefs.getInt("Purchase", 0) == 0) {
            this.adView.loadAd(adRequest);
            interstitialAd.setAdUnitId(getResources().getString(R.string.banner_ad_unit_id2));
            interstitialAd.loadAd(adRequest);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(dialogView);
        stageDescView = (TextView) dialogView.findViewById(R.id.stagedes);
        stageNumView = (TextView) dialogView.findViewById(R.id.stagenum);
        // Stage 1 reads stageDescIds[0]. A number outside 1 to 61 throws
        // ArrayIndexOutOfBoundsException here, after the ads have been requested.
        stageDescView.setText(getResources().getString(stageDescIds[stageNumber - 1]));
        stageNumView.setText("< Stage " + stageNumber + " >");
        dialog = builder.create();
        dialog.show();
        // A Handler built with no arguments posts to the calling thread's looper, so
        // DismissDialogRunnable gets this activity 1.5 seconds after the dialog appears.
        new Handler().postDelayed(new DismissDialogRunnable(this), 1500);
        // A timestamp is written under the key for stageNumber - 1, so stage 5 uses key "4". It is
        // written only while that key still holds 0, so later loads keep the first time. commit
        // writes synchronously.
        if(prefs.getLong(String.valueOf(stageNumber - 1), 0) == 0) {
            prefsEditor.putLong(String.valueOf(stageNumber - 1), System.currentTimeMillis());
            prefsEditor.commit();
        }
        bgmPlayer = MediaPlayer.create(context, R.raw.ingame);
        bgmPlayer.setLooping(true);
        // Both channels play at bgmVolume / 3; the default 2 gives about 0.667.
        bgmPlayer.setVolume((float)bgmVolume / 3, (float)bgmVolume / 3);
        bgmPlayer.start();
    }

    /**
     * Takes a View, as a layout onClick handler does. It plays the button sound at the effect
     * volume, then, like onBackPressed, stores hearts - 1 and returns to Selectstage.
     */
    public void GoSelect(View v) {
        soundPool.play(soundIds[4], (float)effectVolume / 3, (float)effectVolume / 3, 0, 0, 1);
        prefsEditor.putInt("hearts", hearts - 1);
        prefsEditor.apply();
        intent = new Intent(this,Selectstage.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.in_opaque, R.anim.out_up);
    }

    @Override
    protected void onDestroy() {
        // Show the interstitial when leaving with no hearts left and no result reached
        if(!adShown && hearts == 0 && resultShown == false && prefs.getInt("Purchase", 0) == 0) {
            if(interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
        }
        // i runs from 1 to 16 and indexes i - 1, so tileViews needs at least 16 entries. Each
        // non-null view must also hold a drawable, whose callback is cleared before the view lets
        // go of it.
        if(tileViews != null) {
            for (int i = 1; i < 17; i++) {
                if (tileViews[i - 1] != null) {
                    tileViews[i - 1].getDrawable().setCallback(null);
                    tileViews[i - 1].setImageDrawable(null);
                    tileViews[i - 1] = null;
                }
            }
            tileViews = null;
        }
        if(dialogBuilder != null) {
            dialogBuilder = null;
        }
        if(infoBuilder != null) {
            infoBuilder = null;
        }
        if(matrix != null) {
            matrix = null;
        }
        if(canvas != null) {
            canvas = null;
        }
        if(decodeOptions != null) {
            decodeOptions = null;
        }
        if(infoBuilder != null) {
            infoBuilder = null;
        }
        if(dialog != null) {
            dialog = null;
        }
        // Every destroy stores "background" as 0, whatever the outcome.
        prefsEditor.putInt("background", 0);
        prefsEditor.apply();
        // The player is stopped only if it is playing, then released; it cannot be used after
        // release.
        if(bgmPlayer != null) {
            if (bgmPlayer.isPlaying()) {
                bgmPlayer.stop();
            }
            bgmPlayer.release();
        }
        // context is null until initStage or loadStage runs; in that case the receiver registered
        // in onCreate is not unregistered here.
        if(context != null && networkReceiver != null) {
            context.unregisterReceiver(networkReceiver);
        }
        if(soundIds != null) {
            soundIds = null;
        }
        if(soundPool != null) {
            soundPool.release();
        }
        if(adRequest != null) {
            adRequest = null;
        }
        if(successMessageIds != null) {
            successMessageIds = null;
        }
        if(failMessageIds != null) {
            failMessageIds = null;
        }
        if(stageClasses != null) {
            stageClasses = null;
        }
        if(stageDescIds != null) {
            stageDescIds = null;
        }
        super.onDestroy();
    }
    @Override
    protected void onPause() {
        // Music and the banner are paused before super.onPause, just as onResume restarts them
        // before super.onResume.
        if(bgmPlayer != null) {
            if (bgmPlayer.isPlaying()) {
                bgmPlayer.pause();
            }
        }
        if(adView != null) {
            adView.pause();
        }
        super.onPause();

        // Stage not yet cleared: store the difference to the saved timestamp
        if(prefs.getInt("stagenum", 0) < stageNumber + 1) {
            // The test holds while the saved "stagenum" is at most stageNumber. This uses the key
            // for stageNumber itself, whereas loadStage writes under stageNumber - 1. Each run
            // replaces the stored long with now minus that long, so 0 becomes the current time T1.
            long cleartime = prefs.getLong(String.valueOf(stageNumber), 0);
            long now = System.currentTimeMillis();
            prefsEditor.putLong(String.valueOf(stageNumber), now - cleartime);
            prefsEditor.commit();
        }
    }

    @Override
    protected void onResume() {
        if(bgmPlayer != null) {
            if (!bgmPlayer.isPlaying()) {
                bgmPlayer.start();
            }
        }
        if(adView != null) {
            adView.resume();
        }
        super.onResume();

        // This is the same update as in onPause. After a pause at T1 stored T1 under the key, a
        // resume at T2 stores T2 - T1, and the next pause at T3 stores T3 - (T2 - T1).
        if(prefs.getInt("stagenum", 0) < stageNumber + 1) {
            long cleartime = prefs.getLong(String.valueOf(stageNumber), 0);
            long now = System.currentTimeMillis();
            prefsEditor.putLong(String.valueOf(stageNumber), now - cleartime);
            prefsEditor.commit();
        }
    }

    /**
     * Maps a two-letter block code to a shape and an image. nextShape always equals the code's
     * index in tileDrawableIds, from 0 for "b" up to 16 for "ga". An unknown code leaves the
     * square unchanged. "b" only resets nextShape and keeps the existing shape and isBlue.
     */
    public void setTileDrawable(Square square, String blockSort) {
        // A sample size of 2 decodes each image at half its width and height, a quarter of the
        // pixels. Each matching code decodes a fresh bitmap into a new BitmapDrawable.
        decodeOptions.inSampleSize = 2;
        // Each code is tested in its own if; the codes differ, so at most one matches. A null
        // blockSort throws NullPointerException at this first equals.
        if(blockSort.equals("b")) {
            square.nextShape = 0;
            square.setImageDrawable(new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.blank, decodeOptions)));
        }
        if(blockSort.equals("rs")) {
            square.nextShape = 1;
            // Red and blue share shapes 1 to 4 (square, up-down, left, all), pink uses 5 to 8, and
            // green uses 0, 9, 10 and 11. Only isBlue tells red and blue apart.
            square.shape = 1;
            square.setImageDrawable(new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.redsquare, decodeOptions)));
        }
        if(blockSort.equals("bs")) {
            square.nextShape = 2;
            square.shape = 1;
            // isBlue is set only for the "bs", "bu", "bl" and "ba" codes and is never cleared here.
            square.isBlue = true;
            square.setImageDrawable(new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.bluesquare, decodeOptions)));
        }
        if(blockSort.equals("ru")) {
            square.nextShape = 3;
            square.shape = 2;
            square.setImageDrawable(new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.redupdown, decodeOptions)));
        }
        if(blockSort.equals("bu")) {
            square.nextShape = 4;
            square.shape = 2;
            square.isBlue = true;
            square.setImageDrawable(new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.blueupdown, decodeOptions)));
        }
        if(blockSort.equals("rl")) {
            square.nextShape = 5;
            square.shape = 3;
            square.setImageDrawable(new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.redleft, decodeOptions)));
        }
        if(blockSort.equals("bl")) {
            square.nextShape = 6;
            square.shape = 3;
            square.isBlue = true;
            square.setImageDrawable(new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.blueleft, decodeOptions)));
        }
        if(blockSort.equals("ra")) {
            square.nextShape = 7;
            square.shape = 4;
            square.setImageDrawable(new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.redall, decodeOptions)));
        }
        if(blockSort.equals("ba")) {
            square.nextShape = 8;
            square.shape = 4;
            square.isBlue = true;
            square.setImageDrawable(new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.blueall, decodeOptions)));
        }
        if(blockSort.equals("ps")) {
            square.nextShape = 9;
            square.shape = 5;
            square.setImageDrawable(new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.pinksquare, decodeOptions)));
        }
        if(blockSort.equals("pu")) {
            square.nextShape = 10;
            square.shape = 6;
            square.setImageDrawable(new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.pinkupdown, decodeOptions)));
        }
        if(blockSort.equals("pl")) {
            square.nextShape = 11;
            square.shape = 7;
            square.setImageDrawable(new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.pinkleft, decodeOptions)));
        }
        if(blockSort.equals("pa")) {
            square.nextShape = 12;
            square.shape = 8;
            square.setImageDrawable(new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.pinkall, decodeOptions)));
        }
        if(blockSort.equals("gs")) {
            square.nextShape = 13;
            // Green square gets shape 0 and not a value in green's 9 to 11 range. It is therefore
            // neither 1 nor 5, so layoutClickableTiles gives it no click listener.
            square.shape = 0;
            square.setImageDrawable(new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.greensquare, decodeOptions)));
        }
        if(blockSort.equals("gu")) {
            square.nextShape = 14;
            square.shape = 9;
            square.setImageDrawable(new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.greenupdown, decodeOptions)));
        }
        if(blockSort.equals("gl")) {
            square.nextShape = 15;
            square.shape = 10;
            square.setImageDrawable(new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.greenleft, decodeOptions)));
        }
        if(blockSort.equals("ga")) {
            square.nextShape = 16;
            square.shape = 11;
            square.setImageDrawable(new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.greenall, decodeOptions)));
        }
    }

    public void showResult() {
        // nextInt(5) gives 0 to 4, an index into both five-entry message arrays. A value is drawn
        // on every call, even when no message is shown.
        int rand = new Random().nextInt(5);
        // Negative chances fall through both branches, leaving the label and the message
        // unchanged.
        if (chances > 0) {
            String text = resources.getString(R.string.Chances) + " " + chances;
            SpannableStringBuilder str = new SpannableStringBuilder(text);
            // AbsoluteSizeSpan(30) sets 30 pixels only for the label's characters, from 0 to its
            // length. For a seven-letter label and 3 chances, characters 0 to 7 are resized and
            // the space and digit keep the view's size.
            str.setSpan(new AbsoluteSizeSpan(30), 0, resources.getString(R.string.Chances).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            chancesText.setText(str);
            // While chances remain, the message is hidden unless outcome is 0; in that case a
            // random success message is shown and resultShown is set.
            messageView.setVisibility(View.GONE);
            if (outcome == 0) {
                messageView.setText(context.getString(successMessageIds[rand]));
                messageView.setVisibility(View.VISIBLE);
                messageView.bringToFront();
                resultShown = true;
            }
        } else if (chances == 0) {
            String text = resources.getString(R.string.Chances) + " 0";
            SpannableStringBuilder str = new SpannableStringBuilder(text);
            str.setSpan(new AbsoluteSizeSpan(30), 0, resources.getString(R.string.Chances).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            chancesText.setText(str);
            if (outcome == 0) {
                resultShown = true;
                messageView.setText(context.getString(successMessageIds[rand]));
                messageView.setVisibility(View.VISIBLE);
                messageView.bringToFront();
            }
            else {
                messageView.setText(context.getString(failMessageIds[rand]));
                messageView.setVisibility(View.VISIBLE);
                messageView.bringToFront();
            }
        }
    }

    // Centres the grid on screen; tiles are 50dp apart
    public void layoutClickableTiles() {
        for (int y = 0; y < rows; y++) {
            for (int x = 0; x < cols; x++) {
                // With the default width 700, density 1 and 5 columns, the left edge is (700 -
                // 250) / 2 = 225, and the columns sit at 225, 275, 325 and so on.
                squares[y][x].setX((width - cols * 50 * density) / 2 + 50 * density * x);
                // Three extra tile heights are added to rows, which moves the grid 1.5 tiles above
                // centre. With height 1200, density 1 and 5 rows: (1200 - 8 * 50) / 2 = 400, so
                // the rows sit at 400, 450 and so on.
                squares[y][x].setY((height - (rows + 3) * 50 * density) / 2 + y * 50 * density);
                // Only shapes 1 and 5, which setTileDrawable gives to the red, blue and pink
                // square codes, get a SquareClickListener. Every other tile is placed but not
                // clickable.
                if (squares[y][x].shape == 1 || squares[y][x].shape == 5)
                    squares[y][x].setOnClickListener(new SquareClickListener(this));
            }
        }
    }

    /**
     * The array is kept by reference and needs at least 16 entries, the same count that
     * onDestroy's release loop walks.
     */
    public void setTileViews(ImageView[] tileViews) {
        this.tileViews = tileViews;
        for (int i = 0; i < 16; i++)
            this.tileViews[i] = tileViews[i];
    }

    /**
     * Tiles are placed exactly as in layoutClickableTiles, but every square gets a
     * TileTouchListener whatever its shape, blank tiles included.
     */
    public void layoutTouchableTiles() {
        for (int y = 0; y < rows; y++) {
            for (int x = 0; x < cols; x++) {
                squares[y][x].setX((width - cols * 50 * density) / 2 + 50 * density * x);
                squares[y][x].setY((height - (rows + 3) * 50 * density) / 2 + y * 50 * density);
                squares[y][x].setOnTouchListener(new TileTouchListener(this));
            }
        }
    }
}
