/*
 * When the animation it listens to ends, detaches the activity's detail panel from its parent
 * view, then clears the activity's panel reference and its hidingDetailInfo flag.
 */
package melmerel.listener;

import android.view.ViewGroup;
import android.view.animation.Animation;

import ora.lib.melmerel.ui.activity.MelmeRelImageViewActivity;

public final class ImageDetailHideAnimListener implements Animation.AnimationListener
{
	public final MelmeRelImageViewActivity activity;

	public ImageDetailHideAnimListener( MelmeRelImageViewActivity activity )
	{
		this.activity = activity;
	}

	@Override
	public void onAnimationStart( Animation animation )
	{
	}

	@Override
	public void onAnimationEnd( Animation animation )
	{
		((ViewGroup) activity.detailInfoView.getParent()).removeView( activity.detailInfoView );
		// Must come after removeView, which reads this field; null then marks that no panel is
		// attached.
		activity.detailInfoView = null;
		activity.hidingDetailInfo = false;
	}

	@Override
	public void onAnimationRepeat( Animation animation )
	{
	}
}
