// Stand-in for MPAndroidChart (v3.0 API), which no registry serves here.
package com.github.mikephil.charting.components;

/** A chart's corner caption; the callers only ever pass null, so none is drawn. */
public class Description {
}
