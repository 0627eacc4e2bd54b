/*
 * Mutable bean for one sound theme: display name, dir, size, version and a status holding one of
 * the two constants, where SOUND_THEME_EXIST marks a theme that can be chosen at once and
 * SOUND_THEME_NEED_DOWNLOAD one that must be fetched first.
 */
package cn.velnovex.edog;

public class SoundTheme {
	public static final int SOUND_THEME_EXIST          = 1;
	public static final int SOUND_THEME_NEED_DOWNLOAD  = 2;
	
	private    int    size;
	private    String dir;
	private    int    version;
	private    String soundThemeName;
	private    int    soundThemeStatus;
	
	public int getSize() {
		return size;
	}
	
	public void setSize(int size) {
		this.size = size;
	}
	
	public String getDir() {
		return dir;
	}
	
	public void setDir(String dir) {
		this.dir = dir;
	}
	
	public int getVersion() {
		return version;
	}
	
	public void setVersion(int version) {
		this.version = version;
	}
	
	public String getSoundThemeName() {
		return soundThemeName;
	}
	
	public void setSoundThemeName(String soundThemeName) {
		this.soundThemeName = soundThemeName;
	}

	public int getSoundThemeStatus() {
		return soundThemeStatus;
	}

	public void setSoundThemeStatus(int soundThemeStatus) {
		this.soundThemeStatus = soundThemeStatus;
	}
	
}
