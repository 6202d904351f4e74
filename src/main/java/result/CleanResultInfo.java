/*
 * Immutable pair of strings set once in the constructor; neither is checked for null.
 */
package result;

/**
 * What a feature's result page shows once its job is done: the feature title and the result
 * message under it.
 */
public final class CleanResultInfo {
    public final String title;
    public final String message;

    public CleanResultInfo(String title, String message) {
        this.title = title;
        this.message = message;
    }
}
