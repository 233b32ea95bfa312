/*
 * Fullscreen activity that cycles its background through color palettes on a worker thread and
 * hosts a banner ad, an interstitial, the settings dialog and a rating prompt. onCreate builds the
 * dialog and rater, sets up a black background view with a tap listener, starts a ColorCycler
 * thread, then creates and loads both ads and lays the banner over the bottom of the screen. The
 * color thread reads running, colorMode and delayMillis, which the settings listeners change
 * through setColorMode and setDelay, and it paints through runOnUiThread. bannerAd, interstitialAd
 * and backgroundView are static so other classes reach them without an instance.
 */
package com.daltevex.discolights;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.kapye.lovelight.R;
import com.daltevex.rating.AppRater;
import com.daltevex.settings.SettingsDialog;

import java.util.Random;

public class MainActivity extends Activity {
	SettingsDialog settingsDialog;
	public static AdView bannerAd;
	private boolean adsEnabled = true;
	/**
	 * Static so BackgroundColorSetter can reach it; onCreate assigns it before the color thread
	 * starts, and painting depends on that order.
	 */
	static View backgroundView = null;
	String bannerAdUnitId = "YOUR_BANNER_AD_UNIT_ID";
	String interstitialAdUnitId = "YOUR_INTERSTITIAL_AD_UNIT_ID";
	public static InterstitialAd interstitialAd;
	/**
	 * Opaque ARGB colors (alpha byte 0xff) used by the palettes below; a few share a value, such
	 * as roseRedTint and brightRoseTint.
	 */
	int redTint = 0xffff0000,
			coralTint=0xfffe642e,
		    roseRedTint=0xffff0040,
		    lightRedTint=0xfffe2e2e,
		    pinkRedTint=0xfffe2e64,
		    darkRedTint=0xffdf0101,
		    hotPinkTint=0xfffa58ac,
		    deepPinkTint=0xfffe2e9a,
		    magentaPinkTint=0xfffe2ec8,
		    lightMagentaTint=0xfffe2ef7,
		    brightRoseTint=0xffff0040,
		    roseTint=0xffff0080,
		    magentaTint=0xffff00bf,
		    fuchsiaTint=0xffff00ff,
		    lightVioletTint=0xffd358f7,
		    lightPurpleTint=0xffac58fa, 
		    brightPurpleTint=0xffcc2efa,
		    violetTint=0xff9a2efe,
		    pinkTint=0xffff00ff,
		    electricPurpleTint=0xffbf00ff,
		    darkVioletTint=0xffa901db,
		    orangeTint=0xffff8000,
		    lightOrangeTint=0xfffe9a2e,
		    goldenTint=0xfffaac58,
		    lightSalmonTint=0xfff79f81,
		    salmonTint=0xfffa8258,
		    coralPinkTint=0xfffe642e,
		    tangerineTint=0xffff4000,
		    yellowTint=0xffffff00,
		    goldTint=0xfffacc2e,
		    limeTint=0xffd0fa58,
		    mustardTint=0xfff7d358,
		    paleYellowTint=0xfff3f781,
		    lemonTint=0xfff4fa58,
		    goldenrodTint=0xffdba901;
		/**
		 * Lets the rating prompt or interstitial run on a back press; onBackPressed clears it
		 * after every press.
		 */
		private boolean backAdPending = true;
	
		/**
		 * Seven colors each; ColorCycler selects these palettes by colorMode 0 to 4 in this order.
		 */
		int[] warmPalette = {redTint, coralTint, roseRedTint, lightRedTint, pinkRedTint, darkRedTint, hotPinkTint};
		int[] brightPalette = {deepPinkTint, magentaPinkTint, lightMagentaTint, brightRoseTint, roseTint, magentaTint, fuchsiaTint};
		int[] coolPalette = {lightVioletTint, lightPurpleTint, brightPurpleTint, violetTint, pinkTint, electricPurpleTint, darkVioletTint};
		int[] sunsetPalette = {orangeTint, lightOrangeTint, goldenTint, lightSalmonTint, salmonTint, coralPinkTint, tangerineTint};
		int[] mutedPalette = {yellowTint, goldTint, limeTint, mustardTint, paleYellowTint, lemonTint, goldenrodTint};
		/**
		 * Only interrupts the current sleep: showColorFor catches the interrupt, so the thread
		 * keeps running and moves straight to the next color with the latest settings.
		 */
		public void stopColorThread() { colorThread.interrupt(); }
		/**
		 * Volatile because the color thread reads these while UI listeners write them; false ends
		 * the ColorCycler loop after its current color.
		 */
		volatile boolean running = true;
		/**
		 * Read and flipped by FullscreenToggle on each background tap.
		 */
		boolean hideStatusBar = false;
		volatile int colorMode = 0;
		/**
		 * 333 ms by default, about three colors a second; SettingsDialog.toDelayMillis gives the
		 * same value for seek bar progress 2.
		 */
		volatile int delayMillis = 333;
		AppRater rater;
		/**
		 * Overrides brightness for this window only on the 0 to 1 scale; BrightnessOptionListener
		 * passes 1.0, 0.7, 0.3 or 0.1.
		 */
		public void setScreenBrightness(float f) {
			WindowManager.LayoutParams layout = this.getWindow().getAttributes();
			// set here your preferred brightness value
			layout.screenBrightness = f;
			getWindow().setAttributes(layout);
		}
		public void setColorMode(int q) { colorMode = q; }
		/**
		 * Called on the color thread: queues the paint on the UI thread, then blocks for time ms;
		 * an interrupt ends the wait early and is printed, not rethrown.
		 */
		public void showColorFor (int color, int time) {
			this.paintBackground(color);
			try {
				Thread.sleep(time);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		/**
		 * Inclusive at both ends: for 1 and 100, nextInt(100) yields 0 to 99, and adding 1 gives 1
		 * to 100.
		 */
		public static int randomInRange(int min, int max) {
			Random rand = new Random();
			return rand.nextInt((max - min) + 1) + min;
		}
		/**
		 * Must run before loadBannerAd, which uses the static field this sets.
		 */
		public void createBannerAd() {
			bannerAd = new AdView(this);
			bannerAd.setAdSize(AdSize.SMART_BANNER);
			bannerAd.setAdUnitId(bannerAdUnitId);
		}
		public void setDelay(int x) { delayMillis = x; }
		/**
		 * Static so FullscreenToggle can request a new banner; needs createBannerAd to have run
		 * first.
		 */
		public static void loadBannerAd() {
			Log.i("meeeInfo", "Start Request Banner Ads");
			AdRequest adRequest = new AdRequest.Builder().build();
			bannerAd.loadAd(adRequest);
		}
		private void paintBackground(int color) {
			this.runOnUiThread(new BackgroundColorSetter(this, color));
		}
		/**
		 * Must run before loadInterstitialAd and showInterstitialAd, which use the static field
		 * this sets.
		 */
		public void createInterstitialAd() {
			interstitialAd = new InterstitialAd(this);
			interstitialAd.setAdUnitId(interstitialAdUnitId);
			interstitialAd.setAdListener(new InterstitialListener(this));
		}
		
		public static void loadInterstitialAd() {
			Log.i("meeeInfo", "Start Request Interstitial Ads");
			AdRequest adRequest = new AdRequest.Builder().build();
			interstitialAd.loadAd(adRequest);
		}
		/**
		 * Shows the ad only when a load has finished; otherwise the call shows nothing.
		 */
		public static void showInterstitialAd() {
			Log.i("meeeInfo", "Show interstitial Ads");
			if (interstitialAd.isLoaded()) {
			    interstitialAd.show();
			}
		}
		/**
		 * True only when an active network exists and is connected or connecting; a null network
		 * info means none.
		 */
		public boolean isNetworkAvailable() {
		    ConnectivityManager connectivityManager 
		          = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		    return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
		}
		/**
		 * With a network and the flag still set, a due rating prompt takes priority and the
		 * activity stays open; otherwise the interstitial is shown, if loaded, as the activity
		 * closes.
		 */
		@Override
		public void onBackPressed() {
			if(isNetworkAvailable() && backAdPending == true) {
				if (rater.shouldShowPrompt() == true) {
					rater.showPrompt();
				}
				else if (randomInRange(1, 100) <= 100) {
					Log.i("meeeInfo", "Show interstitial");
					showInterstitialAd();
					super.onBackPressed();
				}
				else {
					super.onBackPressed();
				}
			}
			else {
				super.onBackPressed();
			}
			// After a prompt keeps the activity open, the next back press skips straight to the
			// default close.
			backAdPending = false;
		}
		
	Thread colorThread; 
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// The dialog only wires up its views in its own onCreate, which runs when it is first
		// shown.
		settingsDialog = new SettingsDialog(this);
		settingsDialog.setCanceledOnTouchOutside(true);
		settingsDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		settingsDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		backAdPending = true;
		rater = new AppRater(this);
		rater.onAppLaunched(this.getApplicationContext());
		// Must precede setContentView, or the window rejects the feature request.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
	    // Assigned before the color thread starts, since every paint goes through this view.
	    backgroundView = findViewById(R.id.my_view);
	    backgroundView.setBackgroundColor(Color.BLACK);
		FullscreenToggle toggle = new FullscreenToggle(this);
		backgroundView.setOnClickListener(toggle);
		colorThread = new Thread(new ColorCycler(this));
		colorThread.start();
			
		if (adsEnabled) {
			createBannerAd();
			loadBannerAd();
			createInterstitialAd();
			loadInterstitialAd();
			// A full-size vertical layout added over the content with bottom, centered gravity
			// places the banner at the foot of the screen above the colors.
			LinearLayout banner = new LinearLayout(this);
			banner.setOrientation(LinearLayout.VERTICAL);
			banner.setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL);
	
			getWindow().addContentView(banner, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
			banner.addView(bannerAd, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main_menu, menu);
		return true;
	}
	
	@Override
	public void onDestroy() {
		// Lets the color loop exit after its current sleep; the thread is not interrupted here.
		running = false;
		if (bannerAd != null && adsEnabled) {
			bannerAd.destroy();
		}
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// Requests fresh ads, then opens the same dialog a background tap opens.
		case R.id.setting:
			loadBannerAd();
			loadInterstitialAd();
			settingsDialog.show();
			break;
		case R.id.exit:
			finish();
			break;
		case R.id.share:
			// Any failure while building or starting the share chooser is swallowed, leaving the
			// screen unchanged.
			try {
		        final String appPackageName = getPackageName(); // package name of the app

		        Intent sendIntent = new Intent(Intent.ACTION_SEND);
		        sendIntent.setType("text/plain");
		        sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.subject_share));
		        sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.text_share) + "https://play.google.com/store/apps/details?id="
		                + appPackageName + "\n\n");
		        startActivity(Intent.createChooser(sendIntent, getString(R.string.chose_share)));
		    } catch (Exception e) {
		    }
			break;
		
		case R.id.rate:
			String appPackageName = getPackageName();
			Log.i("meeeInfo", "Package Name: " + appPackageName);
			// Tries the store app's market scheme first and falls back to the web page when no app
			// can open it.
			try {
				startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse("market://details?id=" + appPackageName)));
			} catch (ActivityNotFoundException anfe) {
				startActivity(new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("https://play.google.com/store/apps/details?id="
								+ appPackageName)));
			}
			break;
		}
		// Handled items also fall through to the superclass, whose result is returned.
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPause() {
		// Pauses and resumes the banner in step with the activity so it does not refresh while
		// hidden.
		if (bannerAd != null && adsEnabled) {
			bannerAd.pause();
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		if (bannerAd != null && adsEnabled) {
			bannerAd.resume();
		}
		super.onResume();
	}

}
