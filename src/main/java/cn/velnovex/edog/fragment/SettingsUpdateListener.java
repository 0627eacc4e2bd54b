/*
 * Receives the result of the Umeng update check started by SettingsFragment.checkForUpdate. Unless
 * the user has already cancelled, it closes the progress dialog and then shows an update dialog,
 * an up-to-date notice or a network-error toast, depending on the result code.
 */
package cn.velnovex.edog.fragment;

import cn.velnovex.edog.utils.ProgressDialogHelper;
import cn.velnovex.edog.utils.ToastUtil;
import cn.velnovex.edoglite.R;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

class SettingsUpdateListener
    implements UmengUpdateListener
{

	final SettingsFragment owner;

    SettingsUpdateListener(SettingsFragment fragment)
    {
        owner = fragment;
    }

    public void onUpdateReturned(int ret, UpdateResponse updateInfo)
    {
    	if(owner.updateCancelled)
    		return;
    	
    	ProgressDialogHelper.dismiss();
        // Codes other than 0, 1 and 3 only close the progress dialog.
        switch(ret)
        {

        case 0: 
	        UmengUpdateAgent.showUpdateDialog(owner.getSherlockActivity(), updateInfo);
            break;

        case 1: 
        	ProgressDialogHelper.showWithTimeout(owner.getSherlockActivity(), "已经是最新版本", owner.getSherlockActivity().getResources().getDrawable(R.drawable.icon_succ), 1500);
            break;

        case 3: 
        	 ToastUtil.showToast("网络异常", 2000);
            break;
        }
    }
}
