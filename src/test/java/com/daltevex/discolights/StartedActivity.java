/*
 * Base for MainActivity tests: each test instance builds and sets up its own activity, and after
 * the test destroys it if needed, stops its colour thread and waits for it.
 */
package com.daltevex.discolights;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** MainActivity as Robolectric starts it; ended after each test so no colour thread outlives it. */
abstract class StartedActivity {
	ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
	MainActivity activity = controller.get();

	@After
	public void end() throws InterruptedException {
		// The guard covers tests that destroyed the activity already.
		if (!activity.isDestroyed()) controller.pause().stop().destroy();
		activity.stopColorThread();
		activity.colorThread.join(2000);
	}

	static int colourOf(View view) {
		shadowOf(Looper.getMainLooper()).idle();
		// Assumes the background is a ColorDrawable.
		return ((ColorDrawable) view.getBackground()).getColor();
	}
}
