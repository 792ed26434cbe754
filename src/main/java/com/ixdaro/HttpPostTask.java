/*
 * Runnable that joins a Map into a key=value&... body, POSTs it to url and hands the result to the
 * ResultListener: the body via AppUtils.readResponse on HTTP 200, otherwise a message via
 * AppUtils.notifyError. An empty contentType means raw values and no Content-Type header; any
 * other value means URL-encoded values and that header.
 */
package com.ixdaro;

import android.text.TextUtils;

import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Set;

// HTTP的Post请求，参数拼接成表单格式后写入请求体
class HttpPostTask implements Runnable
{
    /**
     * Keys and values must be Strings, since each is cast while the body is built.
     */
    private final Map params;
    private final String contentType;
    private final String charset;
    private final ResultListener callback;
    private final String url;
    HttpPostTask(Map map,String ct,String cs,ResultListener n, String s)
    {
        params = map;
        contentType = ct;
        charset = cs;
        callback = n;
        url = s;
    }
    @Override
    public void run()
    {
        StringBuffer sb=new StringBuffer();
        if(params!=null && !params.isEmpty())
        {
            if(TextUtils.isEmpty(contentType))
            {
                @SuppressWarnings("unchecked")
                Set<Map.Entry> entries=params.entrySet();
                for (Map.Entry entry : entries)
                {
                    // Map iteration order sets the pair order: {a=1, b=x y} gives a=1&b=x y& here.
                    sb.append((String)entry.getKey()).append("=");
                    sb.append((String)entry.getValue()).append("&");
                }
            }
            else
            {
                try
                {
                    @SuppressWarnings("unchecked")
                    Set<Map.Entry> entries=params.entrySet();
                    for (Map.Entry entry : entries)
                    {
                        sb.append((String)entry.getKey()).append("=");
                        // Encoded, the same pair becomes b=x+y.
                        sb.append(URLEncoder.encode((String)entry.getValue(), charset)).append("&");
                    }
                }
                catch (UnsupportedEncodingException e)
                {
                    e.printStackTrace();
                }
            }
            // Removes the trailing '&'; a null or empty map leaves the body empty.
            sb.deleteCharAt(sb.length()-1);
        }
        // Without a callback, the body is built but no request is sent.
        if(callback!=null)
        {
            try
            {
                //上面的拼接完成后，通过HttpURLConnection进行请求
                URL httpurl=new URL(url);
                HttpURLConnection conn=(HttpURLConnection) httpurl.openConnection();
                conn.setConnectTimeout(3000);
                conn.setDoOutput(true);//需要输出
                conn.setDoInput(true);//需要输入
                conn.setUseCaches(false);//不允许缓存
                conn.setRequestMethod("POST");//设置POST方式连接
                //设置请求属性
                conn.setRequestProperty("Connection", "Keep-Alive");
                conn.setRequestProperty("Charset",charset);
                if(!TextUtils.isEmpty(contentType)) conn.setRequestProperty("Content-Type", contentType);
                //不用明文connect，使用下面的conn.getOutputStream()也会自动connect
                //建立输出流，向指向的URL传入参数
                byte[] b=sb.toString().getBytes();
                OutputStream os=conn.getOutputStream();
                os.write(b);
                os.flush();
                os.close();
                if(conn.getResponseCode()==HttpURLConnection.HTTP_OK) AppUtils.readResponse(charset,callback,conn);//解析返回结果
                else AppUtils.notifyError(callback, conn.getResponseMessage());
            }
            catch(Exception e)
            {
                e.printStackTrace();
                // Failures such as a bad url or an I/O error reach the callback as the exception
                // text.
                AppUtils.notifyError(callback, e.toString());
            }
        }
    }
}
