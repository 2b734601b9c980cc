/*
 * Handles the forgot-password form for a ForgotPasswordView. sendForgotPassord checks username and
 * telephone and sends them only if both are filled. It adds the Function.get_post_data fields and
 * the authorization header, then posts through SignUpClient. A success status hands the view a
 * mSuccessPage built from data.title and data.text. Any other status shows the server's msg, and
 * unparsable replies or network failures show the internet_conn string.
 */
package infoteam.com.berza.sign_up.presenter;

import android.content.Context;

import infoteam.com.berza.Function;
import infoteam.com.berza.R;
import infoteam.com.berza.model.mMsg;
import infoteam.com.berza.model.mSuccessPage;
import infoteam.com.berza.sign_up.ApiClient;
import infoteam.com.berza.sign_up.SignUpClient;
import infoteam.com.berza.sign_up.view.ForgotPasswordView;

import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgotPasswordPresenter {

    private ForgotPasswordView view;
    private Context context;
    private Function function;
    private SignUpClient client;

    /**
     * Supplies the required-field message that validate shows under each empty input.
     */
    private mMsg mMsg;

    public ForgotPasswordPresenter(ForgotPasswordView view, Context context) {
        this.view=view;
        this.context=context;
        function=new Function(context);
        client=ApiClient.getApiClient().create(SignUpClient.class);

        mMsg=new mMsg();
    }

    public void initDisplay(){
        view.hideFormLoader();
        view.hideError();
    }


    public void sendForgotPassord(String username, String telephone) {
        // The previous error state is cleared before validating, so an earlier failure's message
        // does not stay on screen.
        view.hideError();


        // If validation fails nothing more happens: validate has already shown the field errors,
        // and no request is sent.
        if (!validate(username,telephone)) {}
        else{
            view.showFormLoader();

            String auth=function.getAuthorization();
            HashMap<String,String> hashMap=new HashMap<>();

            hashMap.put("username",username);
            hashMap.put("phone",telephone);
            // putAll runs after username and phone, so a same-named key from get_post_data would
            // replace them.
            hashMap.putAll(function.get_post_data());

            System.out.println(hashMap);

            // The request runs asynchronously; the view is updated only inside the callback.
            client.forgot_password(auth,hashMap).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // The loader is hidden before parsing, so it disappears on every outcome,
                    // including the catch path.
                    view.hideFormLoader();
                    try{
                        // body() is null on a non-2xx reply; the resulting exception lands in the
                        // catch, so HTTP errors show the connection message. msg is required even
                        // on success.
                        JSONObject object=new JSONObject(response.body().string());
                        String status=object.getString("status");
                        String msg=object.getString("msg");

                        if(status.equals(function.success)){

                            JSONObject data=object.getJSONObject("data");

                            String title=data.getString("title");
                            String text=data.getString("text");

                            // data.title and data.text fill the success page, and the remaining
                            // two arguments are empty strings.
                            view.successRequest(new mSuccessPage(title,text,"",""));


                        }else{
                            view.showErrorForm(msg);
                        }
                    }catch (Exception e){
                        view.showErrorForm(context.getResources().getString(R.string.internet_conn));
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // A transport failure gets the same loader reset and message as a malformed
                    // reply.
                    view.hideFormLoader();
                    view.showErrorForm(context.getResources().getString(R.string.internet_conn));
                }
            });

        }
    }



    private boolean validate(String username, String telephone) {

        // Both checks always run, so every empty field gets its message in one pass; with both
        // empty, two errors show and false is returned.
        boolean valid = true;

        if (username.isEmpty()) {
            view.showErrorUsername(mMsg.getRequired());
            valid = false;
        }

        if (telephone.isEmpty()) {
            view.showErrorTelephone(mMsg.getRequired());
            valid = false;
        }


        return valid;
    }


}
