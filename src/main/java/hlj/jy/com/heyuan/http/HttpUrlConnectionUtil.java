/*
 * Opens HTTP connections for downloads, either from the start of a resource or resuming from a
 * byte offset with a Range header. Each method connects, checks the status and hands back the open
 * connection for the caller to read. It returns null on an unaccepted status or any exception.
 */
package hlj.jy.com.heyuan.http;

import android.util.Log;

import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUrlConnectionUtil {
    public static HttpURLConnection download(String url){
        try{
            //创建URL对象，表示网络上一个资源
            URL url1 = new URL(url);
            //打开一个HttpURLConnection
            HttpURLConnection conn = (HttpURLConnection) url1.openConnection();
            //设置Header信息
            conn.setRequestProperty("Charset", "UTF-8");
            // Only the connect timeout is set here, at 5 seconds.
            conn.setConnectTimeout(5000); //超时时长
            //连接资源
            conn.connect();
            //获取response的状态码，如果是200表示请求成功
            int code= conn.getResponseCode();
            if(code == HttpURLConnection.HTTP_OK){
                return conn;
            }else{
                Log.e("HttpURLConnection","请求失败");
            }
        }catch(Exception e){
            e.printStackTrace();
            Log.e("HttpURLConnection","发生异常，请求失败");
        }
        return null;
    }

    public static HttpURLConnection download(String url,long currentLength){
        try{
            //创建URL对象，表示网络上一个资源
            URL url1 = new URL(url);
            //打开一个HttpURLConnection
            HttpURLConnection conn = (HttpURLConnection) url1.openConnection();
            //设置Header信息
            conn.setRequestProperty("Charset", "UTF-8");
            conn.setConnectTimeout(5000); //超时时长
            //Range指定开始结束位置
            conn.setRequestProperty("Range", "bytes=" + currentLength + "-");
            //连接资源
            conn.connect();
            int code= conn.getResponseCode();
            //获取response的状态码，如果是200或者206表示请求成功
            if(code == HttpURLConnection.HTTP_OK || code == HttpURLConnection.HTTP_PARTIAL){
                Log.e("断点续传","请求成功");
                return conn;
            }
            else{
                Log.e("HttpURLConnection","请求失败");
            }
        }catch(Exception e){
            e.printStackTrace();
            Log.e("HttpURLConnection","发生异常，请求失败");
        }
        return null;
    }

}
