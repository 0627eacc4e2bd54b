/*
 * Downloads a resource file to external storage in a background task. A progress dialog shows
 * while it runs, and a toast reports the outcome. init must be given an Activity before
 * waitingAndDownload is called, because the listener shows the dialog on that context and casts it
 * to Activity when the task ends. A new task starts only when no earlier one is running.
 */
package cn.velnovex.data_service;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import cn.velnovex.task.GenericTask;
import cn.velnovex.task.TaskAdapter;
import cn.velnovex.task.TaskListener;
import cn.velnovex.task.TaskManager;
import cn.velnovex.task.TaskResult;
import cn.velnovex.utils.DowloadResultFlag;
import cn.velnovex.utils.HttpDownloader;
import cn.velnovex.utils.SettingUtils;

public class DownloadResourceSevice {
	  
	  private  Context mContext = null;

	  protected TaskManager taskManager = new TaskManager();
	  /**
	   * The most recent task. Its status decides whether another download may start.
	   */
	  private GenericTask mRetrieveTask = null;

	  /**
	   * Created in onPreExecute, and dismissed and cleared in onPostExecute, so it exists only
	   * while a task runs.
	   */
	  private ProgressDialog dlgRetrieveTMCInfo = null;


	  public void init(Context context){
		  this.mContext = context;
	  }

	  public void waitingAndDownload(String url){
		    if (mRetrieveTask == null
		            || mRetrieveTask.getStatus() != AsyncTask.Status.RUNNING) {
		          mRetrieveTask = new RetrieveTask();
		          mRetrieveTask.setListener(mRetrieveTaskListener);
			      mRetrieveTask.execute(url);
		          taskManager.addTask(mRetrieveTask);
		    }
	  }

	  public void cancel() {
	  }

	  private TaskListener mRetrieveTaskListener = new TaskAdapter() {

		    public String getName() {
		      return "RetrieveTask";
		    }

		    public void onPostExecute(GenericTask task, TaskResult result) {
		        Log.d("EDOG", "onPost Execute "+result);
		        dlgRetrieveTMCInfo.dismiss();
		        dlgRetrieveTMCInfo = null;

		        // The dialog is dismissed first. The toast is then skipped if the activity is
		        // already finishing.
		        if(!((Activity)mContext).isFinishing()){
		        	if(result == TaskResult.OK){
		        		Toast.makeText(mContext, "实时路况功能下载成功，应用重启后生效。", Toast.LENGTH_LONG).show();
		        	}else{
		        		Toast.makeText(mContext, "实时路况功能下载激活失败，请稍候再试。", Toast.LENGTH_LONG).show();
		        	}
		        }
		    }

		    public void onPreExecute(GenericTask task) {
		        dlgRetrieveTMCInfo = ProgressDialog.show(mContext, "", "正在下载，请稍候...",  true , true);
		    }

	  };
	  private class RetrieveTask extends GenericTask {
		    @Override
		    protected TaskResult _doInBackground(String... params) {
		      try {
	            HttpDownloader hd = new HttpDownloader();
	            // The source is the ResourceAddress setting, or a built-in default. The file is
	            // saved as Resource.irf under the edog directory.
	            int flag = hd.downloadFileToSDCard(SettingUtils.settings.getString("ResourceAddress", "http://www.appserver.example") + "/apps/Resource.irf", "edog", "Resource.irf");
	            Log.d("EDOG", "download succ "+flag+"\n");

	            if(flag==DowloadResultFlag.FILE_CREATE_SUCCESSFUL){
	            	return TaskResult.OK;
	            }else if(flag==DowloadResultFlag.FILE_CREATE_FAIL){
	            	return TaskResult.FAILED;
	            }
		      } catch (Exception ex) {
		        ex.printStackTrace();
		        return TaskResult.IO_ERROR;
		      }
		      // Any flag other than the two checked above also counts as OK. An exception gives
		      // IO_ERROR instead.
		      return TaskResult.OK;
		    }
	  }

}
