/*
 * Holds a Unity GameObject name plus gallery and covers paths, and forwards them to the running
 * MyImagesActivity when camera or gallery mode is chosen. If no MyImagesActivity instance exists,
 * the request is dropped without any message.
 */
package com.lanbetec.myimagesgallery;

import android.app.Activity;

public class MyImagesGallery 
{
	private String GameObjectName = "";
	private String GalleryPath = "";
	private String CoversPath = "";
	
	public MyImagesGallery(String GameObjectName, String GalleryPath, String CoversPath)
	{
		this.GameObjectName = GameObjectName;
		this.GalleryPath = GalleryPath;
		this.CoversPath = CoversPath;
	}
	
	public void startActivity(Activity activity, final boolean isCameraModeChosen)
	{
		// The call is posted to the given activity's UI thread instead of running on the caller's
		// thread.
		activity.runOnUiThread(new Runnable() 
		{
			@Override
			public void run() 
			{
				if (MyImagesActivity.Instance != null)
				{
					MyImagesActivity.Instance.StartCameraOrGallery(isCameraModeChosen, GameObjectName, GalleryPath, CoversPath);
				}
			}
		});
	}
}
