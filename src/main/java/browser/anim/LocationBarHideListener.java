/*
 * Animation listener that hides the given location bar's progress bar once the animation it is
 * attached to ends; the start and repeat callbacks do nothing.
 */
package browser.anim;

import android.view.View;
import android.view.animation.Animation;

import ora.lib.securebrowser.ui.view.BrowserLocationBar;

public final class LocationBarHideListener implements Animation.AnimationListener
{
	public final BrowserLocationBar locationBar;

	public LocationBarHideListener( BrowserLocationBar locationBar )
	{
		this.locationBar = locationBar;
	}

	@Override
	public void onAnimationStart( Animation animation )
	{
	}

	@Override
	public void onAnimationEnd( Animation animation )
	{
		// GONE also frees the bar's layout space, unlike INVISIBLE.
		locationBar.progressBar.setVisibility( View.GONE );
	}

	@Override
	public void onAnimationRepeat( Animation animation )
	{
	}
}
