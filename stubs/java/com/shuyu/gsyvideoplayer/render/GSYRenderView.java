/*
 * Stand-in for GSYVideoPlayer's render view (com.shuyu:gsyVideoPlayer is not served): a TextureView
 * that hands its surface to the playback and keeps the video's aspect ratio.
 */
package com.shuyu.gsyvideoplayer.render;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;

import com.shuyu.gsyvideoplayer.player.SystemPlayerManager;

/**
 * In the library this class wraps a texture, surface or GL view chosen by the render type, and
 * getShowView returns that inner view; here it is itself the TextureView.
 */
public class GSYRenderView extends TextureView implements TextureView.SurfaceTextureListener {

    private SystemPlayerManager player;
    private Surface surface;
    private int videoWidth;
    private int videoHeight;

    public GSYRenderView(Context context) {
        super(context);
        setSurfaceTextureListener(this);
    }

    /** The view that shows the frames, the one to scale. */
    public TextureView getShowView() {
        return this;
    }

    public void setPlayer(SystemPlayerManager player) {
        this.player = player;
        if (player != null && surface != null) {
            player.setSurface(surface);
        }
    }

    public void setVideoSize(int width, int height) {
        videoWidth = width;
        videoHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(videoWidth, widthMeasureSpec);
        int height = getDefaultSize(videoHeight, heightMeasureSpec);
        if (videoWidth > 0 && videoHeight > 0) {
            // Fit inside the container: the side that would overflow is shortened.
            if ((long) videoWidth * height > (long) width * videoHeight) {
                height = (int) ((long) width * videoHeight / videoWidth);
            } else {
                width = (int) ((long) height * videoWidth / videoHeight);
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        if (player != null) {
            player.setSurface(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        if (player != null) {
            player.setSurface(null);
        }
        surface.release();
        surface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
