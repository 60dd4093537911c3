package com.CyvoVel.LVibrate;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;
import android.util.Log;

import com.unity3d.player.UnityPlayerActivity;

/**
 LVibrate.java
 
 Exposes/abstracts Android vibrator methods for communication with Unity.

 Call class from Unity as following:
		Call the 'Init' method at application startup.
 */
public class LVibrate extends UnityPlayerActivity {
	private static final String mMsgTag = "Lightstorm3D";
	private static final String mMsgPrefix = "LVibrate: ";
	/**
	 * Off by default, so LogInfo, LogWarning and LogError print nothing until enabled.
	 */
	private static boolean mVerbose = false;

	private static Context mContext = null;
	private static Vibrator mVibrator = null;
	private static boolean mInit = false;

	/**
	 * Initialize class
	 * @param context must be an Activity
	 */
	public static void Init(Activity context) {
		if (context == null) {
			// Logged regardless of verbosity. A null here leaves any earlier initialization in
			// place.
			LogErrorAlways("Activity is null. Initialization failed.");
		} else {
			mContext = context;
			// Set only after mContext is stored, so the mInit guards in the other methods ensure
			// mContext is non-null.
			mInit = true;
		}
	}
	
	/** Use this method to affect state of verbosity */
	public static void SetVerbose(boolean state) {
		mVerbose = state;
	}
	
	/** 
	 * Vibrate with a given duration.
	 * Duration must be a positive integer (in milliseconds).
	 */
	public static void Vibrate(int duration) {
		LogInfo("'Vibrate' called with duration " + duration );
		
		// Init must have succeeded first. Since verbose is off by default, this failure is silent
		// unless SetVerbose(true) was called.
		if (!mInit) {
			LogError("Class not initialized");
			return;
		}

		// Rejects zero and negative durations.
		if (duration < 1) {
			LogWarning("Vibrate duration must be 1 millisecond or higher");
			return;
		}
		
		// The service is looked up on every call; the field only keeps the latest result.
		mVibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
		if (mVibrator != null) {
      mVibrator.vibrate(duration);
		} else {
			LogError("Error accessing vibrator"); 
		}
	}
	
	/** 
	 * Vibrate in a pattern.</p>
	 * The pattern parameter specifies a pattern of on-off times, starting with an off period. 
	 * Even number of values are expected!</p>
	 * If you want to repeat this pattern until cancel() is called, pass in the index into the 
	 * pattern at which to start the repeat, or -1 to disable repeating.
	 * @param pattern First value is off duration, second value is on duration etc.
	 * @param repeat If you want to repeat this pattern until cancel() is called, pass in the index into the 
	 * 	pattern at which to start the repeat, or -1 to disable repeating.
	 */
	public static void VibrateSequence(long[] pattern, int repeat) {
		LogInfo("'VibrateSequence' called");
		
		if (!mInit) {
			LogError("Class not initialized");
			return;
		}

		// Only the length is checked, so an odd count passes through; a null pattern throws here
		// before any message is logged.
		if (pattern.length < 2) {
			LogWarning("Vibrate pattern must contain 2 or more values");
			return;
		}
		
		mVibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
		if (mVibrator != null) {
      // The repeat index goes to Android unchecked; -1 plays the pattern once.
      mVibrator.vibrate(pattern, repeat);
		} else {
			LogError("Error accessing vibrator"); 
		}		
	}
	
	/** End vibration. */
	public static void Cancel() {
		LogInfo("'Cancel' called");
		
		if (!mInit) {
			LogError("Class not initialized");
			return;
		}
		
		mVibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
		if (mVibrator != null) {
    	mVibrator.cancel();
		} else {
			LogError("Error accessing vibrator"); 
		}
	}
  
  /** 
   * Log debug info if verbose flag is set
   */
  public static void LogInfo(String message) {
    if (mVerbose)
      Log.i(mMsgTag, mMsgPrefix + message);
  }

  /** 
   * Log debug info even if verbose flag is NOT set
   */
  public static void LogInfoAlways(String message) {
    Log.i(mMsgTag, mMsgPrefix + message);
  }

  /** 
   * Log debug warning if verbose flag is set 
   */
  public static void LogWarning(String message) {
    if (mVerbose)
      Log.w(mMsgTag, mMsgPrefix + message);
  }
  
  /** 
   * Log debug error if verbose flag is set
   */
  public static void LogError(String message) {
    if (mVerbose)
      Log.e(mMsgTag, mMsgPrefix + message);
  }

  /** 
   * Log debug error even if verbose flag is NOT set
   */
  public static void LogErrorAlways(String message) {
    Log.e(mMsgTag, mMsgPrefix + message);
  }
}
