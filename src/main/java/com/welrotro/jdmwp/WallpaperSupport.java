package com.welrotro.jdmwp;

import android.os.Build;

final class WallpaperSupport
{
	// WallpaperManager came with API 5.
	private static final boolean UNSUPPORTED = Build.VERSION.SDK_INT < 5;

	static boolean isUnsupported()
	{
		return UNSUPPORTED;
	}
}
