package com.google.dinner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.dinner.utils.AssetsUtils;
import com.google.dinner.utils.DesEncyUtils;
import com.google.dinner.utils.DesStringUtils;
import com.google.dinner.utils.RandomUtils;
import com.google.dinner.utils.ScreenUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void desNamesDecryptToShippedAssetsAndBadInputGivesNull() throws Exception {
        List<String> assets = Arrays.asList(app.getAssets().list(""));
        assertTrue(assets.contains(DesEncyUtils.decrypt(DesStringUtils.C_C_C_29)));
        assertTrue(assets.contains(DesEncyUtils.decrypt(DesStringUtils.C_C_C_30)));
        assertNull(DesEncyUtils.decrypt("0011223344"));
    }

    @Test
    public void randomListKeepsEveryItemOnceAndLeavesItsFixedSizeInput() {
        List<Integer> input = Arrays.asList(1, 2, 3, 4, 5, 6);
        List<Integer> shuffled = RandomUtils.randomList(input);
        assertEquals(Arrays.asList(1, 2, 3, 4, 5, 6), input);
        Collections.sort(shuffled);
        assertEquals(Arrays.asList(1, 2, 3, 4, 5, 6), shuffled);
        assertNull(RandomUtils.randomList(null));
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void assetsAndScreenSizes() {
        assertTrue(AssetsUtils.getAssetsFileContent("caller_show.json").contains("\"adid\": \"600003\""));
        assertEquals("", AssetsUtils.getAssetsFileContent("missing.json"));
        assertEquals(app.getResources().getDisplayMetrics().widthPixels, ScreenUtils.getInstance(app).getScreenWidth());
        assertEquals(21, ScreenUtils.dip2px(app, 10.3f));
    }

    @Test
    public void videoPlayerViewAddsOneRoundedSurfaceAndHandsItToThePlayer() {
        VideoPlayerView view = new VideoPlayerView(app);
        SimpleExoPlayer player = new SimpleExoPlayer();
        view.setPlayer(player);
        assertNull(player.surfaceView);
        view.initView(app);
        view.initView(app);
        assertEquals(1, view.getChildCount());
        assertTrue(view.surfaceView.getClipToOutline());
        assertTrue(view.surfaceView.getOutlineProvider() instanceof RoundOutlineProvider);
        view.setPlayer(player);
        assertSame(view.surfaceView, player.surfaceView);
    }
}
