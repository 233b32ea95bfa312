// Stand-in for the Google Mobile Ads SDK's banner AdView. It serves no ads and calls no network:
// it is an empty view that takes the full width and the height of its AdSize.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
	AdSize adSize;
	String adUnitId;
	public int loads;
	public boolean paused, destroyed;

	public AdView(Context context) {
		super(context);
	}

	public void setAdSize(AdSize adSize) { this.adSize = adSize; }
	public void setAdUnitId(String adUnitId) { this.adUnitId = adUnitId; }
	public void loadAd(AdRequest request) { loads++; }
	public void pause() { paused = true; }
	public void resume() { paused = false; }
	public void destroy() { destroyed = true; }

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = adSize == null ? 0 : (int) (adSize.heightDp * getResources().getDisplayMetrics().density);
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
	}
}
