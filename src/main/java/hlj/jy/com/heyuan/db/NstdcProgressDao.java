/*
 * Tracks study progress per course number in nstdcProgressTable, together with an uptime string
 * and an isOffline flag string. addNstdcProgress inserts a row, and updateProgress rewrites
 * progress, uptime and isOffline on every row of a course number. findProgress reads one row's
 * progress, findCourseNum maps course numbers to uptime for one flag value, and the delete methods
 * clear rows by course number or by flag. Without a user ID at construction the helper is null:
 * writes are skipped, findCourseNum returns null and findProgress returns -1.
 */
package hlj.jy.com.heyuan.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import hlj.jy.com.heyuan.application.MyApplication;

import java.util.HashMap;

public class NstdcProgressDao {
    private BaseDBHelper helper;
    String nstdcProgress = "create table "+ BaseDBHelper.NSTDCPROGRESS_TABLE+
                       "(_id integer primary key autoincrement,"
                        + BaseDBHelper.USER_ID + " varchar(50), "
                        + "Course_Number" + " varchar(50)，"
                        + "progress" + " varchar(50)，"
                        + "uptime" + " varchar(50)，"
                        + "isOffline" + " varchar(50))";
    //每个userId对应一个不同的数据库
    public NstdcProgressDao(Context context){
        if (MyApplication.myUser != null && MyApplication.myUser.getUserID() != null){
            helper = new BaseDBHelper(context,MyApplication.myUser.getUserID());
        }
    }

    //插入课程单个视频进度
    public void addNstdcProgress(String userId,String Course_Number,int progress,String uptime,String isOffline){
        if (helper != null){
            SQLiteDatabase db = helper.getWritableDatabase();
            // insert returns -1 on failure instead of throwing, so the transaction still commits;
            // a thrown exception skips setTransactionSuccessful, rolls back in finally and then
            // reaches the caller.
            db.beginTransaction();
            ContentValues values = new ContentValues();
            try {
                values.put("userId",userId);
                values.put("Course_Number",Course_Number);
                values.put("progress",progress);
                values.put("uptime",uptime);
                values.put("isOffline",isOffline);
                db.insert(BaseDBHelper.NSTDCPROGRESS_TABLE, null, values);
                db.setTransactionSuccessful();
                Log.e("添加单视频进度",Course_Number + ":" + progress+":"+uptime+":"+isOffline );

            }finally {
                db.endTransaction();
                db.close();
            }
            Log.e("insertVedioProgress", "");
        }
    }

    //根据课程编号删除信息
    public void deleteProgressInfoByName(String courseId){
        if (helper != null){
            SQLiteDatabase db = helper.getWritableDatabase();
            // Deletes every row for this course number, regardless of user or isOffline value.
            db.delete(BaseDBHelper.NSTDCPROGRESS_TABLE,"Course_Number=?",new String[]{courseId}); //删除指定的字段信息
            db.close();
        }
    }

    //查询 已学习的CourseNum By isOffline 线上或者线下
    public  HashMap<String,String> findCourseNum(String isOffline){
        // Built before the helper check; with a null helper the method returns null rather than
        // this empty map.
        HashMap<String ,String > nstdcCourseMap = new HashMap<>();
        if (helper == null){
            return null;
        }else {
            SQLiteDatabase db = helper.getReadableDatabase();
            Cursor cursor = null;
            try {
                // isOffline is compared as text, so the argument must equal the stored string
                // exactly.
                cursor = db.query(BaseDBHelper.NSTDCPROGRESS_TABLE, new String[]{"Course_Number","uptime"},"isOffline=?", new String[]{isOffline}, null, null, null);
                while (cursor.moveToNext()){
                    String Course_Number = cursor.getString(0);
                    String uptime = cursor.getString(1);
                    // A repeated course number overwrites its earlier entry: rows (C1, t1) then
                    // (C1, t2) leave {C1: t2}.
                    nstdcCourseMap.put(Course_Number, uptime);
                }
            } catch (Exception e) {
                // A failure partway through still returns whatever entries were collected before
                // it.
                e.printStackTrace();
            } finally {
                db.close();
                if (cursor != null){
                    cursor.close();
                }
            }
            return nstdcCourseMap;
        }
    }

    //查询CourseNum下单个视频进度
    public int findProgress(String Course_Number){
        int progress = -1;
        if (helper == null){
            return progress;
        }else {
            SQLiteDatabase db = helper.getReadableDatabase();
            Cursor cursor = null;
            try {
                cursor = db.query(BaseDBHelper.NSTDCPROGRESS_TABLE, new String[]{"progress"},"Course_Number=?", new String[]{Course_Number}, null, null, null);
                // Only the first matching row is read, even if add has been called more than once
                // for this course number.
                if (cursor.moveToNext()){
                    // The value is stored as text; getInt converts it, so "45" reads as 45.
                    progress = cursor.getInt(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                db.close();
                if (cursor != null){
                    cursor.close();
                }
            }

            Log.e("查询单视频进度",Course_Number + ":" +progress);

            return progress;
        }
    }

    //更新课程编号Course_Number下的进度progress
    public void updateProgress(String Course_Number, int newProgress,String uptime,String isOffline){
        if (helper != null){
            SQLiteDatabase db = helper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("progress", newProgress);
            values.put("uptime", uptime);
            values.put("isOffline",isOffline);
            // Rewrites every row for this course number; with no earlier add, zero rows change and
            // nothing is inserted.
            db.update(BaseDBHelper.NSTDCPROGRESS_TABLE,values,"Course_Number=?",new String[]{Course_Number});
            db.close();
            Log.e("更新单视频进度",Course_Number + ":" +newProgress+":"+uptime+":"+isOffline);
        }
    }

    //删除无用信息，无论线上或线下
    public void deleteofflineInfo(String isOffline){
        if (helper != null){
            SQLiteDatabase db = helper.getWritableDatabase();
            // Removes all rows carrying this flag value, across all course numbers.
            db.delete(BaseDBHelper.NSTDCPROGRESS_TABLE,"isOffline=?",new String[]{isOffline}); //删除指定的字段信息
            Log.e("单视频deleteofflineInfo", "");
            db.close();
        }
    }
}
