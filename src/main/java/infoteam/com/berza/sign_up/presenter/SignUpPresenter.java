/*
 * Fills the sign-up screen's heading: the cached title and text from IO settings are shown at
 * once, then a page_content request for sign_up_data refreshes them. A successful response shows
 * and caches the new title and text and, when customer experience entries exist, passes the
 * flipper options and then each entry to the view. The view's checkUpdate runs in both callbacks,
 * and parse errors or a non-success status leave the cached heading on screen.
 */
package infoteam.com.berza.sign_up.presenter;

import android.content.Context;

import infoteam.com.berza.Function;
import infoteam.com.berza.IO;
import infoteam.com.berza.sign_up.ApiClient;
import infoteam.com.berza.sign_up.SignUpClient;
import infoteam.com.berza.sign_up.view.SignUpView;

import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignUpPresenter {

    private Context context;
    private SignUpView view;
    private Function f;
    private IO io;
    private SignUpClient client;

    public SignUpPresenter(SignUpView view, Context context){
        this.view = view;
        this.context = context;
        f = new Function(context);
        io = new IO();
        client = ApiClient.getApiClient().create(SignUpClient.class);
    }

    public void loadTitle(){
        // These keys are written only after a successful response below, so this shows the heading
        // from an earlier load.
        String title = io.getSetting(context,f.sign_up_title);
        String text = io.getSetting(context,f.sign_up_text);
        view.displayTitle(title,text);
        HashMap<String,String> postData = f.get_post_data();
        postData.put("page","sign_up_data");
        postData.putAll(f.get_post_data());

        System.out.println(postData);

        String token = f.getAuthorization();

        Call<ResponseBody> call = client.page_content( token,postData);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Called before any parsing, so it runs even when the body is null or malformed.
                view.checkUpdate();
                try {

                    JSONObject parent = new JSONObject(response.body().string());
                    String status = parent.getString("status");
                    String msg = parent.getString("msg");

                    if(status.equals(f.success)){

                        JSONObject data = parent.getJSONObject("data");
                        JSONObject main = data.getJSONObject("main");
                        String title = main.getString("title");
                        String text = main.getString("text");

                        view.displayTitle(title,text);

                        io.putSettings(context,f.sign_up_title,title);
                        io.putSettings(context,f.sign_up_text,text);

                        JSONArray arr = new JSONArray();

                        // customer_experience is optional and defaults to an empty array;
                        // flipper_options is read only when at least one entry exists, and if it
                        // is missing the exception skips every entry while the new title stays
                        // displayed and cached.
                        if(data.has("customer_experience"))
                            arr = data.getJSONArray("customer_experience");

                        if(arr.length() > 0) {
                            JSONObject o = data.getJSONObject("flipper_options");
                            view.setOptionsCustomerExperience(o);

                            for (int i = 0; i < arr.length(); i ++){
                                JSONObject o_exeperience = arr.getJSONObject(i);
                                view.displayCustomerExperience(o_exeperience);
                            }
                        }

                    }
                }catch (Exception e){
                    // the cached title stays shown
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                view.checkUpdate();
            }
        });

    }
}
