package com.daltevex.rating;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.kapye.lovelight.R;

/**
 * Asks for a rating once the app has been launched often enough over enough days. Rating or
 * declining ends the prompts for good; later only closes the dialog.
 */
public class AppRater implements DialogInterface.OnClickListener {
	static final int LAUNCHES_UNTIL_PROMPT = 3;
	static final int DAYS_UNTIL_PROMPT = 2;
	static final String PREFS = "apprater", LAUNCH_COUNT = "launch_count",
			FIRST_LAUNCH = "first_launch", DONE = "rated_or_declined";
	final Activity activity;

	public AppRater(Activity activity) {
		this.activity = activity;
	}

	static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	/**
	 * Counts one launch and keeps the time of the first. Once rated or declined nothing changes.
	 */
	public void onAppLaunched(Context context) {
		SharedPreferences prefs = prefs(context);
		if (prefs.getBoolean(DONE, false)) return;
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(LAUNCH_COUNT, prefs.getInt(LAUNCH_COUNT, 0) + 1);
		if (prefs.getLong(FIRST_LAUNCH, 0) == 0) {
			editor.putLong(FIRST_LAUNCH, System.currentTimeMillis());
		}
		editor.apply();
	}

	public boolean shouldShowPrompt() {
		SharedPreferences prefs = prefs(activity);
		long waited = System.currentTimeMillis() - prefs.getLong(FIRST_LAUNCH, 0);
		return !prefs.getBoolean(DONE, false)
				&& prefs.getInt(LAUNCH_COUNT, 0) >= LAUNCHES_UNTIL_PROMPT
				&& waited >= DAYS_UNTIL_PROMPT * 24L * 60 * 60 * 1000;
	}

	public void showPrompt() {
		new AlertDialog.Builder(activity)
				.setTitle(R.string.rate_title)
				.setMessage(R.string.rate_message)
				.setPositiveButton(R.string.rate_now, this)
				.setNeutralButton(R.string.rate_later, this)
				.setNegativeButton(R.string.rate_never, this)
				.show();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case DialogInterface.BUTTON_POSITIVE:
			String details = "details?id=" + activity.getPackageName();
			try {
				activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://" + details)));
			} catch (ActivityNotFoundException anfe) {
				activity.startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse("https://play.google.com/store/apps/" + details)));
			}
			// Rating also ends the prompts, as declining does.
		case DialogInterface.BUTTON_NEGATIVE:
			prefs(activity).edit().putBoolean(DONE, true).apply();
			break;
		default:
			// Later only closes the dialog.
			break;
		}
	}
}
