/*
 * Loads one page of top-level comments (ParentId=0), each with one level of replies, through a GET
 * whose parameters sit in the query string. The reply is parsed by hand with org.json. Each
 * entry's CommentLists.comments array becomes its child list. connect returns the list, which may
 * be empty, or null on a non-200 status or any parse error.
 */
package hlj.jy.com.heyuan.http;

import android.util.Log;

import hlj.jy.com.heyuan.bean.comments;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetCommectList extends HttpAppInterface{
    public GetCommectList( String Page, String PageCount) {
        super(null);

        // Page and PageCount are added without URL encoding, so they must already be safe in a
        // query, such as plain digits.
        url +="?method=GetComment&ParentId=0&Page="+Page+"&PageCount="+PageCount;
        Log.e("GetCommectList",url);
    }

    @Override
    public List<comments> connect() {
        saveConnectlog(url);
        StringBuilder s = new StringBuilder();
        try {

            HttpGet lHttpGet = new HttpGet(url);
            HttpResponse response = lClient.execute(lHttpGet);
            saveStatusCode(response.getStatusLine().getStatusCode(), url);

            if (HttpStatus.SC_OK == response.getStatusLine().getStatusCode()) {
                InputStream instream = response.getEntity().getContent();
                BufferedReader reader = new BufferedReader(new InputStreamReader(instream, "UTF-8"));
                for (String sResponse; (sResponse = reader.readLine()) != null; ) {
                    s = s.append(sResponse);
                }

                // JSON errors are caught here and other exceptions by the outer catch; both paths
                // end at the null return.
                try {
                    JSONObject jsonObject = new JSONObject(s.toString());
                    // getJSONArray throws if the key is missing or isn't an array, so such a reply
                    // gives null instead of an empty list.
                    JSONArray jsonArray = jsonObject.getJSONArray("comments");
                    List<comments> datalist =new ArrayList<>();
                    for (int i=0; i<jsonArray.length(); i++){
                        JSONObject jsonObj = jsonArray.getJSONObject(i);
                        comments comments= new comments();
                        // getString throws when a key is absent, so every entry must carry all six
                        // fields or the whole page fails.
                        comments.setId(jsonObj.getString("Id"));
                        comments.setContent1(jsonObj.getString("content1"));
                        comments.setCreateDate(jsonObj.getString("createDate"));
                        comments.setUser_name(jsonObj.getString("user_name"));
                        comments.setUserId(jsonObj.getString("UserId"));
                        comments.setParentId(jsonObj.getString("ParentId"));
                        // Every top-level entry needs a CommentLists object holding a comments
                        // array, even with no replies. Replies' own CommentLists are never read,
                        // so nesting stops at two levels.
                        JSONObject obj =jsonObj.getJSONObject("CommentLists");
                        JSONArray array =obj.getJSONArray("comments");
                        List<comments> datalist1 =new ArrayList<>();
                        for (int j=0; j<array.length(); j++) {

                           JSONObject obj1 =  array.getJSONObject(j);
                            comments comments1= new comments();
                            comments1.setId(obj1.getString("Id"));
                            comments1.setContent1(obj1.getString("content1"));
                            comments1.setCreateDate(obj1.getString("createDate"));
                            comments1.setUser_name(obj1.getString("user_name"));
                            comments1.setUserId(obj1.getString("UserId"));
                            comments1.setParentId(obj1.getString("ParentId"));
                            datalist1.add(comments1);
                        }


                        // The reply list is attached before the parent is added, so every returned
                        // parent carries a list, possibly empty.
                        comments.setCommentsList(datalist1);

                        datalist.add(comments);

                    }

                    // A reply whose comments array is empty returns an empty list, which is
                    // distinct from the null returned on failure.
                    return datalist;
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            saveResultlog(s.toString(), url);
        }


        return null;
    }
    }
