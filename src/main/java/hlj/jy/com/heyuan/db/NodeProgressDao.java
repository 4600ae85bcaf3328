/*
 * Keeps per-video playback progress in nodeProgressTable, with each row tying a user, a
 * course-list value, a videoName and a videoID to an integer progress. The find and update methods
 * match the course number against the videoName column, so callers must store the course number
 * there when adding a row. Every method is synchronized on the DAO instance, so calls through one
 * instance run one at a time, while separate instances are not ordered against each other.
 * findNodeProgress returns -1 when nothing is stored, and updateNodeProgress only changes existing
 * rows, so a row must be added first.
 */
package hlj.jy.com.heyuan.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import hlj.jy.com.heyuan.application.MyApplication;

public class NodeProgressDao {
    private BaseDBHelper helper;
    /**
     * Same create statement text as BaseDBHelper.nodeProgress; the table itself is created by the
     * helper.
     */
    String nodeProgress = "create table "+ BaseDBHelper.NODEPROGRESS_TABLE+
            "(_id integer primary key autoincrement,"
            + BaseDBHelper.USER_ID + " varchar(50),"
            + "CourseListInfo" + " varchar(50),"
            + "videoName" + " varchar(50),"
            + "videoID" + " varchar(50),"
            + "progress" + " varchar(50))";
    //每个userId对应一个不同的数据库
    public NodeProgressDao(Context context){
        if (MyApplication.myUser != null && MyApplication.myUser.getUserID() != null){
            helper = new BaseDBHelper(context,MyApplication.myUser.getUserID());
        }
    }

    //插入课程单个视频进度
    public synchronized void addNodeProgress(String userId,String CourseListInfo,String  videoName,String videoID,int progress){
        if (helper != null){
            SQLiteDatabase db = helper.getWritableDatabase();
            db.beginTransaction();
            ContentValues values = new ContentValues();
            try {
                values.put("userId",userId);
                values.put("CourseListInfo",CourseListInfo);
                values.put("videoName",videoName);
                values.put("videoID",videoID);
                // The int goes into a varchar column and is kept as text; getInt in
                // findNodeProgress converts it back.
                values.put("progress",progress);
                db.insert(BaseDBHelper.NODEPROGRESS_TABLE, null, values);
                db.setTransactionSuccessful();
                // Commits here, inside the try, once the row has been marked successful.
                db.endTransaction();
            } catch (Exception e) {
                e.printStackTrace();
            }finally {
                db.close();
            }

            Log.e("添加node视频进度",videoID+":"+progress);
        }
    }

    //查询单个视频进度          //videoName:CourseNumber(课程号)
    public synchronized int findNodeProgress(String courseNumber,String videoID){
        int progress = -1;
        if (helper != null){
            SQLiteDatabase db = helper.getReadableDatabase();
            Cursor cursor = null;
            try {
                // The arguments follow the placeholder order: videoID first, then the course
                // number for videoName.
                cursor = db.query(BaseDBHelper.NODEPROGRESS_TABLE, new String[]{"progress"},"videoID= ? and videoName=?", new String[]{videoID,courseNumber}, null, null, null);
                // When duplicate rows exist, the loop keeps the progress of the last row the
                // cursor yields, since the query has no ORDER BY.
                while (cursor.moveToNext()){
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
            Log.e("查询node视频进度","videoID" + videoID + ":progress" + progress);

        }
        return progress;
    }

    //更新videoID进度        //(CourseNumber(课程号))
    public synchronized void updateNodeProgress(String courseNumber,String videoID, int newProgress){
        if (helper != null){
            SQLiteDatabase db = helper.getWritableDatabase();
            ContentValues values = new ContentValues();
            try {
                values.put("progress", newProgress);
                // Changes every matching row; if none was added earlier, zero rows change and no
                // row is inserted.
                db.update(BaseDBHelper.NODEPROGRESS_TABLE,values,"videoID=? and videoName=? ",new String[]{videoID,courseNumber});
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                db.close();
            }

            Log.e("更新单视频进度",videoID + ":" +newProgress);

        }
    }
}
