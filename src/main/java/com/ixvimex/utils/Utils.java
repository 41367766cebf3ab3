/*
 * Path helpers for the app's private data directory and for the next numbered JPEG in the app's
 * external MyImages folder. fileExists creates that folder when it is missing.
 */
package com.ixvimex.utils;

import android.app.Activity;
import android.os.Environment;
import android.util.Log;

import java.io.File;

public class Utils
{
	public static String getDataDirPath(Activity activity) 
	{
	    // Any failure in the package lookup leaves the empty string as the result.
	    String dataDirPath = "";
	    try
	    {
	        dataDirPath = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).applicationInfo.dataDir;
	    } catch (Exception e) {}
	    
	    return dataDirPath;
	}
	
	public static String getImagePath(Activity activity, boolean covers)
	{
		// With covers true, the "/Covers" subfolder is used instead of MyImages itself.
		String imagePathString = Environment.getExternalStorageDirectory() + "/Android/data/" + activity.getPackageName() + "/files/Textures/Packages/MyImages" + (covers ? "/Covers" : "");

		Log.d("Unity", imagePathString);
		
		String imagePath = "";
		
		// A folder that did not exist was just created, so it gets MyImages_1.jpg; an existing
		// folder holding 4 files gets MyImages_5.jpg.
		if (fileExists(imagePathString))
		{
			imagePath = imagePathString + "/MyImages_" + (getFilesCountInFolder(imagePathString)+1) + ".jpg";
		}
		else
		{
			imagePath = imagePathString + "/MyImages_1.jpg";
		}
		
		return imagePath;	
	}
	
	private static int getFilesCountInFolder(String folder)
	{
		File directory = new File(folder);

	    File[] files = directory.listFiles();
	    
	    int numOfFiles = 0;
	    
	    // Subdirectories such as Covers are skipped, so only plain files are counted.
	    for (File fileEntry : files)
	    {
	        if (!fileEntry.isDirectory())
	        {
	        	numOfFiles++;
	        }
	    }
	    
	    return numOfFiles;
	}	
	
	// Creates the directory when it does not exist yet; returns whether it existed before.
	public static boolean fileExists(String path)
	{
		File file = new File(path);
		boolean exists = file.exists();
		
		if (!exists)
		{
			file.mkdirs();
		}
		
	    return exists;
	}	
}
