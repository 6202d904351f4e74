/*
 * Adds a toggle-and-notify step to RecyclerView adapters: the subclass decides and records the
 * toggle, then this base class issues a payload rebind of that single row and calls the listener,
 * in that order.
 */
package selection;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base of the multi-select list adapters (app manager list, app lock lists, game list, big-file
 * list). A subclass keeps its own selection set and toggles one row in {@link #isSelectable(int)};
 * a row tap calls {@link #notifyItemSelectionChanged(int)}, which rebinds that row with
 * {@link #CHANGE_PAYLOAD} (so subclasses can update only the check mark) and tells
 * {@link #changeListener}.
 */
public abstract class SelectableAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /** Payload of the partial rebind sent when only a row's selection changed. */
    public static final Object CHANGE_PAYLOAD = new Object();

    /** Whether the list is in select mode; the host switches it on and reports it through changeListener. */
    public boolean selectMode;

    /** Whether rows may be selected at all; hosts switch it while the feature is enabled. */
    public boolean selectionEnabled;

    /** Told after every selection change (and by hosts after they change the selection themselves). */
    public OnChangeListener changeListener;

    /** Called when the selection (or select mode) of the adapter changed. */
    public interface OnChangeListener {
        void onChanged();
    }

    /**
     * Toggles the selection of the row at position in the subclass's selection set.
     *
     * @return true if the row was toggled, false if the position was refused
     */
    public abstract boolean isSelectable(int position);

    /**
     * Toggles the row at position; if the subclass accepted it, rebinds that row with
     * CHANGE_PAYLOAD and notifies changeListener.
     */
    public final void notifyItemSelectionChanged(int position) {
        // A refused position stops here, with no rebind and no listener call.
        if (!isSelectable(position)) {
            return;
        }
        // CHANGE_PAYLOAD is a plain Object, so a subclass recognises it in the payload list by
        // identity.
        notifyItemChanged(position, CHANGE_PAYLOAD);
        // Read into a local once, so a listener cleared mid-call is not dereferenced after the
        // null check.
        OnChangeListener listener = this.changeListener;
        if (listener != null) {
            listener.onChanged();
        }
    }
}
