package connection;

import android.content.Context;
import android.util.Log;

import org.json.JSONException;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Form-POSTs a map to the URL given to execute() in the background and hands the response body
 * (null on failure) to the callback on the main thread.
 */
public class InnerAsync extends android.os.AsyncTask<String, Void, String> {

    private final innerResponse response;
    private final Map<String, String> post;

    /** The context is null at every caller. */
    public InnerAsync(innerResponse response, Context context, Map<String, String> post) {
        this.response = response;
        this.post = post;
    }

    @Override
    protected String doInBackground(String... url) {
        return post(url[0], post);
    }

    @Override
    protected void onPostExecute(String result) {
        try {
            response.asyncResponse(result);
        } catch (JSONException e) {
            Log.e("InnerAsync", "unreadable answer from " + result, e);
        }
    }

    static String post(String url, Map<String, String> fields) {
        HttpURLConnection connection = null;
        try {
            StringBuilder body = new StringBuilder();
            for (Map.Entry<String, String> field : fields.entrySet()) {
                if (body.length() > 0) body.append('&');
                body.append(URLEncoder.encode(field.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(field.getValue()), "UTF-8"));
            }
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes("UTF-8"));
            }
            if (connection.getResponseCode() >= 400) return null;
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) bytes.write(buffer, 0, n);
                return bytes.toString("UTF-8");
            }
        } catch (Exception e) {
            Log.w("InnerAsync", "POST " + url + " failed", e);
            return null;
        } finally {
            if (connection != null) connection.disconnect();
        }
    }
}
