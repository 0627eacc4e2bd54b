/*
 * Builds a grid of camera report choices from getData and sizes their icons to the screen size.
 * When an item is tapped while a location fix exists, the listener packs latitude, longitude, a
 * direction flag, the camera type and speed, and a few settings into a query string. It sends that
 * string as an ADD_CAMERA message to the data service handler. onCreate sets the icon size fields
 * before it creates the adapter, and getView reads them for every cell.
 */
package cn.velnovex.edog;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import cn.velnovex.data_service.DataServiceThread;
import cn.velnovex.edog.fragment.EdogFragment;
import cn.velnovex.edog.message.MessageDispatcher;
import cn.velnovex.edoglite.R;
import cn.velnovex.utils.CommonMethods;
import cn.velnovex.utils.SettingUtils;

import com.mobclick.android.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Screen listing the camera types a user can report. Tapping one sends a report for the location
 * in EdogFragment.currentLocation to the data service thread and closes the screen.
 */
public class AddCameraListView extends Activity {

    GridView  cameraGridView ;
	/**
	 * Icon size in pixels that getView passes to CommonMethods.zoomDrawable; 140 stays in effect
	 * for any screen size onCreate does not match.
	 */
	private int gridView_pic_width = 140;
	private int gridView_pic_height = 140;

    /**
     * Paired with the onPause call so that the analytics agent sees the session start and end of
     * this screen.
     */
    @Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
    @Override 
    public void onCreate(Bundle savedInstanceState){ 
    	super.onCreate(savedInstanceState); 
    	// These values come from EDogApplication.updateScreenSize at application start and are
    	// pixels in the orientation at that moment.
    	int w = SettingUtils.screenWidth;
    	int h = SettingUtils.screenHeight;
    	 System.out.println("w:"+w);
    	 System.out.println("h:"+h);
    	// Only these three exact sizes are matched, and only in this orientation: 1280x720, or
    	// 320x480 with the sides swapped, keeps the default of 140. 800x480 sets the same 140 as
    	// the default.
    	if(h == 480 && w == 320) {	
    		
    		gridView_pic_width = 56;
    		gridView_pic_height = 56;
    	}else if(h == 320 && w == 240) {
    		gridView_pic_width = 24;
    		gridView_pic_height = 24;
    	}else if(h == 800 && w == 480) {
    		gridView_pic_width = 140;
    		gridView_pic_height = 140;
    	}
    	
    	// The layout must be set before findViewById, or the grid lookup returns null.
    	setContentView(R.layout.add_camera_layout); 
    	// Starts the data service thread that the report goes to, if the main screen has not.
    	MessageDispatcher.getInstance();
    	
    	cameraGridView = (GridView)findViewById(R.id.add_camer_grid);
    	// The adapter is created only after the icon size is chosen, because getView reads the
    	// size fields on every call.
    	mAppsAdapter = new AppsAdapter( this,getData(	));
    	// The list is never changed after creation, so automatic change notification is turned
    	// off.
    	mAppsAdapter.setNotifyOnChange(false);	
    	
    	cameraGridView.setAdapter(mAppsAdapter);   
    	
    	  cameraGridView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					                 
					// The string stays empty, and nothing is sent, when there is no location.
					String add_camera_str = "";
						// Without a fix the tap is ignored and the screen stays open.
						if(EdogFragment.currentLocation != null) {
							StructCamera new_camera = new StructCamera();
							int car_dir = 1;
							
							// p1 and p2 are in units of 1e-5 degree, truncated toward zero:
							// latitude 31.234567 gives 3123456. The StructCamera fields below use
							// 1e-6 instead, which gives 31234567.
							add_camera_str += "p1="+(int)((EdogFragment.currentLocation.getLatitude())*100000);
							add_camera_str += "&p2="+(int)((EdogFragment.currentLocation.getLongitude())*100000);
		                	new_camera.lat = (int)((EdogFragment.currentLocation.getLatitude())*1E6);
		                	new_camera.lng = (int)((EdogFragment.currentLocation.getLongitude())*1E6);
							
		                	// The cast truncates, so a bearing of 44.9 becomes 44 and maps to flag
		                	// 1.
		                	int bearing = (int) EdogFragment.currentLocation.getBearing();
		                	// Maps the current bearing to a direction flag of 1, 2, 4 or 8. For
		                	// example, 300 gives 8 and 350 gives 1. Values of 360 or more fall
		                	// into 1, and so do negative values.
		                	if(bearing>=315 || bearing <45) {
		                		car_dir = 1;
		                	}else if(bearing >=45 && bearing < 135) {
		                		car_dir = 2;
		                	}else if(bearing >=135 && bearing < 225){
		                		car_dir = 4;
		                	}else{
		                		car_dir = 8;
		                	}
		                	new_camera.dir = car_dir;
							// position is the grid position, so each case must match the order of
							// getData(). Positions 0 to 5 are the special types 2 to 7 with speed
							// 60. Positions 6 to 14 are type 1 with limits 40 to 120. Reordering
							// getData without updating this switch sends the wrong type.
							switch(position) {						
								case 0:
									add_camera_str += "&p3="+2;
									add_camera_str += "&p4="+car_dir;
									add_camera_str += "&p5="+60;
									new_camera.type = 2;new_camera.speed = 60;									
									break;
								case 1:
									add_camera_str += "&p3="+3;
									add_camera_str += "&p4="+car_dir;
									add_camera_str += "&p5="+60;
									new_camera.type = 3;new_camera.speed = 60;
									break;
								case 2:
									add_camera_str += "&p3="+4;
									add_camera_str += "&p4="+car_dir;
									add_camera_str += "&p5="+60;
									new_camera.type = 4;new_camera.speed = 60;
									break;
								case 3:
									add_camera_str += "&p3="+5;
									add_camera_str += "&p4="+car_dir;
									add_camera_str += "&p5="+60;
									new_camera.type = 5;new_camera.speed = 60;
									break;
								case 4:
									add_camera_str += "&p3="+6;
									add_camera_str += "&p4="+car_dir;
									add_camera_str += "&p5="+60;
									new_camera.type = 6;new_camera.speed = 60;
									break;

								case 5:
									add_camera_str += "&p3="+7;	
									add_camera_str += "&p4="+car_dir;
									add_camera_str += "&p5="+60;
									new_camera.type = 7;new_camera.speed = 60;
									break;
								case 6:
									add_camera_str += "&p3="+1;
									add_camera_str += "&p4="+car_dir;
									add_camera_str += "&p5="+40;
									new_camera.type = 1;new_camera.speed =40;
									break;
								case 7:
									add_camera_str += "&p3="+1;
									add_camera_str += "&p4="+car_dir;
									add_camera_str += "&p5="+50;
									new_camera.type = 1;new_camera.speed = 50;
									break;
								case 8:
									add_camera_str += "&p3="+1;
									add_camera_str += "&p4="+car_dir;
									add_camera_str += "&p5="+60;
									new_camera.type = 1;new_camera.speed = 60;
									break;
								case 9:
									add_camera_str += "&p3="+1;
									add_camera_str += "&p4="+car_dir;
									add_camera_str += "&p5="+70;
									new_camera.type = 1;new_camera.speed = 70;
									break;
								case 10:
									add_camera_str += "&p3="+1;
									add_camera_str += "&p4="+car_dir;
									add_camera_str += "&p5="+80;
									new_camera.type = 1;new_camera.speed  =80;
									break;
								case 11:
									add_camera_str += "&p3="+1;
									add_camera_str += "&p4="+car_dir;
									add_camera_str += "&p5="+90;
									new_camera.type = 1;new_camera.speed  =90;
									break;
								case 12:
									add_camera_str += "&p3="+1;
									add_camera_str += "&p4="+car_dir;
									add_camera_str += "&p5="+100;
									new_camera.type = 1;new_camera.speed  =100;
									break;
								case 13:
									add_camera_str += "&p3="+1;
									add_camera_str += "&p4="+car_dir;
									add_camera_str += "&p5="+110;
									new_camera.type = 1;new_camera.speed  =110;
									break;
								case 14:
									add_camera_str += "&p3="+1;
									add_camera_str += "&p4="+car_dir;
									add_camera_str += "&p5="+120;
									new_camera.type = 1;new_camera.speed  =120;
									break;							
							}
							// p6 is always 0 and p8 is always 3. p7 is 1 or 0 depending on the
							// highway setting at the moment of the tap.
							add_camera_str += "&p6=" + 0;
							if(SettingUtils.isbCheckHighWay()) {
								add_camera_str += "&p7=" + 1;
							}else {
								add_camera_str += "&p7=" + 0;
							}
							add_camera_str += "&p8="+3;
							try {
								// The model name is URL-encoded so that spaces or ampersands
								// cannot split the query: "Nexus One" becomes "Nexus+One". If
								// encoding fails, the fixed value android is sent instead.
								add_camera_str += "&p9=" + URLEncoder.encode(android.os.Build.MODEL, "utf-8");
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
								add_camera_str += "&p9=android";
							}
							
							Message msg  = new Message();					
							msg.what =  DataServiceThread.ADD_CAMERA;
							msg.obj = add_camera_str;
							// The whole query string travels in msg.obj. The screen finishes right
							// after sending, without waiting for any result.
							DataServiceThread.GetDataServiceHandler().sendMessage(msg);
							AddCameraListView.this.finish();
						}					
				}   		   
    	   }); 
    	
    }
    
    private  AppsAdapter   mAppsAdapter;
	 /**
	  * Each item is a map with a "title" String and an "img" drawable resource id, as built by
	  * getData. The adapter passes resource id 0 to the superclass because getView inflates its
	  * own layout.
	  */
	 public class AppsAdapter extends ArrayAdapter<Map<String, Object>> {          
     	   private final LayoutInflater mInflater;    	   
     	   public AppsAdapter(Context context, ArrayList<Map<String, Object>> apps) {       
     		   super(context, 0, apps);        
     		   mInflater = LayoutInflater.from(context);       
     		   }   
     	@Override
     	public View getView(int position, View convertView, ViewGroup parent) {    	
     		            
     		Map<String, Object>  info = getItem(position);          
            // A recycled view is reused as is. The root of camera_boxed must be a TextView for the
            // cast below to succeed.
            if (convertView == null) {               
                convertView = mInflater.inflate(R.layout.camera_boxed, parent, false);          
                }          
            TextView camera = (TextView) convertView;          
            // The scaled icon is set as the top compound drawable, so it sits above the title
            // text.
            camera.setCompoundDrawablesWithIntrinsicBounds(null,
            CommonMethods.zoomDrawable(getResources().getDrawable( (Integer)info.get("img")), gridView_pic_width,gridView_pic_height)
            , null,  null);          
            camera.setText((String) info.get("title"));         
            return convertView;        
            }  
     	}   

    /**
     * The order of this list defines the grid positions that the click switch relies on. It has
     * fifteen entries: six special types, then speed limits from 40 to 120 in steps of 10. map1 is
     * created first but added ninth, so it ends up at position 8 (60 km/h), which matches case 8.
     */
    private ArrayList<Map<String, Object>> getData() 
    {     
    	
        ArrayList<Map<String, Object>> list = new ArrayList<Map<String, Object>>();    
        
        Map<String, Object> map1 = new HashMap<String, Object>();               
        Map<String, Object> map4 = new HashMap<String, Object>();          
        map4.put("title", "闯红灯");
        map4.put("img", R.drawable.run_red_light);        
        list.add(map4);
        
        Map<String, Object> map5 = new HashMap<String, Object>();          
        map5.put("title", "其他类型");
        map5.put("img", R.drawable.camera_other);        
        list.add(map5);
        
        Map<String, Object> map6 = new HashMap<String, Object>();          
        map6.put("title", "流动测速");          
        map6.put("img", R.drawable.movable_camera);        
        list.add(map6);
        
        Map<String, Object> map7 = new HashMap<String, Object>();          
        map7.put("title", "事故多发");          
        map7.put("img", R.drawable.black_spot);        
        list.add(map7);
        
        Map<String, Object> map8 = new HashMap<String, Object>();          
        map8.put("title", "检查酒驾");          
        map8.put("img", R.drawable.drunk_driving);        
        list.add(map8);
        
        Map<String, Object> map9 = new HashMap<String, Object>();          
        map9.put("title", "禁止停车");          
        map9.put("img", R.drawable.nostop);        
        list.add(map9);
        
        Map<String, Object> map40 = new HashMap<String, Object>();          
        map40.put("title", "40km/h");          
        map40.put("img", R.drawable.camera_40);        
        list.add(map40);
        
        Map<String, Object> map50 = new HashMap<String, Object>();          
        map50.put("title", "50km/h");          
        map50.put("img", R.drawable.camera_50);        
        list.add(map50);
        
        map1.put("title", "60km/h");          
        map1.put("img", R.drawable.camera_60);        
        list.add(map1);
        
        Map<String, Object> map70 = new HashMap<String, Object>();          
        map70.put("title", "70km/h");          
        map70.put("img", R.drawable.camera_70);        
        list.add(map70);
        
        Map<String, Object> map80 = new HashMap<String, Object>();          
        map80.put("title", "80km/h");          
        map80.put("img", R.drawable.camera_80);        
        list.add(map80);
        
        Map<String, Object> map90 = new HashMap<String, Object>();          
        map90.put("title", "90km/h");          
        map90.put("img", R.drawable.camera_90);        
        list.add(map90);
        
        Map<String, Object> map100 = new HashMap<String, Object>();          
        map100.put("title", "100km/h");          
        map100.put("img", R.drawable.camera_100);        
        list.add(map100);
        
        Map<String, Object> map110 = new HashMap<String, Object>();          
        map110.put("title", "110km/h");          
        map110.put("img", R.drawable.camera_110);        
        list.add(map110);
        
        Map<String, Object> map120 = new HashMap<String, Object>();          
        map120.put("title", "120km/h");          
        map120.put("img", R.drawable.camera_120);        
        list.add(map120);
        
        return list;
        }
    
    
    
    
}
