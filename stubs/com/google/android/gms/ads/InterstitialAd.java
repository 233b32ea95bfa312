// Stand-in for the Google Mobile Ads SDK's InterstitialAd. It serves no ads and calls no network:
// a loaded ad shows as nothing and closes at once through its listener, and must be loaded again
// before it shows again.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
	String adUnitId;
	AdListener listener;
	boolean loaded;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) { this.adUnitId = adUnitId; }
	public void setAdListener(AdListener listener) { this.listener = listener; }
	public void loadAd(AdRequest request) { loaded = true; }
	public boolean isLoaded() { return loaded; }

	public void show() {
		if (!loaded) return;
		loaded = false;
		if (listener != null) listener.onAdClosed();
	}
}
