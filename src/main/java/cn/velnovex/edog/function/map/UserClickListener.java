/*
 * Click handler for a user entry. A user who isn't logged in is sent to LoginActivity. A logged-in
 * user clicking someone else opens NewCarLifeOtherDetailActivity for that uid, and clicking one's
 * own uid does nothing.
 */
package cn.velnovex.edog.function.map;

import android.content.Intent;
import android.view.View;

import cn.velnovex.edog.fragment.EdogFragment;
import cn.velnovex.edog.function.carlife.NewCarLifeOtherDetailActivity;
import cn.velnovex.edog.function.other.LoginActivity;
import cn.velnovex.edog.network.ApiClient;

final  class UserClickListener implements View.OnClickListener
{
	final EdogFragment activity  ;
	final int uid   ; 
	
	UserClickListener(EdogFragment act,int user)
	{
		activity=act  ;
		uid=user  ;
	}  
	 
	@Override
	public void onClick(View v)
	{ 
		// Login is checked first, so a logged-out click never compares uids.
		if(!ApiClient.getInstance().isLoggedIn())
		{ 			 
    	   Intent intent = new Intent(activity.getActivity()   ,LoginActivity.class); 		    		 			                 
 		   activity.startActivity(intent); 		 				    						 
		}        			   	      	               	           
		else if (uid!= ApiClient.getInstance().getUserId())  
		{		  
   	       Intent intent = new Intent(activity.getActivity(), NewCarLifeOtherDetailActivity.class);
           // The target user's id travels as the int extra "uid".
           intent.putExtra("uid", uid);
		   activity.startActivity(intent);
		}  
    }  
 }
