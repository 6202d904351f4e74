/*
 * Permission callback for a single app: a grant has the app manager presenter handle the stored
 * string, and a denial drops it. Field a is never read.
 */
package androidx.media3.exoplayer.analytics;

import ora.lib.appmanager.ui.presenter.AppManagerPresenter;

import ora.lib.appmanager.ui.activity.AppManagerActivity;

import runtime.permission.guide.RuntimePermissionHelper;

public final class m_2 implements RuntimePermissionHelper.PermissionResultCallback {
    public final int a;
    public final Object b;
    public final Object c;

    public m_2(int kind, Object owner, Object argument) {
        this.a = kind;
        this.b = owner;
        this.c = argument;
    }

    /**
     * The casts run before the check, so b must be an AppManagerActivity and c a String whether or
     * not the permission is granted.
     */
    @Override
    public final void onResult(boolean granted) {
        AppManagerActivity appManagerActivity = (AppManagerActivity) this.b;
        String str = (String) this.c;
        if (granted) {
            ((AppManagerPresenter) appManagerActivity.presenterDelegate.getPresenter()).handleApp(str);
        }
    }
}
