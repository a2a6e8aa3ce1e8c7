package com.welrotro.jdmwp;

import android.content.Context;
import android.content.res.TypedArray;

final class WindowColorResolver
{
	/** The theme's window background colour, white where it is not a colour. */
	static int resolve(Context context)
	{
		TypedArray a = context.obtainStyledAttributes(new int[] { android.R.attr.windowBackground });
		int color = a.getColor(0, 0xFFFFFFFF);
		a.recycle();
		return color;
	}
}
