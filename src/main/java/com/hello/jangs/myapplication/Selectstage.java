/*
 * Stage-selection screen that builds one list row for each of 61 stages. Unlocked stages show
 * their image and the rest show a locked image, each with its stored elapsed time and a difficulty
 * rating bar. Unlock progress comes from "stagenum" and times from keys "1" to "61" in the "stage"
 * preferences. Row taps go to a StageItemClickListener built with this activity, and
 * createTutorialDialog offers a yes/no notice. Like the language screen, it plays the looping
 * intro from "background" and shows an ad only when "Purchase" is 0.
 */
package com.hello.jangs.myapplication;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class Selectstage extends AppCompatActivity {
	ListView stageList;
	ItemListAdapter adapter;
	Resources resources;
	int currentStage;
	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	int effectLevel;
	int bgmLevel;
	SoundPool soundPool;
	MediaPlayer bgmPlayer;
	Context context;
	AlertDialog dialog;
	Intent intent;
	int clickSoundId;
	int stageDrawable;
	int[] stageImages;
	RatingBar ratingBar;
	AdView adView=null;
	Class[] stageClasses;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Index i holds stage i+1 in both this array and stageImages, matching the 61-row loop
		// below, so both must keep the same order and length.
		stageClasses = new Class[]{
				stage1.class, stage2.class, stage3.class, stage4.class, stage5.class, stage6.class, stage7.class, stage8.class, stage9.class,
				stage10.class, stage11.class, stage12.class, stage13.class, stage14.class, stage15.class, stage16.class, stage17.class, stage18.class, stage19.class,
				stage20.class, stage21.class, stage22.class, stage23.class, stage24.class, stage25.class, stage26.class, stage27.class, stage28.class, stage29.class,
				stage30.class, stage31.class, stage32.class, stage33.class, stage34.class, stage35.class, stage36.class, stage37.class, stage38.class, stage39.class,
				stage40.class, stage41.class, stage42.class, stage43.class, stage44.class, stage45.class, stage46.class, stage47.class, stage48.class, stage49.class,
				stage50.class, stage51.class, stage52.class, stage53.class, stage54.class, stage55.class, stage56.class, stage57.class, stage58.class, stage59.class,
				stage60.class, stage61.class 
		};
		stageImages = new int[]{
				R.drawable.stage1, R.drawable.stage2, R.drawable.stage3, R.drawable.stage4, R.drawable.stage5, R.drawable.stage6, R.drawable.stage7, R.drawable.stage8,
				R.drawable.stage9, R.drawable.stage10, R.drawable.stage11, R.drawable.stage12, R.drawable.stage13, R.drawable.stage14, R.drawable.stage15, R.drawable.stage16, 
				R.drawable.stage17, R.drawable.stage18, R.drawable.stage19, R.drawable.stage20, R.drawable.stage21, R.drawable.stage22, R.drawable.stage23, R.drawable.stage24, 
				R.drawable.stage25, R.drawable.stage26, R.drawable.stage27, R.drawable.stage28, R.drawable.stage29, R.drawable.stage30, R.drawable.stage31,R.drawable.stage32, 
				R.drawable.stage33, R.drawable.stage34, R.drawable.stage35, R.drawable.stage36, R.drawable.stage37, R.drawable.stage38, R.drawable.stage39,R.drawable.stage40, 
				R.drawable.stage41, R.drawable.stage42, R.drawable.stage43, R.drawable.stage44, R.drawable.stage45, R.drawable.stage46, R.drawable.stage47,R.drawable.stage48, 
				R.drawable.stage49, R.drawable.stage50, R.drawable.stage51, R.drawable.stage52, R.drawable.stage53, R.drawable.stage54, R.drawable.stage55,R.drawable.stage56,
				R.drawable.stage57, R.drawable.stage58, R.drawable.stage59, R.drawable.stage60, R.drawable.stage61
		};

		this.context=this;
		this.prefs=this.getSharedPreferences("stage", MODE_PRIVATE);
		prefsEditor=prefs.edit();
		bgmLevel=prefs.getInt("BGM", 2);
		effectLevel=prefs.getInt("Effect", 2);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_selectstage);
		soundPool = new SoundPool(3,AudioManager.STREAM_MUSIC,0);
		clickSoundId=soundPool.load(context,R.raw.clickbutton,1);
		bgmPlayer=MediaPlayer.create(this, R.raw.intro);
		bgmPlayer.setLooping(true);
		bgmPlayer.seekTo(prefs.getInt("background", 0));
		// Volume is level/3, so the default level 2 plays at about 0.67.
		bgmPlayer.setVolume(bgmLevel/3.f, bgmLevel/3.f);
		bgmPlayer.start();
		if(prefs.getInt("Purchase", 0)==0){
			adView=(AdView)findViewById(R.id.adView);
			AdRequest adRequest = new AdRequest.Builder().addTestDevice("1C556258D20933C5621428A1073C9651").build();
			adView.loadAd(adRequest);
		}
		stageList = (ListView)findViewById(R.id.listView1);
		adapter = new ItemListAdapter(this);
		resources=getResources();
		// Used at the end as setSelection(currentStage-1), so a stored 5 scrolls to the fifth row
		// (index 4).
		currentStage=prefs.getInt("Curstage", 0);
		Drawable drawable;
		long time;
		long second;
		 // All 61 decodes share these options; unlike the tile images, no inSampleSize is set, so
		 // stage images are not subsampled.
		 BitmapFactory.Options op = new BitmapFactory.Options();
		 op.inPurgeable=true;
		 op.inDither=true;
		 ListItem item;
		for(int i =0 ;i<61;i++){
			// stagenum counts unlocked stages (default 1): with stagenum 3, rows 0 to 2 show their
			// images and rows 3 to 60 show the locked image.
			if(i<prefs.getInt("stagenum", 1)){
		
				stageDrawable=stageImages[i];
			}else{
				stageDrawable=R.drawable.locked;
			}
			
			// Each row gets its own RatingBar; the field only ever holds the latest one.
			ratingBar=new RatingBar(this);
			
			// The time is stored under the stage number as key and divided by 1000; for example,
			// 125000 gives second 125, shown as 2 minutes 5 seconds. A missing key shows 0 and 0.
			time=prefs.getLong(String.valueOf(i+1), 0);
			second=time/1000;
			drawable = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), stageDrawable, op));
		   item = new ListItem(drawable, "Stage : "+(i+1)+"      "+resources.getString(R.string.Elapsed)+" : "+second/60+resources.getString(R.string.minute)+" "+second%60+resources.getString(R.string.second), 
				   " "+resources.getString(R.string.difficulty)+" : "
				   , ratingBar);
		    adapter.addItem(item);
		}	
		// The listener and adapter are attached only after all rows are added, and then the list
		// jumps to the current stage.
		stageList.setOnItemClickListener(new StageItemClickListener(this));
		stageList.setAdapter(adapter);
		stageList.setSelection(currentStage-1);
		
	}


	public void GoSelect(View v){
		
		// Unlike the language screen, this click uses the effectLevel cached in onCreate rather
		// than rereading preferences.
		soundPool.play(clickSoundId, effectLevel/3.f, effectLevel/3.f, 0, 0, 1);
		intent=new Intent(this, MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
		finish();
		overridePendingTransition(R.anim.in_opaque, R.anim.out_up);
	}



	@Override
	protected void onPause() {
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
		super.onDestroy();
		if(bgmPlayer!=null){
			// Stores the position plus 1000 ms, so the next screen's intro resumes one second past
			// where this one stopped.
			prefsEditor.putInt("background", bgmPlayer.getCurrentPosition()+1000);
			prefsEditor.apply();
			if(bgmPlayer.isPlaying()){
				bgmPlayer.stop();
			}
			bgmPlayer.release();
		}
		if(soundPool!=null){
			soundPool.release();	
			}
		
		// Clears every row, then drops the arrays, adapter and list references held by this
		// activity.
		releaseAdapter(adapter);
		if(adView!=null){
			adView.destroy();
		}
	}
	private void releaseAdapter(ItemListAdapter adapter){
		ListItem listItem;
		if(adapter!=null){
			// Expects the adapter to hold exactly the 61 rows added in onCreate.
			for(int i =0;i<61;i++){
				listItem=(ListItem)adapter.getItem(i);
				// Unhooks the drawable's callback so the drawable no longer refers back to a view.
				listItem.icon.setCallback(null);
				listItem.rating=null;
				listItem.icon=null;
				listItem.title=null;
				listItem.description=null;
		}
		}
		stageClasses=null;
		stageImages=null;
		this.adapter=null;
		stageList=null;
	}

	@Override
	public void onBackPressed(){
		intent=new Intent(this, MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
		finish();
		overridePendingTransition(R.anim.in_opaque, R.anim.out_up);
	}
	/**
	 * Builds a yes/no notice from resource strings; yes is handled by TutorialClickListener and no
	 * by SelectStageClickListener, each given this activity.
	 */
	final AlertDialog createTutorialDialog(){
		AlertDialog.Builder builder=new AlertDialog.Builder(this);
		builder.setTitle(resources.getString(R.string.notice));
		builder.setMessage(resources.getString(R.string.WantTutorial));
		builder.setPositiveButton(resources.getString(R.string.yes), new TutorialClickListener(this));
		builder.setNegativeButton(resources.getString(R.string.No), new SelectStageClickListener(this));
		return builder.create();
	}

	
}
