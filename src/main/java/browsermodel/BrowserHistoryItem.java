package browsermodel;

/**
 * A row of the secure browser's browser_history table, as app.browser.db.CursorColumns reads it.
 */
public final class BrowserHistoryItem {
}
