/*
 * Applies a palette pick at once: sets the color mode from the spinner position and interrupts the
 * color thread so the new palette shows without waiting out the current delay.
 */
package com.daltevex.settings;

import android.view.View;
import android.widget.AdapterView;

class SpinnerListener implements AdapterView.OnItemSelectedListener {
		final SettingsDialog settings;
		SpinnerListener(SettingsDialog settings) {
			this.settings = settings;	
		}
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int pos,
				long id) {
			settings.mainActivity.setColorMode(settings.paletteSpinner.getSelectedItemPosition());
			settings.mainActivity.stopColorThread();
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
			
		}
	}
