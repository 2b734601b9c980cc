/*
 * Formats chart values for the MPAndroidChart library as numbers with digit grouping and exactly
 * two decimals.
 */
package infoteam.com.berza;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;

public class MyValueFormatter implements IValueFormatter {

    private DecimalFormat mFormat;

    public MyValueFormatter() {
        mFormat = new DecimalFormat("###,###,##0.00"); // two decimals
    }

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex,
                                    ViewPortHandler viewPortHandler) {
        // For example 1234.5 becomes "1,234.50" in an English locale; the entry, data set index
        // and viewport are not used.
        return mFormat.format(value);
    }
}
