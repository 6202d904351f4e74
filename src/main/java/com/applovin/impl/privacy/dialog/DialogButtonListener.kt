/*
 * Handles dialog button presses for several screens through one DialogInterface listener. The
 * target is cast to the dialog type that actionId expects. Each branch reaches the dialog's host
 * activity through getActivity, and most branches skip their work when that returns null. The
 * pressed button index is read only for ids 6 and 7, where it picks a sort type or a permission
 * display mode. Any id outside 4 to 9 is handled as the browser shortcut suggestion.
 */
package com.applovin.impl.privacy.dialog

import android.content.DialogInterface
import app.browser.util.SecureBrowserShortcuts
import clean.master.antivirus.battery.ora.R
import model.ExpandableGroup
import ora.lib.antivirus.ui.activity.AntivirusEngineReadyActivity
import ora.lib.antivirus.ui.activity.AntivirusMainActivity
import ora.lib.networktraffic.ui.activity.NetworkTrafficMainActivity
import ora.lib.permissionmanager.model.AppPermissionViewModel
import ora.lib.permissionmanager.model.EmptyAppPermissionViewModel
import ora.lib.permissionmanager.ui.activity.AppPermissionsActivity
import ora.lib.jalrivia.ui.activity.PhotoCompressingActivity
import ora.lib.securebrowser.ui.activity.WebBrowserActivity
import screenshot3.ConfirmCleanScreenshotsDialog

/**
 * Shared dialog button listener that runs the handler selected by [actionId] on [target].
 */
class DialogButtonListener(val target: Any, val actionId: Int): DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (actionId) {
            // Asks the host activity to open its main activity, passing true. When the dialog is
            // detached and getActivity is null, nothing happens.
            4 -> {
                (target as AntivirusEngineReadyActivity.DeepScanChoiceDialog).run {
                    val activity = getActivity() as AntivirusEngineReadyActivity?
                    if (activity != null) {
                        activity.openMainActivity(true)
                    }
                }
            }
            // Confirming the exit finishes the host activity.
            5 -> {
                (target as AntivirusMainActivity.ConfirmExitScanDialog).run {
                    (getActivity() as AntivirusMainActivity).finish()
                }
            }
            6 -> {
                (target as NetworkTrafficMainActivity.SortTypeDialogFragment).run {
                    val activity = getActivity() as NetworkTrafficMainActivity?
                    if (activity != null) {
                        // Maps the button index to a sort type: index 0 selects type 1, index 1
                        // selects type 0, and any other index selects type 2. The same false
                        // argument is passed in all three cases.
                        when (which) {
                            0 -> {
                                activity.selectSortType(1, false)
                            }
                            1 -> {
                                activity.selectSortType(0, false)
                            }
                            else -> {
                                activity.selectSortType(2, false)
                            }
                        }
                    }
                }
            }
            7 -> {
                (target as AppPermissionsActivity.PermissionStatusDialog).run {
                    val activity = getActivity() as AppPermissionsActivity?
                    if (activity != null) {
                        // Button 0 chooses mode 0, and any other button chooses mode 1. When the
                        // choice equals SELECTED_MODE nothing runs, so picking the current option
                        // again does no work.
                        val item = when (which) {
                            0 -> 0
                            else -> 1
                        }
                        if (activity.SELECTED_MODE != item) {
                            activity.SELECTED_MODE = item
                            // Mode 0 sets the adapter again with its own current items, refreshes
                            // the whole list and scrolls to the top.
                            if (item == 0) {
                                val adapter = activity.permissionAdapter
                                val items = adapter.items
                                adapter.setItems(items, true)
                                adapter.notifyDataSetChanged()
                                activity.listView.scrollToPosition(0)
                            } else if (item == 1) {
                                val adapter = activity.permissionAdapter
                                val items = adapter.items
                                // Mode 1 needs at least two groups, because index 0 is read as the
                                // sensitive source and index 1 as the normal source. With fewer
                                // groups, the list is only scrolled to the top.
                                if (items != null && items.size >= 2) {
                                    val expandableGroupList = adapter.expandedStates
                                    // The filtered groups are built only while expandedStates is
                                    // empty. Once it holds entries, they are reused as they are,
                                    // and later switches to mode 1 skip the filtering.
                                    if (expandableGroupList.isEmpty()) {
                                        val sensitiveModelList: MutableList<AppPermissionViewModel> = ArrayList()
                                        val sensitiveGroup = ExpandableGroup("sensitive_permission", sensitiveModelList)
                                        val normalModelList: MutableList<AppPermissionViewModel> = ArrayList()
                                        val normalGroup = ExpandableGroup("normal_permission", normalModelList)
                                        val srcSensitiveGroup = adapter.items[0]
                                        val srcNormalGroup = adapter.items[1]
                                        for(element in srcSensitiveGroup.items) {
                                            val item = element as AppPermissionViewModel
                                            val permissionInfo = item.permissionInfo
                                            // Keeps granted permissions and any existing empty
                                            // placeholder rows. For example, a source group with
                                            // rows granted, denied and granted yields the two
                                            // granted rows.
                                            if ((permissionInfo != null && permissionInfo.granted) || item is EmptyAppPermissionViewModel) {
                                                sensitiveModelList.add(item)
                                            }
                                        }
                                        // An empty filtered group gets a placeholder row with the
                                        // matching no-permissions text, so each group has at least
                                        // one row. The sensitive placeholder is built with true
                                        // and the normal one with false.
                                        if (sensitiveModelList.isEmpty()) {
                                            val context = adapter.context
                                            sensitiveModelList.add(EmptyAppPermissionViewModel(context.getString(R.string.text_no_sensitive_permissions), true))
                                        }
                                        for(element in srcNormalGroup.items) {
                                            val item = element as AppPermissionViewModel
                                            val permissionInfo = item.permissionInfo
                                            if ((permissionInfo != null && permissionInfo.granted) || item is EmptyAppPermissionViewModel) {
                                                normalModelList.add(item)
                                            }
                                        }
                                        if (normalModelList.isEmpty()) {
                                            val context = adapter.context
                                            normalModelList.add(EmptyAppPermissionViewModel(context.getString(R.string.text_no_normal_permissions), false))
                                        }
                                        // The sensitive group is added before the normal group,
                                        // which keeps them at positions 0 and 1.
                                        expandableGroupList.add(sensitiveGroup)
                                        expandableGroupList.add(normalGroup)
                                    }
                                    adapter.setItems(expandableGroupList, true)
                                    adapter.notifyDataSetChanged()
                                    // After the data reset, the expand state is refreshed. Then
                                    // each group is notified individually at the flat position
                                    // that getFlatPosition returns for its index.
                                    adapter.refreshExpandState()
                                    for(index in 0 until adapter.groups.groupList.size) {
                                        adapter.notifyItemChanged(adapter.groups.getFlatPosition(index))
                                    }
                                }
                                activity.listView.scrollToPosition(0)
                            }
                        }
                    }
                }
            }
            8 -> {
                (target as PhotoCompressingActivity.ExitConfirmDialogFragment).run {
                    val activity = getActivity() as PhotoCompressingActivity?
                    if (activity != null) {
                        // isCompressing is cleared before the presenter is asked to cancel.
                        activity.isCompressing = false
                        activity.presenterDelegate.getPresenter().cancel()
                    }
                }
            }
            9 -> {
                (target as ConfirmCleanScreenshotsDialog).run {
                    val activity = getActivity()
                    // The confirmation is forwarded only when the host activity implements
                    // ConfirmCallback. Any other host, or a detached dialog whose activity is
                    // null, ignores the press.
                    if (activity is ConfirmCleanScreenshotsDialog.ConfirmCallback) {
                        activity.onConfirm()
                    }
                }
            }
            else -> {
                (target as WebBrowserActivity.SuggestCreateBrowserDialogFragment).run {
                    val activity = getActivity()
                    // Requests the browser shortcut for whatever host getActivity returns at the
                    // time of the press.
                    SecureBrowserShortcuts.createShortcut(activity)
                }
            }
        }
    }
}
