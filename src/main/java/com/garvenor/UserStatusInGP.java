/*
 * Checks whether the device holds at least one account of type com.google, and reads accounts only
 * when GET_ACCOUNTS permission allows it.
 */
package com.garvenor;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

public class UserStatusInGP {
	public boolean isUserLoginedToGP(Activity activity) {
		// From API 23 GET_ACCOUNTS is checked at runtime before any accounts are read; earlier
		// releases read them directly.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			int hasPermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.GET_ACCOUNTS);
			if (hasPermission == PackageManager.PERMISSION_GRANTED) {
				Account[] accounts = AccountManager.get(activity).getAccountsByType("com.google");
				return accounts != null && accounts.length > 0;
			}
		} else {
			Account[] accounts = AccountManager.get(activity).getAccountsByType("com.google");
			return accounts != null && accounts.length > 0;
		}
		// Without the accounts permission the user is assumed to be logged in
		return true;
	}
}
