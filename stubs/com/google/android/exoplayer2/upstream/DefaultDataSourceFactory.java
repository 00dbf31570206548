// Stand-in for ExoPlayer 2 (served by no registry here): the player keeps what it is given and
// plays nothing.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public class DefaultDataSourceFactory {
    public DefaultDataSourceFactory(Context context, String userAgent) {
    }
}
