package com.dordarex.client.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** The QR scanner's frame view; AnimatorUpdateHandler mode 5 sets its progress and redraws it. */
public final class ScanFrameView extends View {
    public float progress;

    public ScanFrameView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
