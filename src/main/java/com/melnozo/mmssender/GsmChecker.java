/*
 * Tells whether the device radio is GSM by reading the phone type from TelephonyManager.
 */
package com.melnozo.mmssender;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;

public class GsmChecker {
	public static boolean isGsmModuleExists(Activity activity){
		TelephonyManager telephonyManager = (TelephonyManager)activity.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
		int phoneType = telephonyManager.getPhoneType();
		// Only PHONE_TYPE_GSM yields true; CDMA, NONE and any other type, such as SIP, end in
		// false.
		switch (phoneType)
		{
		    case TelephonyManager.PHONE_TYPE_CDMA:
		        return false; 
		    case TelephonyManager.PHONE_TYPE_GSM:
		    	return true;
		    case TelephonyManager.PHONE_TYPE_NONE:
		    	return false;
		}
		return false;
	}
}
