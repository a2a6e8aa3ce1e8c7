/*
 * Drives the set-as-wallpaper action under Robolectric. It covers the storage permission with and
 * without a rationale, the copy into the pictures folder, the media scan and the attach chooser.
 * It also covers the case where no app takes the chooser and the photo goes to WallpaperManager.
 * Each test starts the gallery fresh, long-presses cell 0 (photo_1.jpg) and picks the wallpaper
 * item. The outcome depends on what the shadow application grants or resolves beforehand.
 */
package com.welrotro.jdmwp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest
{
	/**
	 * The single permission the action needs, used both for grants and for faked request results.
	 */
	private static final String[] STORAGE = { Manifest.permission.WRITE_EXTERNAL_STORAGE };

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * The pictures subfolder where the tests expect the copied photos.
	 */
	private final File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "JDM Cars Wallpaper");

	@Test public void setAsWallpaperCopiesThePhotoAndStartsTheChooser() throws Exception
	{
		// With the permission granted before the start, the action copies at once, with no
		// request.
		shadowOf(app).grantPermissions(STORAGE);
		Gallery218611 gallery = User.startGallery();

		User.longPress(gallery, 0, R.string.photo_context_menu_wallpaper);

		byte[] photo = gallery.getAssets().open("Gallery218611/gallery_0/photo_1.jpg").readAllBytes();
		assertArrayEquals(photo, Files.readAllBytes(new File(folder, "wallpaper.jpg").toPath()));
		// The first broadcast must be the media scan for the copy.
		assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, shadowOf(app).getBroadcastIntents().get(0).getAction());
		Intent chooser = shadowOf(gallery).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertTrue((chooser.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
		assertEquals("image/*", attach.getType());
		assertEquals("content", attach.getData().getScheme());

		// A second run must not overwrite the first copy: the name gains a counter,
		// wallpaper1.jpg.
		User.longPress(gallery, 0, R.string.photo_context_menu_wallpaper);
		assertArrayEquals(photo, Files.readAllBytes(new File(folder, "wallpaper1.jpg").toPath()));
	}

	@Test public void onlyAGrantFinishesTheAction() throws Exception
	{
		Gallery218611 gallery = User.startGallery();

		User.longPress(gallery, 0, R.string.photo_context_menu_wallpaper);
		// With no grant, the action requests the permission with code 2 instead of copying.
		assertEquals(2, shadowOf(gallery).getLastRequestedPermission().requestCode);
		// A denial must not copy.
		gallery.onRequestPermissionsResult(2, STORAGE, new int[] { PackageManager.PERMISSION_DENIED });
		// An empty result array, as when the request is cancelled, must not count as a grant
		// either.
		gallery.onRequestPermissionsResult(2, STORAGE, new int[0]);
		// Neither result may have written a file into the folder.
		assertFalse(folder.exists() && folder.list().length > 0);

		// Only a granted result finishes the pending copy.
		gallery.onRequestPermissionsResult(2, STORAGE, new int[] { PackageManager.PERMISSION_GRANTED });
		assertTrue(new File(folder, "wallpaper.jpg").exists());
	}

	@Test public void rationaleOkRequestsThePermission() throws Exception
	{
		// With a rationale due, a dialog comes first, and only its positive button leads to the
		// request.
		shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE[0], true);
		Gallery218611 gallery = User.startGallery();

		User.longPress(gallery, 0, R.string.photo_context_menu_wallpaper);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		// After OK, the same request code 2 must be used as in the direct request.
		assertEquals(2, shadowOf(gallery).getLastRequestedPermission().requestCode);
	}

	@Test public void withoutAChooserThePhotoIsStreamedAndOnlyOurChangeIsToasted() throws Exception
	{
		shadowOf(app).grantPermissions(STORAGE);
		// checkActivities makes startActivity fail when nothing resolves the intent, so the
		// chooser finds no taker.
		shadowOf(app).checkActivities(true);
		Gallery218611 gallery = User.startGallery();

		User.longPress(gallery, 0, R.string.photo_context_menu_wallpaper);
		// The photo then goes to WallpaperManager directly, whose shadow records it as the system
		// bitmap.
		assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));

		// The system announces the change; a second change is someone else's.
		app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
		app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
		shadowOf(Looper.getMainLooper()).idle();
		// A single toast with the success text shows that only the first change was reported.
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals(gallery.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
	}
}
