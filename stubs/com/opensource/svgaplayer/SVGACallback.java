// Stand-in for the SVGA player (served by no registry here): reads the zip form of the format
// (movie.spec with movie.fps and movie.frames, and one image) and steps its frames on a Handler.
package com.opensource.svgaplayer;

public interface SVGACallback {
    void onPause();

    void onFinished();

    void onRepeat();

    void onStep(int frame, double percentage);
}
