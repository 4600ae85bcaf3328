/*
 * Opens one SQLite file per user, named from the user ID plus "_jyzx.db", and creates five tables
 * on first open: downloaded courses, course progress, finished downloads, per-course-number video
 * progress and per-node video progress. The table and column names are public constants that the
 * DAO classes put into their queries. Every column except _id is declared varchar, which gives it
 * SQLite text affinity, so numbers such as progress are stored as text and converted back on read.
 */
package hlj.jy.com.heyuan.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class BaseDBHelper extends SQLiteOpenHelper {

    /**
     * Appended to the user ID to form the file name; user "123" opens "123_jyzx.db".
     */
    public static final String DB_NAME = "_jyzx.db";
    /**
     * Passed to SQLiteOpenHelper; raising it makes the framework call onUpgrade on files created
     * with a lower version.
     */
    public static final int DB_VERSION = 1;     //先是创建在升级
    public static final String DOWNCOURSE_TABLE = "downCourseTable";
    public static final String COURSE_NAME = "courseName";
    public static final String COURSELIST_INFO = "courseListInfo";
    public static final String INFO_LISTS = "infoLists";
    public static final String PROGRESS_TABLE = "progressTable";
    public static final String USER_ID = "userId";
    public static final String DOWNFINISH_TABLE = "downFinishTable";
    public static final String NSTDCPROGRESS_TABLE = "nstdcProgressTable"; //单视频进度
    public static final String NODEPROGRESS_TABLE = "nodeProgressTable"; //node单视频进度


    //每个userId对应一个不同的数据库文件
    public BaseDBHelper(Context context,String useID){
        // Each distinct user ID gives a separate database file, so rows from one user never share
        // a file with another's.
        super(context,useID+DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
          // Runs only when the file is first created; each statement creates one table.
          db.execSQL(sqlDownInfo);
          db.execSQL(sqlProgressInfo);
          db.execSQL(downFinishCourse);
          db.execSQL(nstdcProgress);
          db.execSQL(nodeProgress);
    }

    /**
     * courseListInfo and infoLists hold JSON written by DownCourseIndoDao; SQLite does not enforce
     * the varchar(200) length, so longer JSON is still stored whole.
     */
    String sqlDownInfo = "create table "+ DOWNCOURSE_TABLE
            + "(_id integer primary key autoincrement,"
            + USER_ID + " varchar(50), "
            + COURSE_NAME + " varchar(50), "
            + COURSELIST_INFO + " varchar(200),"
            + INFO_LISTS + " varchar(200))";

    //已完成课程
    String downFinishCourse = "create table " + DOWNFINISH_TABLE+
            "(_id integer primary key autoincrement,"
            + USER_ID + " varchar(50), "
            + COURSE_NAME + " varchar(50))";

    //单视频进度
    String nstdcProgress = "create table "+ NSTDCPROGRESS_TABLE+
            "(_id integer primary key autoincrement,"
            + USER_ID + " varchar(50),"
            + "Course_Number" + " varchar(50),"
            + "progress" + " varchar(50),"
            + "uptime" + " varchar(50),"
            + "isOffline" + " varchar(50))";

    /**
     * Holds course-level progress with node position, study data and node list columns, one row
     * per insert since nothing here is unique besides _id.
     */
    String sqlProgressInfo = "create table "+ PROGRESS_TABLE
                            + "(_id integer primary key autoincrement,"
                            + USER_ID + " varchar(50), "
                            + COURSE_NAME + " varchar(50), "
                            + "courseID" + " varchar(50), "
                            + "nodePosition" + " varchar(200), "
                            + "userStudyDataInfo" + " varchar(200),"
                            + "nodeList" + " varchar(50),"
                            + "isOffline" + " varchar(50) )";


    //node单视频进度表
    String nodeProgress = "create table "+ NODEPROGRESS_TABLE+
            "(_id integer primary key autoincrement,"
            + USER_ID + " varchar(50),"
            + "CourseListInfo" + " varchar(50),"
            + "videoName" + " varchar(50),"
            + "videoID" + " varchar(50),"
            + "progress" + " varchar(50))";

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Issues the same five create statements as onCreate, without dropping any table first.
        if (newVersion != oldVersion){
            db.execSQL(sqlDownInfo);
            db.execSQL(sqlProgressInfo);
            db.execSQL(downFinishCourse);
            db.execSQL(nstdcProgress);
            db.execSQL(nodeProgress);
        }
    }
}
