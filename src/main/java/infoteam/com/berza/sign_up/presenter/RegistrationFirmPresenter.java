/*
 * Runs a firm registration form. `loadData` fetches country and city lists for the view's pickers.
 * `sendRegistrationFirm` checks the inputs locally, posts them as step 1 of customer registration
 * and, on success, hands the view an Intent for the second step. Both requests are queued
 * asynchronously; the form loader is shown before each call and hidden in both the response and
 * failure callbacks. Local checks and server-side errors report through the same per-field view
 * methods, with `onlineValidationUser` translating server keys to them. `validate` sets
 * `accept_terms_error`, and the submit method reads it to decide whether the generic error is
 * sent.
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
import infoteam.com.berza.sign_up.view.RegistrationFirmView;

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

public class RegistrationFirmPresenter {
    private RegistrationFirmView view;
    private Context context;
    private SignUpClient client;
    private Function function;
    private mMsg mMsg;
    private Gson gson;

    /**
     * Reset to false at the start of every `validate` call and set true only when the terms box is
     * unchecked. It is read right after a failed validation to avoid sending a second form-level
     * message.
     */
    boolean accept_terms_error = false;


    /**
     * Builds its own `Function` helper from the context and creates the sign-up service from the
     * shared `ApiClient`. The view and context are kept for the lifetime of the presenter, since
     * callbacks run later.
     */
    public RegistrationFirmPresenter(RegistrationFirmView view, Context context) {
        this.view = view;
        this.context = context;
        this.function = new Function(context);
        this.client = ApiClient.getApiClient().create(SignUpClient.class);
        this.mMsg = new mMsg();
        this.gson = new Gson();
    }

    public void loadData() {
        view.showFormLoader();
        String api_token = function.getAuthorization();
        HashMap<String, String> schedules_env = new HashMap<>();
        // The country/city request carries only the common post data from `Function`, with no
        // extra parameters.
        schedules_env.putAll(function.get_post_data());
        System.out.println(schedules_env);
        Call<ResponseBody> call = client.get_countries_cities(api_token, schedules_env);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                view.hideFormLoader();
                try {
                    // For an unsuccessful HTTP response Retrofit leaves `body()` null. That
                    // exception, a malformed body, or a missing "status" or "msg" key all land in
                    // the catch, which shows the connection message.
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    String status = jsonObject.getString("status");
                    String msg = jsonObject.getString("msg");
                    if (status.equals(function.success)) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        JSONArray countries = data.getJSONArray("countries");
                        JSONArray cities = data.getJSONArray("cities");


                        // One list type is used for both arrays, so cities are also parsed into
                        // `mCountry` objects.
                        Type countryType = new TypeToken<ArrayList<mCountry>>() {
                        }.getType();
                        ArrayList<mCountry> country = gson.fromJson(countries.toString(), countryType);
                        ArrayList<mCountry> city = gson.fromJson(cities.toString(), countryType);
                        view.displayPlaces(country, city);
                    } else {
                        view.showMsg(msg);
                    }
                } catch (Exception e) {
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
     * The arguments must be non-null, because `validate` calls `isEmpty` on each string.
     */
    public void sendRegistrationFirm(String company, String pib, String matriculNumber, String email, String firstName, String lastName, String phone, String countryId, String cityIds, String address, boolean acceptTerms) {

        // Clears errors left from an earlier attempt before validation shows the current ones.
        view.hideError();

        if (validate(company, pib, matriculNumber, email, firstName, lastName, phone, countryId, cityIds, address, acceptTerms)) {

            view.showFormLoader();

            String api_token = function.getAuthorization();
            HashMap<String, String> schedules = new HashMap<>();
            HashMap<String, String> schedules_env = new HashMap<>();

            // These keys are the server's field names. They are also the keys
            // `onlineValidationUser` switches on when the server rejects a field.
            schedules.put("company", company);
            schedules.put("pib", pib);
            schedules.put("maticni_broj", matriculNumber);
            schedules.put("email", email);
            schedules.put("first_name", firstName);
            schedules.put("last_name", lastName);
            schedules.put("phone", phone);
            schedules.put("id_country", countryId);
            schedules.put("id_cities", cityIds);
            schedules.put("address", address);
            // The registration type is fixed for this form. `accept_terms` can be sent as a
            // constant "1" because `validate` fails whenever the terms are not accepted.
            schedules.put("type", "pravno_lice");
            schedules.put("accept_terms", "1");


            schedules_env.put("step", "1");
            // The customer fields travel as one JSON string under "customer", next to step "1".
            // The common post data is merged last, so any key it shares with these overwrites
            // them.
            schedules_env.put("customer", gson.toJson(schedules));
            schedules_env.putAll(function.get_post_data());
            System.out.println(schedules_env);


            Call<ResponseBody> call = client.customer_registration(api_token, schedules_env);

            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    view.hideFormLoader();
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        String status = jsonObject.getString("status");
                        String msg = jsonObject.getString("msg");

                        if (status.equals(function.success)) {
                            Intent intent = new Intent(context, RegistrationStepTwoActivity.class);
                            // The same serialized customer JSON that was posted is handed to the
                            // step-two screen, with the `user_icon` flag set to false.
                            intent.putExtra("data_registration", gson.toJson(schedules));
                            intent.putExtra("user_icon", false);
                            view.registrationSuccess(intent);
                        } else {

                            // If "data" is missing or is not an object, `getJSONObject` throws.
                            // The catch then shows the connection message instead of the server's
                            // message.
                            JSONObject data = jsonObject.getJSONObject("data");
                            // each key of "data" names a field that failed server-side validation
                            Iterator<String> iterator = data.keys();
                            while (iterator.hasNext()) {
                                String key = iterator.next();
                                String val = data.getString(key);
                                // Keys that `onlineValidationUser` does not recognise have no
                                // effect.
                                onlineValidationUser(key, val);
                            }
                            // The overall server message is shown after the per-field errors have
                            // been set.
                            view.showErrorForm(msg);
                        }
                    } catch (Exception e) {
                        view.showErrorForm(context.getResources().getString(R.string.internet_conn));
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    view.hideFormLoader();
                    view.showErrorForm(context.getResources().getString(R.string.internet_conn));
                }
            });
        } else {
            // When the terms check failed, `validate` has already sent the terms message. For
            // example, an empty company plus unchecked terms marks the company field and shows
            // only the terms message at form level.
            if (accept_terms_error == false) {
                view.showErrorForm(context.getResources().getString(R.string.error_fields_entry));
            }
        }
    }


    /**
     * Runs every check instead of stopping at the first failure, so all field errors appear
     * together. The matriculation number is not checked here; only the server can reject it. Email
     * is optional: an empty value passes, and only a non-empty value must match Android's
     * `EMAIL_ADDRESS` pattern. The terms check also sets `accept_terms_error` for the caller.
     */
    private boolean validate(String company, String pib, String matriculNumber, String email, String firstName, String lastName, String phone, String countryId, String cityIds, String address, boolean acceptTerms) {
        boolean valid = true;
        accept_terms_error = false;


        if (company.isEmpty()) {
            view.showErrorFirmName(mMsg.getRequired());
            valid = false;
        }
        if (pib.isEmpty()) {
            view.showErrorPIB(mMsg.getRequired());
            valid = false;
        }

        if (!email.isEmpty() && !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                    view.showErrorEmail(mMsg.getFormat());
                    valid = false;
        }
        if (firstName.isEmpty()) {
            view.showErrorName(mMsg.getRequired());
            valid = false;
        }

        if (lastName.isEmpty()) {
            view.showErrorLastname(mMsg.getRequired());
            valid = false;
        }


        if (phone.isEmpty()) {
            view.showErrorTelphone(mMsg.getRequired());
            valid = false;
        }

        if (countryId.isEmpty()) {
            view.showErrorState(mMsg.getRequired());
            valid = false;
        }
        if (cityIds.isEmpty()) {
            view.showErrorCity(mMsg.getRequired());
            valid = false;
        }

        if (address.isEmpty()) {
            view.showErrorAddress(mMsg.getRequired());
            valid = false;
        }
        if (acceptTerms == false) {
            view.showErrorForm(context.getResources().getString(R.string.error_terms_of_use));
            valid = false;
            accept_terms_error = true;
        }


        if (valid == true) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Routes one server validation error to the matching field error. "maticni_broj" is the only
     * key whose view method (`showErrorPersonalNumber`) `validate` never calls. Any key not listed
     * is silently ignored.
     */
    public void onlineValidationUser(String key, String val) {
        switch (key) {
            case "company":
                view.showErrorFirmName(val);
                break;
            case "pib":
                view.showErrorPIB(val);
                break;
            case "maticni_broj":
                view.showErrorPersonalNumber(val);
                break;
            case "email":
                view.showErrorEmail(val);
                break;
            case "first_name":
                view.showErrorName(val);
                break;
            case "last_name":
                view.showErrorLastname(val);
                break;
            case "phone":
                view.showErrorTelphone(val);
                break;
            case "id_country":
                view.showErrorState(val);
                break;
            case "id_cities":
                view.showErrorCity(val);
                break;
            case "address":
                view.showErrorAddress(val);
                break;
        }

    }
}
