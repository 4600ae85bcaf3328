/*
 * Requests one page of a course's comments by POSTing form fields to the inherited url and hands
 * back the response body unparsed. The constructor fills the inherited lNameValuePairs list, and
 * connect then encodes that list as a UTF-8 form body, so the list must be complete before connect
 * runs. connect returns the joined body text on HTTP 200, and null on any other status or on an
 * exception.
 */
package hlj.jy.com.heyuan.http;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;

/**
 * 讨论抓取接口
 */
public class GetCommentInfoList extends HttpAppInterface {
    /**
     * Keyword is always sent empty. Page and PageCount are sent as decimal text, so Page 2 goes
     * out as "2".
     */
    public GetCommentInfoList(String UserID, String course_id, int PageCount, int Page){
        super(null);
        lNameValuePairs.add(new BasicNameValuePair("method","getCourseCommentList"));
        lNameValuePairs.add(new BasicNameValuePair("course_id",course_id));
        lNameValuePairs.add(new BasicNameValuePair("Keyword",""));
        lNameValuePairs.add(new BasicNameValuePair("UserID",UserID));
        lNameValuePairs.add(new BasicNameValuePair("PageCount",String.valueOf(PageCount)));
        lNameValuePairs.add(new BasicNameValuePair("Page",Page+""));
        lNameValuePairs.add(new BasicNameValuePair("Portal","1"));
        // The logged GET-style URL only mirrors the fields; the request itself carries them in the
        // POST body.
        Log.e(GetCommentInfoList.class.getSimpleName(),url+"?method=getCourseCommentList&course_id="+course_id+"&Keyword="+""+"&UserID="+UserID+"&PageCount="+String.valueOf(PageCount)+"&Page="+Page+"&Portal=1");
    }
    @Override
    public String connect() {
        saveConnectlog(url);
        StringBuilder s = new StringBuilder();
        try {
            HttpPost lHttpPost = new HttpPost(url);
            lHttpPost.setEntity(new UrlEncodedFormEntity(lNameValuePairs, HTTP.UTF_8));
            HttpResponse lHttpResponse = lClient.execute(lHttpPost);
            saveStatusCode(lHttpResponse.getStatusLine().getStatusCode(), url);
            if (HttpStatus.SC_OK == lHttpResponse.getStatusLine().getStatusCode()) {
                InputStream ins = lHttpResponse.getEntity().getContent();
                BufferedReader bReader = new BufferedReader(new InputStreamReader(ins, HTTP.UTF_8));
                // readLine strips line breaks, so a body made of the two lines "a" and "b" comes
                // back as "ab".
                for (String sResponse = bReader.readLine(); sResponse != null; sResponse = bReader.readLine()
                        ) {
                    s = s.append(sResponse);
                }
                return s.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on every path, so a read that fails partway still passes on the partial text
            // collected so far.
            saveResultlog(s.toString(), url);
        }
        return null;
    }

}
