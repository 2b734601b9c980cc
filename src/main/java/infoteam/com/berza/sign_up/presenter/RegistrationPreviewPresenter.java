/*
 * Handles steps 3 and 4 of customer registration. `loadData` posts step 3 and shows the server's
 * preview: a title plus customer and post strings. `sendRegistration` posts step 4 with the terms
 * accepted and, on success, wraps the server's title and text in an `mSuccessPage` for the view.
 * Both methods send the same customer and post strings and `skip_post` flag they are given, so the
 * preview and the final submission describe the same data. Each uses its own loader pair
 * (`showLoader`/`hideLoader` or `showFormLoader`/`hideFormLoader`), hidden in both the response
 * and failure callbacks.
 */
package infoteam.com.berza.sign_up.presenter;

import android.content.Context;

import infoteam.com.berza.Function;
import infoteam.com.berza.R;
import infoteam.com.berza.model.mMsg;
import infoteam.com.berza.model.mSuccessPage;
import infoteam.com.berza.sign_up.ApiClient;
import infoteam.com.berza.sign_up.SignUpClient;
import infoteam.com.berza.sign_up.view.RegistrationPreviewView;

import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegistrationPreviewPresenter {
    private RegistrationPreviewView view;
    private Context context;
    private SignUpClient client;
    private Function function;
    private mMsg mMsg;


    public RegistrationPreviewPresenter(RegistrationPreviewView view, Context context) {
        this.view = view;
        this.context = context;
        this.function = new Function(context);
        this.client = ApiClient.getApiClient().create(SignUpClient.class);
        this.mMsg = new mMsg();
    }

    /**
     * `customer` and `post` are forwarded exactly as received; they are not parsed here.
     */
    public void loadData(String customer, String post, boolean skip_post) {
        view.showLoader();
        String api_token = function.getAuthorization();
        HashMap<String, String> schedules = new HashMap<>();

        schedules.put("step", "3");
        // The flag is inverted on the wire: `skip_post` true sends "0" and false sends "1". The
        // same mapping is repeated in `sendRegistration`.
        schedules.put("skip_post", (skip_post == true ? "0" : "1"));
        schedules.put("customer", customer);
        schedules.put("post", post);


        // The common post data is merged last, so any key it shares with the step fields
        // overwrites them.
        schedules.putAll(function.get_post_data());
        System.out.println(schedules);
        Call<ResponseBody> call = client.customer_registration(api_token, schedules);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                view.hideLoader();
                // A null body on an unsuccessful HTTP response, a malformed body or any missing
                // key throws into the catch. The catch shows the connection message rather than a
                // server message.
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    String status = jsonObject.getString("status");
                    String msg = jsonObject.getString("msg");
                    if (status.equals(function.success)) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        String title = data.getString("title");
                        // These are the server's versions of customer and post. They shadow the
                        // method parameters inside the callback, and they are what the view
                        // displays.
                        String customer = data.getString("customer");
                        String post = data.getString("post");

                        view.displayData(title, customer, post);
                    } else {
                        view.showMsg(msg);
                    }
                } catch (Exception e) {
                    view.showMsg(context.getResources().getString(R.string.internet_conn));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                view.hideLoader();
                view.showMsg(context.getResources().getString(R.string.internet_conn));
            }
        });
    }

    public void sendRegistration(String customer, String post, boolean skip_post) {

        view.showFormLoader();
        String api_token = function.getAuthorization();
        HashMap<String, String> schedules = new HashMap<>();

        schedules.put("step", "4");
        schedules.put("skip_post", (skip_post == true ? "0" : "1"));
        schedules.put("customer", customer);
        schedules.put("post", post);
        // Step 4 is the only call here that sends `accept_terms`, always as "1".
        schedules.put("accept_terms", "1");


        schedules.putAll(function.get_post_data());
        System.out.println(schedules);
        Call<ResponseBody> call = client.customer_registration(api_token, schedules);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                view.hideFormLoader();
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    String status = jsonObject.getString("status");
                    String msg = jsonObject.getString("msg");
                    if (status.equals(function.success)) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        String title = data.getString("title");
                        String text = data.getString("text");

                        // The button text is fixed here rather than taken from the response, and
                        // the last constructor argument is an empty string.
                        mSuccessPage mSuccessPage = new mSuccessPage(title, text, "Prijava", "");
                        view.registrationSuccess(mSuccessPage);

                    } else {
                        view.showErrorForm(msg);
                    }
                } catch (Exception e) {
                    // Parse failures and null bodies are reported at form level with the same
                    // connection message as a network failure.
                    view.showErrorForm(context.getResources().getString(R.string.internet_conn));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                System.out.println("resp => onFailure");
                view.hideFormLoader();
                view.showErrorForm(context.getResources().getString(R.string.internet_conn));
            }
        });
    }
}
