// Stands in for the ad-rotation SDK's ration: one ad network with its weight and key.
package com.adwhirl.obj;

public class Ration {
	public String nid;
	public int type;
	public String name;
	public double weight;
	public int priority;
	public String key;
}
