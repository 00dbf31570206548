/*
 * Keeps one shared instance whose window manager comes from the first context passed; later
 * contexts are ignored.
 */
package com.google.dinner.utils;

import android.content.Context;
import android.view.WindowManager;

public class ScreenUtils {
	public static ScreenUtils sInstance;
	public static WindowManager windowManager;

	public static ScreenUtils getInstance(Context context) {
		synchronized (ScreenUtils.class) {
			if (sInstance == null) {
				sInstance = new ScreenUtils();
				windowManager = ((WindowManager) context
						.getSystemService(Context.WINDOW_SERVICE));
			}
		}
		return sInstance;
	}

	public int getScreenWidth() {
		return windowManager.getDefaultDisplay().getWidth();
	}
	
	public static int dip2px(Context context, float dpValue) {  
	    final float scale = context.getResources().getDisplayMetrics().density;  
	    // Rounds half up to whole pixels, e.g. 10 dp at density 1.5 gives (int) 15.5 = 15.
	    return (int) (dpValue * scale + 0.5f);  
	} 
}
