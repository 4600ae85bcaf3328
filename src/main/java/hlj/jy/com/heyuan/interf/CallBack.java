/*
 * Groups the listener interfaces through which presenters hand results back to their views; each
 * presenter holds one of these and calls it once its background work or network reply completes.
 */
package hlj.jy.com.heyuan.interf;

import hlj.jy.com.heyuan.bean.CourseInfo;
import hlj.jy.com.heyuan.bean.Node;
import hlj.jy.com.heyuan.bean.RankInfo;
import hlj.jy.com.heyuan.bean.UserInfo;
import hlj.jy.com.heyuan.bean.UserStudyInfoList;
import hlj.jy.com.heyuan.ebook.bean.BookInfo;

import java.util.LinkedList;
import java.util.List;

public interface CallBack {

    interface LogincallBack {
        void onErrorLogin(String msg);
        /**
         * LoginPresenter passes 1 or 6 as type, which is the result code of the accepted login.
         */
        void onSucLogin(UserInfo userInfo,int type);
    }

    interface CourseCallBack {
        void onGetCourseInfoList(List<CourseInfo> courseInfoList);
    }

    interface MyCourseListCallBack {
        void onFinishCourseList(LinkedList<CourseInfo> courseInfoList);

        void onUnFinishCourseList(LinkedList<CourseInfo> courseInfoList);
    }
    interface PlayVideoCallBack {
        void onNodeList(List<Node> nodeList,List<UserStudyInfoList> userStudyInfoList);
        void onNstdcList(List<CourseInfo> nstdcList);
    }

    interface RankingCallBack{
        /**
         * The lists arrive in class, department, student order; RankingPresenterr calls this once
         * for each ranking type that loaded.
         */
        void onRankingList(List<RankInfo> classRankList,List<RankInfo> departmentRankList,List<RankInfo> studentRankList);
    }


    interface BookCallBack {
        void onGetBookInfoList(List <BookInfo> bookInfoList);
    }

    interface VideoCompelteInterface{
        void VideoCompelteListener();
    }

    interface TrainingClassCallBack{

       void trainingClassCallBack();
    }


}
