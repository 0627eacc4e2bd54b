/*
 * Data holder that pairs a UserInfo owner with a list of CarLifeRecord entries. Both fields start
 * null, change only through the setters, and the class is Serializable.
 */
package cn.velnovex.edog.function.carlife.model;

import java.io.Serializable;
import java.util.List;

/**
 * 汽车生活的数据model
 */
public class CarLifeData implements Serializable{

	UserInfo owner = null;
	List<CarLifeRecord> carLifes = null;

	public UserInfo getOwner() {
		return owner;
	}

	public void setOwner(UserInfo owner) {
		this.owner = owner;
	}

	public List<CarLifeRecord> getCarLifes() {
		return carLifes;
	}

	public void setCarLifes(List<CarLifeRecord> carLifes) {
		this.carLifes = carLifes;
	}

	@Override
	public String toString() {
		return "CarLifeData [owner=" + owner + ", carLifes=" + carLifes + "]";
	}

	
}
