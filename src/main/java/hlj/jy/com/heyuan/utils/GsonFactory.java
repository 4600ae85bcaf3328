/*
 * Creates one shared Gson lazily; synchronized so that two threads calling it first cannot create
 * two instances.
 */
package hlj.jy.com.heyuan.utils;

import com.google.gson.Gson;

public class GsonFactory {

    private static Gson gson;

    public static synchronized Gson getGsonInstance() {
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }
}
