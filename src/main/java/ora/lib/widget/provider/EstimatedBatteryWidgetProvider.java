/*
 * Widget type 3; it declares nothing else, so updates and resizes go through the shared base
 * provider.
 */
package ora.lib.widget.provider;

/**
 * App widget provider; the widget's views are built by its updater in WidgetUpdaterRegistry.
 */
public class EstimatedBatteryWidgetProvider extends RegisteredWidgetProvider {
    public static final int WIDGET_TYPE = 3;
}
