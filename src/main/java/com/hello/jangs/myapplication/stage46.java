/*
 * Sets up and tears down one 4x4 puzzle screen. onCreate marks stage 46 as current in the shared
 * "stage" preferences and keeps a valid heart count there. It then fills the two header labels,
 * binds sixteen Square views into a row-major array, gives each tile an image code, and hands
 * grid, mask, chances, goal and views to loadStage. onDestroy reads hearts back from preferences
 * to decide on the interstitial, then unhooks the tile images and destroys the banner.
 */
package com.hello.jangs.myapplication;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * A 4x4 stage with 2 chances and a goal of 3. The grid and these settings are handed to
 * loadStage.
 */
public class stage46 extends Stage {

	/**
	 * Grid size and goal are assigned in onCreate, so they read 0 until it runs.
	 */
	int rows35;
	int columns;
	int goal;
	Square[][] squares34;
	int[][] tileMask;
	int hearts45;
	SharedPreferences prefs45;
	SharedPreferences.Editor prefsEditor45;
	AdView adView42;
	InterstitialAd interstitialAd38;
	/**
	 * Read once in onCreate for the header text and the loadStage call; changing it afterwards
	 * does not redraw the label from this class.
	 */
	int chances43 = 2;
	TextView chancesView;
	TextView stageView;
	TextView statusView;

	Boolean started = false;
	/**
	 * Seventeen resource ids, blank at index 0 followed by sixteen colored tiles; onDestroy sets
	 * the reference to null.
	 */
	int[] tileDrawables = { R.drawable.blank,

			R.drawable.redsquare, R.drawable.bluesquare,

			R.drawable.redupdown, R.drawable.blueupdown,

			R.drawable.redleft, R.drawable.blueleft,

			R.drawable.redall, R.drawable.blueall,

			R.drawable.pinksquare, R.drawable.pinkupdown,

			R.drawable.pinkleft, R.drawable.pinkall,

			R.drawable.greensquare, R.drawable.greenupdown,

			R.drawable.greenleft, R.drawable.greenall };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before any findViewById below, or those lookups find nothing.
		setContentView(R.layout.activity_stage46);

		// All stages here use the same "stage" file, so "hearts" and "Curstage" carry from one
		// screen to the next.
		prefs45 = getSharedPreferences("stage", Context.MODE_PRIVATE);
		prefsEditor45 = prefs45.edit();
		
		rows35 = 4;
		columns = 4;
		goal = 3;

		// A missing key gives 7, and a stored 0 or negative value is also replaced by 7, so the
		// stage starts with at least one heart.
		hearts45 = prefs45.getInt("hearts", 7);
		if (hearts45 <= 0)
			hearts45 = 7;

		adView42 = (AdView) findViewById(R.id.adView);

		// apply() updates the in-memory values at once and writes to disk later, so the
		// getInt("Curstage", 0) calls below already return 46.
		prefsEditor45.putInt("Curstage", 46);
		prefsEditor45.putInt("hearts", hearts45);
		prefsEditor45.apply();
		
		interstitialAd38 = new InterstitialAd(this);

		chancesView = (TextView) findViewById(R.id.textView);
		stageView = (TextView) findViewById(R.id.textView2);
		statusView = (TextView) findViewById(R.id.textView3);

		String str = AppStrings.getString(R.string.Chances) + " " + chances43;
		SpannableStringBuilder spanText = new SpannableStringBuilder(str);
		// Only the label text gets size 30; the space and the count keep the view's default size.
		spanText.setSpan(new AbsoluteSizeSpan(30), 0, AppStrings.getString(R.string.Chances).length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		chancesView.append(spanText);

		str = "Stage " + prefs45.getInt("Curstage", 0);
		spanText = new SpannableStringBuilder(str);
		// For "Stage 46", the span 0 to 5 makes "Stage" size 35, and the span 6 to 8 colors "46"
		// red. The red end comes from the number's digit count.
		spanText.setSpan(new AbsoluteSizeSpan(35), 0, 5,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spanText.setSpan(new ForegroundColorSpan(Color.RED), 6,
				6 + String.valueOf(prefs45.getInt("Curstage", 0)).length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		stageView.append(spanText);

		// Four rows of four entries matching the square grid, passed unchanged to loadStage.
		tileMask = new int[][] { { 0, 1, 1, 0 }, { 1, 1, 0, 1 },
				{ 1, 0, 1, 1 }, { 1, 1, 1, 0 } };

		squares34 = new Square[rows35][columns];

		// Row-major binding: button1 to button4 fill row 0, button5 to button8 fill row 1, and so
		// on.
		squares34[0][0] = (Square) findViewById(R.id.button1);
		squares34[0][1] = (Square) findViewById(R.id.button2);
		squares34[0][2] = (Square) findViewById(R.id.button3);
		squares34[0][3] = (Square) findViewById(R.id.button4);
		setTileDrawable(squares34[0][0],"b");
		setTileDrawable(squares34[0][1],"rl");
		setTileDrawable(squares34[0][2],"bs");
		setTileDrawable(squares34[0][3],"b");

		squares34[1][0] = (Square) findViewById(R.id.button5);
		squares34[1][1] = (Square) findViewById(R.id.button6);
		squares34[1][2] = (Square) findViewById(R.id.button7);
		squares34[1][3] = (Square) findViewById(R.id.button8);
		setTileDrawable(squares34[1][0],"gs");
		setTileDrawable(squares34[1][1],"ga");
		setTileDrawable(squares34[1][2],"b");
		setTileDrawable(squares34[1][3],"gu");

		squares34[2][0] = (Square) findViewById(R.id.button9);
		squares34[2][1] = (Square) findViewById(R.id.button10);
		squares34[2][2] = (Square) findViewById(R.id.button11);
		squares34[2][3] = (Square) findViewById(R.id.button12);
		setTileDrawable(squares34[2][0],"bl");
		setTileDrawable(squares34[2][1],"b");
		setTileDrawable(squares34[2][2],"rs");
		setTileDrawable(squares34[2][3],"gu");

		squares34[3][0] = (Square) findViewById(R.id.button13);
		squares34[3][1] = (Square) findViewById(R.id.button14);
		squares34[3][2] = (Square) findViewById(R.id.button15);
		squares34[3][3] = (Square) findViewById(R.id.button16);
		setTileDrawable(squares34[3][0],"ra");
		setTileDrawable(squares34[3][1],"bu");
		setTileDrawable(squares34[3][2],"bs");
		setTileDrawable(squares34[3][3],"b");

		// The stage argument is read back from preferences (46 after the write above), and
		// hearts45 is the possibly reset count.
		loadStage(rows35, columns, squares34, tileMask, chances43, goal,
				chancesView, statusView, prefs45.getInt("Curstage", 0), this,
				adView42, hearts45, interstitialAd38);

		// Called last, once the grid is filled and loadStage has received it.
		layoutTouchableTiles();
	}

	@Override
	protected void onDestroy() {

		// Hearts are re-read from preferences here, where a missing key counts as 0 rather than 7.
		// The ad shows only when the stored value is exactly 0 and the ad has loaded.
		if (prefs45.getInt("hearts", 0) == 0) {
			if (interstitialAd38.isLoaded()) {
				interstitialAd38.show();
			}
		}

		// Row 0's length serves for every row, which holds because each row was built with columns
		// entries.
		for (int x = 0; x < squares34.length; ++x) {
			for (int y = 0; y < squares34[0].length; ++y) {
				// Clearing the drawable callback and then the image drops the links between
				// drawables and views before each array slot is released.
				squares34[x][y].getDrawable().setCallback(null);
				squares34[x][y].setImageDrawable(null);
				squares34[x][y] = null;
			}
		}
		tileDrawables = null;
		// The banner is destroyed before the superclass finishes teardown.
		adView42.destroy();
		super.onDestroy();
	}

}
