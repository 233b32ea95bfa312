/*
 * Listener for the interstitial ad; closing the ad triggers no further action.
 */
package com.daltevex.discolights;

import com.google.android.gms.ads.AdListener;

class InterstitialListener extends AdListener {
	final MainActivity activity;
	
	InterstitialListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAdClosed() {
	}
}
