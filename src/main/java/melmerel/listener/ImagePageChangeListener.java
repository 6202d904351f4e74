/*
 * Pager listener that keeps the image viewer in step with the visible page. On each selection it
 * sets a one-based counter as the title, makes that page's file current, and refreshes the
 * selection state and title-bar buttons.
 */
package melmerel.listener;

import androidx.viewpager.widget.ViewPager;

import com.welvelix.common.ui.view.TitleBar;

import ora.lib.melmerel.ui.activity.MelmeRelImageViewActivity;

public final class ImagePageChangeListener implements ViewPager.OnPageChangeListener
{
	public final MelmeRelImageViewActivity activity;

	public ImagePageChangeListener( MelmeRelImageViewActivity activity )
	{
		this.activity = activity;
	}

	@Override
	public void onPageScrolled( int position , float positionOffset , int positionOffsetPixels )
	{
	}

	@Override
	public void onPageSelected( int position )
	{
		TitleBar.Configure configure = activity.titleBar.getConfigure();
		// position is zero-based, so selecting page 0 of 12 files shows "1 / 12".
		configure.setTitle( ( position + 1 ) + " / " + activity.fileGroup.files.size() );
		configure.refresh();

		activity.currentFile = activity.fileGroup.files.get( position );
		activity.updateSelectState();

		activity.titleBar.refreshButtons();
	}

	@Override
	public void onPageScrollStateChanged( int state )
	{
	}
}
