package com.google.dinner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A progress bar with a text label laid over it, inflated from down_text_progressbar. The label
 * holds the percentage.
 */
public class DownloadProgressView extends FrameLayout {
    public TextView tvDownloadProgressbar;
    public ProgressBar progressBar;
    /**
     * These are resource ids, resolved with getColor when applied.
     */
    public int textColorFront = R.color.color_dark;
    public int textColorFrontWhite = R.color.white;

    public DownloadProgressView(Context context) {
        super(context);
        init(context);
    }



    public DownloadProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    private void init(Context context) {
        // With a null parent, the layout root's own layout attributes are dropped, and addView
        // gives it default FrameLayout params.
        View root = LayoutInflater.from(context).inflate(R.layout.down_text_progressbar, null);
        tvDownloadProgressbar = root.findViewById(R.id.tv_download_progressbar);
        progressBar = root.findViewById(R.id.text_list_progressbar);
        tvDownloadProgressbar.setTextColor(getResources().getColor(textColorFront));
        addView(root);
    }
    /**
     * The colour only switches one way. A later progress of 50 or less keeps the white text.
     */
    public void updateProgressText(String text, int progress) {
        tvDownloadProgressbar.setText(text);
        progressBar.setProgress(progress);
        // Switch to the light text colour once the bar fills past the text
        if (progress > 50) {
            tvDownloadProgressbar.setTextColor(getResources().getColor(textColorFrontWhite));
        }
    }
}
