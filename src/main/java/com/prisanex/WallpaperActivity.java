/*
 * Transparent activity that crops an image with the Crop library and passes the result to
 * MyImagesActivity to change the wallpaper. SetupParams must be called before launch, because
 * beginCropImage reads the source path and aspect ratio from static fields. The crop output is
 * written to FinalImagePath on external storage, and the activity finishes after any crop result.
 */
package com.prisanex;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;

import com.lanbetec.myimagesgallery.MyImagesActivity;
import com.soundcloud.android.crop.Crop;

import java.io.File;

public class WallpaperActivity extends Activity {
	private static String ImageToCropPath = "";
	private static int widthAspectRatio = 0;
	private static int heightAspectRatio = 0;
 	/**
 	 * Every crop writes to this same file, so a new crop replaces the previous image.
 	 */
 	public static final String FinalImagePath = Environment.getExternalStorageDirectory().getPath() +  "/image.jpg";
 	private static final String CROP_ACTIVITY_CREATED = "crop_activity_state";
	
	/**
	 * Stores the crop parameters for the next WallpaperActivity to read.
	 */
	public static void SetupParams(String ImageToCropPath,int widthAspectRatio, int heightAspectRatio){
		WallpaperActivity.ImageToCropPath = ImageToCropPath;
		WallpaperActivity.widthAspectRatio = widthAspectRatio;
		WallpaperActivity.heightAspectRatio = heightAspectRatio;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// The saved flag stops a recreated activity, for example after rotation, from launching a
		// second crop.
		boolean isCropActivityCreated = false;
		if(savedInstanceState != null)
			isCropActivityCreated = savedInstanceState.getBoolean(CROP_ACTIVITY_CREATED);
        if(!isCropActivityCreated)
        	beginCropImage();
	}
	
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Any saved state means the crop was already launched from onCreate.
        outState.putBoolean(CROP_ACTIVITY_CREATED, true);
        super.onSaveInstanceState(outState);
    }
    
    
	private void beginCropImage(){
		Uri tempImageDestination = Uri.fromFile(new File(FinalImagePath));
		Uri tempImageSource = Uri.fromFile(new File(ImageToCropPath));
		Crop.of(tempImageSource, tempImageDestination).withAspect(widthAspectRatio, heightAspectRatio).start(this);
	}
	
	@Override
	public void onBackPressed(){
		super.onBackPressed();
		this.finish();
	}
	
    @Override
    public void onDestroy(){
    	super.onDestroy();
    }
    

	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled crop skips the wallpaper change; the activity finishes either way.
        if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case Crop.REQUEST_CROP:
				try{
                    // Exceptions from the change are logged rather than thrown, so the activity
                    // still finishes.
                    MyImagesActivity.Instance.changeWallPaper(new ScreenInfo(this),data);
				}catch (Exception e) {
					Log.e("ERROR","exception",e);
				}
				break;
				default:
					break;
            }
        }
        this.finish();
    }
}
