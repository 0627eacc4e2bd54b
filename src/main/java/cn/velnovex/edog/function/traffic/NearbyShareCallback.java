/*
 * Receives the index picked in the menu opened by NearbyTrafficAdapter.share, and posts the stored
 * text through the matching UMSnsService share call using the adapter's context.
 */
package cn.velnovex.edog.function.traffic;

import cn.velnovex.edog.utils.SelectionCallback;

import com.umeng.api.sns.UMSnsService;

class NearbyShareCallback implements SelectionCallback {

	NearbyTrafficAdapter adapter;
	String shareText;
	
	public NearbyShareCallback(NearbyTrafficAdapter aAdapter,String shareString) {
		adapter = aAdapter;
		shareText = shareString;
	}

	@Override
	public void onSelect(int which) {
		if(shareText != null)
		{
			// Indexes 0 to 2 each pick one share call; any other index, or a null text, shares
			// nothing.
			switch (which) {
	        case 0:
	            UMSnsService.shareToTenc(adapter.context, shareText, null);  
	            break;                          
	        case 1:         
	            UMSnsService.shareToSina(adapter.context, shareText, null);
	            break;  
	        case 2:         
	            UMSnsService.shareToRenr(adapter.context, shareText, null);
	            break;  
	        default:  
	            break;  
			}
		}
	}

}
