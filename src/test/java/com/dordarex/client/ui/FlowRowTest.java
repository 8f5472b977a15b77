/*
 * Tests FlowRow under Robolectric: three children of fixed size in a 200-pixel-wide row with a
 * 10-pixel gap are placed left to right, wrap when the next one would pass the width, and set the
 * row's height, which an exact height spec overrides.
 */
package com.dordarex.client.ui;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.view.View.MeasureSpec;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FlowRowTest {

    /**
     * Builds a view that measures to w by h whatever spec it gets, so the expected positions can
     * be worked out by hand.
     */
    private static View child(Context ctx, int w, int h) {
        return new View(ctx) {
            @Override
            protected void onMeasure(int widthSpec, int heightSpec) {
                setMeasuredDimension(w, h);
            }
        };
    }

    @Test
    public void wrapsChildrenOntoNewLines() {
        Context ctx = RuntimeEnvironment.getApplication();
        FlowRow row = new FlowRow(ctx);
        row.setGap(10);
        View a = child(ctx, 80, 20);
        View b = child(ctx, 80, 30);
        View c = child(ctx, 80, 20);
        row.addView(a);
        row.addView(b);
        row.addView(c);
        row.measure(MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        row.layout(0, 0, 200, row.getMeasuredHeight());

        // a and b share the first line (80 + 10 + 80 <= 200); c wraps below the taller b.
        assertEquals(30 + 10 + 20, row.getMeasuredHeight());
        // b starts at 80 + 10 = 90; c would end at 170 + 10 + 80 = 260, past 200, so it wraps.
        assertEquals(90, b.getLeft());
        assertEquals(0, c.getLeft());
        assertEquals(40, c.getTop());

        // An exact height from the layout is kept, whatever the lines need.
        row.measure(MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY));
        assertEquals(100, row.getMeasuredHeight());
    }
}
