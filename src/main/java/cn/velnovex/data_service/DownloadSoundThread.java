/*
 * Runs one shared looper thread that downloads the files of a sound theme and reports the outcome
 * to a callback handler. curSoundDownloader creates and starts the thread on first use, and
 * downloadSoundTheme queues a theme on it. The thread fetches every file name in the common list,
 * then sends DOWNLOAD_SUCC or DOWNLOAD_FAILED with the same theme object.
 */
package cn.velnovex.data_service;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.velnovex.edog.SoundTheme;
import cn.velnovex.utils.CommonMethods;
import cn.velnovex.utils.DowloadResultFlag;
import cn.velnovex.utils.FileOperation;
import cn.velnovex.utils.HttpDownloader;
import cn.velnovex.utils.SettingUtils;

import java.util.List;

public class DownloadSoundThread extends Thread {
	public static final int DOWNLOAD_SUCC = 0x1;
	public static final int DOWNLOAD_FAILED = 0x2;
	public static DownloadSoundThread mySounds = null;
	private static boolean exitThread = false;
	private Handler mDownloadHandler = null;
	/**
	 * Every result is sent here, so it must be set before the first download finishes.
	 */
	private Handler mCallbackHandler = null;

	public void setmCallbackHandler(Handler mCallbackHandler) {
		this.mCallbackHandler = mCallbackHandler;
	}
	
	public static DownloadSoundThread curSoundDownloader()
	{
		if(mySounds == null)
		{
			mySounds = new DownloadSoundThread();
			mySounds.start();
		}
		return mySounds;
	}
	
	public void downloadSoundTheme(SoundTheme item)
	{
		// mDownloadHandler is assigned on the new thread inside run. A call made right after the
		// thread starts can find it null, and the request is then dropped without notice.
		if(mDownloadHandler != null)
		{
			//Start download thread
			Message msg = new Message();
			// The handler ignores what. Here DOWNLOAD_SUCC only marks the message as a request.
			msg.what = DOWNLOAD_SUCC;
			msg.obj = item;
			mDownloadHandler.sendMessage(msg);
			
		}
	}
	
	public static void exitDataServiceThread() {
		
		exitThread = true;
	}
	
	@Override
    public void run(){
		Looper.prepare(); //For Preparing Message Pool for the child Thread
        if(exitThread == false)
        {
        	mDownloadHandler = new Handler() {
      		      public void handleMessage(Message msg) { //Binding to Handler object        	  
      		    	  SoundTheme item = (SoundTheme) msg.obj;
      		    	  String server_url = SettingUtils.getServiceAddr() + item.getDir();
      		    	  HttpDownloader hd = new HttpDownloader();
      		    	  // Each name is fetched from server_url + name into "campro" + dir.
      		    	  // A file that could not be fetched or written (3) makes the callback get
      		    	  // DOWNLOAD_FAILED.
      		    	  int result = DOWNLOAD_SUCC;
      		    	  List<String> downloadNames = CommonMethods.getSoundThemeName();
      		    	  for(String curName:downloadNames)
      		    	  {
			    		   if (hd.downloadFileToSDCard(server_url + curName, "campro" + item.getDir(), curName) == DowloadResultFlag.FILE_CREATE_FAIL)
			    			   result = DOWNLOAD_FAILED;
      		    	  }
      		    	  FileOperation op = new FileOperation();
			    	  op.dirSize("campro" + item.getDir());
			    	  
			    	  Message msg1 = new Message();
			    	  msg1.what = result;
			    	  msg1.obj = item;
			    	  // The theme object goes back in obj, so the callback can tell which theme
			    	  // finished.
			    	  mCallbackHandler.sendMessage(msg1);
      		    	  
      		           super.handleMessage(msg); 
      		      } 
      		    }; 
            Looper.loop(); //Loop for retrieving Message
        }
	}
}
