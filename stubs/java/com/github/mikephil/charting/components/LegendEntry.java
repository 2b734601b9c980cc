// Stand-in for MPAndroidChart (v3.0 API), which no registry serves here.
package com.github.mikephil.charting.components;

/** One legend item: a colour box and its label. */
public class LegendEntry {

    public int formColor;
    public String label;
}
