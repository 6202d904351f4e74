/*
 * Click handler that slides the preview's top bar out of or back into view over 300 ms. The
 * animating flag blocks overlapping runs: it is set here and cleared by the hide or show listener
 * at the end, which also flips topBarShown.
 */
package melmerel.listener;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import ora.lib.melmerel.ui.activity.RecycledFilePreviewActivity;

public final class RecycledPreviewToggleListener implements View.OnClickListener
{
	public final RecycledFilePreviewActivity activity;

	public RecycledPreviewToggleListener( RecycledFilePreviewActivity activity )
	{
		this.activity = activity;
	}

	@Override
	public void onClick( View v )
	{
		if( !activity.animating )
		{
			activity.animating = true;

			AnimatorSet set = new AnimatorSet();
			set.setDuration( 300 );
			set.setInterpolator( new AccelerateDecelerateInterpolator() );

			if( activity.topBarShown )
			{
				// Moves the bar up by its own height; a 56-pixel bar goes from 0 to -56, off the
				// top edge.
				set.playTogether( ObjectAnimator.ofFloat( activity.topBar , View.TRANSLATION_Y , 0 , -activity.topBar.getHeight() ) );
				set.addListener( new RecycledPreviewHideAnimListener( activity ) );

			} else
			{
				// A single value animates from the current translation back to 0.
				set.playTogether( ObjectAnimator.ofFloat( activity.topBar , View.TRANSLATION_Y , 0 ) );
				set.addListener( new RecycledPreviewShowAnimListener( activity ) );
			}

			set.start();
		}
	}
}
