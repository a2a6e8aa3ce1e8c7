package com.welrotro.jdmwp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.widget.Adapter;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** What a user does with the app under Robolectric: start it from the launcher, wait, long-press. */
final class User
{
	static Gallery218611 startGallery() throws Exception
	{
		Context app = RuntimeEnvironment.getApplication();
		Intent main = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> launcher = Class.forName(main.getComponent().getClassName()).asSubclass(Activity.class);
		Gallery218611 gallery = (Gallery218611) Robolectric.buildActivity(launcher, main).setup().get();
		idleUntil(() -> thumbnailsShown(gallery));
		return gallery;
	}

	static boolean thumbnailsShown(Gallery218611 gallery)
	{
		for(int i = 0; i < gallery.adapter.getItemCount(); i++)
		{
			Gallery218611.PhotoIndexAdapter.ThumbnailHolder holder = (Gallery218611.PhotoIndexAdapter.ThumbnailHolder) gallery.recyclerView.findViewHolderForAdapterPosition(i);
			if(holder == null || holder.thumbnail.getDrawable() == null)
			{
				return false;
			}
		}
		return true;
	}

	/** Runs the main looper, while background loads go on, until done is true or five seconds pass. */
	static void idleUntil(BooleanSupplier done) throws InterruptedException
	{
		shadowOf(Looper.getMainLooper()).idle();
		for(int i = 0; i < 500 && !done.getAsBoolean(); i++)
		{
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Long-presses the cell at position and picks the context menu's item with that title. */
	static void longPress(Gallery218611 gallery, int position, int title)
	{
		gallery.recyclerView.findViewHolderForAdapterPosition(position).itemView.performLongClick();
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
		Adapter items = shadowOf(menu).getAdapter();
		for(int i = 0; i < items.getCount(); i++)
		{
			if(((MenuItem) items.getItem(i)).getTitle().toString().equals(gallery.getString(title)))
			{
				shadowOf(menu).clickOnItem(i);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}
}
