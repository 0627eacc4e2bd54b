/*
 * Plays short voice prompts, each named by an integer ID, through one MediaPlayer owned by a
 * lazily created shared instance. IDs map either to bundled raw resources or to MP3 files of a
 * sound theme on external storage, and bPlaySystemVoice chooses which map play reads. The
 * constructor takes the theme from SettingUtils, switchPlayVoice changes it later, and each play
 * call releases any prompt still playing before starting the new one.
 */
package cn.velnovex.data_service;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;

import cn.velnovex.edoglite.R;
import cn.velnovex.utils.SettingUtils;

import java.util.HashMap;
import java.util.Map;

//系统声音播放
public class PlayVoiceManager 
{
	/**
	 * Shared instance; cleanUp clears it so the next getInstance builds a new one that reads the
	 * current theme again.
	 */
	private static PlayVoiceManager voiceMgr = null;
	
	private int               curSoundID  		= -1;	
	private MediaPlayer       mCurMediaPlayer  	= null;
	private Context           mContext    		= null;
	private int               delaySoundID 		= 0;
	private Handler           mHandler     		= new Handler();
	/**
	 * Holds the same IDs as sound_themes; an ID missing from the active map makes play fail
	 * silently.
	 */
	private Map<Integer, Integer> 	sys_voice 			= new HashMap<Integer, Integer>();
	private Map<Integer, String>  	sound_themes 		= new HashMap<Integer, String>();
	private boolean 				bPlaySystemVoice 	= true;
	private long					lastPlayTicks		= 0;
	
    public PlayVoiceManager(Context context)
	{
    	mContext = context;

		sys_voice.put(2,   R.raw.v2);
		sys_voice.put(3,   R.raw.v3);
		sys_voice.put(4,   R.raw.v4);
		sys_voice.put(5,   R.raw.v5);
		sys_voice.put(6,   R.raw.v6);
		sys_voice.put(40,  R.raw.v40);
		sys_voice.put(50,  R.raw.v50);
		sys_voice.put(60,  R.raw.v60);
		sys_voice.put(70,  R.raw.v70);
		sys_voice.put(80,  R.raw.v80);
		sys_voice.put(90,  R.raw.v90);
		sys_voice.put(100, R.raw.v100);
		sys_voice.put(110, R.raw.v110);
		sys_voice.put(120, R.raw.v120);
		sys_voice.put(1,   R.raw.timeout);
		sys_voice.put(0,   R.raw.notice);
		sys_voice.put(10,  R.raw.limit);
		sys_voice.put(12,  R.raw.gpsok);
		sys_voice.put(13,  R.raw.nostop);
		
		String soundThemeDir = SettingUtils.getCurSoundThemeDir();
		if (soundThemeDir == null)
		{
			bPlaySystemVoice = true;
		}
		else
		{
			switchPlayVoice(soundThemeDir);
		}
	}
    
    /**
     * Only the Context from the first call is kept; later calls return the existing instance. The
     * check and creation use no locking.
     */
    public static PlayVoiceManager getInstance(Context context)
    {
    	if (voiceMgr == null)
    	{
    		voiceMgr = new PlayVoiceManager(context);
    	}
    	
    	return voiceMgr;
    }
    
    /**
     * The theme path is built by plain concatenation onto the external storage root plus
     * "/campro", so voicePath must carry its own leading and trailing separators. A null path
     * switches to bundled prompts and leaves the old theme entries in the map.
     */
    public void switchPlayVoice(String voicePath)
    {
    	unloadAllSound();
    	
    	if (voicePath == null)
    	{
    		bPlaySystemVoice = true;
    	}
    	else
    	{
    		sound_themes.clear();
    		String sdpath = Environment.getExternalStorageDirectory().getAbsolutePath();
    		String voiceThemePath = sdpath + "/campro" + voicePath;

    		sound_themes.put(2,   voiceThemePath + "v2.mp3");
    		sound_themes.put(3,   voiceThemePath + "v3.mp3");
    		sound_themes.put(4,   voiceThemePath + "v4.mp3");
    		sound_themes.put(5,   voiceThemePath + "v5.mp3");
    		sound_themes.put(6,   voiceThemePath + "v6.mp3");
    		sound_themes.put(40,  voiceThemePath + "v40.mp3");
    		sound_themes.put(50,  voiceThemePath + "v50.mp3");
    		sound_themes.put(60,  voiceThemePath + "v60.mp3");
    		sound_themes.put(70,  voiceThemePath + "v70.mp3");
    		sound_themes.put(80,  voiceThemePath + "v80.mp3");
    		sound_themes.put(90,  voiceThemePath + "v90.mp3");
    		sound_themes.put(100, voiceThemePath + "v100.mp3");
    		sound_themes.put(110, voiceThemePath + "v110.mp3");
    		sound_themes.put(120, voiceThemePath + "v120.mp3");
    		sound_themes.put(1,   voiceThemePath + "timeout.mp3");
    		sound_themes.put(0,   voiceThemePath + "notice.mp3");
    		sound_themes.put(10,  voiceThemePath + "limit.mp3");
    		sound_themes.put(12,  voiceThemePath + "gpsok.mp3");
    		sound_themes.put(13, voiceThemePath + "nostop.mp3");
    		
    		bPlaySystemVoice = false;
    	}

    }
    
    public boolean isbPlaySystemVoice()
	{
		return bPlaySystemVoice;
	}

	public void setbPlaySystemVoice(boolean bPlaySystemVoice)
	{
		this.bPlaySystemVoice = bPlaySystemVoice;
	}

	public void unloadAllSound()
    {
    }
	
	public void cleanUp()
	{
		// Only drops the shared reference; a prompt in progress keeps its player.
		voiceMgr = null;
	}

	public boolean isPlaying() 
	{
		// True from play until the completion listener or the next play releases the player.
		return (mCurMediaPlayer != null);
	}
	
	public void play(int voiceID)
	{
		try
		{
			// Releasing the previous player cuts off an unfinished prompt, so only one plays at a
			// time.
			if (mCurMediaPlayer != null)
				{
					mCurMediaPlayer.release();
					mCurMediaPlayer = null;
				}
				
			MediaPlayer mp;
			if (bPlaySystemVoice)
			{
				// An unknown ID yields null, and unboxing it throws, which the catch below
				// absorbs.
				int resID = sys_voice.get(voiceID);
				mp = MediaPlayer.create(mContext, resID);
			}
			else
			{
				Uri playUri = Uri.parse(sound_themes.get(voiceID));
				// MediaPlayer.create returns null when the file cannot be prepared, so start then
				// throws and is caught.
				mp = MediaPlayer.create(mContext, playUri);
			}
			
			mp.start();
			mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					// Clearing the field here lets isPlaying report false once the prompt ends.
					mp.release();
					mCurMediaPlayer = null;
				}
			});
			mCurMediaPlayer = mp;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
