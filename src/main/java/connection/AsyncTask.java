package connection;

import java.util.HashMap;

/**
 * Form-POSTs a map to the URL given to execute() in the background and hands the response body
 * (null on failure) to asyncResponse on the main thread.
 */
public class AsyncTask extends android.os.AsyncTask<String, Void, String> {

    public AsyncResponse asyncResponse = null;
    private final HashMap<String, String> post;

    public AsyncTask(HashMap<String, String> post) {
        this.post = post;
    }

    @Override
    protected String doInBackground(String... url) {
        return InnerAsync.post(url[0], post);
    }

    @Override
    protected void onPostExecute(String result) {
        asyncResponse.processFinish(result);
    }
}
