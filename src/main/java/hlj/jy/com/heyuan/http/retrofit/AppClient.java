/*
 * Lazily builds one shared Retrofit instance with the server base URL plus a trailing slash, a
 * scalars converter and a Gson converter. Its callback executor posts every callback to a
 * main-thread Handler, so response handlers can update views directly.
 */
package hlj.jy.com.heyuan.http.retrofit;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import hlj.jy.com.heyuan.http.GobalConstants;
import hlj.jy.com.heyuan.utils.GsonFactory;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * ResponseInfoApi 的 Retrofit 客户端, 回调在主线程
 */
public class AppClient {

    private static Retrofit retrofit;

    /**
     * synchronized, so concurrent first calls build only one instance.
     */
    public static synchronized Retrofit retrofit() {
        if (retrofit == null) {
            final Handler handler = new Handler(Looper.getMainLooper());
            // The scalars converter is registered before Gson, and Retrofit tries converters in
            // order, so String and primitive bodies are handled as raw text before Gson sees them.
            retrofit = new Retrofit.Builder()
                    .baseUrl(GobalConstants.URL.uriHead + "/")
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create(GsonFactory.getGsonInstance()))
                    .callbackExecutor(new Executor() {
                        @Override
                        public void execute(Runnable command) {
                            handler.post(command);
                        }
                    })
                    .build();
        }
        return retrofit;
    }
}
