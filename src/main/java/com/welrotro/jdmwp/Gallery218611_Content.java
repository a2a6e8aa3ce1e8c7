/*
 * Shows one gallery photo full size under a toolbar. The base onCreate sets the photo_content
 * layout and the toolbar, whose Up shows when the gallery class loads and differs from this one.
 * This onCreate then builds the asset path from the intent's position, tags the view with it and
 * asks the shared image cache for the image.
 */
package com.welrotro.jdmwp;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.ImageView;

/** The detail screen: the full photo at the gallery position given as "index_position". */
public class Gallery218611_Content extends AndromoActivity
{
	private static AndromoActivity.ParentReachabilityChecker parentChecker = new AndromoActivity.ParentReachabilityChecker();

	@Override protected String getActivityTitleForAnalytics()
	{
		return getString(R.string.Gallery218611_activity_title);
	}

	@Override protected String getActivityTypeForAnalytics()
	{
		return "Photo";
	}

	@Override protected void setContentView()
	{
		setContentView(R.layout.photo_content);
	}

	@Override protected boolean isDetailActivity()
	{
		return true;
	}

	@Override protected boolean isToolbarEnabled()
	{
		return true;
	}

	@Override public String[] getParentClassNamesArray()
	{
		return new String[] { Gallery218611.class.getName() };
	}

	@Override protected boolean getHandleCustomWindowColor()
	{
		return false;
	}

	@Override protected boolean isParentReachable()
	{
		return parentChecker.isReachable(this, "material");
	}

	@Override public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setToolbarTitle(R.string.Gallery218611_activity_title);

		// Without the extra, position 0, the first photo, is shown.
		int position = getIntent().getIntExtra("index_position", 0);
		String path = "Gallery218611/gallery_0/" + getResources().getStringArray(R.array.Gallery218611_photo_files)[position];
		ImageView photo = findViewById(R.id.photo);
		// The tag goes on before the cache call, so a later callback for this path finds it
		// waiting.
		photo.setTag(path);
		BitmapDrawable image = ImageCache.getInstance(this).getDrawable(path, new ImageLoadCallback(photo, path));
		if(image != null)
		{
			photo.setImageDrawable(image);
			// A cache hit is shown at once, and clearing the tag stops any late callback from
			// matching.
			photo.setTag(null);
		}
	}
}
