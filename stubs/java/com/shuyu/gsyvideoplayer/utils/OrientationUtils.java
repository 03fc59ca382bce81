/*
 * Stand-in for GSYVideoPlayer's OrientationUtils (com.shuyu:gsyVideoPlayer is not served): turns the
 * player's activity between portrait (screen type 0) and landscape (1).
 */
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.View;

public class OrientationUtils {

    private final Activity activity;
    private int screenType = 0;

    public OrientationUtils(Activity activity, View videoView) {
        this.activity = activity;
    }

    public int getScreenType() {
        return screenType;
    }

    public void toLandscape() {
        screenType = 1;
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    public void toPortrait() {
        screenType = 0;
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
}
