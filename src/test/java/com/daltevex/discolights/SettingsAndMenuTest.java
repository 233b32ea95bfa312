/*
 * Drives the settings dialog and options menu of a started MainActivity. Each test opens the
 * dialog by a tap or a menu item, then checks ad loads, window flags and brightness, the speed
 * label and delay, the palette mode, and the intents started for sharing and rating. The main
 * looper is idled after clicks so that posted work has run before the checks.
 */
package com.daltevex.discolights;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.kapye.lovelight.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsAndMenuTest extends StartedActivity {
	void openSettings() {
		activity.findViewById(R.id.my_view).performClick();
		// Idling runs whatever the tap posted to the main looper before the caller checks the
		// result.
		shadowOf(Looper.getMainLooper()).idle();
	}

	boolean fullscreen() {
		return (activity.getWindow().getAttributes().flags & android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
	}

	@Test
	public void tapOpensSettingsReloadsAdsAndFlipsStatusBar() {
		// show() on the loaded interstitial clears loaded and fires onAdClosed, so the later
		// isLoaded shows that opening settings loaded it again.
		MainActivity.interstitialAd.show();
		openSettings();
		assertTrue(activity.settingsDialog.isShowing());
		// Two loads: one at start and one on opening settings.
		assertEquals(2, MainActivity.bannerAd.loads);
		assertTrue(MainActivity.interstitialAd.isLoaded());
		assertFalse(fullscreen());
		// A second tap turns fullscreen back on, so each tap flips it.
		openSettings();
		assertTrue(fullscreen());
	}

	@Test
	public void speedOnReleaseSetsLabelAndDelay() {
		openSettings();
		SeekBar bar = activity.settingsDialog.findViewById(R.id.seekBar);
		TextView label = activity.settingsDialog.findViewById(R.id.textBar);
		assertEquals(2, bar.getProgress());
		assertEquals("3 tps", label.getText().toString());
		// Pairs of progress and expected delay; they fit 1000 / (progress + 1) with integer
		// division, for example progress 2 gives 1000 / 3 = 333 and 99 gives 10.
		int[][] progressToDelay = {{0, 1000}, {1, 500}, {2, 333}, {99, 10}};
		String[] labels = {"every second", "2 tps", "3 tps", "100 tps"};
		for (int i = 0; i < labels.length; i++) {
			bar.setProgress(progressToDelay[i][0]);
			// setProgress alone does not call onStopTrackingTouch, so the listener is called by
			// hand as a released touch would.
			shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
			assertEquals(labels[i], label.getText().toString());
			assertEquals(progressToDelay[i][1], activity.delayMillis);
		}
	}

	@Test
	public void paletteSelectionSetsModeAndAppliesAtOnce() throws InterruptedException {
		openSettings();
		// Lengthens the next sleep of the colour loop to 5 s, so a new colour can only come early
		// if something cuts that sleep short.
		activity.setDelay(5000);
		Spinner spinner = activity.settingsDialog.findViewById(R.id.spinner);
		// Five palette choices.
		assertEquals(5, spinner.getCount());
		// Past the 333 ms sleep that was under way, into the 5 s one.
		Thread.sleep(500);
		spinner.setSelection(3);
		shadowOf(Looper.getMainLooper()).idle();
		// Selecting item 3 sets colorMode to 3.
		assertEquals(3, activity.colorMode);
		// The interrupt ends the 5 s sleep, so a sunset colour shows well before it would have.
		Thread.sleep(300);
		int colour = colourOf(activity.findViewById(R.id.my_view));
		assertTrue(java.util.Arrays.stream(activity.sunsetPalette).anyMatch(c -> c == colour));
	}

	@Test
	public void brightnessChoicesShowToastAndSetWindow() {
		openSettings();
		String[] labels = {"100%", "70%", "30%", "0%"};
		// The "0%" item is expected to set brightness 0.1, not 0.
		float[] levels = {1.0f, 0.7f, 0.3f, 0.1f};
		for (int i = 0; i < labels.length; i++) {
			activity.settingsDialog.findViewById(R.id.brigthButton).performClick();
			// Each round opens a fresh list, and the latest dialog is that list.
			AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
			shadowOf(list).clickOnItem(i);
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(labels[i], ShadowToast.getTextOfLatestToast());
			// The 0.0001 tolerance allows for float rounding of the brightness.
			assertEquals(levels[i], activity.getWindow().getAttributes().screenBrightness, 0.0001f);
		}
	}

	@Test
	public void menuSettingsShareAndExit() {
		shadowOf(activity).clickMenuItem(R.id.setting);
		assertTrue(activity.settingsDialog.isShowing());
		assertEquals(2, MainActivity.bannerAd.loads);

		shadowOf(activity).clickMenuItem(R.id.share);
		// The chooser is started, and the plain-text send intent is carried in its EXTRA_INTENT.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(activity.getString(R.string.chose_share), chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("text/plain", send.getType());
		assertEquals(activity.getString(R.string.subject_share), send.getStringExtra(Intent.EXTRA_SUBJECT));
		// The share text runs straight into the store listing URL.
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith(activity.getString(R.string.text_share)
				+ "https://play.google.com/store/apps/details?id=com.kapye.lovelight"));

		shadowOf(activity).clickMenuItem(R.id.exit);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void rateOpensMarketAndFallsBackToWeb() {
		// Robolectric does not check by default that an intent resolves, so the market intent is
		// started.
		shadowOf(activity).clickMenuItem(R.id.rate);
		assertEquals(Uri.parse("market://details?id=com.kapye.lovelight"),
				shadowOf(activity).getNextStartedActivity().getData());

		// With nothing to handle market:, the web listing opens instead.
		Uri web = Uri.parse("https://play.google.com/store/apps/details?id=com.kapye.lovelight");
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "Browser";
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), browser);
		// With checkActivities on, starting an intent that nothing resolves throws
		// ActivityNotFoundException; only the web intent has a resolver, so the market attempt
		// fails and the web URI is started instead.
		shadowOf(activity.getApplication()).checkActivities(true);
		shadowOf(activity).clickMenuItem(R.id.rate);
		assertEquals(web, shadowOf(activity).getNextStartedActivity().getData());
	}
}
