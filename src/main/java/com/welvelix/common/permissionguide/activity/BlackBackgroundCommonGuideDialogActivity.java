package com.welvelix.common.permissionguide.activity;

/**
 * The common guide dialog over a black background (its theme's window background). The Oppo
 * permission guides start it by class name.
 */
public class BlackBackgroundCommonGuideDialogActivity extends CommonGuideDialogActivity {
}
