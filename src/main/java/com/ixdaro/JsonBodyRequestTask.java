/*
 * POSTs a JSON object as the request body. The outcome goes to the listener: readResponse on
 * status 200, notifyError on any other status or any exception.
 */
package com.ixdaro;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

// HTTP的Post请求，JSON写入请求体
class JsonBodyRequestTask implements Runnable
{
    private final JSONObject json;
    private final String url;
    private final ResultListener callback;
    private final String charset;
    JsonBodyRequestTask(JSONObject o, String s, ResultListener n, String c)
    {
        json = o;
        url = s;
        callback = n;
        charset = c;
    }
    @Override
    public void run()
    {
        try
        {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(3000);
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Charset", charset);
            // The header names the same charset that is used to encode the body bytes below.
            conn.setRequestProperty("Content-Type", "application/json; charset=" + charset);
            OutputStream os = conn.getOutputStream();
            // An unknown charset name or a null json object throws here, and the catch below
            // reports it through notifyError.
            os.write(json.toString().getBytes(charset));
            // The body is finished before getResponseCode waits for the reply.
            os.close();
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) AppUtils.readResponse(charset, callback, conn);
            else AppUtils.notifyError(callback, conn.getResponseMessage());
        }
        catch (Exception e)
        {
            e.printStackTrace();
            AppUtils.notifyError(callback, e.toString());
        }
    }
}
