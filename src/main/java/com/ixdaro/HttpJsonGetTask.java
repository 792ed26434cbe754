/*
 * Runnable that appends the JSONObject's entries to url as a query string, sends the request and
 * hands the result to the callback: the body via AppUtils.readResponse on HTTP 200, otherwise a
 * message via AppUtils.notifyError. It does network I/O in run(), which Android does not allow on
 * the main thread.
 */
package com.ixdaro;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;

import org.json.JSONObject;

class HttpJsonGetTask implements Runnable
{
    private final String url;
    private final JSONObject params;
    private final ResultListener callback;
    private final String charset;
    HttpJsonGetTask(String s, JSONObject o, ResultListener n,String c)
    {
        url=s;
        params=o;
        callback=n;
        charset=c;
    }
    @Override
    public void run()
    {
        StringBuffer sb=new StringBuffer(url);
        sb.append("?");
        // Without params or a callback, no request is made at all.
        if(params!=null && callback!=null)
        {
            try
            {
                @SuppressWarnings("unchecked")
                Iterator<String> iterator=params.keys();
                while(iterator.hasNext())
                {
                    String key=iterator.next();
                    sb.append(key).append("=");
                    // Values are written with toString() and URL-encoded in charset; keys as they are.
                    sb.append(URLEncoder.encode(params.get(key).toString(), charset)).append("&");
                }
                // Drops the trailing separator: a=1 and b="x y" give url?a=1&b=x+y& and then
                // url?a=1&b=x+y; with no keys, the lone '?' is removed instead.
                sb.deleteCharAt(sb.length()-1);
                //上面的拼接完成后，通过HttpURLConnection进行请求
                URL httpurl=new URL(sb.toString());
                HttpURLConnection conn=(HttpURLConnection) httpurl.openConnection();
                // Only connecting is limited to 3000 ms; no read timeout is set here.
                conn.setConnectTimeout(3000);
                conn.setDoOutput(true);//需要输出
                conn.setDoInput(true);//需要输入
                conn.setUseCaches(false);//不允许缓存
                conn.setRequestMethod("GET");//设置GET方式连接
                //设置请求属性
                conn.setRequestProperty("Connection", "Keep-Alive");
                conn.setRequestProperty("Charset", charset);//设置编码
                //不用明文connect，使用下面的conn.getOutputStream()也会自动connect
                //建立输出流，向指向的URL传入参数
                OutputStream os=conn.getOutputStream();
                os.write(sb.toString().getBytes(charset));
                os.flush();
                os.close();
                if(conn.getResponseCode()==HttpURLConnection.HTTP_OK) AppUtils.readResponse(charset,callback,conn);//解析返回结果
                else AppUtils.notifyError(callback, conn.getResponseMessage());
            }
            catch(Exception e)
            {
                e.printStackTrace();
                // Any failure, such as a bad URL or an I/O error, reaches the callback as the
                // exception text.
                AppUtils.notifyError(callback, e.toString());
            }
        }
    }
}
