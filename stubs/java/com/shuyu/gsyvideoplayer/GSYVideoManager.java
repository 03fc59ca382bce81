/*
 * Stand-in for GSYVideoPlayer's GSYVideoManager (com.shuyu:gsyVideoPlayer is not served): knows the
 * playback in progress and the mute setting that every playback follows.
 */
package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.player.SystemPlayerManager;

public class GSYVideoManager {

    private static GSYVideoManager instance;

    private SystemPlayerManager player;
    private boolean needMute = false;

    public static synchronized GSYVideoManager instance() {
        if (instance == null) {
            instance = new GSYVideoManager();
        }
        return instance;
    }

    /** The playback that the mute setting now applies to; null when none is open. */
    public void setPlayer(SystemPlayerManager player) {
        this.player = player;
        if (player != null) {
            player.setNeedMute(needMute);
        }
    }

    public SystemPlayerManager getPlayer() {
        return player;
    }

    public void setNeedMute(boolean needMute) {
        this.needMute = needMute;
        if (player != null) {
            player.setNeedMute(needMute);
        }
    }

    public boolean isNeedMute() {
        return needMute;
    }
}
