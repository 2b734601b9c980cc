package connection;

/** Receives the body of a connection.AsyncTask request on the main thread; null when the request failed. */
public interface AsyncResponse {
    void processFinish(String output);
}
