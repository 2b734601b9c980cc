// Stand-in for MPAndroidChart (v3.0 API), which no registry serves here.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Draws the visible data sets as lines with a dot and a value label per point, the x labels under them, the
 * enabled y axes with their labels, and the legend in rows centred at the top. Invisible sets only widen the range.
 */
public class LineChart extends View {

    /**
     * Always five intervals, so six labels spaced evenly between the minimum and maximum;
     * MPAndroidChart also shows six y labels by default but rounds the spacing to round numbers.
     */
    private static final int Y_LABELS = 5;

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private final Paint line = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final DecimalFormat yFormat = new DecimalFormat("###,###,##0.##");
    private final float dp;
    private LineData data;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        dp = context.getResources().getDisplayMetrics().density;
        setMinimumHeight((int) (250 * dp));
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    /**
     * This stub ignores the description. MPAndroidChart stores it and draws its text in a corner
     * of the chart.
     */
    public void setDescription(Description description) {
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // When no data is set, this stub draws nothing. MPAndroidChart draws its no-data text
        // instead.
        if (data == null) {
            return;
        }
        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE, yMin = Float.MAX_VALUE, yMax = -Float.MAX_VALUE;
        float valueText = 0;
        for (ILineDataSet set : data.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
                yMin = Math.min(yMin, e.getY());
                yMax = Math.max(yMax, e.getY());
            }
            if (set.isVisible()) {
                valueText = Math.max(valueText, set.getValueTextSize() * dp);
            }
        }
        if (xMin > xMax) {
            return;
        }
        Float minimum = axisLeft.getAxisMinimum();
        if (minimum != null) {
            yMin = minimum;
        }
        yMax = yMax > yMin ? yMax + (yMax - yMin) * 0.1f : yMin + 1;
        if (xMax == xMin) {
            xMax = xMin + 1;
        }

        float pad = 6 * dp;
        text.setTextSize(10 * dp);
        float axisText = text.getTextSize();
        float yLabelWidth = 0;
        for (int i = 0; i <= Y_LABELS; i++) {
            yLabelWidth = Math.max(yLabelWidth, text.measureText(yLabel(yMin, yMax, i)));
        }
        float legendBottom = drawLegend(canvas, pad);
        float left = pad + (axisLeft.isEnabled() ? yLabelWidth + pad : 0);
        float right = getWidth() - pad - (axisRight.isEnabled() ? yLabelWidth + pad : 0);
        float top = legendBottom + valueText + pad;
        float bottom = getHeight() - pad - axisText - pad;
        viewPortHandler.content.set(left, top, right, bottom);
        float w = right - left, h = bottom - top;

        line.setStyle(Paint.Style.STROKE);
        line.setStrokeWidth(dp);
        line.setColor(Color.LTGRAY);
        text.setColor(Color.DKGRAY);
        for (int i = 0; i <= Y_LABELS; i++) {
            float y = bottom - h * i / Y_LABELS;
            canvas.drawLine(left, y, right, y, line);
            String label = yLabel(yMin, yMax, i);
            if (axisLeft.isEnabled()) {
                text.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(label, left - pad, y + axisText / 3, text);
            }
            if (axisRight.isEnabled()) {
                text.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(label, right + pad, y + axisText / 3, text);
            }
        }

        int first = (int) Math.ceil(xMin), last = (int) Math.floor(xMax);
        float widest = 0;
        for (int i = first; i <= last; i++) {
            widest = Math.max(widest, text.measureText(xAxis.getValueFormatter().getFormattedValue(i)));
        }
        int step = Math.max(1, (int) Math.ceil((widest + pad) * (last - first + 1) / w));
        text.setTextAlign(Paint.Align.CENTER);
        for (int i = first; i <= last; i += step) {
            float x = left + (i - xMin) / (xMax - xMin) * w;
            if (xAxis.isDrawGridLinesEnabled()) {
                canvas.drawLine(x, top, x, bottom, line);
            }
            canvas.drawText(xAxis.getValueFormatter().getFormattedValue(i), x, getHeight() - pad, text);
        }
        line.setColor(Color.GRAY);
        canvas.drawLine(left, bottom, right, bottom, line);

        List<ILineDataSet> sets = data.getDataSets();
        for (int s = 0; s < sets.size(); s++) {
            ILineDataSet set = sets.get(s);
            if (!set.isVisible()) {
                continue;
            }
            Path path = new Path();
            line.setColor(set.getColor());
            line.setStrokeWidth(set.getLineWidth() * dp);
            text.setTextSize(set.getValueTextSize() * dp);
            text.setColor(Color.DKGRAY);
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float x = left + (e.getX() - xMin) / (xMax - xMin) * w;
                float y = bottom - (e.getY() - yMin) / (yMax - yMin) * h;
                if (i == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
                line.setStyle(Paint.Style.FILL);
                canvas.drawCircle(x, y, 3 * dp, line);
                String value = set.getValueFormatter() == null ? yFormat.format(e.getY())
                        : set.getValueFormatter().getFormattedValue(e.getY(), e, s, viewPortHandler);
                canvas.drawText(value, x, y - 5 * dp, text);
            }
            line.setStyle(Paint.Style.STROKE);
            canvas.drawPath(path, line);
        }
    }

    private String yLabel(float yMin, float yMax, int i) {
        return yFormat.format(yMin + (yMax - yMin) * i / Y_LABELS);
    }

    /** Lays the legend entries out in rows, each centred, and gives back where the last row ends. */
    private float drawLegend(Canvas canvas, float pad) {
        List<LegendEntry> entries = legend.getEntries();
        text.setTextSize(12 * dp);
        text.setTextAlign(Paint.Align.LEFT);
        text.setColor(Color.BLACK);
        line.setStyle(Paint.Style.FILL);
        float box = 10 * dp, rowHeight = text.getTextSize() + pad, y = pad;
        List<LegendEntry> row = new ArrayList<>();
        float rowWidth = 0;
        for (int i = 0; i <= entries.size(); i++) {
            float itemWidth = i < entries.size() ? box + pad + text.measureText(entries.get(i).label) + 2 * pad : 0;
            if (i == entries.size() || (!row.isEmpty() && rowWidth + itemWidth > getWidth() - 2 * pad)) {
                float x = (getWidth() - rowWidth + 2 * pad) / 2;
                for (LegendEntry entry : row) {
                    line.setColor(entry.formColor);
                    canvas.drawRect(x, y + (rowHeight - pad - box) / 2, x + box, y + (rowHeight - pad + box) / 2, line);
                    canvas.drawText(entry.label, x + box + pad, y + text.getTextSize() * 0.8f, text);
                    x += box + pad + text.measureText(entry.label) + 2 * pad;
                }
                y += row.isEmpty() ? 0 : rowHeight;
                row.clear();
                rowWidth = 0;
            }
            if (i < entries.size()) {
                row.add(entries.get(i));
                rowWidth += itemWidth;
            }
        }
        return y;
    }
}
