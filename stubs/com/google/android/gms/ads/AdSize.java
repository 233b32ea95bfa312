// Stand-in for the Google Mobile Ads SDK's AdSize: only the banner size the app asks for.
package com.google.android.gms.ads;

public final class AdSize {
	/** Full width, 50 dp high. */
	public static final AdSize SMART_BANNER = new AdSize(50);

	final int heightDp;

	AdSize(int heightDp) {
		this.heightDp = heightDp;
	}
}
