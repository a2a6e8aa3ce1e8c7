package com.welrotro.jdmwp;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * The base of the app's screens: a screen gives its layout in setContentView(), and when
 * isToolbarEnabled() the layout's toolbar becomes the action bar, with Up where the parent screen
 * can be reached.
 */
public abstract class AndromoActivity extends AppCompatActivity
{
	protected abstract String getActivityTitleForAnalytics();

	protected abstract String getActivityTypeForAnalytics();

	protected abstract void setContentView();

	protected abstract boolean isDetailActivity();

	protected abstract boolean isToolbarEnabled();

	public abstract String[] getParentClassNamesArray();

	protected abstract boolean getHandleCustomWindowColor();

	protected abstract boolean isParentReachable();

	@Override protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView();
		if(isToolbarEnabled())
		{
			setSupportActionBar(findViewById(R.id.toolbar));
			getSupportActionBar().setDisplayHomeAsUpEnabled(isParentReachable());
		}
	}

	@Override public boolean onOptionsItemSelected(MenuItem item)
	{
		// Up returns to the parent screen, which started this one.
		if(item.getItemId() == android.R.id.home)
		{
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	protected void setToolbarTitle(int resId)
	{
		setTitle(resId);
	}

	public void onDelayedAdLoad()
	{
	}

	public static class ParentReachabilityChecker
	{
		/**
		 * True when a class that the activity names as its parent can be loaded and is not the
		 * activity's own.
		 */
		public boolean isReachable(AndromoActivity activity, String style)
		{
			for(String name : activity.getParentClassNamesArray())
			{
				try
				{
					if(Class.forName(name) != activity.getClass())
					{
						return true;
					}
				}
				catch(ClassNotFoundException e)
				{
					/* Not in this build */
				}
			}
			return false;
		}
	}
}
