/*
 * Settings screen for language and sound. It loads the BGM and Effect levels (0 to 3, default 2)
 * from the "stage" preferences and plays the looping intro from the stored "background" position.
 * It shows an ad banner only when "Purchase" is 0. Each sound button steps its level modulo 4,
 * saves it and relabels itself. The language buttons set the resource locale, store "lang" and
 * restart this activity so its views reload in the new language. onDestroy writes the music
 * position back to "background", where the stage list's player resumes from it.
 */
package com.hello.jangs.myapplication;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.Locale;

public class Select_lang extends AppCompatActivity {
	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	Button effectButton;
	Button bgmButton;
	Button korButton;
	Button engButton;
	Locale locale;
	String language;
	AlertDialog infoDialog;
	MediaPlayer bgmPlayer;
	SoundPool soundPool;
	Context context;
	int bgmLevel;
	int effectLevel;
	int clickSoundId;
	AdView adView=null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_select_lang);
		
		korButton = (Button)findViewById(R.id.kor);
		engButton = (Button)findViewById(R.id.eng);
		bgmButton=(Button)findViewById(R.id.BGM);
		effectButton=(Button)findViewById(R.id.effect);
		// Every setting lives in the "stage" preferences file, which the stage list and the splash
		// screen also use.
		prefs = getSharedPreferences("stage", MODE_PRIVATE);
		prefsEditor=prefs.edit();
		bgmLevel=prefs.getInt("BGM",2);
		effectLevel=prefs.getInt("Effect",2);
		// At most 3 sounds play at once on the music stream; load returns the click id right away
		// while decoding continues in the background.
		soundPool = new SoundPool(3,AudioManager.STREAM_MUSIC,0);
		clickSoundId=soundPool.load(getApplicationContext(),R.raw.clickbutton,1);
		
		if(prefs.getInt("Purchase", 0)==1){
			
		}
		
	bgmPlayer=MediaPlayer.create(this, R.raw.intro);
	bgmPlayer.setLooping(true);
	// Resumes the intro where the previous screen's player stopped; Splash resets this position to
	// 0 at launch.
	bgmPlayer.seekTo(prefs.getInt("background", 0));
	// Volume is level/3, so levels 0, 1, 2 and 3 give 0, about 0.33, about 0.67 and 1.0.
	bgmPlayer.setVolume(bgmLevel/3.f, bgmLevel/3.f);
	bgmPlayer.start();
	if(prefs.getInt("Purchase", 0)==0){
			adView=(AdView)findViewById(R.id.adView);
			AdRequest adRequest = new AdRequest.Builder().addTestDevice("1C556258D20933C5621428A1073C9651").build();
			adView.loadAd(adRequest);
		}
	context=this;
	
	// The label is the BGM string, a newline, then Off, Low, Normal or High for levels 0 to 3; any
	// other stored value leaves the layout's text.
	if(bgmLevel==0){
		bgmButton.setText(getResources().getString(R.string.BGM)+"\n"+getResources().getString(R.string.Off));
	}else if(bgmLevel==1){
		bgmButton.setText(getResources().getString(R.string.BGM)+"\n"+getResources().getString(R.string.Low));
	}else if(bgmLevel==2){
		bgmButton.setText(getResources().getString(R.string.BGM)+"\n"+getResources().getString(R.string.Normal));
	}else if(bgmLevel==3){
		bgmButton.setText(getResources().getString(R.string.BGM)+"\n"+getResources().getString(R.string.High));
	}
	if(effectLevel==0){
		effectButton.setText(getResources().getString(R.string.Effect)+"\n"+getResources().getString(R.string.Off));
	}else if(effectLevel==1){
		effectButton.setText(getResources().getString(R.string.Effect)+"\n"+getResources().getString(R.string.Low));
	}else if(effectLevel==2){
		effectButton.setText(getResources().getString(R.string.Effect)+"\n"+getResources().getString(R.string.Normal));
	}else if(effectLevel==3){
		effectButton.setText(getResources().getString(R.string.Effect)+"\n"+getResources().getString(R.string.High));
	}
	// Only when no language was ever stored is language taken from the device locale: "ko" on
	// Korean devices and "en" on all others. Otherwise language stays null and serves only as a
	// default that the stored value overrides.
	if(prefs.getString("lang", "default").equals("default")){
	if(getResources().getConfiguration().locale.getLanguage().equals("ko")){
		language="ko";
	}else{
		language="en";
	}
	}
	// Full opacity marks the active language and 0.5 marks the other.
	if(prefs.getString("lang", language).equals("ko")){
		korButton.setAlpha(1.f);
		engButton.setAlpha(0.5f);
	}
	if(prefs.getString("lang",language).equals("en")){
		korButton.setAlpha(0.5f);
		engButton.setAlpha(1.f);
	}

	}


	public void Eng(View v){
		// Click volume is the stored Effect level over 3, the same scale as the music.
		soundPool.play(clickSoundId,prefs.getInt("Effect", 2)/3.f,prefs.getInt("Effect", 2)/3.f,0,0,1);

		 // Updates the base context's resource configuration; the activity is then finished and
		 // started again so its views inflate with English strings.
		 locale = new Locale("en");
		 Configuration config = new Configuration();
		 config.locale = locale;
		 getBaseContext().getResources().updateConfiguration(config, 
				 getBaseContext().getResources().getDisplayMetrics());
		 korButton.setAlpha(0.5f);
		 engButton.setAlpha(1);
		 Toast.makeText(this, "Base language is set to English", Toast.LENGTH_SHORT).show();

		 // apply updates the in-memory preferences at once, so the restarted activity already
		 // reads "en" even before the disk write finishes.
		 prefsEditor.putString("lang","en");
		 prefsEditor.apply();
		 finish();
		 Intent intent=new Intent(this, Select_lang.class);
		 intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
		 startActivity(intent);
		 
	}
	/**
	 * Same steps as Eng, with the "ko" locale, a Korean toast and "ko" stored.
	 */
	public void Kor(View v){
		soundPool.play(clickSoundId,prefs.getInt("Effect", 2)/3.f,prefs.getInt("Effect", 2)/3.f,0,0,1);

		 locale = new Locale("ko");
		 Configuration config = new Configuration();
		 config.locale = locale;
		 getBaseContext().getResources().updateConfiguration(config, 
				 getBaseContext().getResources().getDisplayMetrics());
		 engButton.setAlpha(0.5f);
		 korButton.setAlpha(1);
		 Toast.makeText(this, "기본 언어가 한국어로 설정되었습니다.", Toast.LENGTH_SHORT).show();
		 prefsEditor.putString("lang","ko");
		 prefsEditor.apply();
		 finish();
		 Intent intent=new Intent(this, Select_lang.class);
		 intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
		 startActivity(intent);
	}
	public void BGM(View v){
		soundPool.play(clickSoundId,prefs.getInt("Effect", 2)/3.f,prefs.getInt("Effect", 2)/3.f,0,0,1);
		int level;
		// With no stored value this reads 2, the Normal that onCreate shows, so the first tap gives 3.
		level=prefs.getInt("BGM", 2);
		// Levels wrap 0, 1, 2, 3, 0: from High (3) the next tap gives (3+1)%4 = 0 and mutes the
		// music.
		level=(level+1)%4;
		prefsEditor.putInt("BGM",level);
		prefsEditor.apply();
		// Each branch sets the same level/3 volume that onCreate uses; for example, level 1 gives
		// 1/3.
		if(level==0){
			bgmButton.setText(getResources().getString(R.string.BGM)+"\n"+getResources().getString(R.string.Off));
			bgmPlayer.setVolume(0, 0);
		}if(level==1){
			bgmButton.setText(getResources().getString(R.string.BGM)+"\n"+getResources().getString(R.string.Low));
			bgmPlayer.setVolume(1/3.f, 1/3.f);
		}if(level==2){
			bgmButton.setText(getResources().getString(R.string.BGM)+"\n"+getResources().getString(R.string.Normal));
			bgmPlayer.setVolume(2/3.f, 2/3.f);
		}if(level==3){
			bgmButton.setText(getResources().getString(R.string.BGM)+"\n"+getResources().getString(R.string.High));
			bgmPlayer.setVolume(1.f, 1.f);
		}
	}
	public void Effect(View v){
		int level;
		level=prefs.getInt("Effect", 2);
		// The new level is saved before the click plays, so the click already uses it; stepping
		// from 3 to 0 makes this click silent.
		level=(level+1)%4;
		prefsEditor.putInt("Effect",level);
		prefsEditor.apply();
		soundPool.play(clickSoundId, prefs.getInt("Effect", 2)/3.f, prefs.getInt("Effect", 2)/3.f, 0, 0, 1);
		if(level==0){
			effectButton.setText(getResources().getString(R.string.Effect)+"\n"+getResources().getString(R.string.Off));
		}if(level==1){
			effectButton.setText(getResources().getString(R.string.Effect)+"\n"+getResources().getString(R.string.Low));
		}if(level==2){
			effectButton.setText(getResources().getString(R.string.Effect)+"\n"+getResources().getString(R.string.Normal));
		}if(level==3){
			effectButton.setText(getResources().getString(R.string.Effect)+"\n"+getResources().getString(R.string.High));
		}
		
	}
	/**
	 * Returns to MainActivity, reusing an existing instance through CLEAR_TOP and SINGLE_TOP, then
	 * finishes this screen with the slide-up exit animation.
	 */
	public void GoSelect(View v){
		soundPool.play(clickSoundId, prefs.getInt("Effect", 2)/3.f, prefs.getInt("Effect", 2)/3.f, 0, 0, 1);
		Intent intent=new Intent(this, MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
		finish();
		overridePendingTransition(R.anim.in_opaque, R.anim.out_up);
	}
	@Override
	public void onBackPressed(){
		Intent intent=new Intent(getApplicationContext(),MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
		finish();
		overridePendingTransition(R.anim.in_opaque, R.anim.out_up);
	}
	public void Info(View v){
		soundPool.play(clickSoundId, prefs.getInt("Effect", 2)/3.f, prefs.getInt("Effect", 2)/3.f, 0, 0, 1);
		View view = getLayoutInflater().inflate(R.layout.gameinfo_dialog, null);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setView(view);
		infoDialog = builder.create();
		infoDialog.show();
		
	}
	/**
	 * infoDialog is only assigned in Info, so Info must have run before this is called.
	 */
	public void Close_dialog(View v){
		infoDialog.dismiss();
	}

	@Override
	protected void onPause() {
		// Music is paused rather than stopped, so onResume restarts it from the same position; the
		// banner is paused only if it was created.
		if(bgmPlayer.isPlaying()){
			bgmPlayer.pause();
		}
		if(adView!=null){
			adView.pause();
		}
			super.onPause();
	}

	@Override
	protected void onResume() {
		if(!bgmPlayer.isPlaying()){
			bgmPlayer.start();
		}
		if(adView!=null){
			adView.resume();
		}
				super.onResume();
	}

	@Override
	protected void onDestroy() {
		// The position is read and saved before release, because the player can no longer report
		// it after release.
		if(bgmPlayer!=null){
			prefsEditor.putInt("background", bgmPlayer.getCurrentPosition());
			prefsEditor.apply();
			if(bgmPlayer.isPlaying()){
				bgmPlayer.stop();
			}
			bgmPlayer.release();
		}
		if(adView!=null){
			adView.destroy();
		}
		if(soundPool!=null){
			soundPool.release();
			}
		super.onDestroy();
	}


	

}
