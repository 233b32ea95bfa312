/*
 * Tests the rating prompt that the back button reaches from MainActivity. startWhenDue seeds the
 * AppRater preferences so the next start is due, promptAfterBack presses back and takes the
 * dialog, and press clicks a button. The preferences persist across the activities started in one
 * test, so a later start shows whether the earlier answer ended the prompts.
 */
package com.daltevex.rating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;

import com.daltevex.discolights.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** The rating prompt as the back button reaches it from the started MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class AppRaterTest {
	/**
	 * Every controller a test starts, so that end() can tear down all of them.
	 */
	List<ActivityController<MainActivity>> started = new ArrayList<>();

	@After
	public void end() {
		for (ActivityController<MainActivity> controller : started) {
			if (!controller.get().isDestroyed()) controller.pause().stop().destroy();
			// Stopped after destroy so that no colour thread outlives the test.
			controller.get().stopColorThread();
		}
	}

	MainActivity start() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		started.add(controller);
		return controller.get();
	}

	/** Starts the app for the third time, three days after the first launch. */
	MainActivity startWhenDue() {
		Context context = RuntimeEnvironment.getApplication();
		// Two stored launches plus the one this start counts make three, the
		// LAUNCHES_UNTIL_PROMPT; a first launch three days back passes the DAYS_UNTIL_PROMPT of
		// two.
		AppRater.prefs(context).edit().putInt(AppRater.LAUNCH_COUNT, 2)
				.putLong(AppRater.FIRST_LAUNCH, System.currentTimeMillis() - 3 * 24 * 60 * 60 * 1000L).apply();
		return start();
	}

	AlertDialog promptAfterBack(MainActivity activity) {
		activity.onBackPressed();
		// While the prompt shows, back does not finish the activity.
		assertFalse(activity.isFinishing());
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(prompt.isShowing());
		return prompt;
	}

	static void press(AlertDialog prompt, int button) {
		prompt.getButton(button).performClick();
		// Idling runs work the click posted, such as preference writes and started intents.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void backShowsPromptWhenDueAndStays() {
		promptAfterBack(startWhenDue());
	}

	@Test
	public void backLeavesWithInterstitialWhenNotDue() {
		MainActivity activity = start();
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
		// show() clears loaded, so a false isLoaded means the interstitial was shown on the way
		// out.
		assertFalse(MainActivity.interstitialAd.isLoaded());
		assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void offlineBackLeavesAtOnce() {
		MainActivity activity = startWhenDue();
		// A null active network makes the device offline; back then finishes without a prompt and
		// leaves the interstitial loaded, so it was not shown.
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
		assertTrue(MainActivity.interstitialAd.isLoaded());
		assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void rateOpensStoreAndEndsPrompts() {
		MainActivity activity = startWhenDue();
		// In onClick the positive case falls through to the negative one, so rating also sets
		// DONE.
		press(promptAfterBack(activity), DialogInterface.BUTTON_POSITIVE);
		assertEquals(Uri.parse("market://details?id=com.kapye.lovelight"),
				shadowOf(activity).getNextStartedActivity().getData());
		// With DONE set the next start's back finishes at once.
		MainActivity next = start();
		next.onBackPressed();
		assertTrue(next.isFinishing());
	}

	@Test
	public void laterAsksAgainAndNoThanksEndsPrompts() {
		// Later is the default branch and leaves DONE unset, and the first launch time is kept, so
		// the next start is still due and prompts again.
		press(promptAfterBack(startWhenDue()), DialogInterface.BUTTON_NEUTRAL);
		// No thanks sets DONE, so the last start leaves on back.
		press(promptAfterBack(start()), DialogInterface.BUTTON_NEGATIVE);
		MainActivity next = start();
		next.onBackPressed();
		assertTrue(next.isFinishing());
	}
}
