package com.dordarex.client.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** The power button's spinner view; AnimatorUpdateHandler mode 4 turns it (setRotation). */
public final class PowerSpinner extends View {
    public PowerSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
