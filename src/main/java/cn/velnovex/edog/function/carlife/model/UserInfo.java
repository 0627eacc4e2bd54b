/*
 * Holds twelve string fields, set once by the constructor and only read back through getters, so a
 * profile never changes after it is built. Readers must allow for null picture names: the car-life
 * detail page then passes an empty image URL, and the post screen falls back to an empty avatar
 * name.
 */
package cn.velnovex.edog.function.carlife.model;

import java.io.Serializable;

/**
 * A car-life user's profile, as the server sends it and as the cache keeps it (table
 * userinfo_<uid>). Picture values are file names; *Local are local copies.
 */
public class UserInfo implements Serializable {

	private String uid;
	private String uname;
	private String ubgLocal;
	private String ubgUrl;
	private String upicLocal;
	private String upicUrl;
	private String qq;
	private String weibo;
	private String renren;
	private String follow;
	private String owner;
	private String uexp;

	/**
	 * The arguments are taken by position and are all strings, with no checks, so swapping two
	 * neighbours such as ubgUrl and upicUrl would still compile.
	 */
	public UserInfo(String uid, String uname, String ubgLocal, String ubgUrl, String upicLocal, String upicUrl,
			String qq, String weibo, String renren, String follow, String owner, String uexp) {
		this.uid = uid;
		this.uname = uname;
		this.ubgLocal = ubgLocal;
		this.ubgUrl = ubgUrl;
		this.upicLocal = upicLocal;
		this.upicUrl = upicUrl;
		this.qq = qq;
		this.weibo = weibo;
		this.renren = renren;
		this.follow = follow;
		this.owner = owner;
		this.uexp = uexp;
	}

	public String getUid() {
		return uid;
	}

	public String getUname() {
		return uname;
	}

	public String getUbgLocal() {
		return ubgLocal;
	}

	public String getUbgUrl() {
		return ubgUrl;
	}

	public String getUpicLocal() {
		return upicLocal;
	}

	/**
	 * May be null; check it before passing it to MapUtils.buildImageUrl.
	 */
	public String getUpicUrl() {
		return upicUrl;
	}

	public String getQq() {
		return qq;
	}

	public String getWeibo() {
		return weibo;
	}

	public String getRenren() {
		return renren;
	}

	public String getFollow() {
		return follow;
	}

	public String getOwner() {
		return owner;
	}

	public String getUexp() {
		return uexp;
	}
}
