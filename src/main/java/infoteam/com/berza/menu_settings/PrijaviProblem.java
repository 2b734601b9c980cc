/*
 * Shows a problem-report form whose title, subtitle and problem-type choices come from a
 * page-content request, then posts the filled form to a separate send endpoint. onCreate binds the
 * views, then loadaData fills listProblems, and set_problem_data hands that list to a picker
 * fragment opened from the problem-type field. The chosen type arrives through onUserSelect, which
 * stores id_problem. send checks connectivity and validate before posting, and maps per-field
 * server errors back onto the inputs through onlineValidation. On success the form is hidden, the
 * server's message is shown and the text fields are cleared.
 */
package infoteam.com.berza.menu_settings;

import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import connection.InnerAsync;
import connection.innerResponse;

import infoteam.com.berza.Function;
import infoteam.com.berza.R;
import infoteam.com.berza.model.mSimple;
import infoteam.com.berza.new_post.FragmentSimple;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PrijaviProblem extends AppCompatActivity {

    /**
     * Takes a View so it can serve as a click handler; it only closes the screen.
     */
    public void finish(View v){
        finish();
    }

    private Function f                      = new Function(this);
    public ProgressBar progressBar;
    private TextView no_content;

    private LinearLayout layout_page,
            layout_msg;

    private TextView form_title,
            form_sub_title,
            error_msg,
            msg;

    private EditText eName,
            eLastname,
            eEmail,
            eTelephone,
            eProblemType,
            eMessage;

    /**
     * Problem types parsed from the page response; filled in loadaData and handed to the picker
     * fragment in set_problem_data.
     */
    private ArrayList<mSimple> listProblems;

    /**
     * Id of the chosen problem type, posted as code_categories; empty means nothing has been
     * chosen yet, which validate reports as an error.
     */
    private String id_problem = "";

    /**
     * Modal progress window shown while a report is being sent; it is created in elementID, so
     * onDestroy relies on elementID having run in onCreate.
     */
    private ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prijavi_problem);
        // Views must be bound first, because loadaData shows progressBar straight away and its
        // callback fills the form views.
        elementID();
        listProblems = new ArrayList<>();

        loadaData();
    }

    @Override
    protected void onDestroy() {
        // A report still being sent would leave its loader's window behind the destroyed screen.
        dialog.dismiss();
        super.onDestroy();
    }

    public void elementID() {
        progressBar     = (ProgressBar) findViewById(R.id.progress_bar);

        no_content      = (TextView) findViewById(R.id.no_content);

        form_title      = (TextView) findViewById(R.id.form_title);
        form_sub_title  = (TextView) findViewById(R.id.form_sub_title);
        eName           = (EditText) findViewById(R.id.name);
        eLastname       = (EditText) findViewById(R.id.last_name);
        eEmail          = (EditText) findViewById(R.id.email);
        eTelephone      = (EditText) findViewById(R.id.telephone);
        eProblemType    = (EditText) findViewById(R.id.problem_type);
        eMessage        = (EditText) findViewById(R.id.message);

        error_msg       = (TextView) findViewById(R.id.error_msg);

        layout_page     = (LinearLayout) findViewById(R.id.layout_page);
        msg             = (TextView) findViewById(R.id.msg);
        layout_msg      = (LinearLayout) findViewById(R.id.layout_msg);

        dialog          = new ProgressDialog(this);
        // The dialog cannot be dismissed by tapping outside, so it stays up until send's response
        // callback, or onDestroy, dismisses it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setMessage("Molimo sačekajte...");
    }

    /**
     * Requests this page's content and, on a "success" status, fills the title, subtitle and
     * problem-type list before revealing the form. A non-success status shows the server's msg
     * both as a toast and in no_content. Any exception, such as unparsable JSON or a missing key,
     * shows the connection message instead and leaves the form hidden.
     */
    public void loadaData(){
        progressBar.setVisibility(View.VISIBLE);
        innerResponse response = new innerResponse() {
            @Override
            public void asyncResponse(String output_result) throws JSONException {
                System.out.println("RESPONSE problem page => "+output_result);

                // Hidden before parsing so the spinner goes away on every outcome, including the
                // exception path.
                progressBar.setVisibility(View.GONE);
                try {
                    JSONObject json = new JSONObject(output_result);
                    final String status = json.getString("status");
                    final String msg = json.getString("msg");

                    if(status.equals("success")){

                        JSONObject data = json.getJSONObject("data");

                        form_title.setText(data.getString("title"));

                        form_sub_title.setVisibility(View.VISIBLE);
                        form_sub_title.setText(data.getString("description"));

                        JSONArray jsonArray = data.getJSONArray("problem_types");

                        // Each array element becomes one mSimple in server order; for example,
                        // three entries give three picker items.
                        for (int i=0; i<jsonArray.length(); i++){
                            listProblems.add(new mSimple(jsonArray.getJSONObject(i)));
                        }

                        // Must follow the loop, because the fragment's arguments receive
                        // listProblems as it stands at this point.
                        set_problem_data();

                        layout_page.setVisibility(View.VISIBLE);
                    }
                    else{
                        Toast.makeText(PrijaviProblem.this, msg, Toast.LENGTH_SHORT).show();
                        no_content.setVisibility(View.VISIBLE);
                        no_content.setText(msg);
                    }
                }
                catch (Exception e){
                    Toast.makeText(PrijaviProblem.this, R.string.internet_conn, Toast.LENGTH_SHORT).show();
                    no_content.setVisibility(View.VISIBLE);
                }
            }
        };

        HashMap<String,String> dataPost     = new HashMap<>();
        dataPost.putAll(f.get_post_data());
        // Put after putAll so this key wins if the common post data already holds "page".
        dataPost.put("page", "report_problem");
        InnerAsync async                    = new InnerAsync(response, null, dataPost);
        String url_page                     = getResources().getString(R.string.www_api) + getResources().getString(R.string.page_content);
        async.execute(url_page);
    }

    /**
     * Builds one picker fragment carrying the problem list and opens it when the problem-type
     * field is tapped. The same instance is reused on every tap, so the guard skips showing it
     * while it is already attached, for example after a quick second tap.
     */
    public void set_problem_data(){
        final FragmentManager fragmentManager = getFragmentManager();
        final FragmentSimple fragment = new FragmentSimple();

        Bundle bundle = new Bundle();
        bundle.putSerializable("listSimple", listProblems);
        fragment.setArguments(bundle);
        eProblemType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!fragment.isAdded() && !fragment.isVisible()){
                    fragment.show(fragmentManager, "Vrsta problema");
                }
            }
        });
    }

    /**
     * Records the picked type: the id goes to id_problem for validate and send, the name fills the
     * field, and clearing the error removes any earlier required-field or server message on it.
     */
    public void onUserSelect(String id, String name){
        id_problem = id;

        eProblemType.setError(null);
        eProblemType.setText(name);
    }

    /**
     * Submits the report. Stale error text is cleared first; a missing connection or a failed
     * validate each leave a message in error_msg without sending. While the request runs, the
     * dialog is up and the pressed view v is disabled, so the same form can't be sent twice. Both
     * are undone at the top of the callback, before parsing, so they recover even when parsing
     * fails.
     */
    public void send(final View v) {
        error_msg.setVisibility(View.GONE);
        error_msg.setText(null);

        if(f.checkNet()){
            if (validate()){
                String first_name = eName.getText().toString();
                String last_name = eLastname.getText().toString();
                String email = eEmail.getText().toString();
                String phone = eTelephone.getText().toString();
                String text = eMessage.getText().toString();
                HashMap<String, String> dataPost = new HashMap<>();

                dialog.show();
                v.setEnabled(false);
                innerResponse response = new innerResponse() {
                    @Override
                    public void asyncResponse(String output_result) throws JSONException {
                        System.out.println("RESPONSE prijava problema => "+output_result);
                        dialog.dismiss();
                        v.setEnabled(true);

                        try {
                            JSONObject json = new JSONObject(output_result);

                            final String status = json.getString("status");
                            final String msg = json.getString("msg");

                            if(status.equals("success")){
                                layout_page.setVisibility(View.GONE);

                                layout_msg.setVisibility(View.VISIBLE);
                                PrijaviProblem.this.msg.setText(msg);
                                resetForm();
                            }
                            else{
                                // A failed status shows msg and then marks fields from "data",
                                // whose keys are the same names posted below. For example,
                                // {"status":"error","msg":"X","data":{"email":"Y"}} shows X in
                                // error_msg and Y on eEmail. If "data" is absent, getJSONObject
                                // throws and the catch replaces msg with the connection message.
                                error_msg.setVisibility(View.VISIBLE);
                                error_msg.setText(msg);

                                JSONObject data = json.getJSONObject("data");
                                Iterator keys = data.keys();
                                while( keys.hasNext() ){
                                    String key = (String)keys.next();
                                    onlineValidation(key, data.getString(key));
                                }
                            }
                        }
                        catch (Exception e){
                            Toast.makeText(PrijaviProblem.this, R.string.internet_conn, Toast.LENGTH_SHORT).show();
                            error_msg.setVisibility(View.VISIBLE);
                            error_msg.setText(getResources().getString(R.string.internet_conn));
                        }
                    }
                };
                // Common post data goes in first, so the form's own keys below take precedence on
                // any clash.
                dataPost.putAll(f.get_post_data());
                dataPost.put("first_name", first_name);
                dataPost.put("last_name", last_name);
                dataPost.put("email", email);
                dataPost.put("phone", phone);
                // The type id set by onUserSelect; validate has already required it to be
                // non-empty.
                dataPost.put("code_categories", id_problem);
                dataPost.put("body", text);
                System.out.println("dataPost problem form => "+dataPost);
                InnerAsync async = new InnerAsync(response, null, dataPost);
                String url_article = getResources().getString(R.string.www_api) + getResources().getString(R.string.send_problem);
                async.execute(url_article);
                System.out.println("prijava problema => "+url_article);
            }
            else{
                error_msg.setVisibility(View.VISIBLE);
                error_msg.setText("Polja nisu ispravno popunjena");
            }
        }
        else{
            error_msg.setVisibility(View.VISIBLE);
            error_msg.setText(getResources().getString(R.string.internet_conn));
        }
    }

    /**
     * Runs every check even after one fails, so each invalid field is reached rather than stopping
     * at the first. The first result is assigned directly, and each later one can only turn it
     * false, so the method returns true only when all checks pass.
     */
    public boolean validate() {
        boolean allValid    = true;

        allValid            = f.validate_editT(eName, 31, 2, "Obavezno polje");

        if (!f.validate_editT(eLastname, 31, 2, "Obavezno polje"))
            allValid        = false;

        if (!f.validate_email(eEmail, 61, "E-mail nije ispravan"))
            allValid        = false;

        if (!f.validate_editT(eTelephone, 31, 2, "Obavezno polje"))
            allValid = false;

        // The problem type is checked through id_problem rather than the field's text, because
        // only onUserSelect sets that id.
        if (id_problem.equals("")){
            eProblemType.setError("Obavezno polje");
            allValid = false;
        }

        if (!f.validate_editT(eMessage, 255, 2, "Obavezno polje"))
            allValid = false;

        return allValid;
    }

    /**
     * Maps a server field name (the same keys send posts) to its input and shows value as that
     * input's error. Keys not listed are ignored, so their message appears only through error_msg.
     */
    public void onlineValidation(String key, String value){
        switch (key){
            case "first_name":
                eName.setError(value);
                break;

            case "last_name":
                eLastname.setError(value);
                break;

            case "email":
                eEmail.setError(value);
                break;

            case "phone":
                eTelephone.setError(value);
                break;

            case "code_categories":
                eProblemType.setError(value);
                break;

            case "body":
                eMessage.setError(value);
                break;

        }
    }

    /**
     * Empties every text input, including the problem-type field's displayed name.
     */
    public void resetForm(){
        eName.setText(null);
        eLastname.setText(null);
        eEmail.setText(null);
        eTelephone.setText(null);
        eProblemType.setText(null);
        eMessage.setText(null);
    }
}
