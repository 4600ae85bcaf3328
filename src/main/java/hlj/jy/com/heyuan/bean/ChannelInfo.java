/*
 * Stores one channel's attributes in mutable fields with plain accessors, and is Serializable so
 * instances can be carried across components unchanged.
 */
package hlj.jy.com.heyuan.bean;

import java.io.Serializable;

public class ChannelInfo implements Serializable {

	private int Channel_id;
	/**
	 * Parent_ID and Parent_id are two distinct fields with their own accessors; writing one leaves
	 * the other at its own value, 0 by default.
	 */
	private int Parent_ID;
	private String Channel_name;
	private String Channel_img;
	private int Parent_id;
	/**
	 * The course count is kept as text and never parsed here.
	 */
	private String Channel_coursecount;

	public String getChannel_img() {
		return Channel_img;
	}

	public void setChannel_img(String channel_img) {
		Channel_img = channel_img;
	}

	public String getChannel_coursecount() {
		return Channel_coursecount;
	}

	public void setChannel_coursecount(String channel_coursecount) {
		Channel_coursecount = channel_coursecount;
	}

	public int getChannel_id() {
		return Channel_id;
	}

	public void setChannel_id(int channel_id) {
		Channel_id = channel_id;
	}

	public int getParent_ID() {
		return Parent_ID;
	}

	public void setParent_ID(int parent_ID) {
		Parent_ID = parent_ID;
	}

	public String getChannel_name() {
		return Channel_name;
	}

	public void setChannel_name(String channel_name) {
		Channel_name = channel_name;
	}

	public int getParent_id() {
		return Parent_id;
	}

	public void setParent_id(int parent_id) {
		Parent_id = parent_id;
	}
}
