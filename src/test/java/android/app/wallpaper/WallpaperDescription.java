package android.app.wallpaper;

/**
 * Host fix, not app code: Robolectric 4.18.1's wallpaper shadow names this SDK 36 class, which the
 * SDK 35 runtime lacks, so the first use of WallpaperManager fails without it.
 */
public class WallpaperDescription
{
}
