/*
 * Stand-in for GSYVideoPlayer's PlayerFactory (com.shuyu:gsyVideoPlayer is not served): chooses the
 * kind of player manager that each new playback is opened with.
 */
package com.shuyu.gsyvideoplayer.player;

public class PlayerFactory {

    private static Class<? extends SystemPlayerManager> playManager = SystemPlayerManager.class;

    public static void setPlayManager(Class<? extends SystemPlayerManager> playManager) {
        PlayerFactory.playManager = playManager;
    }

    public static SystemPlayerManager getPlayManager() {
        try {
            return playManager.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + playManager, e);
        }
    }
}
