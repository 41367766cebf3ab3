/*
 * Transparent, undimmed activity that runs the system audio picker and reports back to Unity.
 * onCreate reads the target GameObject and method names from the launching Intent, and the first
 * onResume starts the picker. onActivityResult stores the chosen paths in MediaFilesStorage, sends
 * "true" to Unity and finishes. A later onResume without a successful result also finishes the
 * activity.
 */
package com.altezo;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.unity3d.player.UnityPlayer;

public class MediaPickerActivity extends Activity
{
	private static final String AUDIO_MIME_TYPE = "audio/*";
	private static final int PICK_AUDIO = 678;
	
	/**
	 * Set only on an OK result for PICK_AUDIO; onResume checks it to decide whether to close.
	 */
	private volatile boolean isResultActivitySucsess = false;
	private String GameObjectNameToSendMessage = "";
	private String MethodNameToSendMessage = "";
	/**
	 * Makes only the first onResume launch the picker, so it is not relaunched on every return to
	 * this activity.
	 */
	private boolean intentBuilded = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		Window window = getWindow();
		// A zero dim amount with FLAG_DIM_BEHIND keeps what is behind this activity fully visible.
		window.setDimAmount(0);
		window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND); 
		
		GameObjectNameToSendMessage = getIntent().getStringExtra(MediaPickerStarter.GAMEOBJECT_NAME_KEY);
		MethodNameToSendMessage = getIntent().getStringExtra(MediaPickerStarter.METHOD_NAME_KEY);
	}
	
	@Override
	public void onBackPressed() 
	{
		super.onBackPressed();
		
		finish();
	}
	
	private void buildAudioPicker()
	{
		Intent intent = new Intent();
		intent.setType(AUDIO_MIME_TYPE);
		intent.setAction(Intent.ACTION_GET_CONTENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		
		// Multiple selection and the chooser are used only on API 19 and up; older versions start
		// the bare GET_CONTENT intent.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) 
		{
			intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
			startActivityForResult(Intent.createChooser(intent, "Select audio"), PICK_AUDIO);
		} 
		else 
		{
			startActivityForResult(intent, PICK_AUDIO);
		}
	}
	
	private void sendMessageToUnity(boolean playUserPlayList)
    {
    	// Only the success path calls this, so the value sent is "true"; the paths themselves stay
    	// in MediaFilesStorage.
    	UnityPlayer.UnitySendMessage(GameObjectNameToSendMessage, MethodNameToSendMessage, String.valueOf(playUserPlayList));
    }
	
	@Override
	public void onResume() 
	{
		super.onResume();
		
		if (!intentBuilded)
		{
			buildAudioPicker();
			intentBuilded = true;
		}
		else
		{
			// returned from the picker without a result
			if (!isResultActivitySucsess) 
			{
				finish();
			}
		}
	}
		
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) 
    {
        super.onActivityResult(requestCode, resultCode, data);
        
        if (requestCode == PICK_AUDIO && resultCode == Activity.RESULT_OK)
        {
        	isResultActivitySucsess = true;
        	
        	MediaFilesStorage.updateAudioList(this, data);
        	sendMessageToUnity(true);
        	
        	finish();
        }
        else
        {
        	// Cancelled or unrelated results close the activity without messaging Unity.
        	finish();
        }
    }
}
