/*
 * Groups a list of courses or channels with either a ChannelInfo or a title, chosen by which
 * constructor is used. Fields a constructor does not set remain null, and isTitle stays false
 * unless the three-argument constructor or setIsTitle sets it.
 */
package hlj.jy.com.heyuan.bean;

import java.io.Serializable;
import java.util.List;

public class CourseColumnBean implements Serializable{
	private ChannelInfo channelInfo;
	private List<CourseInfo> videoList;
	private String  title;
	private boolean isTitle = false;
	/**
	 * Package-private, and filled only by the three-argument constructor or setList; the other two
	 * constructors leave it null.
	 */
	List<ChannelInfo> list;

	public CourseColumnBean(List<CourseInfo> videoList, ChannelInfo info) {
		this.channelInfo = info;
		this.videoList = videoList;
	}

	public CourseColumnBean(List<CourseInfo> videoList, String  title) {
		this.videoList = videoList;
		this.title = title;
	}
	/**
	 * The only constructor that sets isTitle.
	 */
	public CourseColumnBean(List<ChannelInfo> list, String  title,boolean isTitle) {
		this.list = list;
		this.title = title;
		this.isTitle = isTitle;
	}
	public ChannelInfo getChannelInfo() {
		return channelInfo;
	}
	public void setChannelInfo(ChannelInfo channelInfo) {
		this.channelInfo = channelInfo;
	}
	public List<CourseInfo> getVideoList() {
		return videoList;
	}

	public String getTitle() {
		return title;
	}

	public void setVideoList(List<CourseInfo> videoList) {
		this.videoList = videoList;
	}

	public void setTitle(String title) {
		this.title = title;
	}
	public boolean isTitle() {
		return isTitle;
	}
	public void setIsTitle(boolean isTitle) {
		this.isTitle = isTitle;
	}

	public List<ChannelInfo> getList() {
		return list;
	}
	public void setList(List<ChannelInfo> list) {
		this.list = list;
	}

}
