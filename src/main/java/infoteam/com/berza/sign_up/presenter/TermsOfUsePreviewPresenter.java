/*
 * Loads the terms of use page: loadData shows the loader, posts the common post data with the
 * authorization token, and hides the loader in whichever callback fires. On a success status the
 * data object's title, sub_title and description go to displayPage; otherwise the server's msg is
 * shown. A missing key, a null body from a non-2xx response, or a network failure ends with the
 * connection message instead.
 */
package infoteam.com.berza.sign_up.presenter;

import android.content.Context;

import infoteam.com.berza.Function;
import infoteam.com.berza.R;
import infoteam.com.berza.model.mMsg;
import infoteam.com.berza.sign_up.ApiClient;
import infoteam.com.berza.sign_up.SignUpClient;
import infoteam.com.berza.sign_up.view.TermsOfUsePreviewView;

import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TermsOfUsePreviewPresenter {

    private Context context;
    private TermsOfUsePreviewView view;
    private SignUpClient client;
    private Function f;
    private mMsg mMsg;

    public TermsOfUsePreviewPresenter(TermsOfUsePreviewView view, Context context) {
        this.view = view;
        this.context = context;
        f = new Function(context);
        client = ApiClient.getApiClient().create(SignUpClient.class);
        mMsg = new mMsg();
    }

    public void loadData(){

        view.showLoader();

        String token = f.getAuthorization();
        HashMap<String,String> postData = new HashMap<>();
        postData.putAll(f.get_post_data());

        System.out.println(postData);

        Call<ResponseBody> call = client.get_terms_of_use(token,postData);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                view.hideLoader();

                try {
                    JSONObject parent = new JSONObject(response.body().string());
                    String status = parent.getString("status");
                    String msg = parent.getString("msg");

                    if(status.equals(f.success)){

                        JSONObject data = parent.getJSONObject("data");

                        String title = data.getString("title");
                        String sub_title = data.getString("sub_title");
                        // The description field is what the view receives as the page text.
                        String text = data.getString("description");

                        view.displayPage(title,sub_title,text);

                    }else{
                        view.showMsg(msg);
                    }

                }catch (Exception e){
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

}
