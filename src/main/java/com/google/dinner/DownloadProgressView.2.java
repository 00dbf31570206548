package com.google.dinner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A progress bar with a percentage label drawn over it.
 */
public class DownloadProgressView extends FrameLayout {
    public TextView tvDownloadProgressbar;
    public ProgressBar progressBar;
    /**
     * These are resource ids, resolved with getColor when applied.
     */
    public int textColorFront = R.color.color_dark;
    public int textColorFrontWhite = R.color.white;

    public DownloadProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DownloadProgressView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.down_text_progressbar, null);
        tvDownloadProgressbar = view.findViewById(R.id.tv_download_progressbar);
        progressBar = view.findViewById(R.id.text_list_progressbar);
        tvDownloadProgressbar.setTextColor(getResources().getColor(textColorFront));
        addView(view);
    }


    public void updateProgressText(String text, int progress) {
        tvDownloadProgressbar.setText(text);
        progressBar.setProgress(progress);
        // Above 50 the label turns white. Nothing switches it back, so a later lower value keeps
        // the white text.
        if (progress > 50) {
            tvDownloadProgressbar.setTextColor(getResources().getColor(textColorFrontWhite));
        }
    }
}
