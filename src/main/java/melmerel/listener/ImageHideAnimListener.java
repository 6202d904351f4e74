/*
 * Animator listener for the end of the image viewer's top-bar hide animation: it records the bar
 * as hidden and clears the activity's animating flag.
 */
package melmerel.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import ora.lib.melmerel.ui.activity.MelmeRelImageViewActivity;

public final class ImageHideAnimListener extends AnimatorListenerAdapter
{
	public final MelmeRelImageViewActivity activity;

	public ImageHideAnimListener( MelmeRelImageViewActivity activity )
	{
		super();
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd( Animator animation )
	{
		activity.topBarShown = false;
		activity.animating = false;
	}
}
