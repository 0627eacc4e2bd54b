/*
 * Opens NewCarLifeOtherDetailActivity for a post's author on a tap. The uid is compared as text
 * with the signed-in id, so one's own post does nothing; otherwise it is parsed to int for the
 * "uid" extra.
 */
package cn.velnovex.edog.function.carlife;

import android.content.Intent;
import android.view.View;

import cn.velnovex.edog.function.carlife.model.CarLifeRecord;

class OpenUserDetailListener implements View.OnClickListener{

	final CarLifeAdapter adapter ;
	final CarLifeRecord record ;
	
	OpenUserDetailListener(CarLifeAdapter _adapter, CarLifeRecord _record){
		this.adapter = _adapter ;
		this.record = _record ;
	}
	@Override
	public void onClick(View v) {
			
		if( !(""+adapter.fragment.myUid).equals( record.getUid() ) ){
			
			Intent i = new Intent( adapter.fragment.getSherlockActivity() , NewCarLifeOtherDetailActivity.class );
			i.putExtra("uid", Integer.parseInt(record.getUid()));
			adapter.fragment.startActivity(i);
			
		}
	}

}
