/*
 * Receives the result of a reverse address lookup for the point pinned by activity.poiOverlay. On
 * success the address text goes into the pinned view and into the overlay's poiAddress, which the
 * detail and navigation listeners read. On failure the overlay view is removed and a toast reports
 * the problem.
 */
package cn.velnovex.edog.function.map;

import android.widget.TextView;

import cn.velnovex.edog.fragment.EdogFragment;
import cn.velnovex.edog.network.http.JsonResponseHandler;
import cn.velnovex.edog.utils.ToastUtil;
import cn.velnovex.edoglite.R;

public final  class AddressCallback extends JsonResponseHandler
  {
	   final EdogFragment activity   ;

		public AddressCallback(EdogFragment act)
		{
			activity=act  ;
		} 
		 
	    @Override
	    public void onSuccess(String address)
	    {  
			// With no poiOverlay the address is dropped. ""+address turns a null address into the
			// text "null".
			if(activity.poiOverlay!=null)
			{
				TextView tv =(TextView) activity.poiOverlay.getPoiView().findViewById(R.id.PoiAddress) ;								 	   
				tv.setText(""+address) ;             	   
				activity.poiOverlay.setPoiAddress(""+address) ;       	            	          	                
			}
	    } 

	    @Override
	    public void onFailure(Throwable e, String errorno)
	    { 
			if (activity.overlayManager != null) 
			  activity.overlayManager.removeOverlayView();  	    	    			
			// Error code "4097" gets the toast asking the user to check the network; any other
			// code gets the generic no-address toast.
			if ("4097".equals(errorno))
				ToastUtil.showToast("获取地址信息失败,请检查网络是否畅通", 1000);
			else
				ToastUtil.showToast("没有获取到地址信息", 1000);   	          
	    }  
	}
