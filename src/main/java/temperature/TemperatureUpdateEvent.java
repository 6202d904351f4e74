package temperature;

/**
 * Posted on the event bus when a new valid battery temperature has been read.
 */
public final class TemperatureUpdateEvent {
}
