package gameevent;

/**
 * EventBus event: the stored game list changed (a game was installed and added).
 */
public final class GameListChangedEvent {
}
