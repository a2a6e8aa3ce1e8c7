package com.welrotro.jdmwp;

import android.app.Activity;
import android.content.Intent;

/**
 * The wallpaper paths of platforms older than the app's minimum SDK. There, the caller's own SDK
 * check already picks the "set as" chooser, and WallpaperManager is the way when no app takes it.
 */
final class LegacyWallpaperHelper
{
	static boolean useAttachIntent()
	{
		return false;
	}

	static boolean hasFallback()
	{
		return false;
	}

	static void showFallback(Activity activity)
	{
		activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
	}
}
