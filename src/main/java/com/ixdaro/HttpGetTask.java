/*
 * Builds a GET URL from a base address and parameters, then sends it. The outcome goes to the
 * listener: readResponse on status 200, notifyError on any other status or any exception.
 */
package com.ixdaro;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

// HTTP的Get请求，参数拼接在地址后面
class HttpGetTask implements Runnable
{
    private final String url;
    private final Map<String, String> params;
    private final ResultListener callback;
    private final String charset;
    HttpGetTask(String s, Map<String, String> m, ResultListener n, String c)
    {
        url = s;
        params = m;
        callback = n;
        charset = c;
    }
    @Override
    public void run()
    {
        try
        {
            StringBuilder sb = new StringBuilder(url);
            // The first pair gets '?' and each later pair gets '&'. Worked example: {a=1, b="x y"}
            // gives url?a=1&b=x+y, in the map's iteration order.
            char separator = '?';
            // A null map sends the base URL unchanged.
            if (params != null)
            {
                for (Map.Entry<String, String> entry : params.entrySet())
                {
                    // Only values are URL-encoded in charset. Keys are appended as given.
                    sb.append(separator).append(entry.getKey()).append('=').append(URLEncoder.encode(entry.getValue(), charset));
                    separator = '&';
                }
            }
            HttpURLConnection conn = (HttpURLConnection) new URL(sb.toString()).openConnection();
            conn.setConnectTimeout(3000);
            conn.setUseCaches(false);
            conn.setRequestProperty("Charset", charset);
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
