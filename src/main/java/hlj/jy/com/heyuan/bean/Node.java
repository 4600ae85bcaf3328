/*
 * Describes one chapter node of a course with its name, status, timing, attached media and
 * download sizes. It is both Serializable and Cloneable, so nodes can be stored or copied. clone
 * gives a field-by-field copy, and toString prints the descriptive fields but not the download
 * state or sizes.
 */
package hlj.jy.com.heyuan.bean;

import java.io.Serializable;

/**
 * 章节信息
 *
 */

public class Node implements Serializable, Cloneable {
	private static final long serialVersionUID = 1L;
	private String NodeID;// 节点ID
	private String Nodename;// 节点名称
	/**
	 * Defaults to "none", not null; the seven-argument constructor overwrites it with whatever is
	 * passed, including null.
	 */
	private String Status = "none";
	private String Date;// 考试时间
	private String Time;// 考勤时间
	private String Length;// 时长
	private String Mp4;// 附带mp4课时
	/**
	 * Defaults to a Chinese label meaning not downloaded; neither constructor sets it, so only
	 * setHasDown changes it.
	 */
	private String hasDown = "未下载";
	/**
	 * Boxed Longs, so both stay null until set, unlike the long sizes in CourseInfo, which start
	 * at 0.
	 */
	private Long TotalSize, CurerentSize;

	public Node() {
		super();
	}

	public Node(String nodeID, String nodename, String status, String date,
			String time, String length, String mp4) {
		super();
		NodeID = nodeID;
		Nodename = nodename;
		Status = status;
		Date = date;
		Time = time;
		Length = length;
		Mp4 = mp4;
	}

	public Long getTotalSize() {
		return TotalSize;
	}

	public void setTotalSize(Long totalSize) {
		TotalSize = totalSize;
	}

	public Long getCurerentSize() {
		return CurerentSize;
	}

	public void setCurerentSize(Long curerentSize) {
		CurerentSize = curerentSize;
	}

	public String getHasDown() {
		return hasDown;
	}

	public void setHasDown(String hasDown) {
		this.hasDown = hasDown;
	}

	public String getNodeID() {
		return NodeID;
	}

	public void setNodeID(String nodeID) {
		NodeID = nodeID;
	}

	public String getNodename() {
		return Nodename;
	}

	public void setNodename(String nodename) {
		Nodename = nodename;
	}

	public String getStatus() {
		return Status;
	}

	public void setStatus(String status) {
		Status = status;
	}

	public String getDate() {
		return Date;
	}

	public void setDate(String date) {
		Date = date;
	}

	public String getTime() {
		return Time;
	}

	public void setTime(String time) {
		Time = time;
	}

	public String getLength() {
		return Length;
	}

	public void setLength(String length) {
		Length = length;
	}

	public String getMp4() {
		return Mp4;
	}

	public void setMp4(String mp4) {
		Mp4 = mp4;
	}

	/**
	 * Object.clone copies each field reference, and since every field is an immutable String or
	 * Long the copy shares no changeable state. Node implements Cloneable, so the catch branch
	 * that would return null is not reached.
	 */
	@Override
	public Object clone() {
		Node o = null;
		try {
			o = (Node) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return o;
	}

	@Override
	public String toString() {
		return "Node{" +
				"NodeID='" + NodeID + '\'' +
				", Nodename='" + Nodename + '\'' +
				", Status='" + Status + '\'' +
				", Date='" + Date + '\'' +
				", Time='" + Time + '\'' +
				", Length='" + Length + '\'' +
				", Mp4='" + Mp4 + '\'' +
				'}';
	}
}
