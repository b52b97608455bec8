/*
 * Carries the data of one push notification: the message, post id, comment id, image, silent flag,
 * push id and the kind of push. Every field except pushId is set only by the constructor, and
 * pushId can be changed later through setPushId.
 */
package com.veldavio.android.data.entity;

import android.text.TextUtils;

public class PushEntity {

	/**
	 * Declared as a long while pushId is an int. Comparing an int against it widens the int, so a
	 * pushId of -1 matches.
	 */
	public static final long PUSH_ID_UNDEFINED = -1;


	private int postId;
	private int pushId;
	private final int commentId;

	private boolean isSilent;

	private String image;

	private String message;
	private final PushType pushType;

	public PushEntity(String message, int postId, boolean isSilent, String image, int pushId, int commentId, PushType pushType) {
		this.message = message;
		this.postId = postId;
		this.isSilent = isSilent;
		this.image = image;
		this.pushId = pushId;
		this.commentId = commentId;
		this.pushType = pushType;

	}

	public PushType getPushType() {
		return pushType;
	}

	public int getCommentId() {
		return commentId;
	}

	public String getMessage() {
		return message;
	}

	public int getPostId() {
		return postId;
	}

	public boolean isSilent() {
		return isSilent;
	}

	/**
	 * False when the image is null or "", and true for any other string.
	 */
	public boolean isImageExsist() {
		return !TextUtils.isEmpty(image);
	}

	public String getImage() {
		return image;
	}

	public int getPushId() {
		return pushId;
	}

	public void setPushId(int pushId) {
		this.pushId = pushId;
	}

	/**
	 * The kinds of push the entity can represent; the constructor receives one and it cannot
	 * change afterwards.
	 */
	public enum PushType {
		POST,
		COMMENT,
		FACEBOOK;
	}

}
