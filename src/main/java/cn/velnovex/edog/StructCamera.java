/*
 * Plain record of six public int fields, accessed directly without methods.
 */
package cn.velnovex.edog;

public class StructCamera {

	public  int id;
	public  int lat;
	public  int lng;
	public  int type;
	public  int dir;
	public  int speed;
}
