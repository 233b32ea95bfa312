/*
 * Tapping the background opens the settings dialog, requests fresh banner and interstitial ads,
 * and flips the window's fullscreen flag.
 */
package com.daltevex.discolights;

import android.view.View;
import android.view.WindowManager;

class FullscreenToggle implements View.OnClickListener {
	final MainActivity activity;
	WindowManager.LayoutParams layoutParams;
	FullscreenToggle(MainActivity activity) {
		this.activity = activity;
		// Fetched once and reused on every tap; edits only reach the window through the
		// setAttributes call at the end of onClick.
		layoutParams = this.activity.getWindow().getAttributes();
	}
	@Override
	public void onClick(View v) {
		activity.settingsDialog.show();
		MainActivity.loadBannerAd();
		MainActivity.loadInterstitialAd();
		// onCreate starts fullscreen with hideStatusBar false, so the first tap clears fullscreen
		// and the second restores it.
		if (activity.hideStatusBar) {
			layoutParams.flags |= 		    
					WindowManager.LayoutParams.FLAG_FULLSCREEN;
		    activity.hideStatusBar = false;
		}
		else {
			layoutParams.flags &= ~ 
					WindowManager.LayoutParams.FLAG_FULLSCREEN;
			activity.hideStatusBar = true;
		}
		activity.getWindow().setAttributes(layoutParams);
	}
}
