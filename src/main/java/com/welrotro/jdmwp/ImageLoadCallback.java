package com.welrotro.jdmwp;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * Hands a loaded image to its view, unless the view has been bound to another path meanwhile: the
 * view's tag holds the path that it waits for.
 */
public class ImageLoadCallback
{
	private final ImageView view;
	private final String path;

	public ImageLoadCallback(ImageView view, String path)
	{
		this.view = view;
		this.path = path;
	}

	public void onImageLoaded(BitmapDrawable image)
	{
		if(path.equals(view.getTag()))
		{
			view.setImageDrawable(image);
			view.setTag(null);
		}
	}
}
