/*
 * Handles the app's custom broadcast by bringing MyImagesActivity to the front. When an instance
 * exists, it also sets that instance's open-gallery flag and tells Unity's SharingListener to load
 * the menu scene. MyImagesActivity.ResumeToForeground sends this broadcast.
 */
package com.lanbetec.myimagesgallery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.unity3d.player.UnityPlayer;

public class BroughtAppToFrontReceiver extends BroadcastReceiver
{
	public static final String LAUNCH_APP_TO_FRONT_INTENT = "com.lanbetec.texture.LAUNCH_APPP_TO_FRONT";
	
	@Override
	public void onReceive(Context context, Intent intent)
	{
		if (intent.getAction().equals(LAUNCH_APP_TO_FRONT_INTENT))
		{
			System.out.println("LAUNCH APP FROM FOREGROUND");
			restartMainActivity(context);
		}
	}
	
	private void restartMainActivity(Context context)
	{
		Intent i = new Intent(context, MyImagesActivity.class);
	    // NEW_TASK is set because the activity is started from a receiver's Context rather than
	    // from an Activity.
	    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    context.startActivity(i);
	    
	    // Skipped when no MyImagesActivity exists yet; getOpenGalleryState later reads and clears
	    // the flag.
	    if (MyImagesActivity.Instance != null)
	    {
		    MyImagesActivity.Instance.UpdateOpenGalleryState(true);
		    UnityPlayer.UnitySendMessage("SharingListener", "LoadMenuScene", "true");
	    }
	}
}
