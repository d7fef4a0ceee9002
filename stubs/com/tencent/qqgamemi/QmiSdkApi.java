/*
 * A plain TextView tagged QMi stands in for the toolbar. Show adds it unless that tag is found;
 * hide removes it.
 */
package com.tencent.qqgamemi;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Replacement for the QMi toolbar SDK (outside code): a small floating "QMi" bar over the activity's
 * content, one at most.
 */
public class QmiSdkApi {
	private static final String TAG = "QMi";

	public static void showQMi(final Activity activity, String platform) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (find(activity) != null) {
					return;
				}
				TextView bar = new TextView(activity);
				bar.setTag(TAG);
				bar.setText(TAG);
				bar.setTextColor(Color.WHITE);
				bar.setBackgroundColor(0xFF1565C0);
				bar.setPadding(24, 12, 24, 12);
				activity.addContentView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
				Log.d(TAG, "toolbar shown for " + platform);
			}
		});
	}

	public static void hideQMi(final Activity activity) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				View bar = find(activity);
				if (bar != null) {
					((ViewGroup) bar.getParent()).removeView(bar);
					Log.d(TAG, "toolbar gone");
				}
			}
		});
	}

	private static View find(Activity activity) {
		return activity.getWindow().getDecorView().findViewWithTag(TAG);
	}
}
