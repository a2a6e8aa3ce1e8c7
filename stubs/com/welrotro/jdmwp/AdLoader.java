package com.welrotro.jdmwp;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * Stand-in for the ad network's loader, which is not rebuilt here: it serves no ad and leaves the
 * ad area empty.
 */
public final class AdLoader
{
	public static void loadAd(Activity activity, LinearLayout adLayout)
	{
	}
}
