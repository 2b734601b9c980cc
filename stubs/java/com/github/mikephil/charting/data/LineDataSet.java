// Stand-in for MPAndroidChart (v3.0 API), which no registry serves here.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

/** One line: its points, colour and width, and how its value labels look. */
public class LineDataSet implements ILineDataSet {

    private final List<Entry> entries;
    private int color = Color.BLUE;
    private float lineWidth = 1f;
    private boolean visible = true;
    private IValueFormatter valueFormatter;
    private float valueTextSize = 9f;

    /**
     * This stub ignores the label. MPAndroidChart keeps it as the set's name in its automatic
     * legend; here only entries passed to Legend.setCustom are drawn.
     */
    public LineDataSet(List<Entry> entries, String label) {
        this.entries = entries;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setValueFormatter(IValueFormatter valueFormatter) {
        this.valueFormatter = valueFormatter;
    }

    public void setValueTextSize(float valueTextSize) {
        this.valueTextSize = valueTextSize;
    }

    @Override
    public int getEntryCount() {
        return entries.size();
    }

    @Override
    public Entry getEntryForIndex(int index) {
        return entries.get(index);
    }

    @Override
    public int getColor() {
        return color;
    }

    @Override
    public float getLineWidth() {
        return lineWidth;
    }

    @Override
    public boolean isVisible() {
        return visible;
    }

    @Override
    public IValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    @Override
    public float getValueTextSize() {
        return valueTextSize;
    }
}
