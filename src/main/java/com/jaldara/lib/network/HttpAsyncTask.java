/*
 * Runs one ExecuteRequest off the UI thread with the HttpClient and HttpHandler of a
 * ClientHandlerPair. doInBackground builds the request, executes it and lets the handler turn the
 * response into an Integer status, mapping network exceptions to HttpError codes; the other
 * AsyncTask callbacks forward to the handler on the UI thread.
 */
package com.jaldara.lib.network;

import android.os.AsyncTask;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.HttpHostConnectException;

public class HttpAsyncTask extends AsyncTask<Void, Integer, Integer> {

    private HttpClient client;
    /**
     * Kept so abortHttpClient can stop the request that is in flight.
     */
    private HttpUriRequest request;
    private HttpHandler handler;
    private Throwable ex;
    private ExecuteRequest executeRequest;

    public HttpAsyncTask(ClientHandlerPair clientPair,
            ExecuteRequest executeRequest) {
        super();
        this.client = clientPair.getClient();
        this.handler = clientPair.getHandler();
        this.executeRequest = executeRequest;
    }

    @Override
    protected Integer doInBackground(Void... params) {
        Integer status;
        {
            try {
                request = handler.processRequest(executeRequest, this);
                HttpResponse response = client.execute(request);
                status = handler.processResponse(response, executeRequest, this);
            } catch (UnknownHostException e) {
                status = HttpError.UnknownHostException;
            } catch (HttpHostConnectException e1) {
                status = HttpError.UnknownHostException;
            } catch (ConnectTimeoutException e) {
                status = HttpError.ConnectTimeoutException;
            } catch (SocketTimeoutException e) {
                status = HttpError.SocketTimeoutException;
            } catch (Throwable e) {
                e.printStackTrace();
                status = HttpError.Unkonw;
            }
        }
        return status;
    }

    @Override
    protected void onCancelled() {
        // AsyncTask calls this instead of onPostExecute after cancel, so processResult does not
        // run for a cancelled task.
        super.onCancelled();
        handler.requestCanceled(executeRequest);
    }

    @Override
    protected void onPostExecute(Integer result) {
        super.onPostExecute(result);
        handler.processResult(executeRequest, result, ex);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        handler.requestPrepare(executeRequest);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        handler.processProgress(executeRequest, values);
    }

    /**
     * Exposes the protected publishProgress to handlers, which receive this task; values reach
     * processProgress on the UI thread.
     */
    public void publish(Integer... values) {
        publishProgress(values);
    }

    public void abortHttpClient() {
        try {
            // Null until processRequest has returned a request.
            if (request != null) {
                request.abort();
            }
        } catch (UnsupportedOperationException ee) {
            ee.printStackTrace();
        }
    }

}
