package cn.velnovex.edog.function.carlife.model;

import cn.velnovex.edog.common.MapUtils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One car-life post, as the server sends it and as the cache keeps it (table carlife_<uid>). pix is
 * the comma-separated list of picture file names; time is in unix seconds.
 */
public class CarLifeRecord implements Serializable {

	private String uid;
	private String lid;
	private String uidOwner;
	private String post;
	private String pix;
	private String location;
	private String lati;
	private String longi;
	private String time;
	private String type;
	private String uname;
	private String upic;
	private String img;

	public CarLifeRecord(String uid, String lid, String uidOwner, String post, String pix, String location,
			String lati, String longi, String time, String type, String uname, String upic) {
		this.uid = uid;
		this.lid = lid;
		this.uidOwner = uidOwner;
		this.post = post;
		this.pix = pix;
		this.location = location;
		this.lati = lati;
		this.longi = longi;
		this.time = time;
		this.type = type;
		this.uname = uname;
		this.upic = upic;
	}

	public String getUid() {
		return uid;
	}

	public String getLid() {
		return lid;
	}

	public String getUidOwner() {
		return uidOwner;
	}

	/** The post's text. */
	public String getMessage() {
		return post;
	}

	public String getPix() {
		return pix;
	}

	/** Full picture URLs built from pix; empty when there are none. */
	public ArrayList<String> getImageUrls() {
		ArrayList<String> urls = new ArrayList<String>();
		if (pix != null && !"null".equals(pix) && !"".equals(pix)) {
			for (String name : pix.split(",")) {
				urls.add(MapUtils.buildImageUrl(name));
			}
		}
		return urls;
	}

	public String getLocation() {
		return location;
	}

	public String getLatitude() {
		return lati;
	}

	public String getLongitude() {
		return longi;
	}

	public String getCreateTime() {
		return time;
	}

	public String getType() {
		return type;
	}

	/** The author's name. */
	public String getName() {
		return uname;
	}

	/** The author's avatar file name. */
	public String getAvatarUrl() {
		return upic;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}
}
