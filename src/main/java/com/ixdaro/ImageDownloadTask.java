package com.ixdaro;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

// 图片资源下载任务
class ImageDownloadTask implements Runnable
{
    final String url;
    final String path;
    final Handler handler;
    ImageDownloadTask(String u,String p,Handler h)
    {
        url=u;
        path=p;
        handler=h;
    }
    @Override
    public void run()
    {
        try
        {
            //通过HttpURLConnection进行请求
            URL httpurl=new URL(url);
            HttpURLConnection conn=(HttpURLConnection)httpurl.openConnection();
            // Gives up connecting after 6 seconds.
            conn.setConnectTimeout(6000);
            conn.setDoInput(true);//需要输入
            conn.setUseCaches(false);//不允许缓存
            InputStream is = conn.getInputStream();// 返回流对象
            // Returns null if the data is not an image. Then no file is written, and no message is
            // sent.
            Bitmap bitmap = BitmapFactory.decodeStream(is);// 从流对象中获取图像对象
            is.close();
            if (bitmap == null) throw new IOException("Not an image: " + url);
            FileOutputStream fos = new FileOutputStream(path);
            // Saved as PNG at path. PNG ignores the quality value of 100.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.close();
            Message msg=new Message();
            // The handler must check for what MSG_IMAGE_LOADED and cast obj to Bitmap.
            msg.what=AppUtils.MSG_IMAGE_LOADED;
            msg.obj=bitmap;
            handler.sendMessage(msg);
        }
        catch(Exception e)
        {
            // Failures are only logged, and the handler receives nothing.
            e.printStackTrace();
        }
    }
}
