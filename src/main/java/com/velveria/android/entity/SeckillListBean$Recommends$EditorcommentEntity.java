/*
 * Holds one editor comment attached to a recommended item: an avatar, the comment text and a name,
 * each a string read and written through plain accessors.
 */
package com.velveria.android.entity;

public class SeckillListBean$Recommends$EditorcommentEntity extends BaseBean {

	private String avatar;
	private String comments;
	private String name;
	
	public String getAvatar() {
		return avatar;
	}
	public String getComments() {
		return comments;
	}
	public String getName() {
		return name;
	}
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	public void setComments(String comments) {
		this.comments = comments;
	}
	public void setName(String name) {
		this.name = name;
	}
	
}
