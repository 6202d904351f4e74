/*
 * Handles a runtime permission answer for the app manager screen. When the permission is granted,
 * the screen's presenter processes the stored set; when it is denied, nothing happens, and the
 * kind field is never read.
 */
package androidx.media3.exoplayer.analytics;

import ora.lib.appmanager.ui.presenter.AppManagerPresenter;

import java.util.Set;

import ora.lib.appmanager.ui.activity.AppManagerActivity;

import runtime.permission.guide.RuntimePermissionHelper;

/**
 * Shared callback whose b and c are cast by its interface method.
 */
public final class l0_2 implements RuntimePermissionHelper.PermissionResultCallback {
    public final int a;
    public final Object b;
    public final Object c;

    public l0_2(int kind, Object owner, Object argument) {
        this.a = kind;
        this.b = owner;
        this.c = argument;
    }

    /**
     * b must be an AppManagerActivity and c a Set even on denial, because both casts run before
     * the granted check.
     */
    @Override
    public final void onResult(boolean granted) {
        AppManagerActivity appManagerActivity = (AppManagerActivity) this.b;
        Set set = (Set) this.c;
        if (granted) {
            ((AppManagerPresenter) appManagerActivity.presenterDelegate.getPresenter()).handleApps(set);
        }
    }
}
