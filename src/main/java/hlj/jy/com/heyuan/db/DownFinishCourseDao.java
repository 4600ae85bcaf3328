/*
 * Records which courses have finished downloading, as (userId, courseName) rows in downFinishTable
 * of the current user's database. addFinishCourse inserts a row, deleteFinishCourse removes the
 * rows with a given name, and findFinishCourse reports whether any such row exists. If no user ID
 * was available at construction, the helper is null, the writes are skipped and findFinishCourse
 * returns false.
 */
package hlj.jy.com.heyuan.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import hlj.jy.com.heyuan.application.MyApplication;

public class DownFinishCourseDao {
    private BaseDBHelper helper;

    //每个userId对应一个不同的数据库
    public DownFinishCourseDao(Context context) {
        if (MyApplication.myUser != null && MyApplication.myUser.getUserID() != null) {
            helper = new BaseDBHelper(context, MyApplication.myUser.getUserID());
        }
    }

    //增加下载完成课程
    public void addFinishCourse(String userId, String courseName) {
        if (helper != null) {
            SQLiteDatabase db = helper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("userId", userId);
            values.put("courseName", courseName);
            // No duplicate check is made, so adding the same course twice leaves two rows; one
            // deleteFinishCourse call removes both.
            db.insert(BaseDBHelper.DOWNFINISH_TABLE, null, values);
            Log.e("addFinishCourse", userId + ":" + courseName);
            db.close();
        }
    }

    //删除课程
    public void deleteFinishCourse(String course_Name) {
        if (helper != null) {
            SQLiteDatabase db = helper.getWritableDatabase();
            // Matches on the course name only, not the user.
            db.delete(BaseDBHelper.DOWNFINISH_TABLE, "courseName=?", new String[]{course_Name});
            Log.e("deleteFinishCourse", course_Name);
            db.close();
        }
    }

    //查询课程是否下载完成
    public boolean findFinishCourse(String courseName) {
        boolean isExite = false;
        if (helper != null) {
            SQLiteDatabase db = helper.getReadableDatabase();
            Cursor cursor = null;
            try {
                // Only userId is fetched, and its value is never read: the existence of a row is
                // the answer.
                cursor = db.query(BaseDBHelper.DOWNFINISH_TABLE, new String[]{BaseDBHelper.USER_ID}, "courseName=?", new String[]{courseName}, null, null, null);
                if (cursor.moveToNext()) {
                    isExite = true;
                }
            } catch (Exception e) {
                // A failed query leaves isExite false, which reads the same as "not finished".
                e.printStackTrace();
            } finally {
                db.close();
                if (cursor != null) {
                    cursor.close();
                }
            }
            Log.e("findFinishCourse", isExite + "");
        }
        return isExite;
    }


}
