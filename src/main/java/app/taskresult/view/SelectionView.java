package app.taskresult.view;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashSet;

import mvpview.BaseView;

/**
 * <p>This file defines the contract between the view and presenter pieces.</p>
 */
public interface SelectionView extends BaseView {
    /**
     * Both collections are raw types, so element types are set by the caller.
     */
    void showSelection(ArrayList selectionList, HashSet appList);

    /**
     * Context for building the selection UI.
     */
    Context getContext();

    /**
     * <p>Clear the selected items</p>
     */
    void clearSelection();
}
