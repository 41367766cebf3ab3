/*
 * Unity player activity that adds image capture, cropping and wallpaper hooks, reached from other
 * classes through the static Instance set in onCreate. StartCameraOrGallery stores the target
 * GameObject and output paths, then opens the square camera or the gallery picker. The picked
 * image goes to CropManager.beginCrop. The crop result is loaded as a Bitmap and passed to
 * CropManager.handleCrop once for the gallery path and once for the covers path, and then Unity is
 * told whether this succeeded. A separate open-gallery flag comes from the launch Intent or the
 * receiver and is read once through getOpenGalleryState.
 */
package com.lanbetec.myimagesgallery;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import com.ixvimex.CropManager;
import com.desmond.squarecamera.CameraActivity;
import com.theartofdev.edmodo.cropper.CropImage;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import com.prisanex.ScreenInfo;
import com.prisanex.WallPaperChanger;

import java.io.File;
import java.io.IOException;

public class MyImagesActivity extends UnityPlayerActivity
{
    private static final int CAMERA_REQUEST = 9999;
    private static final int RESULT_GALLERY = 678;
    
    private String GameObjectName = "";
    private String GalleryPath = "";
    private String CoversPath = "";
    
    /**
     * The most recently created instance, kept static so the receiver, MyImagesGallery and
     * getOpenGalleryState can reach it without holding a reference.
     */
    public static MyImagesActivity Instance = null;
    
    private boolean _openGallery = false;

    @Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		Instance = this;
		
		openGallery();
	}
    
    public void openGallery()
    {
    	// A missing extra gives false.
    	_openGallery = getIntent().getBooleanExtra("open_gallery", false);
    }
    
    public void ResumeToForeground()
    {
       Intent intent = new Intent();
       intent.setAction(BroughtAppToFrontReceiver.LAUNCH_APP_TO_FRONT_INTENT);
       sendBroadcast(intent);
    }
    
    public void UpdateOpenGalleryState(boolean openGallery)
    {
    	_openGallery = openGallery;
    }
    
    // Returns the pending open-gallery flag and resets it.
    public static boolean getOpenGalleryState()
    {
    	// With no instance yet, false is returned and nothing is reset.
    	boolean openGallery = false;
    	
    	if (Instance != null)
    	{
    		openGallery = Instance._openGallery;
    	}
  
    	if (Instance != null)
    	{
    		Instance._openGallery = false;
    	}
    	
    	return openGallery;
    }
        
    /**
     * The fields are stored before switching because onActivityResult, which runs later, uses them
     * to route the crop output and the Unity message.
     */
    public void StartCameraOrGallery(boolean isCameraChosen, String GameObjectName, String GalleryPath, String CoversPath) 
    {
    	this.GameObjectName = GameObjectName;
    	this.GalleryPath = GalleryPath;
    	this.CoversPath = CoversPath;
    	
    	switchBetweenCameraAndGallery(isCameraChosen);
    }
    
    private void switchBetweenCameraAndGallery(boolean openCamera) 
    {
        if (openCamera) 
        {
            captureCamera();
        } 
        else 
        {
            openImageGallery();
        }
    }

    private void openImageGallery() 
    {
        Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(galleryIntent, RESULT_GALLERY);
    }

    private void captureCamera()
    {
      Intent startCustomCameraIntent = new Intent(this, CameraActivity.class);
      startActivityForResult(startCustomCameraIntent, CAMERA_REQUEST);
    }
    
    /**
     * Uses a fixed name in the public DCIM directory, so every call points at the same file.
     */
    private File getImageFile() 
    {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        return new File(dir, "image.jpg");
    }
    
    /**
     * Scales x and y by independent factors, so the aspect ratio is not kept: resizing 200x100 to
     * 100x100 uses factors 0.5 and 1.0. The input bitmap is recycled, so callers must not use it
     * afterwards.
     */
    private Bitmap getResizedBitmap(Bitmap bm, int newWidth, int newHeight)
    {
        int width = bm.getWidth();
        int height = bm.getHeight();
        float scaleWidth = (float) newWidth/width;
        float scaleHeight = (float) newHeight/height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);

        Bitmap resizedBitmap = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, false);
        bm.recycle();

        return resizedBitmap;
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) 
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Non-OK results, including cancellations, are ignored, and Unity gets no message for
        // them.
        if (resultCode == Activity.RESULT_OK) 
        {
        	switch (requestCode) 
        	{
	            case RESULT_GALLERY:
	            case CAMERA_REQUEST: 
	            	// Camera and gallery results are both read through getData for the image URI.
	            	CropManager.beginCrop(data.getData(), this);
	            	break;
	            // crop activity result
	            case 203:
	            	// Stays false if any step below throws, so Unity receives "false" rather than
	            	// no message.
	            	boolean resultSucsess = false;
	            	
	            	try
	            	{
	            		CropImage.ActivityResult result = CropImage.getActivityResult(data);
	                    final Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), result.getUri());
	                    
	                    // The same bitmap feeds both calls; the boolean argument selects the
	                    // covers handling.
	                    CropManager.handleCrop(bitmap, this, GalleryPath, false);
	                    CropManager.handleCrop(bitmap, this, CoversPath, true);
	                    
	                    resultSucsess = true;
	            	} catch (Exception e) {}
	            	
		        	sendEventToUnity(resultSucsess);
	            	
	            	break;
        	}
        }
    }
  
    private void sendEventToUnity(boolean resultSucsess)
    {
    	UnityPlayer.UnitySendMessage(GameObjectName, "IsImageFromGalleryChosen", String.valueOf(resultSucsess));
    }
    
    public void changeWallPaper(final ScreenInfo screenInfo, final Intent data)
    {
		// The loading screen is requested on the calling thread before the wallpaper work starts
		// on a new thread. An IOException is only printed, and nothing here hides the loading
		// screen again.
		UnityPlayer.UnitySendMessage("LoadingScreen", "ShowLoadingScreenImmediately", "");
		
	    new Thread(new Runnable()
	    {
		   @Override
		   public void run()
		   {
	          try 
	          {
				WallPaperChanger.changeWallPaper(MyImagesActivity.this, data, screenInfo);
			  }
	          catch (IOException e)
	          {
				e.printStackTrace();
			  }
		   }
	    }).start();	
    }
 
}
