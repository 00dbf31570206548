package com.google.dinner;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.dinner.bean.CallerShowItem;
import com.google.dinner.fragment.HotFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command (not a test): starts the app from the manifest's launcher activity,
 * agrees in the first-launch dialog, lets the splash flow run and prints what the main screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        MainActivity main = AppRun.toList();
        StringBuilder out = new StringBuilder("\n== " + main.getClass().getSimpleName() + ", splash "
                + (main.getSupportFragmentManager().findFragmentById(R.id.fl_launch) == null ? "gone" : "still shown") + "\nTitle bar:");
        ViewGroup titleBar = (ViewGroup) main.findViewById(R.id.tv_about).getParent();
        for (int i = 0; i < titleBar.getChildCount(); i++) {
            out.append(" [").append(((TextView) titleBar.getChildAt(i)).getText()).append(']');
        }
        HotFragment hot = (HotFragment) main.getSupportFragmentManager().findFragmentById(R.id.fl_content);
        out.append("\nTheme list, ").append(hot.mHotAdapter.getItemCount()).append(" rows, those on screen:");
        for (int i = 0; i < hot.mRecyclerView.getChildCount(); i++) {
            View row = hot.mRecyclerView.getChildAt(i);
            int position = hot.mRecyclerView.getChildAdapterPosition(row);
            CallerShowItem item = hot.mHotAdapter.callBeanList.get(position);
            out.append("\n  ").append(position).append(": ");
            if (row.findViewById(R.id.fl_ad_container) != null) {
                out.append("ad row ").append(item.getAdid()).append(", no ad filled");
                continue;
            }
            out.append(row.findViewById(R.id.player_view) != null ? "video" : "image").append(" tile of theme ").append(item.getId())
                    .append(" (").append(row.getWidth()).append('x').append(row.getHeight()).append(" px)");
            if (row.findViewById(R.id.iv_music).getVisibility() == View.VISIBLE) out.append(", music mark");
            if (row.findViewById(R.id.iv_current_theme).getVisibility() == View.VISIBLE) out.append(", current-theme mark");
        }
        System.out.println(out);
    }
}
