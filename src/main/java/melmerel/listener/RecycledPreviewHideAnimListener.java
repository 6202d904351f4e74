/*
 * Runs when the preview's top-bar hide animation ends: it records the bar as hidden and clears
 * animating, which lets RecycledPreviewToggleListener start its next animation.
 */
package melmerel.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import ora.lib.melmerel.ui.activity.RecycledFilePreviewActivity;

public final class RecycledPreviewHideAnimListener extends AnimatorListenerAdapter
{
	public final RecycledFilePreviewActivity activity;

	public RecycledPreviewHideAnimListener( RecycledFilePreviewActivity activity )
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
