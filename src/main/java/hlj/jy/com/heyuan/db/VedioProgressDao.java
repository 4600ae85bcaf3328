/*
 * Keeps video playback progress for courses in a per-user SQLite table, opened through a
 * BaseDBHelper built from the logged-in user's ID. Writes serialize the UserStudyInfoList and the
 * node list to JSON with Gson and store them as text next to the playback position and an
 * isOffline flag. Reads look rows up by courseID, courseName or isOffline. Every method first
 * checks that the helper exists: without a user at construction, writes do nothing and reads
 * return null, -1 or false. Each call opens its own database handle and closes it before
 * returning.
 */
package hlj.jy.com.heyuan.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.google.gson.Gson;

import hlj.jy.com.heyuan.application.MyApplication;
import hlj.jy.com.heyuan.bean.Node;
import hlj.jy.com.heyuan.bean.UserStudyInfoList;

import java.util.ArrayList;
import java.util.List;

//视频播放记录
public class VedioProgressDao {
    /**
     * Column layout of progressTable. Every column except _id is declared varchar, so the int
     * position and the JSON blobs are stored with text affinity.
     */
    String sqlProgressInfo = "create table progressTable(_id integer primary key autoincrement,userId varchar(50), courseName varchar(50), " +
            "nodePosition varchar(200), userStudyDataInfo varchar(200),nodeList varchar(50), isOffline varchar(50) )";
    /**
     * Stays null when there was no user, or no user ID, at construction time, and every method
     * checks it before touching the database.
     */
    private BaseDBHelper helper;

    public VedioProgressDao(Context context) {
        // The user ID is handed to BaseDBHelper, so each user gets a helper of their own; a DAO
        // built before login keeps a null helper.
        if(MyApplication.myUser != null && MyApplication.myUser.getUserID() != null){
            helper = new BaseDBHelper(context,MyApplication.myUser.getUserID());
        }
    }

    /** userId 用户ID
                courseName 课程名称
                nodePositon 播放位置
                userStudyDataInfo
                nodelist 当前节点在的课程数据
    * */
    public void insertVedioProgress( String userId , String courseName , String courseID,int nodePositon , UserStudyInfoList userStudyDataInfo , List<Node> nodeList,String isOffline ){
        Gson gson = new Gson();
        String s = gson.toJson(userStudyDataInfo);
        String nodelist = gson.toJson(nodeList);
        if(helper != null) {
            SQLiteDatabase db = helper.getWritableDatabase();
            // endTransaction in the finally block always runs, and it commits only if
            // setTransactionSuccessful was reached.
            db.beginTransaction();
            try {
                ContentValues values = new ContentValues();
                values.put("userId", userId);
                values.put("courseName", courseName);
                values.put("courseID",courseID);
                values.put("nodePosition", nodePositon);
                values.put("userStudyDataInfo", s);
                values.put("nodeList" , nodelist );
                values.put("isOffline" , isOffline);
                // Adds a new row on every call without looking for an existing one; isExite tells
                // whether a row for the courseID is already there.
                db.insert("progressTable", null, values);
                db.setTransactionSuccessful();
                Log.e("insertVedioProgress", courseID + ":"+s + "::"+isOffline);
            } finally {
                db.endTransaction();
            }
            db.close();
        }
    }

    /**
     * Rewrites position, name, JSON data and flag on the row for courseID, leaving userId as it
     * was.
     */
    public void updateVedioProgress( String courseName ,String courseID, int nodePositon , UserStudyInfoList userStudyDataInfo , List<Node> nodeList,String isOffline ){
        Gson gson = new Gson();
        String s = gson.toJson(userStudyDataInfo);
        String nodelist = gson.toJson(nodeList);
        if(helper != null) {
            SQLiteDatabase db = helper.getWritableDatabase();
            db.beginTransaction();
            try {
                ContentValues values = new ContentValues();
                values.put("nodePosition", nodePositon);
                values.put("courseName" , courseName);
                values.put("userStudyDataInfo", s);
                values.put("nodeList" , nodelist );
                values.put("isOffline" , isOffline);
                // Every row whose courseID equals the argument is updated, not just the first.
                db.update("progressTable", values, "courseID=?", new String[]{courseID});
                db.setTransactionSuccessful();
                Log.e("updateVedioProgress", courseID + ":" + s + ":" + isOffline );
            } finally {
                db.endTransaction();
            }
            db.close();
        }
    }

    public void deleteofflineInfo( String isOffline ){
        if(helper != null) {
            SQLiteDatabase db = helper.getWritableDatabase();
            // Removes every row carrying that isOffline value and logs how many were deleted.
            int delete = db.delete("progressTable", "isOffline=?", new String[]{isOffline} );
            Log.e("多视频delete", delete + "" );
            db.close();
        }
    }

    public void deleteDownInfoByName( String courseId ){
        if(helper != null) {
            SQLiteDatabase db = helper.getWritableDatabase();
            // SQLite compares column names without regard to case, so courseId here matches the
            // courseID column.
            db.delete("progressTable" , "courseId=?" , new String[]{courseId} );
            db.close();
        }
    }

    /**
     * Reads only the first row for the course and parses its userStudyDataInfo JSON back into a
     * UserStudyInfoList.
     */
    public UserStudyInfoList findCourseInfo ( String courseId ) {
        String courseinfo = "";
        UserStudyInfoList courseListInfo = null;
        if(helper != null) {
            SQLiteDatabase db = helper.getReadableDatabase();
            Cursor cursor = db.query("progressTable", new String[]{"userStudyDataInfo"}, "courseId=?", new String[]{courseId}, null, null, null);
            if (cursor.moveToNext()) {
                // Any further rows with the same courseId are ignored.
                courseinfo = cursor.getString(0);
            }
            db.close();
            cursor.close();
            Gson gson = new Gson();
            // Parsing runs after both the database and the cursor are closed, because it only
            // needs the copied string.
            courseListInfo = gson.fromJson(courseinfo, UserStudyInfoList.class);
        }
        return courseListInfo;
    }


    /**
     * Returns one three-item list per matching row, in the order courseName, courseID,
     * userStudyDataInfo JSON. It returns null when there is no helper.
     */
    public ArrayList<List<String>> findCourselist ( String isOffline ){
        ArrayList<List<String>> result = new ArrayList<List<String>>();
        if (helper == null) {
            result = null;
        } else {
            SQLiteDatabase db = helper.getReadableDatabase();
            Cursor cursor = null;
            try {
                cursor = db.query("progressTable", new String[]{"courseName", "courseID" ,"userStudyDataInfo"}, "isOffline=?", new String[]{isOffline}, null, null, null);
                while (cursor.moveToNext()) {
                    ArrayList<String> list = new ArrayList<String>();
                    list.add(cursor.getString(0));
                    list.add(cursor.getString(1));
                    list.add(cursor.getString(2));
                    result.add(list);
                    Log.e("findCourselist", list.toString() );
                }
            } catch (Exception e) {
                // On a query error the rows collected so far are still returned.
                e.printStackTrace();
            } finally {
                db.close();
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return result;
    }

    /**
     * Looks the position up by courseName, not courseID. It returns -1 when there is no helper or
     * no row; if the stored value is "3", the result is 3.
     */
    public int findPosition( String courseName ) {
        int nodePosition = -1;
        if (helper == null) {
            nodePosition = -1;
        } else {
            SQLiteDatabase db = helper.getReadableDatabase();
            Cursor cursor = db.query("progressTable", new String[]{"nodePosition"}, "courseName=?", new String[]{courseName}, null, null, null);
            if (cursor.moveToNext()) {
                nodePosition = cursor.getInt(0);
            }
            db.close();
            cursor.close();
            Log.e("findPosition", courseName + ":" + nodePosition);
        }
        return nodePosition;
    }

  /**
   * True only when a row for the courseID exists and its userId column is not null.
   */
  public boolean isExite( String courseID ){
      boolean isExite = false;
      if(helper == null){
          isExite = false;
      }else {
          SQLiteDatabase db = helper.getReadableDatabase();
          Cursor cursor = db.query("progressTable", new String[]{"userId"}, "courseID=?", new String[]{courseID}, null, null, null);
          if(cursor.moveToNext()){
              String userId = cursor.getString(0);
              if(userId != null ){
                  isExite = true;
              }
          }
          db.close();
          cursor.close();
      }
      return isExite;
  }

}
