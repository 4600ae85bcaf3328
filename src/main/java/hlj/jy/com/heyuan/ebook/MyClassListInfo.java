/*
 * Holds one selected course's data as a serializable bean: identifiers, names, type, credit hours,
 * study times and progress, media URLs, price, purchase flag, and local download state such as
 * sizes and file paths. Most fields have a plain getter and setter. Course number and course name
 * are each kept in two fields, and their getters fall back from one field to the other. An object
 * is either built empty and filled through setters, or built in one step by the long constructor.
 */
package hlj.jy.com.heyuan.ebook;

import java.io.Serializable;

/**
 * Every field is a String, int, long or Long, so the whole object can be serialized.
 */
public class MyClassListInfo implements Serializable {
	/**
	 * Fixed version id; changing it makes instances serialized before the change fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = 1L;
	private int index;// 序号
	private String haveDown;
	/**
	 * Boxed Long, so it stays null until set; neither constructor assigns it, and neither assigns
	 * haveDown or CourseType.
	 */
	private Long _id;// 唯一id
	private String CourseType;
 	/**
 	 * Course_Number and CourseNumber are paired: getCourseNumber and getCourse_Number both read
 	 * the two fields, but with opposite priority.
 	 */
 	private String Course_Number;// 已选课程 课程编号
 	/**
 	 * Course_Name pairs with CourseName in the same way; see getCourse_Name.
 	 */
 	private String Course_Name;// 已选课程 课程名称
 	private String CourseName;
	private int Course_Type;// 已选课程 课程类型
	private String Credit_hour;// 已选课程 课程学时
	private String Course_CreateDate;// 已选课程 创建时间
	private String CourseCredit;// 课程学分
	private String BeginTime;// 已选课程 开始学习时间
	private String EndTime;// 学习终止时间
	private String currentProgress;// 学习进度
	private String LastLocation;// 上次学习了多少秒
	private String LastNodeID;// 上次学习的章节ID
	private String Teachername;// 课程老师
	private String DESCRIPTION;// 课程描述
	private String Duration;// 课程时长
	/**
	 * Starts non-null unlike the other strings, but the long constructor and the setter overwrite
	 * it with whatever they receive, null included.
	 */
	private String Course_img = "";// 课程图片
	private String DOWNLOAD_URL;// 已选课程 课程视频
	private String DOWNLOAD_URL_LOW;
	private String ONLINE_URL;// 课程视频
	private String RelateCourse;// 相关课程
	private String ChannelID;// 频道ID
	/**
	 * Stored as an int flag; the class places no limit on its values.
	 */
	private int IsBuy;
	private String CoursePrice;// 课程价格
	/**
	 * totalSize and currentSize are stored as given, with no checks; nothing here keeps
	 * currentSize within totalSize.
	 */
	private long totalSize;
	private long currentSize;
	private String localFilePath;
	private String ImageLocalPath;
	private String CourseNumber;
	//当前 组件 唯一标识
	private String selectIdentifier;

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
	public String getCourseType() {
		return CourseType;
	}
	public void setCourseType(String courseType) {
		CourseType = courseType;
	}

	public String getSelectIdentifier() {
		return selectIdentifier;
	}

	public void setSelectIdentifier(String selectIdentifier) {
		this.selectIdentifier = selectIdentifier;
	}

	/**
	 * Prefers Course_Number and falls back to CourseNumber. With Course_Number = "A1" and
	 * CourseNumber = "B2", this returns "A1" while getCourse_Number returns "B2"; the two getters
	 * agree only when one of the fields is null.
	 */
	public String getCourseNumber() {
		if (Course_Number!=null) {
			return Course_Number;
		}
		return CourseNumber;
	}
	/**
	 * Writes only CourseNumber, which getCourseNumber returns just when Course_Number is null.
	 */
	public void setCourseNumber(String courseNumber) {
		CourseNumber = courseNumber;
	}
	/**
	 * Prefers CourseName and falls back to Course_Name, so while CourseName is non-null a value
	 * written by setCourse_Name is not read back here.
	 */
	public String getCourse_Name() {
		if (CourseName!=null) {
			return CourseName;
		}
		return Course_Name;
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
		Credit_hour = credit_hour;
	}
	public String getCourse_CreateDate() {
		return Course_CreateDate;
	}
	public void setCourse_CreateDate(String course_CreateDate) {
		Course_CreateDate = course_CreateDate;
	}
	/**
	 * Returns CourseName alone, with no fallback, unlike getCourse_Name.
	 */
	public String getCourseName() {
		return CourseName;
	}
	public void setCourseName(String courseName) {
		CourseName = courseName;
	}
	/**
	 * Leaves each field at its default: null for the strings and _id (except Course_img), and zero
	 * for the numbers.
	 */
	public MyClassListInfo() {
		super();
	}

	/**
	 * Assigns every field except haveDown, _id and CourseType from the arguments, without
	 * validation; both course-number fields and both course-name fields can be filled at once, and
	 * the getters then choose between them.
	 */
	public MyClassListInfo(int index, String course_Number,
			String course_Name, String courseName, int course_Type,
			String credit_hour, String course_CreateDate, String courseCredit,
			String beginTime, String endTime, String currentProgress,
			String lastLocation, String lastNodeID, String teachername,
			String dESCRIPTION, String duration, String dOWNLOAD_URL,
			String dOWNLOAD_URL_LOW, String oNLINE_URL, String relateCourse,
			String channelID, String course_img, int isBuy, String coursePrice,
			long totalSize, long currentSize, String localFilePath,
			String imageLocalPath, String courseNumber,String selectIdentifier) {
		super();
		this.index = index;
		Course_Number = course_Number;
		Course_Name = course_Name;
		this.CourseName = courseName;
		Course_Type = course_Type;
		Credit_hour = credit_hour;
		Course_CreateDate = course_CreateDate;
		this.CourseCredit = courseCredit;
		this.BeginTime = beginTime;
		this.EndTime = endTime;
		this.currentProgress = currentProgress;
		LastLocation = lastLocation;
		this.LastNodeID = lastNodeID;
		this.Teachername = teachername;
		DESCRIPTION = dESCRIPTION;
		Duration = duration;
		DOWNLOAD_URL = dOWNLOAD_URL;
		DOWNLOAD_URL_LOW = dOWNLOAD_URL_LOW;
		ONLINE_URL = oNLINE_URL;
		RelateCourse = relateCourse;
		ChannelID = channelID;
		Course_img = course_img;
		IsBuy = isBuy;
		CoursePrice = coursePrice;
		this.totalSize = totalSize;
		this.currentSize = currentSize;
		this.localFilePath = localFilePath;
		ImageLocalPath = imageLocalPath;
		CourseNumber = courseNumber;
		this.selectIdentifier = selectIdentifier;
	}
	public int getIndex() {
		return index;
	}
	public void setIndex(int index) {
		this.index = index;
	}
	/**
	 * Prefers CourseNumber and falls back to Course_Number, the reverse order of getCourseNumber.
	 */
	public String getCourse_Number() {
		if (CourseNumber!=null) {
			return CourseNumber;
		}
		return Course_Number;
	}
	/**
	 * Writes Course_Number, which getCourse_Number returns only when CourseNumber is null.
	 */
	public void setCourse_Number(String course_Number) {
		Course_Number = course_Number;
	}
	public void setCourse_Name(String course_Name) {
		Course_Name = course_Name;
	}
	public int getCourse_Type() {
		return Course_Type;
	}
	public void setCourse_Type(int course_Type) {
		Course_Type = course_Type;
	}
	
	public String getCourseCredit() {
		return CourseCredit;
	}
	public void setCourseCredit(String courseCredit) {
		this.CourseCredit = courseCredit;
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
	public void setChannelID(String channelID) {
		ChannelID = channelID;
	}
	public String getCourse_img() {
		return Course_img;
	}
	/**
	 * The parameter shadows the field of the same name, so the this. prefix is needed for the
	 * assignment to reach the field.
	 */
	public void setCourse_img(String Course_img) {
		this.Course_img = Course_img;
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
