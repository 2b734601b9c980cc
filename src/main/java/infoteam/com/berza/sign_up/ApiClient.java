package infoteam.com.berza.sign_up;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;

/**
 * The Retrofit instance behind SignUpClient. Its paths are absolute (/api/...), so only the host
 * of R.string.www_api counts; Function hands that setting over when it is made with a context.
 * Callbacks run on the main thread, as the presenters touch views.
 */
public class ApiClient {

    private static String baseUrl;
    private static Retrofit retrofit;

    public static synchronized void setBaseUrl(String url) {
        if (!url.equals(baseUrl)) {
            baseUrl = url;
            retrofit = null;
        }
    }

    public static synchronized Retrofit getApiClient() {
        if (retrofit == null) {
            Handler main = new Handler(Looper.getMainLooper());
            retrofit = new Retrofit.Builder().baseUrl(baseUrl).callbackExecutor(main::post).build();
        }
        return retrofit;
    }
}
