/*
 * Starts MediaPickerActivity from a given Activity, passing the Unity GameObject and method names
 * under the two key constants that the picker reads in its onCreate.
 */
package com.altezo;

import android.app.Activity;
import android.content.Intent;

public class MediaPickerStarter 
{
	public static final String GAMEOBJECT_NAME_KEY = "gameobject_name";
	public static final String METHOD_NAME_KEY = "method_name";
	
	public static void openMediaPicker(Activity activity, String GameObjectNameToSendMessage, String MethodNameToSendMessage)
	{
		Intent i = new Intent(activity, MediaPickerActivity.class);
		i.putExtra(GAMEOBJECT_NAME_KEY, GameObjectNameToSendMessage);
		i.putExtra(METHOD_NAME_KEY, MethodNameToSendMessage);
		
		activity.startActivity(i);
	}
}
