package com.autonavi.cvc.lib.tts;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

/**
 *
 * class for TTS 
 *
 */
public class TTS {
	
    //CVC resource version
    public static final int CVC_VER_RES_110621 = 0x00;
    public static final int CVC_VER_RES_111102 = 0x01;
    public static final int CVC_VER_RES_111103 = 0x02;

    //param for set/get param
    /**
     * 发音人,from Role
     */
    public static final int ivTTS_PARAM_ROLE = 0x500;	
    public static final int ivTTS_ROLE_XIAOFENG			=	4;  	/**<	小峰,来自凌云*/
    public static final int ivTTS_ROLE_XIAOYAN				=	3;		   	/**<	小燕,来自凌云*/
    /**
     * Shares value 3 with ivTTS_ROLE_XIAOYAN, so both select the same role.
     */
    public static final int ivTTS_ROLE_YANPING = 3;
	
    //audio track
    static private AudioTrack m_ttsAudio = null;

    /**
     * Description
     * @param tts text to speak
     * @param timeout timeout time
     * @return error code
     */
    public native static int TTSPlay(String tts, int timeout);
    
    /**
     * Speaks the text with a timeout of 5000.
     * @param tts text to speak
     * @return error code
     */	
    public static int TTSPlay(String tts)
    {
    	// Fixed timeout of 5000 passed to the native overload; callers needing another value use
    	// the two-argument form.
    	return TTSPlay(tts,5000);
    }
    
    
    /**
     * 
     * @param res resource position
     * @param ttsSyn synthesis callback
     * @param bDebug debug flag
     * @return error code
     */    
      public native static int TTSInit(String res, Object ttsSyn,boolean bDebug);
      public native static int TTSSetSynthCallback(ITTSSynthCallback ttsSyn);

    /**
     * @return TTS version strings
     */
    public native static String[] TTSGetVersion();

    /**
     * Cancels the current TTS output.
     */
    public native static int TTSCancel();

    /**
     *
     * @param audio audio callback
     * @return error code
     */
    public native static int TTSSetAudioCallback(Object audio);	

    /**
     * Lazily creates and starts the shared 16 kHz mono PCM player.
     */
    public static AudioTrack getTTSPlayer()
    {
        // Built only on the first call; every later call returns the same already-started track.
        if(m_ttsAudio==null)
        {
            int nSampleRate = 16000;
            int nChannel = AudioFormat.CHANNEL_CONFIGURATION_MONO;
            int nFormat = AudioFormat.ENCODING_PCM_16BIT;
            // Minimum buffer for exactly these rate, channel and format values; the constructor
            // below must receive the same three.
            int bufSize = AudioTrack.getMinBufferSize(nSampleRate,
                nChannel,
                nFormat);
            m_ttsAudio = new AudioTrack(
                AudioManager.STREAM_MUSIC,
                nSampleRate,
                nChannel,
                nFormat,
                bufSize,
                AudioTrack.MODE_STREAM);

            // Started before any data is written, so in stream mode PCM plays as soon as it is
            // written to the track.
            m_ttsAudio.play();
        }
        return m_ttsAudio;
    }	

    /**
     *
     * @param param synthesizer parameter
     * @param value parameter value
     * @return error code
     */
    public native static int TTSSetParam(int param, int value);

    /**
     *
     * @param param synthesizer parameter
     * @return parameter value
     */
    public native static int TTSGetParam(int param);
 }
