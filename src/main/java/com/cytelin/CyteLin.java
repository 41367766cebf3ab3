/*
 * Reports whether a package is installed by asking the package manager of Unity's current activity
 * for its launch intent.
 */
package com.cytelin;

import android.app.Activity;
import android.content.Intent;

import com.unity3d.player.UnityPlayer;

public class CyteLin {
	public static boolean  isAppInstalled(String packageName) {
	    Activity currentActivity = UnityPlayer.currentActivity;
		Intent intent = currentActivity.getPackageManager().getLaunchIntentForPackage(packageName);
	    return intent != null;
	}
}
