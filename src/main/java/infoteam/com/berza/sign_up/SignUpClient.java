/*
 * Declares the Retrofit service for the sign-up and account endpoints. Each method posts
 * form-encoded fields from a map to a fixed server path and returns the response body unparsed.
 * Every call takes the same two inputs: a value sent verbatim as the Authorization header, and a
 * HashMap of form fields. Callers build both before calling. Nothing goes over the network until
 * the returned Call is executed or enqueued.
 */
package infoteam.com.berza.sign_up;

import java.util.HashMap;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface SignUpClient {
	@FormUrlEncoded
	@POST("/api/login")
	Call<ResponseBody> login( @Header("Authorization") String credentials, @FieldMap HashMap<String, String> options );

	@FormUrlEncoded
	@POST("/api/pagecontent")
	Call<ResponseBody> page_content( @Header("Authorization") String credentials, @FieldMap HashMap<String, String> options );

	@FormUrlEncoded
	@POST("/api/forgotpassword")
	Call<ResponseBody> forgot_password( @Header("Authorization") String credentials, @FieldMap HashMap<String, String> options );

	@FormUrlEncoded
	@POST("/api/get_version_app")
	Call<ResponseBody> get_version_app( @Header("Authorization") String credentials, @FieldMap HashMap<String, String> options );

	@FormUrlEncoded
	@POST("/api/customerregistration")
	Call<ResponseBody> customer_registration( @Header("Authorization") String credentials, @FieldMap HashMap<String, String> options );
	
	@FormUrlEncoded
	@POST("/api/getcountriescities")
	Call<ResponseBody> get_countries_cities( @Header("Authorization") String credentials, @FieldMap HashMap<String, String> options );

	@FormUrlEncoded
	@POST("/api/FCMSinhro")
	Call<ResponseBody> fcm_sinhro( @Header("Authorization") String credentials, @FieldMap HashMap<String, String> options );

	@FormUrlEncoded
	@POST("/api/gettermsofuse")
	Call<ResponseBody> get_terms_of_use( @Header("Authorization") String credentials, @FieldMap HashMap<String, String> options );	

	/**
	 * The body comes back as raw ResponseBody, so whoever enqueues this call has to read and parse
	 * the text, and close the body.
	 */
	@FormUrlEncoded
	@POST("/api/getpricereports")
	Call<ResponseBody> get_price_reports_preview( @Header("Authorization") String credentials, @FieldMap HashMap<String, String> options );



	@FormUrlEncoded
	@POST("/api/getnotifications")
	Call<ResponseBody> get_notification_preview( @Header("Authorization") String credentials, @FieldMap HashMap<String, String> options );



	@FormUrlEncoded
	@POST("/api/getimportexportreports")
	Call<ResponseBody> get_import_export_reports_preview( @Header("Authorization") String credentials, @FieldMap HashMap<String, String> options );

	/**
	 * Like the other methods, it is a POST. Any options to save travel as form fields in the map.
	 */
	@FormUrlEncoded
	@POST("/api/saveoptions")
	Call<ResponseBody> save_options( @Header("Authorization") String credentials, @FieldMap HashMap<String, String> options );
}
