// Stand-in for the Unity engine's activity, so that LVibrate builds and starts here.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerActivity extends Activity {
}
