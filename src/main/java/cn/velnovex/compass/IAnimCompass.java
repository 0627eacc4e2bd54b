/*
 * Implemented by Compass3DView, which redraws on setDirection and leaves setCompassLayoutFromPrefs
 * empty.
 */
package cn.velnovex.compass;

public interface IAnimCompass
{
	   public void setCompassLayoutFromPrefs();
	   public boolean setDirection(float direction);
}
