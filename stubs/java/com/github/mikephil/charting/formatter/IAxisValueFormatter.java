// Stand-in for MPAndroidChart (v3.0 API), which no registry serves here.
package com.github.mikephil.charting.formatter;

/** Turns an x position into the label drawn under it. */
public interface IAxisValueFormatter {

    String getFormattedValue(float value);
}
