/*
 * Binds import/export report entries to reusable list rows showing title, file type, date and a
 * button labelled from the entry. Pressing the button opens PDFPreview with the entry's file link.
 */
package infoteam.com.berza.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import infoteam.com.berza.PDFPreview;
import infoteam.com.berza.R;
import infoteam.com.berza.menu_settings.ImportExportReportPreviewItemView;
import infoteam.com.berza.model.mImportExportReportPreview;

import java.util.ArrayList;

public class AdapterListImportExportReportPreview extends ArrayAdapter<mImportExportReportPreview> {

    private final ImportExportReportPreviewItemView view;
    /**
     * Kept for starting PDFPreview from viewPDF.
     */
    private Context mcon;

    public AdapterListImportExportReportPreview(Context context, ImportExportReportPreviewItemView view,
                                                ArrayList<mImportExportReportPreview> items) {
        super(context, 0, items);
        this.view = view;
        mcon = context;
    }

    /**
     * Reuses the recycled row when one is given and inflates only when convertView is null. The
     * texts and the click listener are set again on every bind, so a reused row never keeps the
     * previous entry's link.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Get the data item for this position
        mImportExportReportPreview current = getItem(position);
        // Check if an existing view is being reused, otherwise inflate the view
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_list_import_export_report_preview, parent, false);
        }
        // Lookup view for data population
        TextView tv_title = (TextView) convertView.findViewById(R.id.title);
        TextView tv_type = (TextView) convertView.findViewById(R.id.file_type_text);
        TextView tv_date = (TextView) convertView.findViewById(R.id.date);
        Button btn = (Button) convertView.findViewById(R.id.btn_file_link);

        // Populate the data into the template view using the data object
        tv_title.setText(current.getTitle());
        tv_date.setText(current.getDate());
        tv_type.setText(current.getFile_type_text());
        btn.setText(current.getFile_btn_text());


        btn.setOnClickListener(v -> {
            viewPDF(current.getFile_link());
        });

        // Return the completed view to render on screen
        return convertView;
    }

    /**
     * Starts PDFPreview with the link under the "link_pdf" extra; it is public, so it can also be
     * called from outside getView.
     */
    public void viewPDF(String link){
        Intent i = new Intent(mcon, PDFPreview.class);
        i.putExtra("link_pdf", link);
        mcon.startActivity(i);
    }

}
