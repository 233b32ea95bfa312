/*
 * Runs on its own thread, stepping through the palette chosen by the activity's colorMode and
 * showing each color for delayMillis before moving on. It reads running, colorMode and delayMillis
 * afresh on every pass, so changes from the settings listeners take effect at the next color. The
 * loop ends once onDestroy sets running to false.
 */
package com.daltevex.discolights;

class ColorCycler implements Runnable{
	
	/**
	 * Position in the current palette, shared by all five modes, so after a mode change the cycle
	 * resumes at the same position rather than at zero.
	 */
	int index;
	final MainActivity activity;
	
	ColorCycler(MainActivity activity) {
		this.activity = activity;
		index = 0;
	}
	
	@Override
	public void run() {
		while (activity.running) {
			if (activity.colorMode == 0) {
				// Wraps to the first color: with seven-entry palettes index runs 0 to 6 and resets
				// on reaching 7; colorMode values outside 0 to 4 match no branch and paint
				// nothing.
				if (index >= activity.warmPalette.length) {index = 0;}
				activity.showColorFor(activity.warmPalette[index++], activity.delayMillis);
			}
			else if (activity.colorMode == 1) {
				if (index >= activity.brightPalette.length) {index = 0;}
				activity.showColorFor(activity.brightPalette[index++], activity.delayMillis);				
			}
			else if (activity.colorMode == 2) {
				if (index >= activity.coolPalette.length) {index = 0;}
				activity.showColorFor(activity.coolPalette[index++], activity.delayMillis);
			}
			else if (activity.colorMode == 3) {
				if (index >= activity.sunsetPalette.length) {index = 0;}
				activity.showColorFor(activity.sunsetPalette[index++], activity.delayMillis);
			}
			else if (activity.colorMode == 4) {
				if (index >= activity.mutedPalette.length) {index = 0;}
				activity.showColorFor(activity.mutedPalette[index++], activity.delayMillis);
			}
				
		}
		
	}
	
}
