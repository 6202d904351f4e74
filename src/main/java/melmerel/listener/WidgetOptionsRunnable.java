/*
 * Deferred action, picked by an action code and run against a stored activity. Code 0 switches the
 * main screen to view state 3, and code 1 adds the battery-current widget. Any other code has the
 * Wi-Fi security screen run showInterstitialBeforeResult, passing callbacks built around that same
 * activity.
 */
package melmerel.listener;

import ora.lib.whatsappcleaner.ui.activity.MelmeRelMainActivity;
import ora.lib.widget.activity.WidgetFunctionActivity;
import ora.lib.widget.provider.BatteryCurrentWidgetProvider;
import ora.lib.wifisecurity.ui.activity.WifiSecurityMainActivity;

import analytics.Analytics;
import app.base.BaseActivity;
import app.wifisecurity.WifiSecurityActivityCallbacks;

public final class WidgetOptionsRunnable implements Runnable
{
	public final int action;
	public final BaseActivity target;

	public WidgetOptionsRunnable( BaseActivity target , int action )
	{
		this.action = action;
		this.target = target;
	}


	@Override
	public void run()
	{
		// Action 0 expects a MelmeRelMainActivity, action 1 a WidgetFunctionActivity, and
		// any other value a WifiSecurityMainActivity; a mismatched target throws
		// ClassCastException.
		switch( action )
		{
			// Listed first, yet reached only for codes other than 0 and 1.
			default:

				WifiSecurityMainActivity activity = (WifiSecurityMainActivity) target;
				activity.showInterstitialBeforeResult( new WifiSecurityActivityCallbacks( activity ) );
				break;

			case 0:

				( (MelmeRelMainActivity) target ).setViewState( 3 );
				break;

			case 1:

				( (WidgetFunctionActivity) target ).addWidget( BatteryCurrentWidgetProvider.class , "battery_current_widget" );

				android.support.v4.media.e_2.p( "widget_type" , "BatteryCurrent" , Analytics.getInstance() , "CLK_AddWidget" );
				break;
		}
		return;
	}
}
