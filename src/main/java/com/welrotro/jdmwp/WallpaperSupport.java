/*
 * Tells whether the running SDK predates Eclair, read once at class load.
 */
package com.welrotro.jdmwp;

import android.os.Build;

final class WallpaperSupport
{
	// WallpaperManager came with Eclair.
	private static final boolean UNSUPPORTED = Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR;

	static boolean isUnsupported()
	{
		return UNSUPPORTED;
	}
}
