/*
 * Deferred action, picked by an action code and run against a stored activity. Code 0 switches the
 * main screen to view state 2, and any other code adds the battery-info widget through the widget
 * activity.
 */
package melmerel.listener;

import ora.lib.whatsappcleaner.ui.activity.MelmeRelMainActivity;
import ora.lib.widget.activity.WidgetFunctionActivity;
import ora.lib.widget.provider.BatteryInfoWidgetProvider;

import analytics.Analytics;
import app.base.BaseActivity;

public final class WidgetAddRunnable implements Runnable
{
	public final int action;
	public final BaseActivity target;

	public WidgetAddRunnable( BaseActivity target , int action )
	{
		this.action = action;
		this.target = target;
	}

	@Override
	public void run()
	{
		// Action 0 expects a MelmeRelMainActivity; any other value expects a
		// WidgetFunctionActivity, so a mismatched target throws ClassCastException.
		switch( action )
		{
			// Listed first, yet reached only for codes other than 0; case order does not affect
			// matching.
			default:

				( (WidgetFunctionActivity) target ).addWidget( BatteryInfoWidgetProvider.class , "battery_info_widget" );

				android.support.v4.media.e_2.p( "widget_type" , "BatteryInfo" , Analytics.getInstance() , "CLK_AddWidget" );
				break;

			case 0:

				( (MelmeRelMainActivity) target ).setViewState( 2 );
				break;
		}
	}
}
