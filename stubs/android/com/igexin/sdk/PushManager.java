// Stand-in for the push SDK's PushManager: no network; deliver(context, msgId, payload) hands a message to the registered intent service.
package com.igexin.sdk;

import android.content.Context;

import com.igexin.sdk.message.GTTransmitMessage;

import java.util.UUID;

public class PushManager {

    private static final PushManager INSTANCE = new PushManager();
    private Class<? extends GTIntentService> mIntentService;
    private String mClientId;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, Class<?> pushService) {
        if (mClientId == null) mClientId = UUID.randomUUID().toString().replace("-", "");
    }

    public void registerPushIntentService(Context context, Class<? extends GTIntentService> service) {
        mIntentService = service;
    }

    /** 未 initialize 时为 null。 */
    public String getClientid(Context context) {
        return mClientId;
    }

    public boolean bindAlias(Context context, String alias) {
        return mClientId != null;
    }

    /** 新建已注册的 intent service（以 context 为 base context），调它的 onReceiveMessageData；没有注册时返回 false。 */
    public boolean deliver(Context context, String msgId, String payload) {
        if (mIntentService == null) return false;
        try {
            GTIntentService service = mIntentService.newInstance();
            service.attach(context);
            service.onReceiveMessageData(context, new GTTransmitMessage(msgId, payload.getBytes("UTF-8")));
            return true;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
