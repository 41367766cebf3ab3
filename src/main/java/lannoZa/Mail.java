/*
 * Opens a chooser for sending a message with a subject, body text and one image attachment.
 */
package lannoZa;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class Mail {
    public static void SendMail (Activity activity,String subject,String text,String pathPicture)
	{
		Intent emailIntent = new Intent(Intent.ACTION_SEND);
		emailIntent.setType("image/*");
		emailIntent.putExtra(Intent.EXTRA_SUBJECT,subject);
		emailIntent.putExtra(Intent.EXTRA_TEXT, text);
		// pathPicture must already be a full URI string, since it is parsed exactly as given.
		emailIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(pathPicture));
		activity.startActivity(Intent.createChooser(emailIntent, "Send mail..."));
	}
}
