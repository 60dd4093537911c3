/*
 * Drives LVibrate end to end the way a game script would: Init, one timed vibration, one pattern,
 * then Cancel. Duration, pattern and repeat come from system properties with defaults, and after
 * each step the shadow vibrator's state is printed to standard output.
 */
package com.CyvoVel.LVibrate;

import android.app.Activity;
import android.os.Vibrator;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowVibrator;

import static org.robolectric.Shadows.shadowOf;

/** Starts LVibrate as Unity does and calls it as a game's script would (see README). */
@RunWith(RobolectricTestRunner.class)
public class UnityExample {
	@Test
	public void run() {
		// Robolectric log entries, including LVibrate's verbose messages, go to the console beside
		// the printed state.
		ShadowLog.stream = System.out;
		Activity activity = Robolectric.buildActivity(LVibrate.class).setup().get();
		ShadowVibrator vibrator = shadowOf(activity.getSystemService(Vibrator.class));
		int duration = Integer.parseInt(System.getProperty("duration", "300"));
		// The pattern is comma-separated, so "0,200,100,400" becomes {0, 200, 100, 400}; a
		// non-numeric entry throws NumberFormatException.
		long[] pattern = Arrays.stream(System.getProperty("pattern", "0,200,100,400").split(","))
			.mapToLong(Long::parseLong).toArray();
		int repeat = Integer.parseInt(System.getProperty("repeat", "-1"));

		// Verbose is set before Init, so any warning about a bad duration or short pattern is
		// shown.
		LVibrate.SetVerbose(true);
		LVibrate.Init(activity);
		LVibrate.Vibrate(duration);
		System.out.println("vibrator: " + vibrator.getMilliseconds() + " ms, vibrating " + vibrator.isVibrating());
		LVibrate.VibrateSequence(pattern, repeat);
		System.out.println("vibrator: pattern " + Arrays.toString(vibrator.getPattern())
			+ ", repeat " + vibrator.getRepeat() + ", vibrating " + vibrator.isVibrating());
		LVibrate.Cancel();
		System.out.println("vibrator: vibrating " + vibrator.isVibrating());
	}
}
