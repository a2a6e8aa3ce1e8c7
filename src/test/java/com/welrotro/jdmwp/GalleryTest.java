/*
 * Checks the gallery screen: its title, no Up on the launch screen, one drawn thumbnail per index
 * file taken from the image cache, and the grid's span rounding. It also checks that
 * ImageLoadCallback leaves alone a view that has been rebound to another path.
 */
package com.welrotro.jdmwp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.drawable.BitmapDrawable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.GridLayoutManager;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest
{
	@Test public void galleryShowsOneThumbnailPerPhoto() throws Exception
	{
		Gallery218611 gallery = User.startGallery();

		assertEquals(gallery.getString(R.string.Gallery218611_activity_title), gallery.getSupportActionBar().getTitle());
		// The Up bit in the display options must be clear on the gallery.
		assertEquals(0, gallery.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
		String[] thumbnails = gallery.getResources().getStringArray(R.array.Gallery218611_photo_index_files);
		// Every thumbnail is expected to be laid out at once, so the child count equals the file
		// count.
		assertEquals(thumbnails.length, gallery.recyclerView.getChildCount());
		for(int i = 0; i < thumbnails.length; i++)
		{
			ImageView cell = ((Gallery218611.PhotoIndexAdapter.ThumbnailHolder) gallery.recyclerView.findViewHolderForAdapterPosition(i)).thumbnail;
			// Every thumbnail is cached by now, so getDrawable returns it without using the null
			// callback, and assertSame shows the cell holds that very object.
			assertSame(ImageCache.getInstance(gallery).getDrawable("Gallery218611/gallery_0/" + thumbnails[i], null), cell.getDrawable());
		}
	}

	@Test public void viewBoundAgainBeforeItsImageArrivesKeepsTheNewImage()
	{
		ImageView view = new ImageView(RuntimeEnvironment.getApplication());
		BitmapDrawable first = new BitmapDrawable();
		BitmapDrawable second = new BitmapDrawable();
		ImageLoadCallback firstLoad = new ImageLoadCallback(view, "a.jpg");
		// The view is rebound to b.jpg before the a.jpg load lands.
		view.setTag("b.jpg");
		view.setImageDrawable(second);

		// The late a.jpg result must neither replace the drawable nor clear the tag.
		firstLoad.onImageLoaded(first);

		assertSame(second, view.getDrawable());
		assertEquals("b.jpg", view.getTag());
	}

	/**
	 * At mdpi one dp is one pixel, so the numbers below are pixels.
	 */
	@Config(qualifiers = "w1000dp-h1920dp-mdpi")
	@Test public void spanIsRoundedUpToFillTheWidth() throws Exception
	{
		// A third of the shorter side is 333; 1000 / 333 is above 3, so the span becomes 4.
		assertEquals(4, ((GridLayoutManager) User.startGallery().layoutManager).getSpanCount());
	}
}
