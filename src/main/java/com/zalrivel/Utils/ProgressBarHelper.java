package com.zalrivel.Utils;

import android.view.View;
import android.widget.LinearLayout;

/**
 * Shows and hides the full-screen progress layout of a list screen.
 */
public class ProgressBarHelper {
    private static final ProgressBarHelper INSTANCE = new ProgressBarHelper();

    public static ProgressBarHelper getInstance() {
        return INSTANCE;
    }

    public void showProgressBar(LinearLayout progress) {
        progress.setVisibility(View.VISIBLE);
    }

    public void hideProgressBar(LinearLayout progress) {
        progress.setVisibility(View.GONE);
    }
}
