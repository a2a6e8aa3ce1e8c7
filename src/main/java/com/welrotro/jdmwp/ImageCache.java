package com.welrotro.jdmwp;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One cache of decoded asset images for the process. Images are decoded off the main thread, then
 * kept and handed to the callback on the main thread, where the cache is read.
 */
public final class ImageCache
{
	private static ImageCache instance;

	private final Resources resources;
	private final Map<String, BitmapDrawable> images = new HashMap<String, BitmapDrawable>();
	private final ExecutorService decoder = Executors.newSingleThreadExecutor();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	private ImageCache(Context context)
	{
		resources = context.getApplicationContext().getResources();
	}

	public static synchronized ImageCache getInstance(Context context)
	{
		if(instance == null)
		{
			instance = new ImageCache(context);
		}
		return instance;
	}

	/** The cached image, or null when it is still to be loaded; the callback gets it then. */
	public BitmapDrawable getDrawable(final String assetPath, final ImageLoadCallback callback)
	{
		BitmapDrawable image = images.get(assetPath);
		if(image != null)
		{
			return image;
		}
		decoder.execute(new Runnable()
		{
			@Override public void run()
			{
				try
				{
					InputStream is = resources.getAssets().open(assetPath);
					final BitmapDrawable loaded = new BitmapDrawable(resources, BitmapFactory.decodeStream(is));
					is.close();
					mainHandler.post(new Runnable()
					{
						@Override public void run()
						{
							images.put(assetPath, loaded);
							callback.onImageLoaded(loaded);
						}
					});
				}
				catch(IOException e)
				{
					e.printStackTrace();
				}
			}
		});
		return null;
	}
}
