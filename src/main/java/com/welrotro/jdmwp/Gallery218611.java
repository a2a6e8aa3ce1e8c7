/*
 * Shows a grid of bundled asset photos and lets the user open one, set it as the wallpaper, or
 * share it from a long-press menu. onCreate sizes square thumbnails from the display and binds
 * PhotoIndexAdapter, whose holders send taps to openContent and build the context menu. A
 * wallpaper request first passes a WRITE_EXTERNAL_STORAGE check, keeping the position in
 * pendingPosition until onRequestPermissionsResult. It then either copies the asset into public
 * Pictures and hands a MediaStore Uri to an ATTACH_DATA chooser, or streams it straight to
 * WallpaperManager. wallpaperPending links a direct set to WallpaperChangeReceiver, which shows
 * the success toast.
 */
package com.welrotro.jdmwp;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery218611 extends AndromoActivity implements OnItemClickListener
{
	/**
	 * Static so the static nested ThumbnailHolder can read it when deciding whether to offer the
	 * wallpaper menu entry; computed once in the static block.
	 */
	private static boolean wallpaperEnabled;
	private static boolean shareEnabled;

	/**
	 * Starts at the 0xFFFFFFFF sentinel; onCreate replaces it with the resolved color only while
	 * it still holds that sentinel.
	 */
	int windowColor = 0xFFFFFFFF;
	private int savedPosition = -1;
	/**
	 * True from just before a direct WallpaperManager.setStream call until the next
	 * ACTION_WALLPAPER_CHANGED broadcast, so the success toast follows only wallpapers set here.
	 */
	private boolean wallpaperPending = false;
	/**
	 * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired.
	 */
	private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();

	private static AndromoActivity.ParentReachabilityChecker parentChecker;

	static
	{
		wallpaperEnabled = !WallpaperSupport.isUnsupported();
		shareEnabled = true;

		parentChecker = new AndromoActivity.ParentReachabilityChecker();
	}

	PhotoIndexAdapter adapter;
	protected RecyclerView recyclerView;
	protected RecyclerView.LayoutManager layoutManager;

	private int thumbnailWidth = 0;
	private int spanCount = 0;
	/**
	 * 1 selects a grid with spacing decoration; 0 or any other value selects a vertical list.
	 */
	private int layoutMode = 1;

	int permissionRequestCode;

	/**
	 * Carries the chosen item across the asynchronous permission request to
	 * onRequestPermissionsResult.
	 */
	private int pendingPosition;

	private Uri copyAssetToPictures(int position, final boolean wallpaper)
	{
		final String srcPath = getPhotoPath(position);
		if(srcPath == "")
		{
			return null;
		}

		final Uri srcUri = Uri.parse(srcPath);
		if(srcUri == null)
		{
			return null;
		}

		final String filename = srcUri.getLastPathSegment();
		// The extension keeps its leading dot, e.g. ".jpg", because uniqueFilePath appends it
		// directly to the base name.
		String extension = filename.substring(filename.lastIndexOf("."));
		String desiredFilename = filename;
		if(wallpaper)
		{
			desiredFilename = "wallpaper";
			if(filename == null || "".equals(filename))
			{
				desiredFilename = "wallpaper";
				extension = ".jpg";
			}
			else
			{
				extension = filename.substring(filename.lastIndexOf("."));
				desiredFilename = "wallpaper";
			}
		}
		else
		{
			if(filename == null || "".equals(filename))
			{
				desiredFilename = "image";
				extension = ".jpg";
			}
		}

		File targetDirectory;
		// API 8 and up asks for the public Pictures directory; older builds assemble the same path
		// from the external storage root.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
		{
			targetDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "JDM Cars Wallpaper");
		}
		else
		{
			targetDirectory = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "JDM Cars Wallpaper");
		}
		if(!targetDirectory.exists())
		{
			// If the folder cannot be created, the FileOutputStream below throws and the catch
			// turns the result into null.
			targetDirectory.mkdirs();
		}
		String uniqueFile = targetDirectory.getAbsolutePath();
		if(uniqueFile != null)
		{
			uniqueFile = uniqueFilePath(uniqueFile, desiredFilename, extension);
		}

		Uri targetUri = null;
		File targetFile = null;
		if(uniqueFile != null)
		{
			targetUri = Uri.parse(uniqueFile);
			if(targetUri != null)
			{
				targetFile = new File(targetUri.getPath());
			}
		}

		if(targetFile != null)
		{
			try
			{
				// openFd succeeds only for assets stored uncompressed in the package; otherwise it
				// throws IOException and this method returns null.
				copyDescriptorToFile(getResources().getAssets().openFd(srcPath), targetFile);

				// The scan makes the new file visible to MediaStore, which findOrInsertMediaUri
				// queries next.
				Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, targetUri);
				sendBroadcast(intent);
			}
			catch(IOException e)
			{
				e.printStackTrace();
				targetUri = null;
			}
		}

		return targetUri;
	}

	/**
	 * Looks up the image row whose DATA column equals the file's absolute path and builds a
	 * content Uri from its _ID. Because the scan broadcast runs asynchronously, the row may not
	 * exist yet; then, if the file exists, a row holding only the path is inserted. Returns null
	 * when neither applies. The cursor is closed on every path.
	 */
	private static Uri findOrInsertMediaUri(Context context, File file)
	{
		Uri returnUri = null;

		String filePath = file.getAbsolutePath();
		Cursor c = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Images.Media._ID }, MediaStore.Images.Media.DATA + "=? ", new String[] { filePath }, null);
		if(c != null && c.moveToFirst())
		{
			int id = c.getInt(c.getColumnIndex(MediaStore.Images.Media._ID));
			returnUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
		}
		else if(file.exists())
		{
			ContentValues values = new ContentValues();
			values.put(MediaStore.Images.Media.DATA, filePath);
			returnUri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		}
		if(c != null)
		{
			c.close();
		}

		return returnUri;
	}

	private static String uniqueFilePath(String parent, String filename, String extension)
	{
		String newName = filename + extension;

		File file = new File(parent, newName);
		int i = 0;
		while(file.exists())
		{
			i++;
			newName = filename + i + extension;
			file = new File(parent, newName);
		}

		return "file://" + parent + File.separator + newName;
	}

	/**
	 * Copies in 8 KB chunks through buffered streams; both streams are closed in finally and any
	 * IOException is printed and rethrown to the caller.
	 */
	private static void copyDescriptorToFile(AssetFileDescriptor assetFileDescriptor, File destination) throws IOException
	{
		InputStream is = null;
		OutputStream os = null;
		try
		{
			byte[] buffer = new byte[8192];
			int length;
			is = new BufferedInputStream(assetFileDescriptor.createInputStream());
			os = new BufferedOutputStream(new FileOutputStream(destination));
			while((length = is.read(buffer)) != -1)
			{
				os.write(buffer, 0, length);
			}
		}
		catch(IOException e)
		{
			e.printStackTrace();
			throw e;
		}
		finally
		{
			try
			{
				if(is != null)
				{
					is.close();
				}
				if(os != null)
				{
					os.close();
				}
			}
			catch(IOException e)
			{
				e.printStackTrace();
				throw e;
			}
		}
	}

	/**
	 * Maps a position to an asset path in the gallery folder using the photo_files array. An empty
	 * entry yields "", which every caller treats as nothing to do. Positions come from the
	 * adapter's photo_index_files array, so both arrays must list photos in the same order.
	 */
	private String getPhotoPath(int position)
	{
		String[] photoFiles = getResources().getStringArray(R.array.Gallery218611_photo_files);
		if(!"".equals(photoFiles[position]))
		{
			return "Gallery218611/gallery_0/" + photoFiles[position];
		}
		return "";
	}

	/**
	 * On Gingerbread and later, or when the legacy helper asks for the attach intent, the work
	 * goes to the chooser path in launchSetWallpaper; older builds stream the asset straight into
	 * WallpaperManager.
	 */
	private void setWallpaperFromAsset(int position)
	{
		if(!wallpaperEnabled)
		{
			return;
		}

		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || LegacyWallpaperHelper.useAttachIntent())
		{
			launchSetWallpaper(position);
			return;
		}

		final String srcPath = getPhotoPath(position);
		if(srcPath == "")
		{
			return;
		}

		// Set wallpaper
		try
		{
			// Set before setStream so the broadcast that the change triggers finds it true; reset
			// in the catch so a later, unrelated change shows no toast.
			wallpaperPending = true;
			InputStream is = getResources().getAssets().open(srcPath);
			WallpaperManager wpm = WallpaperManager.getInstance(Gallery218611.this);
			try
			{
				wpm.setStream(is);
			}
			finally
			{
				is.close();
			}

			getActivityTitleForAnalytics();
		}
		catch(IOException e)
		{
			wallpaperPending = false;
			Toast.makeText(Gallery218611.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Copies the asset to public storage, resolves a MediaStore Uri for the copy and offers an
	 * ACTION_ATTACH_DATA chooser with read and write grants. If no activity can take the chooser,
	 * it shows the legacy helper's fallback when there is one, or else sets the wallpaper directly
	 * from the asset.
	 */
	private void launchSetWallpaper(int position)
	{
		if(!wallpaperEnabled)
		{
			return;
		}

		final String srcPath = getPhotoPath(position);
		if(srcPath == "")
		{
			return;
		}

		// wallpaperEnabled is always true past the guard above, so the copy always uses the
		// "wallpaper" base name.
		Uri imageUri = copyAssetToPictures(position, wallpaperEnabled);
		if(imageUri == null)
		{
			Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
			return;
		}
		File imageFile = new File(imageUri.getPath());

		Uri uri = findOrInsertMediaUri(this, imageFile);
		if(uri == null)
		{
			return;
		}

		Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("mimeType", "image/*");
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));

		// NEW_TASK lets the chosen wallpaper activity run in its own task.
		chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		getActivityTitleForAnalytics();
		try
		{
			startActivity(chooser);
		}
		catch(ActivityNotFoundException e)
		{
			if(LegacyWallpaperHelper.hasFallback())
			{
				LegacyWallpaperHelper.showFallback(this);
			}
			else
			{
				try
				{
					if(srcPath == "")
					{
						return;
					}

					// Set wallpaper
					try
					{
						wallpaperPending = true;
						InputStream is = getResources().getAssets().open(srcPath);
						WallpaperManager wpm = WallpaperManager.getInstance(Gallery218611.this);
						try
						{
							wpm.setStream(is);
						}
						finally
						{
							is.close();
						}

						getActivityTitleForAnalytics();
					}
					catch(IOException e1)
					{
						wallpaperPending = false;
						Toast.makeText(Gallery218611.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
				catch(NullPointerException npe)
				{
				}
			}
		}
	}

	@Override protected String getActivityTitleForAnalytics()
	{
		return getString(R.string.Gallery218611_activity_title);
	}

	@Override protected String getActivityTypeForAnalytics()
	{
		return "Photo Index";
	}

	@Override protected void setContentView()
	{
		setContentView(R.layout.photo_index_main);
	}

	@Override protected boolean isDetailActivity()
	{
		return false;
	}

	@Override protected boolean isToolbarEnabled()
	{
		return true;
	}

	@Override public String[] getParentClassNamesArray()
	{
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override protected boolean getHandleCustomWindowColor()
	{
		return false;
	}

	/**
	 * Delegates to the one checker shared by every instance through the static field, passing the
	 * "material" key.
	 */
	@Override protected boolean isParentReachable()
	{
		return parentChecker.isReachable(this, "material");
	}

	@Override public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Registered before any wallpaper can be set from this screen, so no broadcast is missed.
		registerReceiver(wallpaperReceiver, new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED));

		if(windowColor == 0xFFFFFFFF)
		{
			windowColor = WindowColorResolver.resolve(this);
		}
		setToolbarTitle(R.string.Gallery218611_activity_title);

		recyclerView = findViewById(R.id.recycler);
		if(recyclerView != null)
		{
			Display display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
			// Three thumbnails span the shorter side. For a 1080x1920 display: min(360, 640) =
			// 360, span 1080/360 = 3 with no remainder, width 360. For 1000x1800: min(333, 600) =
			// 333, span 1000/333 = 3, but 3 < 3.003 so span becomes 4 and width 1000/4 = 250.
			thumbnailWidth = Math.min(display.getWidth() / 3, display.getHeight() / 3);
			spanCount = display.getWidth() / thumbnailWidth;

			if(spanCount < (double) display.getWidth() / thumbnailWidth)
			{
				spanCount++;
			}
			// Recomputed so the span columns fill the display width exactly after rounding.
			thumbnailWidth = display.getWidth() / spanCount;
			recyclerView.setHasFixedSize(true);
			switch(layoutMode)
			{
				case 0:

					layoutManager = new LinearLayoutManager(this);
					break;
				case 1:
					layoutManager = new GridLayoutManager(this, spanCount);
					break;
				default:
					layoutManager = new LinearLayoutManager(this);
					break;
			}
			recyclerView.setLayoutManager(layoutManager);
			adapter = new PhotoIndexAdapter(this, thumbnailWidth, this);

			if(layoutMode == 1)
			{
				recyclerView.addItemDecoration(new SpacingItemDecoration(this, 4f));
			}

			recyclerView.setAdapter(adapter);
		}

		// Ad placed in the content container; onDelayedAdLoad repeats this call later.
		AdLoader.loadAd(Gallery218611.this, findViewById(R.id.contentAdLayout));
	}

	@Override public void onStop()
	{
		super.onStop();
	}

	@Override public void onBackPressed()
	{
		super.onBackPressed();
	}

	@Override public void onPause()
	{
		super.onPause();
	}

	@Override public void onResume()
	{
		super.onResume();
	}

	@Override public void onStart()
	{
		super.onStart();
	}

	@Override public void onDestroy()
	{
		super.onDestroy();

		unregisterReceiver(wallpaperReceiver);
	}

	@Override public boolean onCreateOptionsMenu(Menu menu)
	{
		return super.onCreateOptionsMenu(menu);
	}

	@Override public boolean onOptionsItemSelected(MenuItem item)
	{
		return super.onOptionsItemSelected(item);
	}

	@Override public boolean onContextItemSelected(MenuItem item)
	{
		// The item id carries the adapter position and the group id picks the action: 1 sets the
		// wallpaper, 3 shares. An unbound cell's NO_POSITION goes to the superclass.
		final int position = item.getItemId();
		if(position == RecyclerView.NO_POSITION)
		{
			return super.onContextItemSelected(item);
		}

		switch(item.getGroupId())
		{
			case 1:
			{
				if(!wallpaperEnabled)
				{
					return true;
				}

				// Code and position are stored first because the permission result arrives later
				// in a separate callback.
				permissionRequestCode = 2;
				pendingPosition = position;

				// If the permission is already granted, the wallpaper is set at once; otherwise a
				// rationale dialog or a direct request follows, and a grant continues in
				// onRequestPermissionsResult. The dialog's negative button does nothing.
				if(ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
				{
					if(ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE))
					{
						String message = getString(R.string.file_save_permission_request);
						DialogInterface.OnClickListener buttonListener = new DialogInterface.OnClickListener()
						{
							@Override public void onClick(DialogInterface dialog, int which)
							{
								if(which == DialogInterface.BUTTON_POSITIVE)
								{
									ActivityCompat.requestPermissions(Gallery218611.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
								}
							}
						};
						new AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, buttonListener).setNegativeButton(android.R.string.cancel, buttonListener).create().show();
					}
					else
					{
						ActivityCompat.requestPermissions(Gallery218611.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
					}

					return true;
				}

				setWallpaperFromAsset(position);
				return true;
			}
			case 2:
			{
				// The menu built here never adds group 2, so it only reaches the return true after
				// the switch.
				break;
			}
			case 3:
			{
				if(!shareEnabled)
				{
					return true;
				}

				Intent sendIntent = null;
				if(shareEnabled)
				{
					sendIntent = new Intent(Intent.ACTION_SEND);
					sendIntent.setType("image/jpeg");
					String srcPath = getPhotoPath(position);
					if(srcPath != "")
					{
						// The share Uri joins the provider authority with the asset path, so
						// nothing is copied to storage before sharing.
						String uriToShare = "content://com.welrotro.jdmwp.provider.FileAssetProvider/" + srcPath;
						sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(uriToShare));
						sendIntent = Intent.createChooser(sendIntent, getString(R.string.share_using));
					}
					else
					{
						sendIntent = null;
					}
				}

				if(sendIntent != null)
				{
					startActivity(sendIntent);
				}

				return true;
			}
			default:
			{
				return super.onContextItemSelected(item);
			}
		}
		return true;
	}

	/**
	 * Only request code 2 is handled here: the wallpaper is set for pendingPosition when the first
	 * result is a grant; a denial does nothing.
	 */
	@Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		switch(requestCode)
		{
			case 2:
			{
				if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
				{
					setWallpaperFromAsset(pendingPosition);
				}
				return;
			}
			default:
			{
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
				return;
			}
		}
	}

	@Override public void onDelayedAdLoad()
	{
		super.onDelayedAdLoad();
		AdLoader.loadAd(Gallery218611.this, findViewById(R.id.contentAdLayout));
	}

	/**
	 * Resolves the detail activity by name at run time and starts it with CLEAR_TOP and the tapped
	 * position as "index_position"; if the class cannot be found, the tap does nothing.
	 */
	@Override public final void openContent(int position)
	{
		try
		{
			Class cls = Class.forName("com.welrotro.jdmwp.Gallery218611_Content");
			Intent i = new Intent(this, cls);
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			i.putExtra("index_position", position);
			ActivityLauncher.start(this, i);
		}
		catch(ClassNotFoundException e)
		{
			/* Class not found */
		}
	}

	/**
	 * Runs on every wallpaper change in the system; the toast appears only while wallpaperPending
	 * is set, and showing it clears the flag.
	 */
	final class WallpaperChangeReceiver extends BroadcastReceiver
	{
		@Override public final void onReceive(Context context, Intent intent)
		{
			if(wallpaperPending)
			{
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
	}

	/**
	 * The item count comes from the photo_index_files array. Each cell loads its thumbnail from
	 * the asset of the same name through the shared ImageCache.
	 */
	public static final class PhotoIndexAdapter extends RecyclerView.Adapter
	{
		private final LayoutInflater inflater;
		private ImageCache imageCache = null;
		int photoIndexFilesRes = R.array.Gallery218611_photo_index_files;
		Resources resources;
		String[] photoIndexFiles;
		private int thumbWidth;
		private OnItemClickListener clickListener;

		public PhotoIndexAdapter(Context context, int width, OnItemClickListener clickListener)
		{
			inflater = LayoutInflater.from(context);
			imageCache = ImageCache.getInstance(context);
			resources = context.getResources();
			photoIndexFiles = resources.getStringArray(photoIndexFilesRes);
			thumbWidth = width;

			this.clickListener = clickListener;
		}

		@Override public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType)
		{
			View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.index_grid_entry, viewGroup, false);
			return new ThumbnailHolder(view, thumbWidth, clickListener);
		}

		@Override public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position)
		{
			ThumbnailHolder holder = (ThumbnailHolder) viewHolder;
			if(holder != null && holder.thumbnail != null)
			{
				String path = "Gallery218611/gallery_0/" + photoIndexFiles[position];

				ImageLoadCallback loadCallback = new ImageLoadCallback(holder.thumbnail, path);
				// The path goes into the view's tag before the cache lookup and is cleared when a
				// cached drawable comes back at once, so a non-null tag marks a cell still waiting
				// on loadCallback.
				holder.thumbnail.setTag(path);

				BitmapDrawable image = imageCache.getDrawable(path, loadCallback);
				if(image != null)
				{
					holder.thumbnail.setImageDrawable(image);
					holder.thumbnail.setTag(null);
				}
			}
		}

		@Override public final int getItemCount()
		{
			return photoIndexFiles.length;
		}

		/**
		 * Makes each cell a size x size square, sends taps to the listener's openContent, and
		 * attaches a context menu only when wallpaper or sharing is enabled.
		 */
		public static final class ThumbnailHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener
		{
			private OnItemClickListener clickListener;
			ImageView thumbnail = null;

			public ThumbnailHolder(View v, int size, OnItemClickListener clickListener)
			{
				super(v);

				this.clickListener = clickListener;
				v.setOnClickListener(this);

				if(wallpaperEnabled || shareEnabled)
				{
					v.setOnCreateContextMenuListener(this);
				}

				thumbnail = v.findViewById(R.id.thumbnail);
				if(thumbnail != null)
				{
					thumbnail.setLayoutParams(new LinearLayout.LayoutParams(size, size));
				}
			}

			@Override public final void onClick(View v)
			{
				if(clickListener != null)
				{
					// If the cell is no longer bound, this is NO_POSITION (-1), and it is passed
					// on unchanged.
					int position = getAdapterPosition();
					clickListener.openContent(position);
				}
			}

			@Override public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
			{
				int position = getAdapterPosition();

				menu.setHeaderTitle(R.string.photo_context_menu_title);

				// The entries depend on the same static flags that onContextItemSelected checks
				// again before acting.
				if(wallpaperEnabled)
				{
					menu.add(1, position, Menu.NONE, R.string.photo_context_menu_wallpaper);
				}

				if(shareEnabled)
				{
					menu.add(3, position, Menu.NONE, R.string.photo_context_menu_share);
				}
			}
		}
	}
}
