/*
 * Collects file paths for audio picked through an Intent and hands them out once. updateAudioList
 * replaces the shared static list with paths built from the Intent, each URI turned into a path by
 * PathUtil.getFilePath. getAudioFilesPath then returns them as an array and empties the list, so a
 * second call before the next update returns an empty array.
 */
package com.altezo;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

public class MediaFilesStorage 
{
	/**
	 * Shared by all callers and replaced wholesale on each update, not appended to.
	 */
	private static List<String> audioList = new ArrayList<String>();
	
	public static void updateAudioList(Context contex, Intent data) 
	{
		audioList = handleAudioDataList(contex, data);
	}
	
	public static String[] getAudioFilesPath() 
	{
		String[] filesArray = new String[ audioList.size() ];
		filesArray = audioList.toArray( filesArray );
		
		// Clearing after the copy makes each batch readable only once.
		audioList.clear();
		
		return filesArray;
	}
	
	private static ArrayList<String> handleAudioDataList(Context contex, Intent data)
	{
		ArrayList<String> files = new ArrayList<String>();
		
		// A null Intent yields an empty list, which still replaces the stored one.
		if (data != null)
		{
			ArrayList<Uri> uris = new ArrayList<Uri>();
			
			// When clip data is present it is used and getData is ignored; for example, three
			// picked tracks give three URIs here.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && data.getClipData() != null)
			{
				ClipData paths = data.getClipData();
				
				for (int i = 0; i < paths.getItemCount(); i++) 
				{
					ClipData.Item item = paths.getItemAt(i);
					Uri uri = item.getUri();
					
					uris.add(uri);
				}					
			}
			else
			{
				if (data.getData() != null)
				{
					Uri uri = data.getData();
					uris.add(uri);
				}
			}
			
			// URIs from the "uris" extra are appended after the picked ones, and duplicates
			// between the two sources are kept.
			if (data.hasExtra("uris"))
			{
				ArrayList<Uri> list = data.getParcelableArrayListExtra("uris");
				
				for (int i = 0; i < list.size(); i++)
				{
					uris.add(list.get(i));
				}
			}

			for(Uri path : uris)
			{
				String file = PathUtil.getFilePath(contex, path);
				files.add(file);
			}	
		}
		
		return files;
	}	
}
