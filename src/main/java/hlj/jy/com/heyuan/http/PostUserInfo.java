/*
 * Sends the current user's mobile number and a carrier label to the remote Register method as an
 * update. Unlike the HttpAppInterface subclasses beside it, it builds its own HttpClient. connect
 * reads the user from MyApplication.myUser, classifies the number through the three is...PhoneNum
 * checks, fills the form pairs and posts them once. Each check rejects null and blank input, then
 * defers to match with one of the three prefix patterns. The outcome is only logged; nothing is
 * returned to the caller.
 */
package hlj.jy.com.heyuan.http;

import android.util.Log;

import hlj.jy.com.heyuan.application.MyApplication;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class PostUserInfo {
    /**
     * Carrier label chosen in connect. It stays empty when no pattern matches, so ExtInfo then
     * holds nothing before the separator and the platform label.
     */
    private String phoneYY="";
    /**
     * Form pairs sent as the request body. connect appends to this list without clearing it, so
     * one instance serves one call.
     */
    List<NameValuePair> lNameValuePairs = new ArrayList<>();
    String totalUrl;
    String urlHead ="www.portal.example/ipad/default.aspx?Portal=1&method=Register&UserID=cs1&UserMobile=";
    String urlEnd = "&Type=update&UserName=&UserDepart=&UserPwd=&UserEmail=&UserGroupID=&UserIdCard=&UserZhiWu=&UserDegree=&UserSex=&UserBrith=&UserAddr=&ZipCode=&PhoneNo=&Province=&City=&City1=";
    String urlEnd_test = "&ExtInfo=中国移动|苹果&Type=update&UserName=&UserDepart=&UserPwd=&UserEmail=&UserGroupID=&UserIdCard=&UserZhiWu=&UserDegree=&UserSex=&UserBrith=&UserAddr=&ZipCode=&PhoneNo=&Province=&City=&City1=";
    String url="http://api.study.example/api/ipad/default.aspx";

    public void connect(){
        lNameValuePairs.add(new BasicNameValuePair("method", "Register"));
        lNameValuePairs.add(new BasicNameValuePair("UserID", MyApplication.myUser.getUserID()));
        lNameValuePairs.add(new BasicNameValuePair("UserMobile",MyApplication.myUser.getMobileNUM()));
        // The checks run in this order and the first match wins, which matters where patterns
        // overlap. For example, 15212345678 fits both CHINA_MOBILE_PATTERN (5[0-27-9]) and
        // CHINA_UNICOM_PATTERN (5[256]), and the mobile branch labels it.
        if(isChinaMobilePhoneNum(MyApplication.myUser.getMobileNUM())){
            //中国移动
            phoneYY="中国移动";
        }else if(isChinaTelecomPhoneNum(MyApplication.myUser.getMobileNUM())){
            //中国电信
            phoneYY="中国电信";
        }
        else if(isChinaUnicomPhoneNum(MyApplication.myUser.getMobileNUM())){
            //中国联通
            phoneYY="中国联通";
        }
        // ExtInfo packs the carrier label and a fixed platform label joined by '|'.
        // UrlEncodedFormEntity percent-encodes the separator and the non-ASCII text as UTF-8.
        lNameValuePairs.add(new BasicNameValuePair("ExtInfo",phoneYY+"|"+"安卓"));
        lNameValuePairs.add(new BasicNameValuePair("Type", "update"));
        lNameValuePairs.add(new BasicNameValuePair("UserName", ""));
        lNameValuePairs.add(new BasicNameValuePair("UserDepart", ""));
        lNameValuePairs.add(new BasicNameValuePair("UserPwd", ""));
        lNameValuePairs.add(new BasicNameValuePair("UserEmail", ""));
        lNameValuePairs.add(new BasicNameValuePair("UserGroupID", ""));
        lNameValuePairs.add(new BasicNameValuePair("UserIdCard", ""));
        lNameValuePairs.add(new BasicNameValuePair("UserZhiWu", ""));
        lNameValuePairs.add(new BasicNameValuePair("UserDegree", ""));
        lNameValuePairs.add(new BasicNameValuePair("UserSex", ""));
        lNameValuePairs.add(new BasicNameValuePair("UserBrith", ""));
        lNameValuePairs.add(new BasicNameValuePair("UserAddr", ""));
        lNameValuePairs.add(new BasicNameValuePair("ZipCode", ""));
        lNameValuePairs.add(new BasicNameValuePair("PhoneNo", ""));
        lNameValuePairs.add(new BasicNameValuePair("Province", ""));
        lNameValuePairs.add(new BasicNameValuePair("City", ""));
        lNameValuePairs.add(new BasicNameValuePair("City1", ""));

        Log.i("personalInfo", lNameValuePairs.toString());

        try {
            totalUrl=urlHead + MyApplication.myUser.getMobileNUM()+ urlEnd_test;


            HttpPost lHttpPost = new HttpPost(url);
            lHttpPost.setEntity(new UrlEncodedFormEntity(lNameValuePairs, "UTF-8"));
            // Both limits are in milliseconds: 60000 allows 60 seconds to open the connection and
            // 60 seconds of silence while reading.
            int timeoutConnection = 60000;
            int timeoutSocket = 60000;
            Log.i("update", "-->" + urlHead + MyApplication.myUser.getMobileNUM() + "&ExtInfo=" + phoneYY + "|"+"安卓"  + urlEnd);
            HttpParams httpParameters = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
            HttpConnectionParams.setSoTimeout(httpParameters,
                    timeoutSocket);
            HttpClient client = new DefaultHttpClient(httpParameters);

            // Blocks until the server answers or a timeout fires, so on Android this must run off
            // the main thread.
            HttpResponse response = client.execute(lHttpPost);
            // Only a 200 is logged. Any other status passes silently, and the response body is
            // never read.
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                Log.i("update", "-->上传成功");
            }
        } catch (IOException e) {
            // IOException covers the UnsupportedEncodingException from the entity constructor as
            // well as network and timeout failures. Runtime exceptions, including any raised while
            // building the pairs before the try, propagate out of connect.
            e.printStackTrace();

        }

    }
    /**
     * Compiles the regex on every call and uses find. Each pattern is anchored with ^ and $, so
     * find succeeds only when the whole string fits one alternative.
     */
    private static boolean match(String regex, String str) {
        Pattern pat = Pattern.compile(regex);
        Matcher mat = pat.matcher(str);
        Log.i("MatchNum","pat-->"+regex+":str"+str);
        return mat.find();
    }


    /**
     * Each pattern accepts 11 digits in one of two forms: a leading 1, a two-digit prefix from the
     * listed set and eight more digits; or a four-digit 170x prefix and seven more digits. For
     * example, 17001234567 fits the telecom alternative ^1700\d{7}$, while 17011234567 fits none
     * of the three.
     */
    private static final String CHINA_TELECOM_PATTERN = "(^1(33|53|77|8[019])\\d{8}$)|(^1700\\d{7}$)";
    private static final String CHINA_UNICOM_PATTERN = "(^1(3[0-2]|4[5]|5[256]|7[6]|8[56])\\d{8}$)|(^1709\\d{7}$)";
    private static final String CHINA_MOBILE_PATTERN = "(^1(3[4-9]|4[7]|5[0-27-9]|7[8]|8[2-478])\\d{8}$)|(^1705\\d{7}$)";


    /**
     * Returns false for null or whitespace-only input without reaching the regex. Other input is
     * not trimmed before matching, so " 13312345678" fails the anchored pattern while
     * "13312345678" passes.
     */
    public static boolean isChinaTelecomPhoneNum(String telphone) {
        if(telphone==null||telphone.trim().equals("")){return false;}else{return match(CHINA_TELECOM_PATTERN, telphone);}
    }


    public static boolean isChinaUnicomPhoneNum(String telphone) {
        if(telphone==null||telphone.trim().equals("")){return false;}else{return match(CHINA_UNICOM_PATTERN, telphone);}
    }


    public static boolean isChinaMobilePhoneNum(String telphone) {
        if(telphone==null||telphone.trim().equals("")){return false;}else{return match(CHINA_MOBILE_PATTERN, telphone);}
    }
}
