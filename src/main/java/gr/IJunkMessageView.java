/*
 * View contract: showGroupMessagesStart names the category being grouped, showItems delivers the
 * date groups, and showCleanComplete passes the groups still left.
 */
package gr;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import entity.JunkFileGroup;
import mvpview.BaseView;

/**
 * One category's files grouped by date: shown once grouped, and again with what is left after a
 * clean.
 */
public interface IJunkMessageView extends BaseView {
    Context getContext();

    void showGroupMessagesStart(String category);

    void showItems(List<JunkFileGroup> data);

    void showCleanComplete(ArrayList<JunkFileGroup> remainingGroups);
}
