package com.umeng.common.ui.activities;

import android.app.Activity;

/**
 * Stand-in for the settings screen of the community's UI part, which is not shipped here. The core
 * starts it by class name ({@code SettingLoginResultStrategy}) after a first login or when the user
 * name is invalid; this plain Activity only lets it be started.
 */
public class SettingActivity extends Activity {
}
