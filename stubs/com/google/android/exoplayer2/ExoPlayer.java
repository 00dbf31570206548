// Stand-in for ExoPlayer 2 (served by no registry here): the player keeps what it is given and
// plays nothing.
package com.google.android.exoplayer2;

public interface ExoPlayer {
    int REPEAT_MODE_ALL = 2;
}
