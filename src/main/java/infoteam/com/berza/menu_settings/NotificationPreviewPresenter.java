/*
 * Loads notification previews for the activity. loadData shows the loader and posts the stored
 * authorization and post data. When the asynchronous answer arrives, it hides the loader and then
 * passes a parsed list to displayList or a message to displayMsg. The view and context given to
 * the constructor are kept for the life of the presenter; openUrl only delegates to the shared
 * Function helper.
 */
package infoteam.com.berza.menu_settings;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import infoteam.com.berza.Function;
import infoteam.com.berza.R;
import infoteam.com.berza.model.mNotificationPreview;
import infoteam.com.berza.sign_up.ApiClient;
import infoteam.com.berza.sign_up.SignUpClient;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class NotificationPreviewPresenter {
    private NotificationPreviewView view;
    private Context context;
    private Function f;
    private SignUpClient client;
    private Gson gson;

    public NotificationPreviewPresenter(NotificationPreviewView view, Context context) {
        this.view = view;
        this.context = context;
        f = new Function(context);
        client = ApiClient.getApiClient().create(SignUpClient.class);
        gson = new Gson();
    }

    public void loadData() {
        view.displayLoader();
        String authorization = f.getAuthorization();
        // Copies the helper's post data into a fresh map for this request.
        HashMap<String, String> mall_data = new HashMap<String, String>();
        mall_data.putAll(f.get_post_data());
        System.out.println(mall_data);
        Call<ResponseBody> call = client.get_notification_preview(authorization, mall_data);
        call.enqueue(new Callback<ResponseBody>() {
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                view.hideLoader();
                try {
                    // body() is null for an unsuccessful HTTP status; the resulting exception
                    // lands in the catch below like any JSON or Gson error.
                    String res = response.body().string();
                    JSONObject response_object = new JSONObject(res);
                    System.out.println("getnotification => " + response_object);

                    String status = response_object.getString("status");
                    // msg is read before status is checked, so a reply without a msg key fails
                    // even when its status is success.
                    String msg = response_object.getString("msg");
                    if(status.equals(f.success)) {
                        JSONArray data_json = response_object.getJSONArray("data");
                        // The anonymous TypeToken subclass keeps the generic element type, so Gson
                        // builds mNotificationPreview objects rather than maps.
                        Type listType = new TypeToken<ArrayList<mNotificationPreview>>(){}.getType();
                        ArrayList<mNotificationPreview> list = gson.fromJson(data_json.toString(), listType);

                        view.displayList(list, "Obaveštenja");
                    } else {
                        view.displayMsg(msg);
                    }

                } catch (Exception e) {
                    view.displayMsg(context.getResources().getString(R.string.internet_conn));
                }

            }
            // Covers transport failures such as no connection; the user sees the same text as for
            // an unreadable reply.
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                view.hideLoader();
                view.displayMsg(context.getResources().getString(R.string.internet_conn));
            }
        });
    }

    public void openUrl(String url) {
        f.openUrl(url);
    }
}
