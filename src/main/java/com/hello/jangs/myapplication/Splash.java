/*
 * Launch screen. It resets the shared music position to 0 and stores the screen width, height and
 * density in the "stage" preferences. It then applies the saved language and shows a welcome with
 * an ordinal visit count. The visit counter is read, shown, then incremented and saved. After 1.5
 * seconds it runs a SplashRunnable given this activity.
 */
package com.hello.jangs.myapplication;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.widget.TextView;

import java.util.Locale;

public class Splash extends AppCompatActivity {
	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	String visitSuffix;
	TextView welcomeText;
	TextView storyText;
	Context context;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		welcomeText= (TextView)findViewById(R.id.welcome);
		storyText= (TextView)findViewById(R.id.story);
		prefs = getSharedPreferences("stage", MODE_PRIVATE);
		prefsEditor=prefs.edit();
		context=this;
		prefsEditor.putInt("background", 0);
		
		DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        prefsEditor.putInt("width", dm.widthPixels);
        prefsEditor.putInt("height", dm.heightPixels);
        prefsEditor.putFloat("density", dm.density);
        prefsEditor.apply();
		// "visit" starts at 1; 1 to 3 get st, nd, rd, as do 21 to 23, 31 to 33 and so on, and every
		// other count gets th.
		int count=prefs.getInt("visit",1);
		if(count==1){
			visitSuffix="st";
			welcomeText.setText(getResources().getString(R.string.visit_first));
		}else if(count==2){
			visitSuffix="nd";
			welcomeText.setText(getResources().getString(R.string.visit_re));
		}else if(count==3){
			visitSuffix="rd";
			welcomeText.setText(getResources().getString(R.string.visit_re));
		}else{
			visitSuffix="th";
			// For counts above 3, count%100/10 is the tens digit, so 11 to 13 and 111 to 113 keep
			// th, while 42 takes index 42%10-1 = 1 and gets nd.
			if(count%100/10!=1 && count%10>=1 && count%10<=3)
				visitSuffix=new String[]{"st","nd","rd"}[count%10-1];
			welcomeText.setText(getResources().getString(R.string.visit_re));
		}
		applyLocale();
		count++;
		prefsEditor.putInt("visit", count);
		prefsEditor.apply();
		// Shows the count from before the increment; for example, a stored 2 gives "Your 2 nd Tile
		// story".
		storyText.setText("\" Your "+(count-1)+" "+visitSuffix+" Tile story :) \"");
		Handler handler = new Handler();
		handler.postDelayed(new SplashRunnable(this), 1500);
		
	}
	public void applyLocale(){
		prefs=getSharedPreferences("stage", MODE_PRIVATE);
		// Uses the stored "lang" when present, else the device default language, and also makes it
		// the JVM default locale.
		Locale locale = new Locale(prefs.getString("lang", Locale.getDefault().getLanguage()));
		Locale.setDefault(locale);
		Configuration config = new Configuration();
		 config.locale = locale;
		 getBaseContext().getResources().updateConfiguration(config, 
				 getBaseContext().getResources().getDisplayMetrics());
	}

	
	

}
