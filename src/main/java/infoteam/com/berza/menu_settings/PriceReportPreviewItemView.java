/*
 * Single-item callback that PriceReportPreviewActivity implements and passes to its list adapter.
 */
package infoteam.com.berza.menu_settings;

import infoteam.com.berza.model.mPriceReportPreview;

public interface PriceReportPreviewItemView {
    void displayItem(mPriceReportPreview item);

}
