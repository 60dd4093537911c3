/*
 * Tests LVibrate under Robolectric by building it as an activity and reading the shadow of that
 * activity's system vibrator, which records duration, pattern, repeat and whether it is vibrating.
 * Log output is checked by counting entries under the "Lightstorm3D" tag whose message carries the
 * "LVibrate: " prefix. Static state is reset before each test, so every test must call Init itself
 * unless it checks uninitialized behaviour.
 */
package com.CyvoVel.LVibrate;

import android.app.Activity;
import android.os.Vibrator;
import android.util.Log;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowVibrator;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LVibrateTest {
	private Activity activity;
	private ShadowVibrator vibrator;

	@Before
	public void setUp() throws Exception {
		// LVibrate keeps static state: each test starts uninitialized and quiet.
		for (String name : new String[] {"mInit", "mContext", "mVerbose"}) {
			// Reflection reaches private statics; a missing field name throws here and fails every
			// test in setUp.
			Field field = LVibrate.class.getDeclaredField(name);
			field.setAccessible(true);
			// Boolean fields are reset to false and the other two to null, since set on a
			// primitive field rejects null.
			field.set(null, field.getType() == boolean.class ? false : null);
		}
		activity = Robolectric.buildActivity(LVibrate.class).setup().get();
		vibrator = shadowOf(activity.getSystemService(Vibrator.class));
	}

	/**
	 * The "LVibrate: " prefix is added here, so callers pass the bare message; the result counts
	 * matching entries.
	 */
	private static long count(int type, String message) {
		return ShadowLog.getLogsForTag("Lightstorm3D").stream()
			.filter(l -> l.type == type && l.msg.equals("LVibrate: " + message)).count();
	}

	@Test
	public void vibrateRunsForDurationAndRejectsBelowOne() {
		LVibrate.Init(activity);
		LVibrate.Vibrate(250);
		assertTrue(vibrator.isVibrating());
		assertEquals(250, vibrator.getMilliseconds());

		// Cancel first, so the isVibrating check below shows that the invalid durations started
		// nothing.
		LVibrate.Cancel();
		LVibrate.SetVerbose(true);
		LVibrate.Vibrate(0);
		LVibrate.Vibrate(-5);
		assertFalse(vibrator.isVibrating());
		// Both 0 and -5 are rejected, one warning each, hence 2.
		assertEquals(2, count(Log.WARN, "Vibrate duration must be 1 millisecond or higher"));
	}

	@Test
	public void vibrateSequencePassesPatternAndRepeatAndRejectsShortPattern() {
		LVibrate.Init(activity);
		LVibrate.VibrateSequence(new long[] {0, 200, 100, 400}, 2);
		assertArrayEquals(new long[] {0, 200, 100, 400}, vibrator.getPattern());
		// Repeat 2 is passed through as an index into the pattern, here pointing at 100.
		assertEquals(2, vibrator.getRepeat());

		LVibrate.Cancel();
		LVibrate.SetVerbose(true);
		LVibrate.VibrateSequence(new long[] {100}, -1);
		assertFalse(vibrator.isVibrating());
		assertEquals(1, count(Log.WARN, "Vibrate pattern must contain 2 or more values"));
	}

	@Test
	public void cancelStopsVibration() {
		LVibrate.Init(activity);
		LVibrate.Vibrate(10000);
		LVibrate.Cancel();
		assertFalse(vibrator.isVibrating());
	}

	@Test
	public void initWithNullLogsErrorAndKeepsEarlierInit() {
		LVibrate.Init(activity);
		// A null activity logs one error and leaves the vibrator from the first Init in use.
		LVibrate.Init(null);
		assertEquals(1, count(Log.ERROR, "Activity is null. Initialization failed."));
		LVibrate.Vibrate(100);
		assertTrue(vibrator.isVibrating());
	}

	@Test
	public void callsBeforeInitDoNothing() {
		LVibrate.SetVerbose(true);
		LVibrate.Vibrate(100);
		LVibrate.VibrateSequence(new long[] {0, 100}, -1);
		LVibrate.Cancel();
		assertFalse(vibrator.isVibrating());
		// Verbose is on, and each of the three calls is expected to log one "Class not
		// initialized" error.
		assertEquals(3, count(Log.ERROR, "Class not initialized"));
	}

	@Test
	public void logHelpersFollowVerbosity() {
		LVibrate.LogInfo("i");
		LVibrate.LogWarning("w");
		LVibrate.LogError("e");
		LVibrate.LogInfoAlways("ia");
		LVibrate.LogErrorAlways("ea");
		// With verbose off, only the two Always variants are logged.
		assertEquals(2, ShadowLog.getLogsForTag("Lightstorm3D").size());
		assertEquals(2, count(Log.INFO, "ia") + count(Log.ERROR, "ea"));

		LVibrate.SetVerbose(true);
		LVibrate.LogInfo("i");
		LVibrate.LogWarning("w");
		LVibrate.LogError("e");
		assertEquals(3, count(Log.INFO, "i") + count(Log.WARN, "w") + count(Log.ERROR, "e"));
	}
}
