/*
 * Walks from the gallery to the photo screen under Robolectric with native graphics. A tap on the
 * second cell must start the detail screen, which must show photo_2.jpg's pixels, offer Up and
 * finish on it.
 */
package com.welrotro.jdmwp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.app.ActionBar;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ContentTest
{
	@Test public void tapOpensThePhotoAndUpReturns() throws Exception
	{
		Gallery218611 gallery = User.startGallery();
		// Adapter position 1 is the second file, photo_2.jpg.
		gallery.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();

		Intent opened = shadowOf(gallery).getNextStartedActivity();
		assertEquals(Gallery218611_Content.class.getName(), opened.getComponent().getClassName());
		Gallery218611_Content content = Robolectric.buildActivity(Gallery218611_Content.class, opened).setup().get();
		ImageView photo = content.findViewById(R.id.photo);
		// The photo is decoded on the cache's worker thread and set through a main-looper post, so
		// the looper is run until it appears.
		User.idleUntil(() -> photo.getDrawable() != null);
		// sameAs compares the shown bitmap's pixels with a fresh decode of the same asset.
		assertTrue(BitmapFactory.decodeStream(gallery.getAssets().open("Gallery218611/gallery_0/photo_2.jpg")).sameAs(((BitmapDrawable) photo.getDrawable()).getBitmap()));

		// Up shows because the gallery class loads and is not the content class.
		assertNotEquals(0, content.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
		// The base class answers home with finish(), so the screen must be finishing.
		shadowOf(content).clickMenuItem(android.R.id.home);
		assertTrue(content.isFinishing());
	}
}
