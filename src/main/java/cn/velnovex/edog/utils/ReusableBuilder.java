/*
 * Holds one StringBuilder that callers empty with resetBuilder and refill, instead of allocating a
 * new one each time.
 */
package cn.velnovex.edog.utils;

public class ReusableBuilder {
	private StringBuilder builder = new StringBuilder();
	
	public StringBuilder resetBuilder()
	{
		builder.setLength(0); // Empty the builder
		return builder;
	}
	
	public StringBuilder getBuilder()
	{
		return builder;
	}

}
