/*
 * Base screen for the per-ROM guide dialogs; it leaves building and showing the dialog to each
 * subclass and calls it from onCreate.
 */
package com.welvelix.common.permissionguide.activity;

import android.os.Bundle;

import app.activity.ThinkActivity;

/**
 * Transparent host of one ROM's "how to keep the app running" dialog: shows the dialog once when
 * the screen is first created (a recreated screen finds the dialog fragment restored). Each
 * subclass's dialog finishes the screen when it is dismissed.
 */
public abstract class BaseAntiKilledGuideDialogActivity extends ThinkActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-null bundle means the screen is being recreated, so calling showHowToDoDialog
        // again would put a second dialog over the restored one.
        if (savedInstanceState == null) {
            showHowToDoDialog();
        }
    }

    /**
     * Runs after super.onCreate, so the subclass can already show fragments on this activity.
     */
    public abstract void showHowToDoDialog();
}
