package hlj.jy.com.heyuan.push;

/**
 * 个推推送服务
 */
public class PushService extends com.igexin.sdk.PushService {
}
