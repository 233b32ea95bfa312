/*
 * Handles a pick in the brightness list built by SettingsDialog: shows the chosen label as a
 * toast, then sets window brightness for that index.
 */
package com.daltevex.settings;

import android.content.DialogInterface;
import android.widget.Toast;

class BrightnessOptionListener implements
		android.content.DialogInterface.OnClickListener {
	final SettingsDialog settings;
	final CharSequence[] labels;
	
	BrightnessOptionListener(SettingsDialog settings, CharSequence[] labels) {
		this.settings = settings;
		this.labels = labels;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {

		Toast.makeText(settings.mainActivity.getApplicationContext(),
				labels[which], Toast.LENGTH_SHORT).show();
		// Indexes follow the label order, so the "0%" entry (index 3) sets 0.1 rather than zero.
		switch (which) {
		case 0:
			settings.mainActivity.setScreenBrightness(1.0f);
			break;
		case 1:
			settings.mainActivity.setScreenBrightness(0.7f);
			break;
		case 2:
			settings.mainActivity.setScreenBrightness(0.3f);
			break;
		case 3:
			settings.mainActivity.setScreenBrightness(0.1f);
			break;
		default:
			break;
		}

	}
}
