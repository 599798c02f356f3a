/*
 * Requests url on an EXECUTOR thread and passes the Content-Length header to onLoaded, or calls
 * onError when the header is absent, not a number, or the request fails.
 */
package com.jaldara.lib.download;

import java.net.HttpURLConnection;
import java.net.URL;

public class LoadContentLengthTask
{
  private String url;
  private DownloadTask.ContentLengthHandler handler;

  public LoadContentLengthTask(String url, DownloadTask.ContentLengthHandler contentLengthHandler)
  {
    this.url = url;
    this.handler = contentLengthHandler;
  }

  public void execute()
  {
    DownloadTask.EXECUTOR.execute(new Runnable()
    {
      public void run()
      {
        LoadContentLengthTask.this.doInBackground();
      }
    });
  }

  final void doInBackground()
  {
    Throwable err = null;
    // Stays as the code given to onError when no response was received.
    int responseCode = -1001;
    try
    {
      URL localURL = new URL(this.url);
      HttpURLConnection httpURLConnection = (HttpURLConnection)localURL.openConnection();
      // Both timeouts are 300000 ms, five minutes.
      httpURLConnection.setConnectTimeout(300000);
      httpURLConnection.setReadTimeout(300000);
      httpURLConnection.connect();

      responseCode = httpURLConnection.getResponseCode();

      String contentLength = httpURLConnection.getHeaderField("content-length");
      if (null == contentLength)
        contentLength = httpURLConnection.getHeaderField("Content-Length");
      if (null != contentLength){
        // A non-numeric header makes Long.valueOf throw, which is caught and sent to onError.
        this.handler.onLoaded(responseCode, Long.valueOf(contentLength));
        return;
      }
    }
    catch (Throwable t)
    {
      err = t;
      t.printStackTrace();
    }
    // Reached with err null when the response had no length header.
    this.handler.onError(responseCode, err);
  }
}
