package infoteam.com.berza.menu_settings;

import infoteam.com.berza.model.mImportExportReportPreview;

/**
 * Callback for a tapped import/export report row.
 */
public interface ImportExportReportPreviewItemView {
    void displayItem(mImportExportReportPreview item);

}
