package infoteam.com.berza.sign_up;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import infoteam.com.berza.R;

import retrofit2.Retrofit;

/**
 * The Retrofit instance behind SignUpClient. Its paths are absolute (/api/...), so only the host
 * of R.string.www_api counts, read from the context Function hands over when it is made (Activities
 * make theirs before they are attached, so it is read at the first use). Callbacks run on the main
 * thread, as the presenters touch views.
 */
public class ApiClient {

    private static Context context;
    private static Retrofit retrofit;

    public static synchronized void setContext(Context from) {
        if (retrofit == null) context = from;
    }

    public static synchronized Retrofit getApiClient() {
        if (retrofit == null) {
            Handler main = new Handler(Looper.getMainLooper());
            retrofit = new Retrofit.Builder().baseUrl(context.getString(R.string.www_api)).callbackExecutor(command -> main.post(command)).build();
            context = null;
        }
        return retrofit;
    }
}
