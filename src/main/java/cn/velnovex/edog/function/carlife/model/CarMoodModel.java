/*
 * Data holder for a message with integer lat, lng and dir values, a float speed, a list of bitmaps
 * and an expire time. Position, direction and speed are set only by the full constructor and have
 * getters but no setters, while msg, pics and expire can also be changed later. The no-argument
 * constructor leaves every field at its default.
 */
package cn.velnovex.edog.function.carlife.model;

import android.graphics.Bitmap;

import java.util.List;

public class CarMoodModel {

	String msg = null;
	int lat = 0;
	int lng = 0;
	int dir = 0;
	float speed = 0.0f;

	List<Bitmap> pics = null;
	long expire = 0;

	public CarMoodModel() {
		super();

	}

	public CarMoodModel(String msg, int lat, int lng, int dir, float speed,
			List<Bitmap> pics, long expire) {
		super();
		this.msg = msg;
		this.lat = lat;
		this.lng = lng;
		this.dir = dir;
		this.speed = speed;
		this.pics = pics;
		this.expire = expire;
	}

	public String getMsg() {

		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public int getLat() {
		return lat;
	}

	public int getLng() {
		return lng;
	}

	public int getDir() {
		return dir;
	}

	public float getSpeed() {
		return speed;
	}

	public List<Bitmap> getPics() {
		return pics;
	}

	public void setPics(List<Bitmap> pics) {
		this.pics = pics;
	}

	public long getExpire() {
		return expire;
	}

	public void setExpire(long expire) {
		this.expire = expire;
	}

	@Override
	public String toString() {
		return "CarMoodModel [msg=" + msg + ", lat=" + lat + ", lng=" + lng
				+ ", dir=" + dir + ", speed=" + speed + ", pics=" + pics
				+ ", expire=" + expire + "]";
	}


}
