/*
 * Holds what is to be published: post text, bitmaps, location text, a GeoPoint, and privacy and
 * type strings. Those six fields are set only through the full constructor and read through
 * getters. The no-argument constructor keeps "0" for privacy, "2" for type and null or zero for
 * the rest.
 */
package cn.velnovex.edog.function.carlife.model;

import android.graphics.Bitmap;

import com.amap.mapapi.core.GeoPoint;

import java.util.List;

/**
 * 要发布的汽车生活数据的 model。包括发布的信息、图片、位置、经纬度等
 * 
 */
public class NewCarLife {

	String post = null;
	List<Bitmap> pics = null;
	String loc;
	GeoPoint geoPoint = null;
	/**
	 * These defaults last only with the no-argument constructor; the full constructor overwrites
	 * them, even with null.
	 */
	String privacy = "0";
	String type = "2";

	private int imageCount;
	private byte[] imageData;

	public NewCarLife() {
		super();
	}

	public NewCarLife(String post, List<Bitmap> pics, String loc,
			GeoPoint geoPoint, String privacy, String type) {
		super();
		this.post = post;
		this.pics = pics;
		this.loc = loc;
		this.geoPoint = geoPoint;
		this.privacy = privacy;
		this.type = type;
	}

	public String getPost() {
		return post;
	}

	public List<Bitmap> getPics() {
		return pics;
	}

	public String getLoc() {
		return loc;
	}

	public GeoPoint getGeoPoint() {
		return geoPoint;
	}

	public String getPrivacy() {
		return privacy;
	}

	public String getType() {
		return type;
	}

	public byte[] getImageData() {
		return imageData;
	}

	public int getImageCount() {
		return imageCount;
	}

	@Override
	public String toString() {
		// Prints the picture count instead of the Bitmaps, or null when there are no pics.
		return "NewCarLife [post=" + post + ", pics=" + (pics == null ? null : pics.size()) + ", loc="
				+ loc + ", geoPoint=" + geoPoint + ", privacy=" + privacy
				+ ", type=" + type + "]";
	}

}
