/*
 * Talks to the server for the settings screen: loadData fetches the five notification flags and
 * loadDataSave sends one changed flag. Both go through SignUpClient with the authorization from
 * Function and use Retrofit's asynchronous enqueue. Results return only through the
 * UserSettingsView passed in, so the view's callbacks run after the network call completes. A
 * status other than f.success, an unreadable body or a failed call becomes displayMsg or saveError
 * instead of an exception.
 */
package infoteam.com.berza.user_profile;

import android.content.Context;

import com.google.gson.Gson;

import infoteam.com.berza.Function;
import infoteam.com.berza.R;
import infoteam.com.berza.sign_up.ApiClient;
import infoteam.com.berza.sign_up.SignUpClient;

import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class UserSettingsPresenter {

    private final Context context;
    private final UserSettingsView view;
    private SignUpClient client;
    private Gson gson;
    private Function f;

    /**
     * The context is used for Function and for the connection-error string; when built by
     * UserSettings, settings and context are the same activity.
     */
    public UserSettingsPresenter(UserSettingsView settings, Context context) {
        this.view = settings;
        this.context = context;
        f = new Function(context);
        client = ApiClient.getApiClient().create(SignUpClient.class);
        gson = new Gson();
    }

    public void loadData() {
        view.displayLoader();
        String authorization = f.getAuthorization();
        HashMap<String, String> data = new HashMap<>();
        data.putAll(f.get_post_data());
        data.put("page", "notification_options");
        System.out.println(data);
        // Retrofit gives a non-2xx response a null body, so body().string() throws and the catch
        // shows the connection message; a missing key in data ends the same way.
        client.page_content(authorization, data).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                view.hideLoader();
                try {
                    JSONObject json = new JSONObject(response.body().string());
                    System.out.println("loda data settings => " + json);
                    String status = json.getString("status");
                    String msg = json.getString("msg");
                    if (status.equals(f.success)) {
                        JSONObject jsonData = json.getJSONObject("data");
                        boolean morning = jsonData.getBoolean("notification_morning");
                        boolean new_offers = jsonData.getBoolean("notification_new_offers");
                        boolean status_bar = jsonData.getBoolean("notification_new_offers_status_bar");
                        boolean sound = jsonData.getBoolean("notification_new_offers_sound");
                        boolean screen_on_new_offers = jsonData.getBoolean("notification_new_offers_screen_on");
                        view.displaySettings(morning, new_offers, status_bar, sound, screen_on_new_offers);
                    } else {
                        view.displayMsg(msg);
                    }
                } catch (Exception e) {
                    view.displayMsg(context.getResources().getString(R.string.internet_conn));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                view.hideLoader();
                view.displayMsg(context.getResources().getString(R.string.internet_conn));
            }
        });
    }


    /**
     * Sends one field: the data parameter holds JSON such as
     * {"field":"notification_sound","value":"1"} for checked true, or "0" for false. The key order
     * inside that JSON follows HashMap and is not fixed.
     */
    public void loadDataSave(boolean checked, String option) {
        String authorization = f.getAuthorization();
        HashMap<String, String> data = new HashMap<>();

        HashMap<String, String> dataMap = new HashMap<>();
        dataMap.put("field", option);
        dataMap.put("value", checked ? "1" : "0");

        data.putAll(f.get_post_data());
        data.put("data", gson.toJson(dataMap));
        System.out.println(data);
        client.save_options(authorization, data).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    JSONObject json = new JSONObject(response.body().string());
                    System.out.println("loda data settings => " + json);
                    String status = json.getString("status");
                    String msg = json.getString("msg");
                    if (status.equals(f.success)) {
                        view.saveSuccess(msg);
                    } else {
                        // Passing back the sent value and the field name lets the view flip
                        // exactly that switch back.
                        view.saveError(msg, checked, option);
                    }
                } catch (Exception e) {
                    view.saveError(context.getResources().getString(R.string.internet_conn), checked, option);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                view.saveError(context.getResources().getString(R.string.internet_conn), checked, option);
            }
        });
    }
}
