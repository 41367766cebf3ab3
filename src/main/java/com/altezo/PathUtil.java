/*
 * Resolves a picked media Uri to a file-system path. A file Uri gives its path directly, a
 * document Uri is mapped by its id, and any other Uri is looked up in the content resolver's
 * "_data" column.
 */
package com.altezo;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

public class PathUtil 
{
	/**
	 * Returns the file-system path of a picked Uri, or null where nothing resolves.
	 */
	public static String getFilePath(Context context, Uri uri)
	{
		if ("file".equals(uri.getScheme()))
		{
			return uri.getPath();
		}
		
		if (DocumentsContract.isDocumentUri(context, uri))
		{
			// Document ids are "<type or volume>:<id or relative path>".
			String[] split = DocumentsContract.getDocumentId(uri).split(":");
			
			// For example the id "primary:Music/a.mp3" gives the external storage directory plus
			// "/Music/a.mp3"; other volumes and other document kinds end in null.
			if ("com.android.externalstorage.documents".equals(uri.getAuthority()) && "primary".equals(split[0]))
			{
				return Environment.getExternalStorageDirectory() + "/" + split[1];
			}
			
			if ("com.android.providers.media.documents".equals(uri.getAuthority()) && "audio".equals(split[0]))
			{
				// For example "audio:4" becomes the audio collection Uri with 4 appended, which is
				// then queried like any content Uri.
				return getDataColumn(context, ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, Long.parseLong(split[1])));
			}
			
			return null;
		}
		
		return getDataColumn(context, uri);
	}
	
	private static String getDataColumn(Context context, Uri uri)
	{
		Cursor cursor = context.getContentResolver().query(uri, new String[] { "_data" }, null, null, null);
		
		if (cursor == null)
		{
			return null;
		}
		
		try
		{
			// Only "_data" is projected, so index 0 reads it; an empty cursor gives null, and the
			// finally block closes the cursor on both paths.
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		}
		finally
		{
			cursor.close();
		}
	}
}
