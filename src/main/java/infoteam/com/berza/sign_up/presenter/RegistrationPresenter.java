/*
 * Fetches the "registration" page content and hands its title, its text and an optional demo box
 * to the view. `loadPage` shows no loader and reports nothing on its own. A non-success status, a
 * parse error, a null body or a network failure all leave the view unchanged.
 */
package infoteam.com.berza.sign_up.presenter;

import android.content.Context;

import infoteam.com.berza.Function;
import infoteam.com.berza.sign_up.ApiClient;
import infoteam.com.berza.sign_up.SignUpClient;
import infoteam.com.berza.sign_up.view.RegistrationView;

import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegistrationPresenter {
    private RegistrationView view;
    private Context context;
    private SignUpClient client;
    private Function function;

    public RegistrationPresenter(RegistrationView view, Context context) {
        this.view = view;
        this.context = context;
        this.function = new Function(context);
        this.client = ApiClient.getApiClient().create(SignUpClient.class);
    }

    public void loadPage() {

        // "page" is put before the common post data is merged in again. Because `putAll`
        // overwrites, a "page" key in that data would take precedence over "registration".
        HashMap<String, String> map_post = function.get_post_data();
        map_post.put("page", "registration");
        map_post.putAll(function.get_post_data());
        System.out.println(map_post);
        String api_token = function.getAuthorization();
        Call<ResponseBody> call = client.page_content(api_token, map_post);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    String status = jsonObject.getString("status");
                    String msg = jsonObject.getString("msg");
                    if (status.equals(function.success)) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        String title = data.getString("title");
                        String text = data.getString("text");

                        view.displayPage(title, text);

                        // `displayDemoBox` is called on every successful response. When the server
                        // sends no "demo_box", the view receives an empty `JSONObject`, which
                        // stands for no box.
                        JSONObject demo_box = new JSONObject();
                        if (data.has("demo_box")) {
                            demo_box = data.getJSONObject("demo_box");
                        }
                        view.displayDemoBox(demo_box);


                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }
}
