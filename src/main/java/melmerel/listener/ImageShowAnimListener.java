/*
 * Animator listener for the end of the image viewer's top-bar show animation: it marks the bar as
 * shown and clears the activity's animating flag.
 */
package melmerel.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import ora.lib.melmerel.ui.activity.MelmeRelImageViewActivity;

public final class ImageShowAnimListener extends AnimatorListenerAdapter
{
	public final MelmeRelImageViewActivity activity;

	public ImageShowAnimListener( MelmeRelImageViewActivity activity )
	{
		super();
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd( Animator animation )
	{
		activity.topBarShown = true;
		activity.animating = false;
	}

}
