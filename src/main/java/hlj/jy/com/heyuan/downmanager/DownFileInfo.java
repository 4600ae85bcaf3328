/*
 * Holds the state of one downloadable course node: where the file goes, the URL it comes from, how
 * much has arrived, its size and its state. DownManager creates and updates these objects from its
 * download callbacks and stores them in MyApplication.downMap under infoName + courseName. It is
 * Serializable so it can be passed or stored as a whole.
 */
package hlj.jy.com.heyuan.downmanager;

import hlj.jy.com.heyuan.bean.Node;
import hlj.jy.com.heyuan.http.GobalConstants;

import java.io.Serializable;

/**
 * Description :   课程里面所有节点信息
 */
public class DownFileInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Read once when the object is made; the constructor builds sdPath from it, so a later
     * setRootPath does not move sdPath.
     */
    String rootPath = GobalConstants.URL.downrootPath;// 下载路径

    private String sdPath;   //存放路径

    private String downloadUrl;// 下载url

    /**
     * Despite the name, holds the node ID whenever a node was given.
     */
    private String courseName;//节点名字

    private String infoName;  //课程名字

    private long currentLength;// 当前下载进度

    private long size; //文件大小

    private Node node;

    /**
     * Percent from 0 to 100, set by DownManager while loading and forced to 100 on success.
     */
    private int Progress;  //进度条

    /**
     * One of the DownManager STATE_ constants.
     */
    private int state; // 当前状态

    private boolean downStatus = true ;

    public DownFileInfo() {
    }


    public String getInfoName() {
        return infoName;
    }

    public void setInfoName(String infoName) {
        this.infoName = infoName;
    }

    public int getProgress() {
        return Progress;
    }

    public void setProgress(int progress) {
        Progress = progress;
    }

    public Node getNode() {
        return node;
    }

    public void setNode(Node node) {
        this.node = node;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    /**
     * For course "Math", a node with ID "n1" and a URL, this gives courseName "n1", sdPath
     * rootPath + "/Math", progress 0 and state STATE_WAITING.
     */
    public DownFileInfo(String Course_Name, Node node ,
                        String url) {
        if(node == null){
            // With no node, the course name is used twice, so the downMap key becomes "MathMath".
            this.courseName = Course_Name;
        }else {
            this.courseName = node.getNodeID();     //节点ID
        }
        this.sdPath = rootPath + "/" + Course_Name;
        this.downloadUrl = url;
        this.node = node;
        this.currentLength = 0;
        this.state = DownManager.STATE_WAITING;
        this.Progress = 0;
        // infoName is the course name; infoName + courseName is the downMap key.
        this.infoName = Course_Name;
    }

    public long getCurrentLength() {
        return currentLength;
    }

    public void setCurrentLength(long currentLength) {
        this.currentLength = currentLength;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getRootPath() {
        return rootPath;
    }

    public void setRootPath(String rootPath) {
        this.rootPath = rootPath;
    }

    public String getSdPath() {
        return sdPath;
    }

    public void setSdPath(String sdPath) {
        this.sdPath = sdPath;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    @Override
    public String toString() {
        return "DownFileInfo{" +
                "rootPath='" + rootPath + '\'' +
                ", sdPath='" + sdPath + '\'' +
                ", downloadUrl='" + downloadUrl + '\'' +
                ", courseName='" + courseName + '\'' +
                ", currentLength=" + currentLength +
                ", size=" + size +
                ", node=" + node +
                ", Progress=" + Progress +
                ", state=" + state +
                ", downStatus=" + downStatus +
                '}';
    }
}
