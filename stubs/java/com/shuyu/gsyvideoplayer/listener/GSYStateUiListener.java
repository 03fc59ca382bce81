/*
 * Stand-in for GSYVideoPlayer's GSYStateUiListener (com.shuyu:gsyVideoPlayer is not served): told each
 * new state of the player (the CURRENT_STATE_ constants of NormalGSYVideoPlayer).
 */
package com.shuyu.gsyvideoplayer.listener;

public interface GSYStateUiListener {
    void onStateChanged(int state);
}
