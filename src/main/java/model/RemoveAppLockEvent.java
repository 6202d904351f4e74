package model;

/**
 * Posted on the event bus when apps were taken off the locked list; the locked-app list reloads on it.
 */
public final class RemoveAppLockEvent {
}
