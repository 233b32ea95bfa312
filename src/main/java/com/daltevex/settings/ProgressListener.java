/*
 * Applies the speed seek bar only when the user lifts a finger: updates the label, converts the
 * value to a delay, rereads the palette spinner, and interrupts the color thread so both take
 * effect at once.
 */
package com.daltevex.settings;

import android.widget.SeekBar;

class ProgressListener implements SeekBar.OnSeekBarChangeListener {
		/**
		 * Last value reported during a drag; read in onStopTrackingTouch.
		 */
		int progress = 0;
		
		final SettingsDialog settings;
		ProgressListener(SettingsDialog settings) {
			this.settings = settings;
		}
		
		@Override
		public void onProgressChanged(SeekBar seekBar, int progressValue,
				boolean fromUser) {
			progress = progressValue;
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {

		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			settings.progressLabel.setText(settings.describeInterval(progress));
			settings.mainActivity.setDelay(settings.toDelayMillis(progress));
			settings.mainActivity.setColorMode(settings.paletteSpinner.getSelectedItemPosition());
			settings.mainActivity.stopColorThread();
		}
	}
