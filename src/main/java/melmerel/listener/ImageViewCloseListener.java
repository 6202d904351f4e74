/*
 * Click handler that closes the image viewer by finishing its activity, whichever view was
 * clicked.
 */
package melmerel.listener;

import android.view.View;

import ora.lib.melmerel.ui.activity.MelmeRelImageViewActivity;

public final class ImageViewCloseListener implements View.OnClickListener
{
	public final MelmeRelImageViewActivity activity;

	public ImageViewCloseListener( MelmeRelImageViewActivity activity )
	{
		this.activity = activity;
	}

	@Override
	public void onClick( View v )
	{
		activity.finish();
	}
}
