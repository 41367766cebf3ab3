// Stand-in for Unity's UnityPlayer (the host engine, not rebuilt here): it logs each message
// that the game would receive under the tag "Unity".
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer
{
	public static Activity currentActivity;

	public static void UnitySendMessage(String gameObject, String method, String message)
	{
		// Only logs; unlike Unity, no game object receives it.
		Log.i("Unity", gameObject + "." + method + "(\"" + message + "\")");
	}
}
