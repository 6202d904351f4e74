/*
 * Touch listener that asks the image viewer to hide its detail panel on every touch event,
 * returning true to consume the event.
 */
package melmerel.listener;

import android.view.MotionEvent;
import android.view.View;

import ora.lib.melmerel.ui.activity.MelmeRelImageViewActivity;

public final class ImageTouchToggleListener implements View.OnTouchListener
{
	public final MelmeRelImageViewActivity activity;

	public ImageTouchToggleListener( MelmeRelImageViewActivity activity )
	{
		this.activity = activity;
	}

	@Override
	public boolean onTouch( View view , MotionEvent motionEvent )
	{
		activity.hideDetailInfo();
		return true;
	}
}
