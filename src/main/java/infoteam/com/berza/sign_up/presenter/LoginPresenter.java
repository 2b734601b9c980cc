/*
 * Drives the login form for a LoginView. sendLogin requires a non-empty username, password and
 * telephone, then posts them with the Function.get_post_data fields and the authorization header
 * via SignUpClient.login. On a success status, the reply's accept_terms flag picks the next
 * screen, which the view is asked to open. true leads to smsCode, and false leads to
 * UsloviKoriscenjaLogin together with the server's user_id. Both intents carry the username, the
 * full request map as data_login, and note_text as re_login_text.
 */
package infoteam.com.berza.sign_up.presenter;

import android.content.Context;
import android.content.Intent;

import infoteam.com.berza.Function;
import infoteam.com.berza.R;
import infoteam.com.berza.first_screens.UsloviKoriscenjaLogin;
import infoteam.com.berza.first_screens.smsCode;
import infoteam.com.berza.model.mMsg;
import infoteam.com.berza.sign_up.ApiClient;
import infoteam.com.berza.sign_up.SignUpClient;
import infoteam.com.berza.sign_up.view.LoginView;

import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginPresenter {

    private LoginView view;
    private Context context;
    private Function function;
    private SignUpClient client;

    private mMsg mMsg;

    public LoginPresenter(LoginView view, Context context) {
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


    public void sendLogin(String username, String password, String telephone) {
        // Earlier errors are cleared first, so only the problems from this attempt are shown.
        view.hideError();


        // Invalid input stops here; the field errors have already been shown and no request goes
        // out.
        if (!validate(username,password,telephone)) {}
        else{
            view.showFormLoader();

            String auth=function.getAuthorization();
            HashMap<String,String> hashMap=new HashMap<>();

            hashMap.put("username",username);
            hashMap.put("password",password);
            hashMap.put("phone",telephone);
            // Merged last, so any get_post_data key named username, password or phone would
            // overwrite the form value.
            hashMap.putAll(function.get_post_data());

            // The request is asynchronous; Retrofit on Android delivers this callback on the main
            // thread, so it can update the view directly.
            client.login(auth,hashMap).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    view.hideFormLoader();
                    try{
                        // A null body from a non-2xx response throws here and ends in the catch,
                        // showing the connection message.
                        JSONObject object=new JSONObject(response.body().string());
                        String status=object.getString("status");
                        String msg=object.getString("msg");


                        System.out.println("status");
                        System.out.println(status);
                        System.out.println("msg");
                        System.out.println(msg);

                        if(status.equals(function.success)){

                            // accept_terms is read only on success; a missing or non-boolean value
                            // throws into the catch. For example,
                            // {"status":success,"accept_terms":true,"note_text":...} leads to
                            // smsCode.
                            boolean accept_terms=object.getBoolean("accept_terms");
                            System.out.println("accept_terms");
                            System.out.println(accept_terms);
                            if(accept_terms){
                                System.out.println("accept_terms => true");
                                Intent intent=new Intent(context,smsCode.class);
                                intent.putExtra("username",username);
                                // HashMap is Serializable, so the whole request map, password and
                                // post data included, travels as an extra; the next screen gets
                                // exactly the fields that were sent.
                                intent.putExtra("data_login",hashMap);
                                // note_text is required on both branches; if it is absent,
                                // getString throws and the catch shows the connection message
                                // instead of opening a screen.
                                intent.putExtra("re_login_text",object.getString("note_text"));
                                view.showSmsCode(intent);
                            }else{
                                System.out.println("accept_terms => false");
                                // user_id is needed only when terms are not yet accepted and is
                                // passed on to the terms screen.
                                String user_id=object.getString("user_id");

                                Intent intent=new Intent(context, UsloviKoriscenjaLogin.class);
                                intent.putExtra("user_id",user_id);
                                intent.putExtra("username",username);
                                intent.putExtra("data_login",hashMap);
                                intent.putExtra("re_login_text",object.getString("note_text"));
                                view.showTermsOfUse(intent);
                            }

                        }else{
                            // Any status other than success shows the server's own msg text on the
                            // form.
                            view.showErrorForm(msg);
                        }
                    }catch (Exception e){
                        // Parse errors, missing keys and a null body all end here with the same
                        // generic connection message.
                        view.showErrorForm(context.getResources().getString(R.string.internet_conn));
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // A transport failure resets the loader just as a response does, then shows
                    // the connection message.
                    view.hideFormLoader();
                    view.showErrorForm(context.getResources().getString(R.string.internet_conn));
                }
            });

        }
    }



    private boolean validate(String username, String password, String telephone) {

        // All three checks run independently, so each empty field is flagged; for example, an
        // empty password and telephone produce two errors and a false result.
        boolean valid = true;

        if (username.isEmpty()) {
            view.showErrorUsername(mMsg.getRequired());
            valid = false;
        }

        if (password.isEmpty()) {
            view.showErrorPass(mMsg.getRequired());
            valid = false;
        }

        if (telephone.isEmpty()) {
            view.showErrorTelephone(mMsg.getRequired());
            valid = false;
        }


        return valid;
    }


}
