// Stand-in for the SVGA player (served by no registry here): reads the zip form of the format
// (movie.spec with movie.fps and movie.frames, and one image) and steps its frames on a Handler.
package com.opensource.svgaplayer;

import android.graphics.Bitmap;

public class SVGAVideoEntity {
    public final int fps;
    public final int frames;
    public final Bitmap image;

    public SVGAVideoEntity(int fps, int frames, Bitmap image) {
        this.fps = fps;
        this.frames = frames;
        this.image = image;
    }
}
