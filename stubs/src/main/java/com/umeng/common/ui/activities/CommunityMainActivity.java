package com.umeng.common.ui.activities;

import android.app.Activity;

/**
 * Stand-in for the community's main screen of the UI part, which is not shipped here. The core
 * starts it by class name ({@code CommunitySDKImpl.openCommunity}); this plain Activity only lets it
 * be started.
 */
public class CommunityMainActivity extends Activity {
}
