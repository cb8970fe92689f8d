/*
 * Sets up and tears down one 4x4 puzzle screen. onCreate writes 48 as the current stage and a
 * valid heart count to the shared "stage" preferences, then builds the chance and stage labels. It
 * binds sixteen Square views into a row-major array, sets each tile image from a code, and calls
 * loadStage and then layoutTouchableTiles. On destroy, the stored heart count decides whether the
 * interstitial shows, after which tile images and the banner are released.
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
 * A 4x4 stage with 3 chances and a goal of 3. The grid and these settings are handed to
 * loadStage.
 */
public class stage48 extends Stage {

	/**
	 * Assigned in onCreate; zero until then.
	 */
	int rows37;
	int columns;
	int goal;
	Square[][] squares36;
	int[][] tileMask;
	int hearts47;
	SharedPreferences prefs47;
	SharedPreferences.Editor prefsEditor47;
	AdView adView44;
	InterstitialAd interstitialAd40;
	/**
	 * Shown in the header and passed to loadStage once, in onCreate.
	 */
	int chances45 = 3;
	TextView chancesView;
	TextView stageView;
	TextView statusView;

	Boolean started = false;
	/**
	 * Resource ids with blank first and sixteen colored tiles after it; nulled in onDestroy.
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
		// Layout first, so the views looked up below exist.
		setContentView(R.layout.activity_stage48);

		// This is the "stage" file shared with the other stages; edits go through prefsEditor47.
		prefs47 = getSharedPreferences("stage", Context.MODE_PRIVATE);
		prefsEditor47 = prefs47.edit();
		
		rows37 = 4;
		columns = 4;
		goal = 3;

		// Missing, zero or negative hearts all become 7; any positive stored count is kept.
		hearts47 = prefs47.getInt("hearts", 7);
		if (hearts47 <= 0)
			hearts47 = 7;

		adView44 = (AdView) findViewById(R.id.adView);

		// Written before the reads below. apply() makes 48 visible to getInt immediately while the
		// disk write finishes asynchronously.
		prefsEditor47.putInt("Curstage", 48);
		prefsEditor47.putInt("hearts", hearts47);
		prefsEditor47.apply();
		
		interstitialAd40 = new InterstitialAd(this);

		chancesView = (TextView) findViewById(R.id.textView);
		stageView = (TextView) findViewById(R.id.textView2);
		statusView = (TextView) findViewById(R.id.textView3);

		String str = AppStrings.getString(R.string.Chances) + " " + chances45;
		SpannableStringBuilder spanText = new SpannableStringBuilder(str);
		// Size 30 applies to the Chances label only, not to " 3".
		spanText.setSpan(new AbsoluteSizeSpan(30), 0, AppStrings.getString(R.string.Chances).length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		chancesView.append(spanText);

		str = "Stage " + prefs47.getInt("Curstage", 0);
		spanText = new SpannableStringBuilder(str);
		// In "Stage 48", indices 0 to 5 ("Stage") get size 35, and 6 to 8 ("48") turn red. The red
		// length follows the digit count of the stored number.
		spanText.setSpan(new AbsoluteSizeSpan(35), 0, 5,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spanText.setSpan(new ForegroundColorSpan(Color.RED), 6,
				6 + String.valueOf(prefs47.getInt("Curstage", 0)).length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		stageView.append(spanText);

		// Mask rows line up with the square rows and go unchanged to loadStage; zeros sit at row 0
		// column 0 and row 1 column 3.
		tileMask = new int[][] { { 0, 1, 1, 1 }, { 1, 1, 1, 0 },
				{ 1, 1, 1, 1 }, { 1, 1, 1, 1 } };

		squares36 = new Square[rows37][columns];

		// Row-major binding, with button1 to button4 in row 0 through button13 to button16 in row
		// 3.
		squares36[0][0] = (Square) findViewById(R.id.button1);
		squares36[0][1] = (Square) findViewById(R.id.button2);
		squares36[0][2] = (Square) findViewById(R.id.button3);
		squares36[0][3] = (Square) findViewById(R.id.button4);
		setTileDrawable(squares36[0][0],"b");
		setTileDrawable(squares36[0][1],"bs");
		setTileDrawable(squares36[0][2],"rs");
		setTileDrawable(squares36[0][3],"ba");

		squares36[1][0] = (Square) findViewById(R.id.button5);
		squares36[1][1] = (Square) findViewById(R.id.button6);
		squares36[1][2] = (Square) findViewById(R.id.button7);
		squares36[1][3] = (Square) findViewById(R.id.button8);
		setTileDrawable(squares36[1][0],"bl");
		setTileDrawable(squares36[1][1],"gl");
		setTileDrawable(squares36[1][2],"ga");
		setTileDrawable(squares36[1][3],"b");

		squares36[2][0] = (Square) findViewById(R.id.button9);
		squares36[2][1] = (Square) findViewById(R.id.button10);
		squares36[2][2] = (Square) findViewById(R.id.button11);
		squares36[2][3] = (Square) findViewById(R.id.button12);
		setTileDrawable(squares36[2][0],"gu");
		setTileDrawable(squares36[2][1],"bl");
		setTileDrawable(squares36[2][2],"ga");
		setTileDrawable(squares36[2][3],"gl");

		squares36[3][0] = (Square) findViewById(R.id.button13);
		squares36[3][1] = (Square) findViewById(R.id.button14);
		squares36[3][2] = (Square) findViewById(R.id.button15);
		squares36[3][3] = (Square) findViewById(R.id.button16);
		setTileDrawable(squares36[3][0],"rs");
		setTileDrawable(squares36[3][1],"bs");
		setTileDrawable(squares36[3][2],"gs");
		setTileDrawable(squares36[3][3],"rs");

		// The stage number is read back as 48, with hearts47 after any reset to 7.
		loadStage(rows37, columns, squares36, tileMask, chances45, goal,
				chancesView, statusView, prefs47.getInt("Curstage", 0), this,
				adView44, hearts47, interstitialAd40);

		// Follows loadStage, so it runs with the grid already handed over.
		layoutTouchableTiles();

	}

	@Override
	protected void onDestroy() {

		// Reads the stored hearts with default 0. Only an exact 0, plus a loaded ad, shows the
		// interstitial.
		if (prefs47.getInt("hearts", 0) == 0) {
			if (interstitialAd40.isLoaded()) {
				interstitialAd40.show();
			}
		}

		// Every row has four squares, so row 0's length bounds all of them.
		for (int x = 0; x < squares36.length; ++x) {
			for (int y = 0; y < squares36[0].length; ++y) {
				// The callback and image are cleared first, so neither drawable nor view keeps the
				// other referenced once the slot is nulled.
				squares36[x][y].getDrawable().setCallback(null);
				squares36[x][y].setImageDrawable(null);
				squares36[x][y] = null;
			}
		}
		tileDrawables = null;
		// Destroyed before super.onDestroy completes the teardown.
		adView44.destroy();
		super.onDestroy();
		
	}
}
