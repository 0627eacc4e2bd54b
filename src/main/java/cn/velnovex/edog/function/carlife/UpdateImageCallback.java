package cn.velnovex.edog.function.carlife;

import cn.velnovex.edog.network.ResultCallback;
import cn.velnovex.edog.utils.ProgressDialogHelper;

/**
 * Result of a profile image upload. onResult is the success path: it reloads page 0 with code 1,
 * and that handler branch closes the progress dialog. The error paths close the dialog directly.
 */
class UpdateImageCallback implements ResultCallback{

	final CarLifeFragment fragment ;
	
	UpdateImageCallback(CarLifeFragment _frag){
		this.fragment = _frag ;
	}
	
	@Override
	public void onResult(String msg) {

		fragment.loadPage(0, 1);
		fragment.logMessage("换图片响应成功");
	}

	@Override
	public void onErrorDetail(String msg, String detail) {
		fragment.logMessage("换图片响应失败operate");
		ProgressDialogHelper.dismiss();
	}

	@Override
	public void onErrorCode(String msg, String detail, int code) {
		fragment.logMessage("换图片响应失败operate");
		ProgressDialogHelper.dismiss();
	}

}
