/*
 * Listener for rename tasks; it declares no members of its own.
 */
package ora.lib.clipboardmanager.ui.presenter;

import clipboard.task.EditClipTask;

public final class UpdateCallback implements EditClipTask.EditListener {
}
