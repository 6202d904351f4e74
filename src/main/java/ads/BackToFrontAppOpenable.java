package ads;

/**
 * Marks an activity over which the back-to-front app-open screen may show on return to the app.
 */
public interface BackToFrontAppOpenable {
}
