// Stand-in for MPAndroidChart (v3.0 API), which no registry serves here.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

/** The area of a chart the lines are drawn in, in pixels. */
public class ViewPortHandler {

    public final RectF content = new RectF();
}
