/*
 * Holds the fixed server addresses, storage path and method names that the request classes combine
 * into their calls. URL gives the base request address built from uriHead, the update file address
 * and the local download folder. Method gives the strings sent as the method parameter, each of
 * which picks a server operation. Every value is a constant except downrootPath, which is worked
 * out from the device's external storage when the URL class is first loaded.
 */
package hlj.jy.com.heyuan.http;

import android.os.Environment;

public class GobalConstants {

    public static class URL {
        /**
         * Sent as the Portal parameter, for example by the exam list request.
         */
        public final static String PlatformNo = "1";
        public final static String uriHead = "http://portal.example/api";
        public final static String uriHeadPlayvideo = "http://portal.example";
        /**
         * Every HttpAppInterface subclass starts from this address as its url.
         */
        public final static String DEFAULTPREFIX = uriHead + "/ipad/default.aspx";
        public final static String UPDATEURL = "http://update.example:8080/update/heyuan/androidupdate.ini";
        /**
         * Ends with a slash so a file name can be appended directly. It holds the storage location
         * found when the class was loaded.
         */
        public final static String downrootPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/hy_jyzxvideo/";


    }
    /**
     * This class is not static, but its strings are compile-time constants, so code reads them as
     * GobalConstants.Method.Name without an instance.
     */
    public class Method {

        /**
         * 验证用户名接口
         */
        public final static String Register = "Register";
        /**
         * 用户登录接口
         */
        public final static String ValidateUser = "ValidateUser";
        /**
         * 检验用户登录状态
         */
        public final static String CheckLoginStatus = "CheckLoginStatus";
        /**
         * 退出登录接口
         */
        public final static String UpdateLoginStatus = "UpdateLoginStatus";

        /**
         * 获取政务信息栏目列表
         */
        public final static String getNoticeInfoList = "getNoticeInfoList";

        /**
         * 内容页
         */
        public final static String getNoticeInfoContent = "getNoticeInfoContent";
        /**
         * 作家动态
         */
        public final static String getChannelInfoList = "getChannelInfoList";
        /**
         * 获取作家动态栏目列表
         */
        public final static String getArticleInfoList = "getArticleInfoList";
        /**
         * 电子阅读
         */
        public final static String getBookInfoList = "getBookInfoList";
        /**
         * 获取书籍分类信息
         */
        public final static String getBookSort = "getBookSort";
        /**
         * 获取书籍的章列表
         */
        public final static String getBookChapterInfoList = "getBookChapterInfoList";
        /**
         * 作家动态内容页
         */
        public final static String getArticleChannelInfoList = "getArticleChannelInfoList";
        /**
         * 获取课程列表
         */
        public final static String getCourseInfoList = "getCourseInfoList";
        /**
         * 培训班接口
         */
       public final static String getTrainningClass = "getTrainningClass";
        /**
         * 获取我的课程接口
         */
        public final static String getUserCourseInfo = "getUserCourseInfo";
        /**
         * 获取签到状态接口
         */
        public final static String getClassSignState = "getClassSignState";
         /**
         * 获取培训班排行
         */
        public final static String getRankInfoList = "getRankInfoList";
        /**
         * 同步用户学习信息
         */
        public final static String SyncUserStudyData = "SyncUserStudyData";
        /**
         * 获取考试列表
         */
        public final static String GetExamList = "GetExamList";
        /**
         * 获取试题
         */
        public final static String GetExam = "GetExam";
        /**
         * 上传学习时间节点
         */
        public final static String UploadTimeNode = "UploadTimeNode";
        /**
         * 获取接口地址
         */
        public final static String GetLink = "GetLink";
        /**
         * 获取培训班列表
         */
        public final static String GetTrainingClass = "GetTrainingClass";
    }

}
