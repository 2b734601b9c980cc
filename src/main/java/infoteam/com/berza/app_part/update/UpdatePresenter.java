/*
 * Sends the request data to the version endpoint and decides from the reply whether to show an
 * update dialog and store a logout flag. checkUpdate queues the call asynchronously. onResponse
 * parses a JSON body holding "status" and a "data" object with update, logout and msg, then passes
 * these to checkAppUpdate, which calls back the UpdateView. Failed requests and bad replies
 * produce no view call.
 */
package infoteam.com.berza.app_part.update;

import android.content.Context;

import infoteam.com.berza.Function;
import infoteam.com.berza.model.mMsg;
import infoteam.com.berza.sign_up.ApiClient;
import infoteam.com.berza.sign_up.SignUpClient;

import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpdatePresenter {

    private UpdateView view;
    private Context context;
    private Function function;
    private SignUpClient client;
    private mMsg mMsg;

    public UpdatePresenter(UpdateView view, Context context) {
        this.view = view;
        this.context = context;

        function = new Function(context);
        client = ApiClient.getApiClient().create(SignUpClient.class);
        mMsg = new mMsg();

    }

    public void checkUpdate() {
        // The authorization value and the body fields both come from Function, and the copied map
        // is what gets sent.
        String authorization = function.getAuthorization();

        HashMap<String, String> data = new HashMap<>();
        data.putAll(function.get_post_data());
        System.out.println(data);

        client.get_version_app(authorization, data).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // A null body, a parse error, or a missing "status", "data" or "msg" lands in
                    // the catch below, and nothing is shown.
                    JSONObject response_check_update = new JSONObject(response.body().string());

                    if (response_check_update.getString("status").equals("success")) {

                        JSONObject jsonObject = response_check_update.getJSONObject("data");

                        // Missing flags default to false, but msg is required.
                        boolean update = jsonObject.optBoolean("update", false);
                        boolean logout = jsonObject.optBoolean("logout", false);
                        String msg = jsonObject.getString("msg");

                        System.out.println("UPDATE update => " + update);
                        System.out.println("UPDATE logout => " + logout);


                        checkAppUpdate(update, logout, msg);

                        System.out.println("after check_update login => 1");

                    } else {
                        System.out.println("status error check_update login => ");
                    }
                } catch (Exception e) {
                    System.out.println("status catch check_update login => ");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    public void checkAppUpdate(boolean b_update, boolean b_logout, String s_msg) {
        // The logout flag is stored only when update is also true. For example, update false with
        // logout true does nothing, and any value written is true.
        if (b_update) {

            view.showDialogUpdate(context, s_msg);
            if (b_logout) {
                function.io.putSettings(context, function.update_log_out, b_logout);
                System.out.println("UPDATE logout => " + function.io.getSettingBool(context, function.update_log_out));
            }
        }
    }
}
