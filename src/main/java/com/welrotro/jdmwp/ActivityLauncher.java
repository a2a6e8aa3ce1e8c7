/*
 * Starts the given intent from the given activity, unchanged.
 */
package com.welrotro.jdmwp;

import android.app.Activity;
import android.content.Intent;

final class ActivityLauncher
{
	static void start(Activity activity, Intent intent)
	{
		activity.startActivity(intent);
	}
}
