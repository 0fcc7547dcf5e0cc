package com.pririvia.ackers.com.baselibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Description: 下载进度条（水平）
 * The lists set max 10000 and the download fraction times 10000 as progress.
 */

public class DownLoadingProgressBar extends ProgressBar {

    public DownLoadingProgressBar(Context context) {
        this(context, null);
    }

    public DownLoadingProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public DownLoadingProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
