/*
 * Starts an ACTION_SEND intent with message text and a PNG attachment for a messaging app to send.
 */
package com.melnozo.mmssender;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class MMSSender {
	public static void sendMMS(Activity activity,String message,String pathToImage){
		Intent sendIntent = new Intent(Intent.ACTION_SEND);
		sendIntent.putExtra("address", "");
		sendIntent.putExtra("sms_body", message); 
		sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://"+ pathToImage));
		sendIntent.setType("image/png");
		activity.startActivity(sendIntent);
	}
}
