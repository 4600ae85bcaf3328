/*
 * Requests one page of books of a given type and maps the reply into BookInfo objects. The
 * constructor queues the form fields on the inherited lNameValuePairs. connect posts them UTF-8
 * form-encoded to the inherited url, reads the JSON reply and uses the shared Gson instance to
 * parse its "bookInfoList" array. A null result covers a non-200 status, a totalCount of zero or
 * less, and any failure in reading or parsing.
 */
package hlj.jy.com.heyuan.ebook;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import hlj.jy.com.heyuan.ebook.bean.BookInfo;
import hlj.jy.com.heyuan.http.HttpAppInterface;
import hlj.jy.com.heyuan.utils.GsonFactory;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 获取电子书目录信息
 *
 */
public class GetBookInfoList extends HttpAppInterface {
    public GetBookInfoList(int PageCount, int Page, int BookTypeID) {
        super(null);
        lNameValuePairs.add(new BasicNameValuePair("method", "getBookInfoList"));
        lNameValuePairs.add(new BasicNameValuePair("PageCount", String.valueOf(PageCount)));
        lNameValuePairs.add(new BasicNameValuePair("Page", String.valueOf(Page)));
        lNameValuePairs.add(new BasicNameValuePair("Portal", "1"));
        lNameValuePairs.add(new BasicNameValuePair("BookTypeID", String.valueOf(BookTypeID)));
        // This is only a log line: the request itself sends these fields in the POST body, not in
        // the URL.
        System.out.println("bookurl="+url+"?method=getBookInfoList" + "&PageCount=" + String.valueOf(PageCount) + "&Page=" + String.valueOf(Page)+"&Portal=1" + "&BookTypeID=" + String.valueOf(BookTypeID));
    }

    @Override
    public List<BookInfo> connect() {
        saveConnectlog(url);
        StringBuilder s = new StringBuilder();
        try {
            HttpPost lHttpPost = new HttpPost(url);
            lHttpPost.setEntity(new UrlEncodedFormEntity(lNameValuePairs, "UTF-8"));
            HttpResponse lHttpResponse = lClient.execute(lHttpPost);
            saveStatusCode(lHttpResponse.getStatusLine().getStatusCode(),url);
            if (HttpStatus.SC_OK == lHttpResponse.getStatusLine().getStatusCode()) {
                InputStream instream = lHttpResponse.getEntity().getContent();
                BufferedReader reader = new BufferedReader(new InputStreamReader(instream, "UTF-8"));
                String sResponse;
                while ((sResponse = reader.readLine()) != null) {
                    s = s.append(sResponse);
                }
                JSONObject jsonObject = new JSONObject(s.toString());
                // totalCount is parsed from its text, so a missing or non-numeric value throws, is
                // caught below, and gives null.
                if(Integer.parseInt(jsonObject.get("totalCount").toString())>0){
                    Gson gson = GsonFactory.getGsonInstance();
                    Type type = new TypeToken<List<BookInfo>>(){}.getType();
                    // get(...).toString() writes the array back to JSON text for Gson, and the
                    // TypeToken keeps the List element type that erasure would lose.
                    List<BookInfo> datalist = gson.fromJson(jsonObject.get("bookInfoList").toString(), type);
                    System.out.println("dataList:"+datalist.toString());
                    return datalist;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }finally{
            // Logs the body read so far, which is empty if the request failed first.
            saveResultlog(s.toString(),url);
        }
        return null;
    }
}
