// Stand-in for the SVGA player (served by no registry here): reads the zip form of the format
// (movie.spec with movie.fps and movie.frames, and one image) and steps its frames on a Handler.
package com.opensource.svgaplayer;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class SVGAParser {
    public static final SVGAParser sShared = new SVGAParser();
    public Context mContext;

    public static class Companion {
        public static SVGAParser shareParser() {
            return sShared;
        }
    }

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    public void init(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * Reads the asset and calls back on the main thread; onError when it is missing or unreadable.
     */
    public void decodeFromAssets(String name, final ParseCompletion completion) {
        Handler main = new Handler(Looper.getMainLooper());
        try (ZipInputStream zip = new ZipInputStream(mContext.getAssets().open(name))) {
            JSONObject movie = null;
            Bitmap image = null;
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                ByteArrayOutputStream data = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = zip.read(buffer)) > 0; ) {
                    data.write(buffer, 0, n);
                }
                if ("movie.spec".equals(entry.getName())) {
                    movie = new JSONObject(data.toString("UTF-8")).getJSONObject("movie");
                } else if (image == null) {
                    image = BitmapFactory.decodeByteArray(data.toByteArray(), 0, data.size());
                }
            }
            final SVGAVideoEntity entity = new SVGAVideoEntity(movie.getInt("fps"), movie.getInt("frames"), image);
            main.post(() -> completion.onComplete(entity));
        } catch (Exception e) {
            main.post(completion::onError);
        }
    }
}
