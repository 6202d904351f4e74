/*
 * Runs when the preview's top-bar show animation ends: it records the bar as shown and clears
 * animating, which lets RecycledPreviewToggleListener start its next animation.
 */
package melmerel.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import ora.lib.melmerel.ui.activity.RecycledFilePreviewActivity;

public final class RecycledPreviewShowAnimListener extends AnimatorListenerAdapter
{
	public final RecycledFilePreviewActivity activity;

	public RecycledPreviewShowAnimListener( RecycledFilePreviewActivity activity )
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
