/*
 * A BaseAction.Callback that declares no members of its own.
 */
package app.license.upgrade2;

import iab.BaseAction;

public final class EmptyCallback implements BaseAction.Callback {}
