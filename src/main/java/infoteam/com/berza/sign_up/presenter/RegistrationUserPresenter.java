/*
 * Drives the first step of user registration: loadData fetches country and city lists for the
 * form, and sendRegistrationUser checks the entered fields locally and, only if they pass, posts
 * them to the server. Both calls show the view's form loader, run asynchronously through Retrofit,
 * and hide it in whichever callback fires. Server-side field errors are routed back to the same
 * view error methods through onlineValidationUser. On success the posted customer JSON is carried
 * to RegistrationStepTwoActivity in the intent handed to the view.
 */
package infoteam.com.berza.sign_up.presenter;

import android.content.Context;
import android.content.Intent;
import android.util.Patterns;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import infoteam.com.berza.Function;
import infoteam.com.berza.R;
import infoteam.com.berza.model.mCountry;
import infoteam.com.berza.model.mMsg;
import infoteam.com.berza.sign_up.ApiClient;
import infoteam.com.berza.sign_up.SignUpClient;
import infoteam.com.berza.sign_up.activity.RegistrationStepTwoActivity;
import infoteam.com.berza.sign_up.view.RegistrationUserView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegistrationUserPresenter {

    private Context context;
    private RegistrationUserView view;
    private SignUpClient client;
    private Function f;
    private mMsg mMsg;
    private Gson gson;
    /**
     * Set by validate when the terms box is unchecked, so sendRegistrationUser knows the terms
     * message is already on the form and must not replace it with the generic missing-fields
     * message. Reset at the start of every validate call.
     */
    boolean accept_terms_error = false;

    public RegistrationUserPresenter(RegistrationUserView view, Context context) {
        this.view = view;
        this.context = context;
        f = new Function(context);
        client = ApiClient.getApiClient().create(SignUpClient.class);
        mMsg = new mMsg();
        gson = new Gson();
    }

    public void loadData(){

        view.showFormLoader();

        String token = f.getAuthorization();
        HashMap<String,String> postData = new HashMap<>();
        postData.putAll(f.get_post_data());

        System.out.println(postData);

        // The request carries only the common post data and the authorization token; a successful
        // response must hold a data object with both a countries and a cities array.
        Call<ResponseBody> call = client.get_countries_cities( token,postData);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                view.hideFormLoader();

                try {
                    // Retrofit's body() is null for a non-2xx response, so that case throws here
                    // and ends in the catch below, as does any missing status, msg or data key.
                    JSONObject parent = new JSONObject(response.body().string());
                    String status = parent.getString("status");
                    String msg = parent.getString("msg");

                    if(status.equals(f.success)){

                        JSONObject data = parent.getJSONObject("data");
                        JSONArray arr_countries = data.getJSONArray("countries");
                        JSONArray arr_cities = data.getJSONArray("cities");

                        // Countries and cities are parsed with the same list type, so each city
                        // entry is also read into an mCountry object.
                        Type type = new TypeToken<ArrayList<mCountry>>(){}.getType();
                        ArrayList<mCountry> arrayListCountries = gson.fromJson(arr_countries.toString(), type);
                        ArrayList<mCountry> arrayListCities = gson.fromJson(arr_cities.toString(), type);

                        view.displayPlaces(arrayListCountries,arrayListCities);

                    }else{
                        view.showMsg(msg);
                    }

                }catch (Exception e){
                    view.showMsg(context.getResources().getString(R.string.internet_conn));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                view.hideFormLoader();
                view.showMsg(context.getResources().getString(R.string.internet_conn));
            }
        });

    }


    /**
     * Nothing is sent and no loader appears unless every local check passes; empty strings count
     * as missing values.
     */
    public void sendRegistrationUser(String first_name, String last_name, String jmbg, String rgb, String phone, String email, String id_country, String id_city, String address, boolean accept_terms){

        view.hideError();
        if(!validate(first_name,last_name,jmbg,rgb,phone,email,id_country,id_city,address,accept_terms)){
            // Example: terms unchecked and first name empty gives the name error plus the terms
            // message; the generic message is skipped because the flag is true.
            if(!accept_terms_error)
                view.showErrorForm(context.getResources().getString(R.string.error_fields_entry));
            return;
        }

        view.showFormLoader();

        String token = f.getAuthorization();

        // customer is serialized to JSON and nested as one string under the customer key, beside
        // step and the common post data; accept_terms can be sent as 1 because validation already
        // required the box to be checked.
        HashMap<String,String> customer = new HashMap<>();
        HashMap<String,String> postData = new HashMap<>();
        customer.put("first_name",first_name);
        customer.put("last_name",last_name);
        customer.put("rbg",rgb);
        customer.put("phone",phone);
        customer.put("email",email);
        customer.put("id_country",id_country);
        customer.put("id_cities",id_city);
        customer.put("address",address);
        customer.put("type","gazdinstvo");
        customer.put("accept_terms","1");
        postData.put("step","1");
        postData.put("customer",gson.toJson(customer));
        postData.putAll(f.get_post_data());

        System.out.println(postData);

        Call<ResponseBody> call = client.customer_registration(token,postData);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                view.hideFormLoader();

                try {
                    JSONObject parent = new JSONObject(response.body().string());
                    String status = parent.getString("status");
                    String msg = parent.getString("msg");

                    if(status.equals(f.success)){
                        // Step two receives the same customer JSON that was posted; the view
                        // decides how to start the intent.
                        Intent intent_step_two = new Intent(context,RegistrationStepTwoActivity.class);
                        intent_step_two.putExtra("data_registration",gson.toJson(customer));
                        intent_step_two.putExtra("user_icon",true);
                        view.registrationSuccess(intent_step_two);
                    }else{

                        // On a non-success status, data is read as a map from field key to
                        // message; if data is absent, getJSONObject throws and the connection
                        // message is shown instead of msg.
                        JSONObject data = parent.getJSONObject("data");
                        Iterator<String> keys = data.keys();

                        while(keys.hasNext()){
                            String key = keys.next();
                            onlineValidationUser(key,data.getString(key));
                        }
                        view.showErrorForm(msg);
                    }

                }catch (Exception e){
                    view.showErrorForm(context.getResources().getString(R.string.internet_conn));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                view.hideFormLoader();
                view.showErrorForm(context.getResources().getString(R.string.internet_conn));
            }
        });
    }

    /**
     * Every check runs even after one fails, so all invalid fields get their error in one pass.
     * Email is optional: an empty value passes, while a non-empty value such as abc fails the
     * platform email pattern and gets the format message.
     */
    private boolean validate(String first_name, String last_name, String jmbg, String rgb, String phone, String email, String id_country, String id_city, String address, boolean accept_terms){
        accept_terms_error = false;
        boolean valid = true;
        if(first_name.isEmpty()){
            view.showErrorName(mMsg.getRequired());
            valid = false;
        }

        if(last_name.isEmpty()){
            view.showErrorLastname(mMsg.getRequired());
            valid = false;
        }


        if(rgb.isEmpty()){
            view.showErrorRGB(mMsg.getRequired());
            valid = false;
        }

        if(phone.isEmpty()){
            view.showErrorTelphone(mMsg.getRequired());
            valid = false;
        }

        if(phone.isEmpty()){
            view.showErrorTelphone(mMsg.getRequired());
            valid = false;
        }

        if(!email.isEmpty() && !Patterns.EMAIL_ADDRESS.matcher(email).matches()){
            view.showErrorEmail(mMsg.getFormat());
            valid = false;
        }



        if(id_country.isEmpty()){
            view.showErrorState(mMsg.getRequired());
            valid = false;
        }

        if(id_city.isEmpty()){
            view.showErrorCity(mMsg.getRequired());
            valid = false;
        }

        if(address.isEmpty()){
            view.showErrorAddress(mMsg.getRequired());
            valid = false;
        }

        if(!accept_terms){
            view.showErrorForm(context.getResources().getString(R.string.error_terms_of_use));
            valid = false;
            accept_terms_error = true;
        }

        return valid;
    }


    /**
     * Keys not listed here are ignored. Keys such as rbg and id_cities use the same spellings as
     * the posted customer map.
     */
    public void onlineValidationUser(String key, String message){

        switch (key) {
            case "first_name":
                view.showErrorName(message);
                break;
            case "last_name":
                view.showErrorLastname(message);
                break;
            case "jmbg":
                view.showErrorJMBG(message);
                break;
            case "rbg":
                view.showErrorRGB(message);
                break;
            case "phone":
                view.showErrorTelphone(message);
                break;
            case "email":
                view.showErrorEmail(message);
                break;
            case "id_country":
                view.showErrorState(message);
                break;
            case "id_cities":
                view.showErrorCity(message);
                break;
            case "address":
                view.showErrorAddress(message);
                break;

        }
    }

}
