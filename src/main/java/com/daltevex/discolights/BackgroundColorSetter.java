/*
 * Paints the activity's shared background view with one color; paintBackground posts it to the UI
 * thread so the color thread never touches views directly.
 */
package com.daltevex.discolights;

class BackgroundColorSetter implements Runnable {
	final MainActivity activity;
	final int color;
	BackgroundColorSetter(MainActivity activity, int color) {
		this.activity = activity;
		this.color = color;
	}
	@Override
	public void run() {
		MainActivity.backgroundView.setBackgroundColor(color);
	}
}
