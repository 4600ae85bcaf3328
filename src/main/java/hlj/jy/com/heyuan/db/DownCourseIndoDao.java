/*
 * Stores and reads downloaded-course records in downCourseTable of the current user's database. On
 * write, a CourseInfo and a list of DownFileInfo are turned into JSON with Gson; on read, the JSON
 * is parsed back into those types. The helper exists only if MyApplication.myUser had a user ID
 * when the DAO was built; otherwise every method skips the database, and the finders return null.
 * Each method opens the database, runs one statement and closes it again, so no connection stays
 * open between calls.
 */
package hlj.jy.com.heyuan.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import hlj.jy.com.heyuan.application.MyApplication;
import hlj.jy.com.heyuan.bean.CourseInfo;
import hlj.jy.com.heyuan.downmanager.DownFileInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class DownCourseIndoDao {
    /**
     * Null when no user ID was available at construction; every method checks it before touching
     * the database.
     */
    private BaseDBHelper helper;

    //每个userId对应一个不同的数据库
    public DownCourseIndoDao(Context context){
        if (MyApplication.myUser != null && MyApplication.myUser.getUserID() != null){
            helper = new BaseDBHelper(context,MyApplication.myUser.getUserID());
        }
    }

    /**
     * 插入新的课程下载数据(课程，该课程文件信息List)
     * @param courseName  每一课时的标题
     * @param courseListinfo 课程信息
     */

    public void insertDownCoureseInfo(String userId,String courseName, CourseInfo courseListinfo, List<DownFileInfo> infoLists){
        // Both values are serialized before the helper check, so this work is done even when
        // nothing gets written.
        Gson gson = new Gson();
        String s = gson.toJson(courseListinfo);
        String infolist = gson.toJson(infoLists);
        if (helper != null){
            SQLiteDatabase db = helper.getWritableDatabase();
            // insert reports failure by returning -1 rather than throwing, so a failed insert
            // still reaches setTransactionSuccessful and commits nothing; a thrown exception skips
            // it and endTransaction rolls back.
            db.beginTransaction();
            try {
                ContentValues values = new ContentValues();
                values.put("userId",userId);
                values.put("courseName",courseName);
                values.put("courseListInfo",s);
                values.put("infoLists",infolist);
                db.insert(BaseDBHelper.DOWNCOURSE_TABLE, null, values);
                db.setTransactionSuccessful();
            }finally {
                db.endTransaction();
                db.close();
            }
        }
    }

    //更新该课程的courseListInfo信息
    public void updateDownCoureseInfo(String userId,String courseName,CourseInfo courseListinfo){
        if (helper != null){
            Gson gson = new Gson();
            String s = gson.toJson(courseListinfo);
            SQLiteDatabase db = helper.getWritableDatabase();
            ContentValues values = new ContentValues();
            try {
                // Only the courseListInfo column is replaced; the stored infoLists JSON stays as
                // it was.
                values.put(BaseDBHelper.COURSELIST_INFO, s);
                // Matches on both courseName and userId.
                db.update(BaseDBHelper.DOWNCOURSE_TABLE,values,"courseName=? and userId=? ",new String[]{courseName,userId});
            } catch (Exception e) {
                // Errors are printed and swallowed, so the caller cannot tell whether any row
                // changed.
                e.printStackTrace();
            } finally {
                db.close();
            }

            // Logs even when no row matched the name and user.
            Log.e("更新下载视频进度",courseName + ":" +userId + ":" + s);

        }

    }

    //根据coursename删除信息
    public void deleteDownInfoByName(String coursename){
        if (helper != null){
            SQLiteDatabase db = helper.getWritableDatabase();
            // Removes every row with this course name, whatever its userId.
            db.delete(BaseDBHelper.DOWNCOURSE_TABLE,"courseName=?",new String[]{coursename}); //删除指定的字段信息
            db.close();
        }

    }


    //根据coursename查找信息
    public CourseInfo findCourseInfo(String courseName){
        CourseInfo courseInfo = null;
        if (helper != null){
            SQLiteDatabase db = helper.getReadableDatabase();
            Cursor cursor = null;
            String courseinfo = null;
            try {
                // SQLite column names are case-insensitive, so "courseListinfo" resolves to the
                // courseListInfo column.
                cursor = db.query(BaseDBHelper.DOWNCOURSE_TABLE, new String[]{"courseListinfo"}, "courseName=?", new String[]{courseName}, null, null, null);
                // If several rows share the name, only the first one the cursor yields is read.
                if (cursor.moveToNext()){
                    courseinfo = cursor.getString(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }finally {
                db.close();
                if (cursor != null){
                    cursor.close();
                }
            }
            Gson gson = new Gson();
            // Stays null when no row matched; fromJson sits outside the try, so a malformed stored
            // string throws to the caller.
            if (courseinfo != null){
                courseInfo = gson.fromJson(courseinfo, CourseInfo.class);
            }

        }
        return courseInfo;
    }

    //查找所有课程信息
    public List<CourseInfo> findCourseList(String userId){
        List<CourseInfo> CourseList = null;
        CourseInfo courseInfo;
        Gson gson = new Gson();
        if (helper != null){
            SQLiteDatabase db = helper.getReadableDatabase();
            Cursor cursor = null;
            try {
                // Returns an empty list when nothing matches and null only when helper is null.
                cursor = db.query(BaseDBHelper.DOWNCOURSE_TABLE, new String[]{"courseListinfo"},"userId=?", new String[]{userId}, null, null, null);
                if (cursor != null){
                    CourseList = new ArrayList<>();
                    // Each row is parsed on its own; a JsonSyntaxException ends the loop, and the
                    // rows already parsed are returned.
                    while (cursor.moveToNext()){
                        String courseinfo = cursor.getString(0);
                        courseInfo = gson.fromJson(courseinfo, CourseInfo.class);
                        CourseList.add(courseInfo);
                    }
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            } finally {
                db.close();
                if (cursor != null){
                    cursor.close();
                }
            }
        }
        return CourseList;
    }

    //根据课程名查找视频信息
    public List<DownFileInfo> findCourseInfoList(String courseName){
        List<DownFileInfo> list = null;
        // With no matching row this empty string is what gets passed to fromJson.
        String courseinfo = "";
        if (helper != null){
            SQLiteDatabase db = helper.getReadableDatabase();
            // Reads the infoLists JSON of the first row whose courseName matches.
            Cursor cursor = db.query(BaseDBHelper.DOWNCOURSE_TABLE, new String[]{BaseDBHelper.INFO_LISTS},"courseName=?", new String[]{courseName}, null, null, null);

            if (cursor.moveToNext()){
                courseinfo = cursor.getString(0);
            }
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the generic type List<DownFileInfo>, so Gson
            // builds DownFileInfo elements instead of generic maps.
            Type type = new TypeToken<List<DownFileInfo>>() {

            }.getType();
            list  = gson.fromJson(courseinfo, type);
            db.close();
            cursor.close();
        }
        return list;
    }

}
