package connection;

import org.json.JSONException;

/** Receives the body of an InnerAsync request on the main thread; null when the request failed. */
public interface innerResponse {
    void asyncResponse(String response) throws JSONException;
}
