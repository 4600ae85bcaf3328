/*
 * Base of every request class. It builds an HTTP client with 10-second connect and read timeouts,
 * an empty form-parameter list and the default base address, and leaves connect to each subclass
 * to run its own request.
 */
package hlj.jy.com.heyuan.http;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public abstract class HttpAppInterface<T> {

    /**
     * Each instance has its own copy, so GET subclasses can append their query string without
     * affecting other objects.
     */
    public String url = GobalConstants.URL.DEFAULTPREFIX;
    public DefaultHttpClient lClient;// 实例化HttpClient对象
    /**
     * Filled by subclass constructors. Only the POST subclasses send it, as a form body.
     */
    public List<NameValuePair> lNameValuePairs;// 提交数据
    Context context;

    public HttpAppInterface(Context context) {
        this.context = context;
        int timeoutConnection = 10000;// 设置请求超时10秒
        int timeoutSocket = 10000;// 设置等待数据超时10秒
        HttpParams httpParameters = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
        HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
        lClient = new DefaultHttpClient(httpParameters);
        lNameValuePairs = new ArrayList<NameValuePair>();
    }

    /**
     * Runs the request synchronously and returns the parsed result. Android forbids network calls
     * on the main thread, so callers must run this on a background thread.
     */
    public abstract T connect();

    /**
     * The subclasses call these three hooks around each request. Their bodies are empty here.
     */
    public void saveConnectlog(String pUrl) {

    }

    public void saveResultlog(String result, String pUrl) {

    }

    public void saveStatusCode(int statusCode, String pUrl) {

    }
}
