/*
 * Click handler that finishes the recycled-file preview activity, whichever view was clicked.
 */
package melmerel.listener;

import android.view.View;

import ora.lib.melmerel.ui.activity.RecycledFilePreviewActivity;

public final class RecycledPreviewCloseListener implements View.OnClickListener
{
	public final RecycledFilePreviewActivity activity;

	public RecycledPreviewCloseListener( RecycledFilePreviewActivity activity )
	{
		this.activity = activity;
	}

	@Override
	public void onClick( View v )
	{
		activity.finish();
	}
}
