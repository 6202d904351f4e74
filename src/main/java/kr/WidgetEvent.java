/*
 * Immutable event carrying one action string, set once in the constructor.
 */
package kr;

/**
 * EventBus event about one of the app's home screen widgets; action is the AppWidgetManager
 * broadcast action (enabled, deleted...).
 */
public final class WidgetEvent {
    public final String action;

    public WidgetEvent(String action) {
        this.action = action;
    }
}
