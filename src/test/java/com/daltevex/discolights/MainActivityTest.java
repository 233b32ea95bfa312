/*
 * Checks MainActivity as StartedActivity launches it: the window flags and layout after start, the
 * colours cycling on its thread and through ColorCycler, and lifecycle calls reaching the banner.
 * The ad views only record calls, so their loads, paused and destroyed fields show what the
 * activity did to them.
 */
package com.daltevex.discolights;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.WindowManager;

import com.kapye.lovelight.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends StartedActivity {
	@Test
	public void startLaysOutColourViewAndBanner() {
		int flags = activity.getWindow().getAttributes().flags;
		assertTrue((flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertTrue((flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		View colourView = activity.findViewById(R.id.my_view);
		assertEquals(MainActivity.backgroundView, colourView);
		assertTrue(MainActivity.bannerAd.isAttachedToWindow());
		// loads counts loadAd calls, so one means the banner was loaded once during start.
		assertEquals(1, MainActivity.bannerAd.loads);
		assertTrue(MainActivity.interstitialAd.isLoaded());
		View banner = (View) MainActivity.bannerAd.getParent();
		// The banner's bottom equals its parent's height, so it sits at the foot of that parent.
		assertEquals(banner.getHeight(), MainActivity.bannerAd.getBottom());
		assertTrue(MainActivity.bannerAd.getHeight() < colourView.getHeight() / 4);
	}

	@Test
	public void coloursCycle() throws InterruptedException {
		List<Integer> seen = new ArrayList<>();
		long end = System.currentTimeMillis() + 3000;
		// Polls every 20 ms for up to 3 s; black and a repeat of the last colour are skipped, so
		// only changes count.
		while (seen.size() < 3 && System.currentTimeMillis() < end) {
			int colour = colourOf(activity.findViewById(R.id.my_view));
			if (colour != android.graphics.Color.BLACK && (seen.isEmpty() || seen.get(seen.size() - 1) != colour)) {
				seen.add(colour);
			}
			Thread.sleep(20);
		}
		assertEquals(3, seen.size());
		// Consecutive colours of the warm palette, wherever the loop stood when the test began.
		List<Integer> warm = new ArrayList<>();
		for (int colour : activity.warmPalette) warm.add(colour);
		int first = warm.indexOf(seen.get(0));
		// The % 7 wraps a seven-colour palette: if the first seen colour is at index 5, indices 5,
		// 6 and 0 are expected.
		for (int i = 0; i < 3; i++) assertEquals(warm.get((first + i) % 7), seen.get(i));
	}

	@Test
	public void cyclerWrapsAndKeepsIndexAcrossModes() {
		List<Integer> seen = new ArrayList<>();
		// Records colours instead of showing them, switches colorMode to 4 after the third and
		// clears running after the ninth, so run() returns here on the test thread.
		MainActivity recorder = new MainActivity() {
			@Override
			public void showColorFor(int color, int time) {
				seen.add(color);
				if (seen.size() == 3) colorMode = 4;
				if (seen.size() == 9) running = false;
			}
		};
		new ColorCycler(recorder).run();
		int[] warm = recorder.warmPalette, muted = recorder.mutedPalette;
		// After the switch the index goes on at 3 in mutedPalette and wraps after 6.
		assertEquals(List.of(warm[0], warm[1], warm[2], muted[3], muted[4], muted[5], muted[6], muted[0], muted[1]), seen);
	}

	@Test
	public void lifecycleReachesBannerAndDestroyEndsColourLoop() throws InterruptedException {
		controller.pause();
		assertTrue(MainActivity.bannerAd.paused);
		controller.resume();
		assertFalse(MainActivity.bannerAd.paused);
		controller.pause().stop().destroy();
		assertTrue(MainActivity.bannerAd.destroyed);
		// Waits up to 2 s; the thread must have ended once the activity was destroyed.
		activity.colorThread.join(2000);
		assertFalse(activity.colorThread.isAlive());
	}
}
