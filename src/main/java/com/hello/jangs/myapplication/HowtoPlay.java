/*
 * Runs the how-to-play screen, five picture-and-text pages starting at page 0 with the previous
 * button hidden. The next and previous buttons get listeners that receive this activity. The intro
 * track carries on across screens: onCreate seeks to the position stored under "background" in the
 * shared "stage" file, and onDestroy writes it back. MainActivity reads the same key. A click
 * sound plays through a SoundPool at the stored effect level, and a banner ad loads only when no
 * purchase is recorded. Back or GoSelect returns to MainActivity and finishes this screen.
 */
package com.hello.jangs.myapplication;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class HowtoPlay extends AppCompatActivity {

    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    Intent intent;
    /**
     * Index into descImages and descTexts; both hold five entries, so it must stay within 0 to 4.
     */
    int pageIndex;
    Button prevButton, nextButton;
    TextView descriptionText;
    ImageView descImage;

    SoundPool soundPool;
    int clickSoundId;
    int bgmLevel;
    int effectLevel;

    int[] descImages;
    int[] descTexts;

    MediaPlayer player;
    BitmapFactory.Options decodeOptions;
    // 광고 관련변수
    AdView adView=null;

    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        if(player != null)
        {
            // Saves the playback position plus 1000 ms, which the seekTo in onCreate here and in
            // MainActivity reads; it must be read before release() below.
            prefsEditor.putInt("background", player.getCurrentPosition() + 1000);
            prefsEditor.apply();

            if(player.isPlaying())
                player.stop();

            player.release();
        }
        if(descImage != null)
            descImage = null;

        if(soundPool != null)
            soundPool.release();

        if(adView!=null)
            adView.destroy();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_howto_play);

        /* 위젯 묶기 */
        prevButton = (Button) findViewById(R.id.prev);
        nextButton = (Button) findViewById(R.id.next);
        descImage = (ImageView) findViewById(R.id.desimage);
        descriptionText = (TextView) findViewById(R.id.description);

        prevButton.setVisibility(View.GONE);

        // Up to three effect streams at once on the music stream, with source quality 0.
        soundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);

        pageIndex = 0;

        prefs = getSharedPreferences("stage", MODE_PRIVATE);
        prefsEditor = prefs.edit();


        /* 사운드 등록 */
        clickSoundId = soundPool.load(getApplicationContext(), R.raw.clickbutton, 1);

        // 광고 제거 구매 여부 확인
        if(prefs.getInt("Purchase",0)==0)
        {
            // adView stays null when a purchase is stored, which is why pause, resume and destroy
            // each check it first.
            adView = (AdView) findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().addTestDevice("1CA4722206F91D8840DE7810F60C3CE5").build();
            adView.loadAd(adRequest);
        }



        /* 배경화면 설정 */
        decodeOptions = new BitmapFactory.Options();
        decodeOptions.inPurgeable = true;
        decodeOptions.inDither = true;

        descImages = new int[] {R.drawable.description0, R.drawable.description1, R.drawable.description2,
                                R.drawable.description3, R.drawable.description4};
        descTexts = new int[] {R.string.Howtoplay1, R.string.Howtoplay2, R.string.Howtoplay3,
                               R.string.Howtoplay4, R.string.Howtoplay5};

        descImage.setImageDrawable(new BitmapDrawable(getResources(),
                BitmapFactory.decodeResource(getResources(),
                        descImages[pageIndex], decodeOptions)));

        descriptionText.setText(descTexts[pageIndex]);


        /* 배경음악 설정과 재생 */
        bgmLevel = prefs.getInt("BGM", 2);
        effectLevel = prefs.getInt("Effect", 2);

        player = MediaPlayer.create(this, R.raw.intro);
        player.setLooping(true);
        // Resumes the shared intro track where the last screen left it, or from 0 when nothing was
        // stored.
        player.seekTo(prefs.getInt("background", 0));
        player.setVolume(bgmLevel / 3f, bgmLevel / 3f);
        player.start();

        nextButton.setOnClickListener(new HowtoPlayNextListener(this));
        prevButton.setOnClickListener(new HowtoPlayPrevListener(this));
    }

    public void GoSelect(View v)
    {
        // Left and right volume are effectLevel / 3f, so the default level 2 gives about 0.67;
        // priority 0, no looping, normal rate.
        soundPool.play(clickSoundId, effectLevel / 3f, effectLevel / 3f, 0, 0, 1);

        intent = new Intent(this, MainActivity.class);
        // If a MainActivity is already in this task, CLEAR_TOP with SINGLE_TOP brings it forward
        // instead of creating a second one; finish() then removes this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.in_opaque, R.anim.out_up);
    }

    @Override
    protected void onPause() {
        if(player.isPlaying()) player.pause();
        if(adView!=null)adView.pause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        if(!player.isPlaying()) player.start();
        if(adView!=null)adView.resume();
        super.onResume();
    }	

    @Override
    public void onBackPressed() {
        // Same route as GoSelect, but without the click sound.
        intent = new Intent(getApplicationContext(), MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.in_opaque, R.anim.out_up);
    }
}
