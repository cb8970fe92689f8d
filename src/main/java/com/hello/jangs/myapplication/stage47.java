/*
 * Sets up and tears down one 4x4 puzzle screen. onCreate records 47 as the current stage in the
 * shared "stage" preferences and keeps a valid heart count there. It then fills the header labels,
 * binds sixteen Square views row by row, assigns each tile an image code, and passes everything to
 * loadStage before layoutTouchableTiles. onDestroy checks the stored hearts for the interstitial,
 * then releases tile images and the banner.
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
 * A 4x4 stage with 4 chances and a goal of 4. The grid and these settings are handed to
 * loadStage.
 */
public class stage47 extends Stage {

	/**
	 * Filled in onCreate; they stay 0 before that.
	 */
	int rows36;
	int columns;
	int goal;
	Square[][] squares35;
	int[][] tileMask;
	int hearts46;
	SharedPreferences prefs46;
	SharedPreferences.Editor prefsEditor46;
	AdView adView43;
	InterstitialAd interstitialAd39;
	/**
	 * Used for the header text and the loadStage call during onCreate only.
	 */
	int chances44 = 4;
	TextView chancesView;
	TextView stageView;
	TextView statusView;

	Boolean started = false;
	/**
	 * Blank tile at index 0, then sixteen colored tile resources; set to null in onDestroy.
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
		// The content view must be in place before the findViewById calls that follow.
		setContentView(R.layout.activity_stage47);

		// This is the same "stage" preference file the other stages use, so hearts persist across
		// stages.
		prefs46 = getSharedPreferences("stage", Context.MODE_PRIVATE);
		prefsEditor46 = prefs46.edit();
		
		rows36 = 4;
		columns = 4;
		goal = 4;

		// With no stored value the count is 7, and 0 or below is also reset to 7 and written back
		// below.
		hearts46 = prefs46.getInt("hearts", 7);
		if (hearts46 <= 0)
			hearts46 = 7;

		adView43 = (AdView) findViewById(R.id.adView);

		// After apply() the in-memory map already holds 47, so the reads for the label and
		// loadStage see it even before the disk write completes.
		prefsEditor46.putInt("Curstage", 47);
		prefsEditor46.putInt("hearts", hearts46);
		prefsEditor46.apply();
		
		interstitialAd39 = new InterstitialAd(this);

		chancesView = (TextView) findViewById(R.id.textView);
		stageView = (TextView) findViewById(R.id.textView2);
		statusView = (TextView) findViewById(R.id.textView3);

		String str = AppStrings.getString(R.string.Chances) + " " + chances44;
		SpannableStringBuilder spanText = new SpannableStringBuilder(str);
		// The size-30 span covers just the Chances label, leaving " 4" at default size.
		spanText.setSpan(new AbsoluteSizeSpan(30), 0, AppStrings.getString(R.string.Chances).length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		chancesView.append(spanText);

		str = "Stage " + prefs46.getInt("Curstage", 0);
		spanText = new SpannableStringBuilder(str);
		// "Stage 47" gets size 35 on indices 0 to 5 and red on 6 to 8, two characters because 47
		// has two digits.
		spanText.setSpan(new AbsoluteSizeSpan(35), 0, 5,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spanText.setSpan(new ForegroundColorSpan(Color.RED), 6,
				6 + String.valueOf(prefs46.getInt("Curstage", 0)).length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		stageView.append(spanText);

		// A 4x4 mask passed as-is to loadStage; rows 1 and 2 hold zeros in column 2.
		tileMask = new int[][] { { 1, 1, 1, 1 }, { 1, 1, 0, 1 },
				{ 1, 1, 0, 1 }, { 1, 1, 1, 1 } };

		squares35 = new Square[rows36][columns];

		// button1 to button16 map row-major onto squares35, four per row.
		squares35[0][0] = (Square) findViewById(R.id.button1);
		squares35[0][1] = (Square) findViewById(R.id.button2);
		squares35[0][2] = (Square) findViewById(R.id.button3);
		squares35[0][3] = (Square) findViewById(R.id.button4);
		setTileDrawable(squares35[0][0],"rl");
		setTileDrawable(squares35[0][1],"bl");
		setTileDrawable(squares35[0][2],"gu");
		setTileDrawable(squares35[0][3],"rs");

		squares35[1][0] = (Square) findViewById(R.id.button5);
		squares35[1][1] = (Square) findViewById(R.id.button6);
		squares35[1][2] = (Square) findViewById(R.id.button7);
		squares35[1][3] = (Square) findViewById(R.id.button8);
		setTileDrawable(squares35[1][0],"ga");
		setTileDrawable(squares35[1][1],"ba");
		setTileDrawable(squares35[1][2],"b");
		setTileDrawable(squares35[1][3],"gl");

		squares35[2][0] = (Square) findViewById(R.id.button9);
		squares35[2][1] = (Square) findViewById(R.id.button10);
		squares35[2][2] = (Square) findViewById(R.id.button11);
		squares35[2][3] = (Square) findViewById(R.id.button12);
		setTileDrawable(squares35[2][0],"gu");
		setTileDrawable(squares35[2][1],"bs");
		setTileDrawable(squares35[2][2],"b");
		setTileDrawable(squares35[2][3],"bu");

		squares35[3][0] = (Square) findViewById(R.id.button13);
		squares35[3][1] = (Square) findViewById(R.id.button14);
		squares35[3][2] = (Square) findViewById(R.id.button15);
		squares35[3][3] = (Square) findViewById(R.id.button16);
		setTileDrawable(squares35[3][0],"rs");
		setTileDrawable(squares35[3][1],"bs");
		setTileDrawable(squares35[3][2],"ga");
		setTileDrawable(squares35[3][3],"rs");

		// Stage number comes back from preferences as 47, and hearts46 carries the reset-adjusted
		// count.
		loadStage(rows36, columns, squares35, tileMask, chances44, goal,
				chancesView, statusView, prefs46.getInt("Curstage", 0), this,
				adView43, hearts46, interstitialAd39);

		// Runs only after loadStage has the filled grid.
		layoutTouchableTiles();

	}

	@Override
	protected void onDestroy() {

		// Uses the stored value with default 0, not hearts46, and shows the ad only if it is
		// exactly 0 and already loaded.
		if (prefs46.getInt("hearts", 0) == 0) {
			if (interstitialAd39.isLoaded()) {
				interstitialAd39.show();
			}
		}

		// The column bound comes from row 0, which is valid since every row has four squares.
		for (int x = 0; x < squares35.length; ++x) {
			for (int y = 0; y < squares35[0].length; ++y) {
				// Detaching the callback and clearing the image break the drawable-view links
				// before the slot is nulled.
				squares35[x][y].getDrawable().setCallback(null);
				squares35[x][y].setImageDrawable(null);
				squares35[x][y] = null;
			}
		}
		tileDrawables = null;

		// Banner teardown happens before super.onDestroy.
		adView43.destroy();
	
		super.onDestroy();

	}
}
