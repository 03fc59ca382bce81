/*
 * Stand-in for GSYVideoPlayer's SystemPlayerManager (com.shuyu:gsyVideoPlayer is not served): one
 * playback on the platform's MediaPlayer.
 */
package com.shuyu.gsyvideoplayer.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Build;
import android.view.Surface;

import java.io.IOException;
import java.util.Map;

public class SystemPlayerManager {

    private final MediaPlayer mediaPlayer = new MediaPlayer();

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    /**
     * Starts preparing url: a local path or file: uri is opened as a file, anything else (http,
     * content:) through the uri with the given request headers.
     */
    public void open(Context context, String url, Map<String, String> headers) throws IOException {
        Uri uri = Uri.parse(url);
        if (uri.getScheme() == null) {
            mediaPlayer.setDataSource(url);
        } else if ("file".equals(uri.getScheme())) {
            mediaPlayer.setDataSource(uri.getPath());
        } else {
            mediaPlayer.setDataSource(context, uri, headers);
        }
        mediaPlayer.prepareAsync();
    }

    public void setNeedMute(boolean needMute) {
        float volume = needMute ? 0f : 1f;
        mediaPlayer.setVolume(volume, volume);
    }

    /** Changing the speed of a paused MediaPlayer starts it, so call this only while playing. */
    public void setSpeed(float speed) {
        if (Build.VERSION.SDK_INT >= 23) {
            mediaPlayer.setPlaybackParams(new PlaybackParams().setSpeed(speed));
        }
    }

    public void setSurface(Surface surface) {
        mediaPlayer.setSurface(surface);
    }

    public void release() {
        mediaPlayer.release();
    }
}
