/*
 * Dialog holding the speed seek bar, palette spinner and brightness button; onCreate wires each to
 * its listener. It also supplies the progress-to-delay and progress-to-text conversions those
 * listeners call, and keeps its views package-visible so the listeners in this package can read
 * them.
 */
package com.daltevex.settings;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.kapye.lovelight.R;
import com.daltevex.discolights.MainActivity;

public class SettingsDialog extends Dialog implements
        android.view.View.OnClickListener {
	
	TextView progressLabel; 
	public MainActivity mainActivity;
	Spinner paletteSpinner;
	private SeekBar progressBar;

	public SettingsDialog(MainActivity activity) {
		super(activity);
		this.mainActivity = activity;
	}
	
	// Maps the seek bar progress to the delay between colors in milliseconds.
	int toDelayMillis(int x) {
		int y = -1;
		// The +39 offset puts progress 0 at x = 39, which gives 1000 ms; progress 1 gives x = 40
		// and 1000/2 = 500 ms; progress 2 gives 1000/3 = 333 ms; progress 99 gives x = 138 and 10
		// ms.
		x = x+39;
		if (x <= 1)
			y = 1000*60*(10-(x));
		else if (x == 9)
			y = 1000*60;
		else if (x <= 38)
			y = 1000*2*(29-(x-10)); 
		else if (x == 39)
			y = 1000;
		else if (x <= 138)
			y=1000/(x-38);
		// A progress above 99 pushes x past 138 and leaves the -1 default.
		return y;
	}
	
	String describeInterval (int x) {
		String y = "error";
		// Uses the same offset as toDelayMillis: progress 0 reads as every second, progress 1 as
		// "2" followed by the tps string, and progress 99 as "100"; beyond that it stays "error".
		x = x+39;
		if (x<=8)
			y = mainActivity.getString(R.string.every)+" "+String.valueOf(10-(x))+" "+mainActivity.getString(R.string.minutes);
		else if (x == 9)
			y = mainActivity.getString(R.string.every_minute);
		else if (x<=38)
			y = mainActivity.getString(R.string.every)+" "+String.valueOf(2*(29-(x-10)))+" "+mainActivity.getString(R.string.seconds); 
		else if (x == 39)
			y = mainActivity.getString(R.string.every_second);
		else if (x<=138)
			y=String.valueOf(x-38)+" "+mainActivity.getString(R.string.tps);
		return y;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.brigthButton:
    		// Lists four levels; the same array goes to the listener so its toast can show the
    		// chosen label.
    		AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity);
    		final CharSequence[] brightItems = new CharSequence[] { "100%",
    				"70%", "30%", "0%" };
    		builder.setTitle(mainActivity.getString(R.string.bright_option));
    		builder.setItems(brightItems, new BrightnessOptionListener(this, brightItems));
    		AlertDialog brightnessDialog = builder.create();
    		brightnessDialog.show();
    		break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must precede setContentView for this dialog's window.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.settings);
		progressBar = findViewById(R.id.seekBar);
		progressLabel = findViewById(R.id.textBar);
		paletteSpinner = findViewById(R.id.spinner);
		// Shows the bar's starting position before any drag has reported a value.
		progressLabel.setText(describeInterval(progressBar.getProgress()));
		ImageButton bButton = findViewById(R.id.brigthButton);
		bButton.setOnClickListener(this);
		// Listeners get this dialog so they can reach its views and the activity.
		progressBar.setOnSeekBarChangeListener(new ProgressListener(this));
		paletteSpinner.setOnItemSelectedListener(new SpinnerListener(this));

	}

}
