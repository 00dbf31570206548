package com.google.dinner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.dinner.bean.CallerShowItem;
import com.google.dinner.data.SpManager;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    private HttpServer server;
    private final byte[][] videos = {new byte[30000], new byte[12345]};

    @Before
    public void serve() throws Exception {
        new Random(7).nextBytes(videos[0]);
        new Random(8).nextBytes(videos[1]);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String name = exchange.getRequestURI().getPath();
            byte[] body = name.equals("/video/1.mp4") ? videos[0] : name.equals("/video/2.mp4") ? videos[1] : null;
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                if (body != null) out.write(body);
            }
        });
        server.start();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private CallerShowItem theme(long id, String path) {
        return new CallerShowItem(id, "", "http://127.0.0.1:" + server.getAddress().getPort() + path, 0, "");
    }

    /**
     * Drives the main looper while the download runs on its io thread, until its callback came.
     */
    private static void awaitDownload(CallerShowDetailActivity detail) throws InterruptedException {
        for (int i = 0; i < 500 && !detail.mDisposable.isDisposed(); i++) {
            Thread.sleep(10);
            AppRun.idle(10);
        }
        assertTrue(detail.mDisposable.isDisposed());
    }

    @Test
    public void downloadStoresFileTurnsButtonToApplyAndPlaysIt() throws Exception {
        for (int i = 0; i < 2; i++) {
            CallerShowItem item = theme(i + 1, "/video/" + (i + 1) + ".mp4");
            CallerShowDetailActivity detail = AppRun.detail(item, i).get();
            assertEquals(View.VISIBLE, detail.mRl.getVisibility());
            assertEquals(View.VISIBLE, detail.mThemeBg.getVisibility());
            assertEquals("Download", detail.mApply.getText().toString());

            detail.mApply.performClick();
            assertEquals(View.VISIBLE, detail.mDownLoad.getVisibility());
            assertEquals(View.INVISIBLE, detail.mApply.getVisibility());
            awaitDownload(detail);

            String path = SpManager.getDownTheme(item.getId());
            assertArrayEquals(videos[i], Files.readAllBytes(Paths.get(path)));
            assertEquals("100% ", detail.mDownLoad.tvDownloadProgressbar.getText().toString());
            assertEquals(View.GONE, detail.mDownLoad.getVisibility());
            assertEquals("Apply", detail.mApply.getText().toString());
            assertEquals(path, detail.mExoPlayer.uri.toString());
            assertEquals(View.VISIBLE, detail.mPlayView.getVisibility());
        }
        // reopened, the theme shows its video, not the preview
        CallerShowDetailActivity again = AppRun.detail(theme(1, "/video/1.mp4"), 0).get();
        assertEquals(View.GONE, again.mThemeBg.getVisibility());
        assertEquals(SpManager.getDownTheme(1), again.mExoPlayer.uri.toString());
    }

    @Test
    public void failedDownloadStoresNoPathAndLetsTheUserRetry() throws Exception {
        CallerShowDetailActivity detail = AppRun.detail(theme(3, "/video/missing.mp4"), 0).get();
        detail.mApply.performClick();
        awaitDownload(detail);
        assertEquals("", SpManager.getDownTheme(3));
        assertEquals(View.GONE, detail.mDownLoad.getVisibility());
        assertEquals(View.VISIBLE, detail.mApply.getVisibility());
        assertEquals(View.VISIBLE, detail.mContact.getVisibility());
        detail.mApply.performClick();
        assertEquals(View.VISIBLE, detail.mDownLoad.getVisibility());
        awaitDownload(detail);
    }

    @Test
    public void progressTextTurnsWhitePastHalfAndStaysWhite() {
        DownloadProgressView view = new DownloadProgressView(RuntimeEnvironment.getApplication());
        int dark = view.getResources().getColor(R.color.color_dark), white = view.getResources().getColor(R.color.white);
        assertEquals(dark, view.tvDownloadProgressbar.getCurrentTextColor());
        view.updateProgressText("50% ", 50);
        assertEquals(dark, view.tvDownloadProgressbar.getCurrentTextColor());
        view.updateProgressText("51% ", 51);
        assertEquals("51% ", view.tvDownloadProgressbar.getText().toString());
        assertEquals(51, view.progressBar.getProgress());
        assertEquals(white, view.tvDownloadProgressbar.getCurrentTextColor());
        view.updateProgressText("10% ", 10);
        assertEquals(white, view.tvDownloadProgressbar.getCurrentTextColor());
    }
}
