/*
 * Click handler that adds the viewer's current file to its group's selected set, or removes it if
 * already present, then has the activity refresh its selection display.
 */
package melmerel.listener;

import android.view.View;

import ora.lib.melmerel.ui.activity.MelmeRelImageViewActivity;

public final class ImageSelectListener implements View.OnClickListener
{
	public final MelmeRelImageViewActivity activity;

	public ImageSelectListener(	MelmeRelImageViewActivity activity )
	{
		this.activity = activity;
	}

	@Override
	public void onClick( View v )
	{
		if( activity.fileGroup.selectedFiles.contains( activity.currentFile ) )
		{
			activity.fileGroup.selectedFiles.remove( activity.currentFile );

		} else
		{
			activity.fileGroup.selectedFiles.add( activity.currentFile );
		}
		// Runs after either branch so the display always matches the set.
		activity.updateSelectState();
	}
}
