package com.google.dinner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.Base64;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.dinner.bean.CallerShowItem;
import com.google.dinner.data.SpManager;
import com.google.dinner.event.CurrentThemeUpdateEvent;
import com.google.dinner.fragment.HotFragment;
import com.google.dinner.utils.AESUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashSet;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class ThemeListTest {

    private static HotFragment list(MainActivity main) {
        return (HotFragment) main.getSupportFragmentManager().findFragmentById(R.id.fl_content);
    }

    private static View row(HotFragment hot, int position) {
        return hot.mRecyclerView.getLayoutManager().findViewByPosition(position);
    }

    @Test
    public void listShowsEveryThemeOnceWithItsRowKindAndMarks() throws Exception {
        HotFragment hot = list(AppRun.toList());
        assertTrue(hot.mRecyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager);
        Set<Long> ids = new HashSet<>();
        for (int i = 0; i < hot.mHotAdapter.getItemCount(); i++) {
            CallerShowItem item = hot.mHotAdapter.callBeanList.get(i);
            assertTrue(ids.add(item.getId()));
            View row = row(hot, i);
            if (!item.getAdid().isEmpty()) {
                assertNotNull(row.findViewById(R.id.fl_ad_container));
                assertTrue(((StaggeredGridLayoutManager.LayoutParams) row.getLayoutParams()).isFullSpan());
                continue;
            }
            assertEquals(item.getHasSound() == 1 ? View.VISIBLE : View.GONE, row.findViewById(R.id.iv_music).getVisibility());
            assertEquals(View.GONE, row.findViewById(R.id.iv_current_theme).getVisibility());
            assertEquals(240, row.findViewById(R.id.iv_call_pic).getLayoutParams().height);
        }
        assertEquals(6, ids.size());
    }

    @Test
    public void tapOnTileOpensDetailWithItemAndPosition() throws Exception {
        MainActivity main = AppRun.toList();
        HotFragment hot = list(main);
        int position = hot.mHotAdapter.getItemViewType(0) == hot.mHotAdapter.TYPE_ITEM_AD ? 1 : 0;
        row(hot, position).findViewById(R.id.iv_call_pic).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(CallerShowDetailActivity.class.getName(), intent.getComponent().getClassName());
        CallerShowItem item = (CallerShowItem) intent.getSerializableExtra(CallerShowDetailActivity.EXTRA_KEY_CALLER_SHOW_ITEM);
        assertEquals(hot.mHotAdapter.callBeanList.get(position).getId(), item.getId());
        assertEquals(position, intent.getIntExtra(CallerShowDetailActivity.THEME_ITEM_POSITION, -1));
    }

    @Test
    public void themeMadeCurrentBecomesMutedLoopingVideoRowAfterEvent() throws Exception {
        HotFragment hot = list(AppRun.toList());
        int position = hot.mHotAdapter.getItemViewType(0) == hot.mHotAdapter.TYPE_ITEM_AD ? 1 : 0;
        CallerShowItem item = hot.mHotAdapter.callBeanList.get(position);
        SpManager.setDownTheme(item.getId(), "/data/theme.mp4");
        SpManager.setCurrentCallerItemId(item.getId());
        EventBus.getDefault().post(new CurrentThemeUpdateEvent(position));
        AppRun.idle(100);

        View row = row(hot, position);
        assertEquals(hot.mHotAdapter.TYPE_ITEM_CURRENT_THEME, hot.mRecyclerView.getChildViewHolder(row).getItemViewType());
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_current_theme).getVisibility());
        assertEquals("/data/theme.mp4", hot.mHotAdapter.mExoPlayer.uri.toString());
        assertEquals(0f, hot.mHotAdapter.mExoPlayer.volume, 0f);
        assertEquals(ExoPlayer.REPEAT_MODE_ALL, hot.mHotAdapter.mExoPlayer.repeatMode);
        assertTrue(hot.mHotAdapter.mExoPlayer.playWhenReady);
        assertFalse(hot.mHotAdapter.mExoPlayer.released);
    }

    @Test
    public void aesDecryptsWhatWasEncryptedAndGivesEmptyForWrongKey() throws Exception {
        String key = "0123456789abcdef", iv = "fedcba9876543210";
        Cipher cipher = Cipher.getInstance(AESUtil.CBC_PKCS5_PADDING);
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(), "AES"), new IvParameterSpec(iv.getBytes()));
        String data = Base64.encodeToString(cipher.doFinal("caller show".getBytes("UTF-8")), Base64.NO_WRAP);
        assertEquals("caller show", AESUtil.decrypt(data, key, iv));
        assertEquals("", AESUtil.decrypt(data, "0123456789abcdeX", iv));
    }
}
