// Stand-in for ExoPlayer 2 (served by no registry here): the player keeps what it is given and
// plays nothing.
package com.google.android.exoplayer2;

import android.net.Uri;
import android.view.SurfaceView;

import com.google.android.exoplayer2.source.ExtractorMediaSource;

public class SimpleExoPlayer implements ExoPlayer {
    public SurfaceView surfaceView;
    public Uri uri;
    public float volume = 1f;
    public int repeatMode;
    public boolean playWhenReady;
    public boolean released;

    public void setVideoSurfaceView(SurfaceView surfaceView) {
        this.surfaceView = surfaceView;
    }

    public void prepare(ExtractorMediaSource mediaSource) {
        uri = mediaSource.uri;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public void setRepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    public void release() {
        released = true;
    }
}
