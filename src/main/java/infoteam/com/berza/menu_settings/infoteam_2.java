/*
 * Runs the contact screen. onCreate first binds every view through elementID, then loadaData asks
 * the page-content endpoint for the "contact" page and fills the heading, the description and one
 * row per address. contact() checks the network, validates the form locally and posts it to the
 * send-contact endpoint. If the server rejects the message, each field error it returns is routed
 * back to its EditText through onlineValidation. The progress dialog is shared by contact(), its
 * response listener and onDestroy, so elementID must have created it before any of them runs.
 */
package infoteam.com.berza.menu_settings;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import connection.InnerAsync;
import connection.innerResponse;

import infoteam.com.berza.Function;
import infoteam.com.berza.PDFPreview;
import infoteam.com.berza.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class infoteam_2 extends AppCompatActivity {

    /**
     * Helper built with this activity as its context at field initialisation; it supplies the
     * shared post parameters, the network check, keyboard hiding and the field validators used
     * below.
     */
    private Function f = new Function(this);
    private EditText eName, eEmail, eSubject, eMessage;
    private ProgressDialog dialog;
    private TextView error_msg, success_msg, no_content;
    private TextView form_title, form_sub_title, infotim_title;
    private TextView firm_title, firm_text;
    public ProgressBar progressBar;
    private LinearLayout layout_infotim, layout_page;
    private Button btn_document;
    /**
     * Passed to PDFPreview under "link_pdf" when the document button is tapped.
     */
    private String doc_link ="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_infoteam);
        // elementID must come first, because loadaData and its callback use progressBar,
        // layout_infotim and the other views it looks up.
        elementID();
        loadaData();
    }

    @Override
    protected void onDestroy() {
        // A message still being sent would leave its loader's window behind the destroyed screen.
        dialog.dismiss();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Looks up every view the screen uses and builds the loader dialog. Touches outside the dialog
     * don't close it, so it stays up until a response listener dismisses it.
     */
    public void elementID(){
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        no_content = (TextView) findViewById(R.id.no_content);
        eName = (EditText) findViewById(R.id.name);
        eEmail = (EditText) findViewById(R.id.email);
        eSubject = (EditText) findViewById(R.id.subject);
        eMessage = (EditText) findViewById(R.id.message);
        error_msg = (TextView) findViewById(R.id.error_msg);
        success_msg = (TextView) findViewById(R.id.success_msg);
        layout_page = (LinearLayout) findViewById(R.id.layout_page);

        dialog = new ProgressDialog(this);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setMessage("Molimo sačekajte...");

        form_title = (TextView) findViewById(R.id.form_title);
        form_sub_title = (TextView) findViewById(R.id.form_sub_title);
        infotim_title = (TextView) findViewById(R.id.infotim_title);
        layout_infotim = (LinearLayout) findViewById(R.id.layout_infotim);
        firm_title = (TextView) findViewById(R.id.firm_title);
        firm_text = (TextView) findViewById(R.id.firm_text);

        btn_document = (Button) findViewById(R.id.btn_document);
    }

    /**
     * Requests the "contact" page and fills the screen from the reply. The listener hides the
     * spinner before parsing. On status "success" it sets the form title and description, then
     * adds the address rows. Any other status shows the server's msg as a toast and in no_content.
     * A parse error or a missing key jumps to the catch, which shows the connection message
     * instead.
     */
    public void loadaData(){
        progressBar.setVisibility(View.VISIBLE);
        innerResponse listener = new innerResponse() {
            @Override
            public void asyncResponse(String output) throws JSONException {
                System.out.println("RESPONSE contact page => " + output);
                progressBar.setVisibility(View.GONE);
                try {
                    JSONObject jObject = new JSONObject(output);
                    String status = jObject.getString("status");
                    String msg = jObject.getString("msg");

                    if(status.equals("success")){
                        JSONObject mData = jObject.getJSONObject("data");
                        JSONObject jsonForm = mData.getJSONObject("form_data");
                        form_title.setText(jsonForm.getString("title"));
                        form_sub_title.setVisibility(View.VISIBLE);
                        form_sub_title.setText(jsonForm.getString("description"));

                        //ADDRESS DATA
                        JSONObject jsonInfotim = mData.getJSONObject("address_data");
                        infotim_title.setText(jsonInfotim.getString("title"));
                        JSONArray jsonAdresses = jsonInfotim.getJSONArray("data");
                        // Each string in the "data" array becomes its own inflated row, so two
                        // addresses give two rows under infotim_title. Rows are appended to
                        // whatever layout_infotim already holds.
                        for (int i = 0; i<jsonAdresses.length(); i++){
                            //address
                            View view = getLayoutInflater().inflate(R.layout.list_item_side_menu, null);
                            ImageView img = (ImageView) view.findViewById(R.id.img_icon);
                            // The side-menu row layout is reused only for its caption, so its icon
                            // is hidden.
                            img.setVisibility(View.GONE);
                            TextView title = (TextView) view.findViewById(R.id.tv_caption);
                            title.setText(jsonAdresses.getString(i));
                            // Selectable so the user can copy an address.
                            title.setTextIsSelectable(true);
                            layout_infotim.addView(view);
                        }
                        //show page
                        layout_page.setVisibility(View.VISIBLE);
                    }else{
                        Toast.makeText(infoteam_2.this, msg, Toast.LENGTH_SHORT).show();
                        no_content.setVisibility(View.VISIBLE);
                        no_content.setText(msg);
                    }
                }catch (Exception e){
                    // Reached on a JSONException from a missing key as well as on unparsable
                    // output; no_content is shown without any text of its own.
                    no_content.setVisibility(View.VISIBLE);
                    Toast.makeText(infoteam_2.this, R.string.internet_conn, Toast.LENGTH_SHORT).show();
                }
            }
        };
        Map<String, String> dataPost = new HashMap<>();
        // The shared parameters go in first, so the "page" entry written next replaces any "page"
        // key they already contain.
        dataPost.putAll(f.get_post_data());
        dataPost.put("page","contact");

        new InnerAsync(listener, null, dataPost).execute(getResources().getString(R.string.www_api)+getResources().getString(R.string.page_content));

    }

    /**
     * Click handler for the send button, which arrives as view. Both messages are cleared, then
     * the network is checked, then the fields are validated, and only then is the form posted. The
     * button stays disabled and the loader stays up until the listener runs. That listener
     * re-enables and dismisses them before parsing, so this happens on every reply, including ones
     * that fail to parse.
     */
    public void contact(final View view){
        error_msg.setVisibility(View.GONE);
        error_msg.setText(null);
        success_msg.setVisibility(View.GONE);
        success_msg.setText(null);

        if(f.checkNet()){
            // When validation fails, nothing is sent, and the validators have already marked the
            // bad fields.
            if(validate()){
                String name =  eName.getText().toString();
                String email =  eEmail.getText().toString();
                String title =  eSubject.getText().toString();
                String body =  eMessage.getText().toString();

                Map<String, String> dataPost = new HashMap<String, String>();
                //LOADER
                dialog.show();
                view.setEnabled(false);
                //HIDE KEYBOARD
                f.hide_keyboard(this);

                innerResponse listener = new innerResponse() {
                    @Override
                    public void asyncResponse(String output) throws JSONException {
                        System.out.println("RESPONSE contact => " + output);
                        dialog.dismiss();
                        view.setEnabled(true);

                        try {
                            JSONObject jObject = new JSONObject(output);

                            String status = jObject.getString("status");
                            String msg = jObject.getString("msg");

                            if(status.equals("success")){
                                //Tost
                                Toast.makeText(infoteam_2.this, msg, Toast.LENGTH_LONG).show();
                                //RESET FORM
                                resetForm();
                                //Message
                                success_msg.setVisibility(View.VISIBLE);
                                success_msg.setText(msg);
                            }else{
                                //Message
                                error_msg.setVisibility(View.VISIBLE);
                                error_msg.setText(msg);
                                // A rejected message is expected to carry a "data" object mapping
                                // field names to errors; for example {"email":"..."} puts that
                                // text on eEmail. If "data" is missing, this throws, and the catch
                                // replaces the error text with the connection message.
                                JSONObject jsonObject = jObject.getJSONObject("data");
                                Iterator keys = jsonObject.keys();
                                while (keys.hasNext()){
                                    String key = (String) keys.next();
                                    onlineValidation(key, jsonObject.getString(key));
                                }
                            }
                        } catch (Exception e) {
                            Toast.makeText(infoteam_2.this, R.string.internet_conn, Toast.LENGTH_SHORT).show();
                            error_msg.setVisibility(View.VISIBLE);
                            error_msg.setText(getResources().getString(R.string.internet_conn));
                        }
                    }
                };

                dataPost.putAll(f.get_post_data());
                // These keys match the cases in onlineValidation, so the errors the server returns
                // under the same names land on the right fields.
                dataPost.put("first_name",name);
                dataPost.put("email",email);
                dataPost.put("title",title);
                dataPost.put("body",body);
                System.out.println("dataPost contact => "+dataPost);

                InnerAsync asyncRegister = new InnerAsync(listener,null,dataPost);
                asyncRegister.execute(getResources().getString(R.string.www_api)
                        +getResources().getString(R.string.send_contact));

                System.out.println("registration user => " + getResources().getString(R.string.www_api)
                        +getResources().getString(R.string.send_contact));

            }else{
                error_msg.setVisibility(View.VISIBLE);
                error_msg.setText("Polja nisu ispravno popunjena");
            }

        }else{
            error_msg.setVisibility(View.VISIBLE);
            error_msg.setText(getResources().getString(R.string.internet_conn));
        }
    }

    /**
     * Runs all four checks without stopping at the first failure, so every invalid field is marked
     * in one pass. The number arguments are passed through to the Function validators as they are.
     */
    public boolean validate(){
        boolean isValid = true;

        if(!f.validate_editT(eName, 31, 2, "Obavezno polje")){
            isValid = false;
        }
        if(!f.validate_email(eEmail, 61, "E-mail nije ispravan")){
            isValid = false;
        }
        if(!f.validate_editT(eSubject, 121, 2, "Obavezno polje")){
            isValid = false;
        }
        if(!f.validate_editT(eMessage, 255, 2, "Obavezno polje")){
            isValid = false;
        }

        return isValid;
    }

    /**
     * Shows a server-side error message on the field named by key. Keys other than the four form
     * fields are ignored.
     */
    public void onlineValidation(String key, String val){
        switch (key){
            case "first_name":
                eName.setError(val);
                break;
            case "email":
                eEmail.setError(val);
                break;
            case "title":
                eSubject.setError(val);
                break;
            case "body":
                eMessage.setError(val);
                break;
        }
    }

    /**
     * Passing null clears each field, leaving it empty and ready for the next message.
     */
    public void resetForm(){
        eName.setText(null);
        eEmail.setText(null);
        eSubject.setText(null);
        eMessage.setText(null);
    }

    /**
     * Opens PDFPreview for the current doc_link, passed under the extra name that PDFPreview
     * reads.
     */
    public void document(View v){

        Intent i = new Intent(this, PDFPreview.class);
                                                i.putExtra("link_pdf", doc_link);
                                                startActivity(i);

    }

}
