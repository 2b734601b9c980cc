/*
 * Loads price report rows for the activity. loadData shows the loader and sends the stored
 * authorization and post data. When the asynchronous reply arrives, it hides the loader, then
 * records action_tab through the helper's io object and shows the parsed rows, or else shows a
 * message. Rows sit one level deeper than in the notification reply, under data.data, and every
 * failure path ends in the same connection message.
 */
package infoteam.com.berza.menu_settings;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import infoteam.com.berza.Function;
import infoteam.com.berza.R;
import infoteam.com.berza.model.mPriceReportPreview;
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

class PriceReportPreviewPresenter {
    private PriceReportPreviewView view;
    private Context context;
    private Function f;
    private SignUpClient client;
    private Gson gson;

    public PriceReportPreviewPresenter(PriceReportPreviewView view, Context context) {
        this.view = view;
        this.context = context;
        f = new Function(context);
        client = ApiClient.getApiClient().create(SignUpClient.class);
        gson = new Gson();
    }

    public void loadData(String action_tab) {
        view.displayLoader();
        String authorization = f.getAuthorization();
        HashMap<String, String> mall_data = new HashMap<String, String>();
        mall_data.putAll(f.get_post_data());
        System.out.println(mall_data);
        // action_tab is not part of the request; it is used only after a successful status.
        Call<ResponseBody> call = client.get_price_reports_preview(authorization, mall_data);
        call.enqueue(new Callback<ResponseBody>() {
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                view.hideLoader();
                try {
                    // A non-success HTTP status gives a null body, which falls through to the
                    // catch.
                    String res = response.body().string();
                    JSONObject response_object = new JSONObject(res);
                    System.out.println("getPriceReport => " + response_object);

                    String status = response_object.getString("status");
                    // Because msg is read first, a reply lacking it fails before the status check.
                    String msg = response_object.getString("msg");
                    if(status.equals(f.success)) {
                        // Saved before the rows are parsed, so the save stays recorded even if the
                        // nested data below is missing or malformed and the catch shows the error
                        // message.
                        f.io.save_news_law_date(context, action_tab);

                        JSONObject data_json_final = response_object.getJSONObject("data");
                        // Expects a reply shaped like {"status":..., "msg":...,
                        // "data":{"data":[...]}}; nothing else in the outer data object is read.
                        JSONArray data_json = data_json_final.getJSONArray("data");
                        Type listType = new TypeToken<ArrayList<mPriceReportPreview>>(){}.getType();
                        ArrayList<mPriceReportPreview> list = gson.fromJson(data_json.toString(), listType);

                        view.displayList(list, "Izveštaj cena");
                    } else {
                        view.displayMsg(msg);
                    }

                } catch (Exception e) {
                    view.displayMsg(context.getResources().getString(R.string.internet_conn));
                }

            }
            // Transport failures hide the loader and show the same connection message.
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
