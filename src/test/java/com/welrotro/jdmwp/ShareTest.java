/*
 * Checks sharing through FileAssetProvider. The share item in a cell's menu must start a chooser
 * whose send intent streams a content URI that reads back the asset's bytes. A URI that names no
 * asset must fail to open.
 */
package com.welrotro.jdmwp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import java.io.FileNotFoundException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShareTest
{
	@Test public void shareServesThePhotoBytes() throws Exception
	{
		Gallery218611 gallery = User.startGallery();

		// Position 2 is the third cell, photo_3.jpg.
		User.longPress(gallery, 2, R.string.photo_context_menu_share);

		// The started intent is the chooser, and the send intent sits in its EXTRA_INTENT.
		Intent send = shadowOf(gallery).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
		assertArrayEquals(gallery.getAssets().open("Gallery218611/gallery_0/photo_3.jpg").readAllBytes(), gallery.getContentResolver().openInputStream(stream).readAllBytes());
	}

	@Test(expected = FileNotFoundException.class) public void aPathThatNamesNoAssetIsNotFound() throws Exception
	{
		// openInputStream reaches openAssetFile, which turns the IOException into
		// FileNotFoundException.
		User.startGallery().getContentResolver().openInputStream(Uri.parse("content://com.welrotro.jdmwp.provider.FileAssetProvider/Gallery218611/gallery_0/none.jpg"));
	}
}
