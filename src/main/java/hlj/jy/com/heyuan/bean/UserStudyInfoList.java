/*
 * Holds one user's study record for a course: the course number, start time, current progress,
 * last viewing position, last node ID and a list of Node entries. Every scalar field is a String,
 * and it is stored exactly as passed in. The class implements Serializable with a fixed version
 * ID.
 */
package hlj.jy.com.heyuan.bean;

import java.io.Serializable;
import java.util.List;

public class UserStudyInfoList implements Serializable {
    /**
     * Fixed version ID that Java serialization checks when reading an object back; a stream
     * written with a different value is rejected.
     */
    private static final long serialVersionUID = 1L;
    private String CourseNumber;        //课程编号
    private String StartTime;                       //开始学习时间
    private String CurrentProgress;                  //当前学习进度
    private String LastLocation;                    //最后观看位置
    private String LastNodeID;                      //最后观看的视频节点
    /**
     * Holds the caller's own list object: the constructor and setNodeList assign the reference, so
     * later changes to that list show up here.
     */
    private List<Node> NodeList;                     //视频节点列表


    /**
     * Leaves every field null until the setters run.
     */
    public UserStudyInfoList() {
    }

    public UserStudyInfoList(String courseNumber, String startTime, String currentProgress, String lastLocation, String lastNodeID, List<Node> nodeList) {
        CourseNumber = courseNumber;
        StartTime = startTime;
        CurrentProgress = currentProgress;
        LastLocation = lastLocation;
        LastNodeID = lastNodeID;
        NodeList = nodeList;
    }



    public String getCourseNumber() {
        return CourseNumber;
    }

    public void setCourseNumber(String courseNumber) {
        CourseNumber = courseNumber;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }

    public String getCurrentProgress() {
        return CurrentProgress;
    }

    public void setCurrentProgress(String currentProgress) {
        CurrentProgress = currentProgress;
    }

    public String getLastLocation() {
        return LastLocation;
    }

    public void setLastLocation(String lastLocation) {
        LastLocation = lastLocation;
    }

    public String getLastNodeID() {
        return LastNodeID;
    }

    public void setLastNodeID(String lastNodeID) {
        LastNodeID = lastNodeID;
    }

    public List<Node> getNodeList() {
        return NodeList;
    }

    /**
     * The parameter has the same name as the field, so this. is what makes the assignment reach
     * the field.
     */
    public void setNodeList(List<Node> NodeList) {
        this.NodeList = NodeList;
    }

    @Override
    public String toString() {
        // NodeList is appended through the list's own toString, so each element is printed in
        // whatever form Node gives it.
        return "UserStudyInfoList{" +
                ", CourseNumber='" + CourseNumber + '\'' +
                ", StartTime='" + StartTime + '\'' +
                ", CurrentProgress='" + CurrentProgress + '\'' +
                ", LastLocation='" + LastLocation + '\'' +
                ", LastNodeID='" + LastNodeID + '\'' +
                ", NodeList=" + NodeList +
                '}';
    }
}
