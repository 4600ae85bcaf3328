/*
 * Holds one course's catalogue, progress, download and purchase data as mutable fields, and is
 * Serializable with a fixed serialVersionUID. Most accessors only read or write their field, but
 * the course number and the course name each live in two fields. getCourseNumber, getCourse_Number
 * and getCourse_Name check one field for null and fall back to the other, so what a caller sees
 * depends on which setter filled which field. Several String fields start as empty strings rather
 * than null.
 */
package hlj.jy.com.heyuan.bean;

import java.io.Serializable;
import java.util.List;

public class CourseInfo implements Serializable {
	/**
	 * Fixed so that a recompiled class still accepts previously serialized instances, as long as
	 * its fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;
	private Long _id;
	/**
	 * Starts as an empty string, so getCourse_Name returns "" rather than null when neither name
	 * setter was called.
	 */
	private String Course_Name = "";
	private String Course_Number;
	private String CourseCredit = "";
	private String Credit;// 精品课程类型已经播放后的学时
	private String Credit_hour;
	private String BeginTime;
	private String EndTime;
	/**
	 * Empty by default, like Course_Name, CourseCredit, Teachername and Duration.
	 */
	private String currentProgress = "";
	private String Course_CreateDate;
	private String ChannelName;
	private String selectIdentifier;
	private int index;
	/**
	 * The String CourseType and the int Course_Type are separate fields; setting one does not
	 * touch the other.
	 */
	private String CourseType;
	private String haveDown;// 精品课程是否下载
	private String Score;
	private String totalCount;// 精品课程已经播放后的总课时次数
	private String extensionName;
	private String localFilePath;
	private List<Node> nodeList;
	private int Course_Type;// 课程类型
	/**
	 * Public as well as exposed through isChoosed and setChoosed; direct writes and setter calls
	 * change the same field.
	 */
	public boolean isChoosed;
	private String ImageLocalPath;
	private String LastLocation;
	private String LastNodeID;
	private String Teachername = "";
	private String DESCRIPTION;
	private String Duration = "";
	private String DOWNLOAD_URL;
	private String DOWNLOAD_URL_LOW;
	private String ONLINE_URL;
	/**
	 * Starts at 0, as does currentSize; no method here compares the two or derives one from the
	 * other.
	 */
	private long totalSize;
	private String RelateCourse;
	private String ChannelID;
	private String Course_img;
	private int IsBuy;
	private String CoursePrice;


	/**
	 * These accessor names differ in case from the field ChannelName; this pair is the only code
	 * that reads or writes it.
	 */
	public String getChannelname() {
		return ChannelName;
	}

	public void setChannelname(String channelname) {
		this.ChannelName = channelname;
	}
	public CourseInfo() {
		super();
	}

	/**
	 * Sets only the type string, the online address and the name; every other field keeps its
	 * default.
	 */
	public CourseInfo(String courseType, String oNLINE_URL, String course_Name) {
		super();
		CourseType = courseType;
		ONLINE_URL = oNLINE_URL;
		Course_Name = course_Name;
	}

	public String getCredit() {
		return Credit;
	}

	public void setCredit(String credit) {
		this.Credit = credit;
	}

	public String getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(String totalCount) {
		this.totalCount = totalCount;
	}

	public boolean isChoosed() {
		return isChoosed;
	}

	public void setChoosed(boolean isChoosed) {
		this.isChoosed = isChoosed;
	}

	public String getExtensionName() {
		return extensionName;
	}

	public void setExtensionName(String extensionName) {
		this.extensionName = extensionName;
	}

	public List<Node> getNodeList() {
		return nodeList;
	}

	public void setNodeList(List<Node> nodeList) {
		this.nodeList = nodeList;
	}

	public int getCourse_Type() {
		return Course_Type;
	}

	public void setCourse_Type(int course_Type) {
		this.Course_Type = course_Type;
	}

	public String getCourseType() {
		return CourseType;
	}

	public void setCourseType(String courseType) {
		this.CourseType = courseType;
	}

	public String getScore() {
		return Score;
	}

	public void setScore(String score) {
		this.Score = score;
	}

	public String getHaveDown() {
		return haveDown;
	}

	public void setHaveDown(String haveDown) {
		this.haveDown = haveDown;
	}

	public Long get_id() {
		return _id;
	}

	public void set_id(Long _id) {
		this._id = _id;
	}

	public String getSelectIdentifier() {
		return selectIdentifier;
	}

	public void setSelectIdentifier(String selectIdentifier) {
		this.selectIdentifier = selectIdentifier;
	}

	/**
	 * Prefers Course_Number and returns CourseNumber only when Course_Number is null. For example,
	 * after setCourseNumber("A1") alone this returns "A1", but once setCourse_Number("B2") is also
	 * called it returns "B2".
	 */
	public String getCourseNumber() {
		if (Course_Number != null) {
			return Course_Number;
		} else {
			return CourseNumber;
		}
	}

	/**
	 * Writes CourseNumber, not Course_Number, so the value only shows through getCourseNumber
	 * while Course_Number is null.
	 */
	public void setCourseNumber(String couserNumber) {
		this.CourseNumber = couserNumber;
	}

	/**
	 * Prefers CourseName over Course_Name. If setCourseName("Math") was called this returns
	 * "Math"; otherwise it returns Course_Name, which is "" unless setCourse_Name or the
	 * three-argument constructor set it.
	 */
	public String getCourse_Name() {
		if (CourseName != null) {
			return CourseName;
		} else {
			return Course_Name;
		}

	}

	public String getLocalFilePath() {
		return localFilePath;
	}

	public void setLocalFilePath(String localFilePath) {
		this.localFilePath = localFilePath;
	}

	public long getTotalSize() {
		return totalSize;
	}

	public void setTotalSize(long totalSize) {
		this.totalSize = totalSize;
	}

	/**
	 * Placed after the methods, but like every field it is initialised when the object is created,
	 * so the getters above can use it.
	 */
	private long currentSize;
	private String CourseNumber;
	private String CourseName;

	public long getCurrentSize() {
		return currentSize;
	}

	public void setCurrentSize(long currentSize) {
		this.currentSize = currentSize;
	}

	public String getImageLocalPath() {
		return ImageLocalPath;
	}

	public void setImageLocalPath(String imageLocalPath) {
		ImageLocalPath = imageLocalPath;
	}

	public String getCredit_hour() {
		return Credit_hour;
	}

	public void setCredit_hour(String credit_hour) {
		this.Credit_hour = credit_hour;
	}

	public String getCourse_CreateDate() {
		return Course_CreateDate;
	}

	public void setCourse_CreateDate(String course_CreateDate) {
		this.Course_CreateDate = course_CreateDate;
	}

	/**
	 * Returns CourseName directly, possibly null, without the fallback that getCourse_Name
	 * applies.
	 */
	public String getCourseName() {
		return CourseName;
	}

	public void setCourseName(String courseName) {
		this.CourseName = courseName;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	/**
	 * Mirrors getCourseNumber with the opposite preference: CourseNumber first, then
	 * Course_Number. With "A1" set through setCourseNumber and "B2" set through setCourse_Number,
	 * this returns "A1" while getCourseNumber returns "B2".
	 */
	public String getCourse_Number() {
		if (CourseNumber != null) {
			return CourseNumber;
		} else {
			return Course_Number;
		}
	}

	/**
	 * Writes Course_Number, which getCourseNumber prefers and getCourse_Number only falls back to.
	 */
	public void setCourse_Number(String course_Number) {
		Course_Number = course_Number;
	}

	/**
	 * Writes Course_Name, which getCourse_Name returns only while CourseName is null.
	 */
	public void setCourse_Name(String course_Name) {
		Course_Name = course_Name;
	}

	public String getCourseCredit() {
		return CourseCredit;
	}

	public void setCourseCredit(String courseCredit) {
		CourseCredit = courseCredit;
	}

	public String getBeginTime() {
		return BeginTime;
	}

	public void setBeginTime(String beginTime) {
		this.BeginTime = beginTime;
	}

	public String getEndTime() {
		return EndTime;
	}

	public void setEndTime(String endTime) {
		this.EndTime = endTime;
	}

	public String getCurrentProgress() {
		return currentProgress;
	}

	public void setCurrentProgress(String currentProgress) {
		this.currentProgress = currentProgress;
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

	public String getTeachername() {
		return Teachername;
	}

	public void setTeachername(String teachername) {
		Teachername = teachername;
	}

	public String getDESCRIPTION() {
		return DESCRIPTION;
	}

	public void setDESCRIPTION(String dESCRIPTION) {
		DESCRIPTION = dESCRIPTION;
	}

	public String getDuration() {
		return Duration;
	}

	public void setDuration(String duration) {
		Duration = duration;
	}

	public String getDOWNLOAD_URL() {
		return DOWNLOAD_URL;
	}

	public void setDOWNLOAD_URL(String dOWNLOAD_URL) {
		DOWNLOAD_URL = dOWNLOAD_URL;
	}

	public String getDOWNLOAD_URL_LOW() {
		return DOWNLOAD_URL_LOW;
	}

	public void setDOWNLOAD_URL_LOW(String dOWNLOAD_URL_LOW) {
		DOWNLOAD_URL_LOW = dOWNLOAD_URL_LOW;
	}

	public String getONLINE_URL() {
		return ONLINE_URL;
	}

	public void setONLINE_URL(String oNLINE_URL) {
		ONLINE_URL = oNLINE_URL;
	}

	public String getRelateCourse() {
		return RelateCourse;
	}

	public void setRelateCourse(String relateCourse) {
		RelateCourse = relateCourse;
	}

	public String getChannelID() {
		return ChannelID;
	}

	public void setChannelID(String p_channelID) {
		ChannelID = p_channelID;
	}

	public String getCourse_img() {
		return Course_img;
	}

	public void setCourse_img(String course_img) {
		Course_img = course_img;
	}

	public int getIsBuy() {
		return IsBuy;
	}

	public void setIsBuy(int isBuy) {
		IsBuy = isBuy;
	}

	public String getCoursePrice() {
		return CoursePrice;
	}

	public void setCoursePrice(String coursePrice) {
		CoursePrice = coursePrice;
	}


}
