/*
 * Shows the signed-in user's post feed under a header with their avatar, cover image and name, and
 * lets them change those images or publish a post. onCreateView builds the views, then loadData
 * shows cached page 0 at once and asks ApiClient for a fresh page; PageLoadCallback saves the
 * reply to recordStore and CarLifeFragmentHandler reloads the list from it. The records list,
 * pageIndex, footerAdded and recordCountInDb are shared with the adapter, handler and refresh
 * listeners. An image change goes from a photo pick or capture to CropImageActivity and then to an
 * upload, and pickingAvatar decides which image is sent.
 */
package cn.velnovex.edog.function.carlife;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.velnovex.edog.App;
import cn.velnovex.edog.cache.CacheStore;
import cn.velnovex.edog.common.MapUtils;
import cn.velnovex.edog.function.carlife.model.CarLifeData;
import cn.velnovex.edog.function.carlife.model.CarLifeRecord;
import cn.velnovex.edog.function.carlife.model.UserInfo;
import cn.velnovex.edog.function.carlife.view.PullToRefreshListView;
import cn.velnovex.edog.network.ApiClient;
import cn.velnovex.edog.utils.ImageUtils;
import cn.velnovex.edog.utils.MenuDialog;
import cn.velnovex.edog.utils.ProgressDialogHelper;
import cn.velnovex.edog.utils.photo.CropImageActivity;
import cn.velnovex.edoglite.R;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.actionbarsherlock.app.SherlockFragment;

import java.io.File;
import java.util.ArrayList;

public class CarLifeFragment extends SherlockFragment implements View.OnClickListener{

	View footerView = null ;
	PullToRefreshListView listView = null;
	/**
	 * Posts shown in the list; the adapter reads it directly and the handler clears, refills or
	 * extends it, so it is created in initViews before anything reads it.
	 */
	ArrayList<CarLifeRecord> records = null ;
	/**
	 * Rows cached for this user, from countRows; the handler compares it with records.size() to
	 * decide whether another cached page exists.
	 */
	int recordCountInDb = 0;
	CacheStore recordStore = null ;
	/**
	 * True while footerView and a foot-refresh listener are on the list; it keeps the footer from
	 * being added twice.
	 */
	boolean footerAdded ;
	/**
	 * Signed-in user id; stays -1 until initViews reads it, and loadData does nothing while it is
	 * negative.
	 */
	int myUid = -1 ;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions backgroundOptions = null ;
	private DisplayImageOptions avatarOptions = null ;
	
	LinearLayout headView = null ;
	ImageView avatarView = null ;
	ImageView backgroundView = null ;
	TextView nameView = null ;
	
	CarLifeAdapter adapter = null ;
	
	/**
	 * Page number for foot refresh; each pull-up increments it and requests offset pageIndex*20,
	 * and a head refresh resets it to 0, so the second pull-up asks for offset 40.
	 */
	int pageIndex = 0 ;
	
	/**
	 * Receives the codes 1, 2 and 3 posted when a request ends.
	 */
	Handler handler = new CarLifeFragmentHandler(this);
	private Button menuButton;
	private TextView titleView;
	private Button publishButton;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.carlife_main_new, container,false);
		footerView = inflater.inflate(R.layout.carlife_pulltorefreshlistview_footview, null);
		footerView = inflater.inflate(R.layout.carlife_pulltorefreshlistview_footview, null);
		
		initViews(view);
		loadData();
		
		return view;
	}
	
	/**
	 * Must run before loadData: it reads myUid and creates records, adapter and recordStore, all
	 * of which loadData uses.
	 */
	private void initViews(View view){
		
		listView = (PullToRefreshListView)view.findViewById(R.id.carlife_listview);
		menuButton = (Button)view.findViewById(R.id.ibtn_left);
		menuButton.setBackgroundResource(R.drawable.btn_menu);
		menuButton.setOnClickListener(this);
		titleView = (TextView)view.findViewById(R.id.tv_title);
		titleView.setText(getString(R.string.carlife_title));
		publishButton = (Button)view.findViewById(R.id.ibtn_right);
		publishButton.setText(getString(R.string.published));
		publishButton.setOnClickListener(this);
		
		headView = listView.getHeadView();
		avatarView = (ImageView)headView.findViewById(R.id.carlife_head_upic);
		avatarView.setOnClickListener(this);//修改头像
		backgroundView = (ImageView)headView.findViewById(R.id.carlife_head_ubg);
		backgroundView.setOnClickListener(this);//修改背景
		nameView = (TextView)headView.findViewById(R.id.carlife_head_uname);
		
		records = new ArrayList<CarLifeRecord>();
		adapter = new CarLifeAdapter(this);

		myUid = ApiClient.getInstance().getUserId() ;
		logMessage("myUid------->"+myUid);
		recordStore = new CacheStore(getSherlockActivity());
		this.backgroundOptions = new DisplayImageOptions.Builder()
			.cacheInMemory()
			.cacheOnDisc()
			.build() ;
		
		// The avatar is drawn with corners rounded by 15; the cover options set no displayer.
		this.avatarOptions = new DisplayImageOptions.Builder()
		.displayer(new RoundedBitmapDisplayer(15))
		.cacheInMemory()
		.cacheOnDisc()
		.build() ;
	}
	
	/**
	 * Cached data is shown first, then a network request with code 2 replaces records with page 0
	 * from the cache once the reply is saved. When myUid is negative not even the adapter is set.
	 */
	private void loadData(){
		
		if( myUid >= 0 ){
			listView.setAdapter(adapter);
			recordCountInDb = recordStore.countRows("carlife_"+myUid, "where uid_owner="+myUid);
			
			CarLifeData cd = recordStore.loadPageData(0, myUid);
			logMessage("cd------->"+cd);
			if( cd != null ){
				showUserInfo(cd.getOwner());
				records.addAll(cd.getCarLifes());
				// A full page is 20 rows, so more than 19 means another page may exist and the
				// footer is offered: 20 cached rows show it, 19 do not.
				if( records.size() > 19 && footerAdded == false ){
					listView.addFooterView(footerView);
					listView.setOnFootRefreshListener(new FragmentFootRefresh(this));
					footerAdded = true ;
				}
				
				adapter.notifyDataSetChanged();
			}
			loadPage(0, 2);
			listView.setOnHeadRefreshListener(new FragmentHeadRefresh(this));
		}
		
	}
	
	/**
	 * A missing picture URL is passed as an empty string, so displayImage is still called for that
	 * view; a null user leaves the header unchanged.
	 */
	void showUserInfo(UserInfo user){
		if( user != null ){
			
			imageLoader.displayImage(user.getUpicUrl()!=null ? MapUtils.buildImageUrl(user.getUpicUrl()) : "", avatarView, avatarOptions);						
			imageLoader.displayImage(user.getUbgUrl()!=null ? MapUtils.buildImageUrl(user.getUbgUrl()) : "", backgroundView, backgroundOptions);			
			nameView.setText(user.getUname());
		}
	}
	
	

	/**
	 * Requests 20 posts from startIndex; msg is the handler code posted when the request ends: 1
	 * after an image update, 2 for a full reload, 3 for the next page.
	 */
	public void loadPage(int startIndex , int msg){
		ApiClient.getInstance().fetchPosts(myUid, startIndex, 20, new PageLoadCallback(this, msg));
	}
	

	/**
	 * Request 5 is handled as a gallery pick, 6 as a camera shot, 7 as a finished crop and 95 as a
	 * new post; 5 and 6 both lead to the cropper, whose result comes back under 7 and is uploaded.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Bundle extras ;
		
		System.gc();
		if (requestCode == 5) {// 执行获取来自相册的图片
			if (data != null) {
				Uri uri = data.getData();
				String imageFilePath = null;
				// A URI with an authority is looked up in the media store for its file path; one
				// without is taken as a plain file path.
				if (!TextUtils.isEmpty(uri.getAuthority())) {
					Cursor cursor = getSherlockActivity().getContentResolver().query(uri,
							new String[] { MediaStore.Images.Media.DATA },
							null, null, null);
					// 如果无法取到照片数据，可能是相册应用所选的照片存放在较隐蔽的地方，使用
					if (null == cursor) {
						String imgPath = uri.toString() ;
						imageFilePath = imgPath.substring(7, imgPath.length());
					}else{
						int dataIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
						if (cursor.moveToFirst() && dataIndex >= 0) {
							imageFilePath = cursor.getString(dataIndex);
						}
						cursor.close();	
					}
					// With no path found the pick ends here and nothing is cropped.
					if (imageFilePath == null) {
						return;
					}
					
				} else {//可以正常取到数据
					imageFilePath = uri.getPath();
				}
				
				Intent i = new Intent(getSherlockActivity(), CropImageActivity.class);
				i.putExtra("path", imageFilePath);
				startActivityForResult(i, 7);
			}
		} else if (requestCode == 6 && resultCode == android.app.Activity.RESULT_OK) {// 执行从照相机返回的图片
			// The camera result is not read from data; the photo file is built from
			// ImageUtils.screenshotDir and lastPhotoName.
			File screenshot = new File(ImageUtils.screenshotDir,ImageUtils.lastPhotoName);
			Intent i = new Intent(getSherlockActivity(), CropImageActivity.class);
			i.putExtra("path", screenshot.getAbsolutePath());
			startActivityForResult(i, 7);
			
		} else if (requestCode == 7  && data != null) {// 裁剪图片完毕，confirm selection

			String _path = data.getStringExtra("path");
			Bitmap _bmp = BitmapFactory.decodeFile(_path);

			// pickingAvatar was set by the header tap in onClick before the menu opened; true
			// sends the bitmap as the avatar, false as the background, and UpdateImageCallback
			// closes the dialog.
			if( this.pickingAvatar ){
				ProgressDialogHelper.show(getSherlockActivity(), "正在保存头像");
				ApiClient.getInstance().updateProfile(null, _bmp, null, new UpdateImageCallback(this));
			}else{
				ProgressDialogHelper.show(getSherlockActivity(), "正在保存背景");
				ApiClient.getInstance().updateProfile(null, null, _bmp, new UpdateImageCallback(this));
			}
		}
		
		// Checked apart from the chain above; a new post goes to the top of the list without a
		// reload.
		if(requestCode == 95 && data!=null && data.getExtras() != null){
			extras = data.getExtras();
			if(extras != null){
				CarLifeRecord record = (CarLifeRecord)extras.getSerializable("carliferecord");
				records.add(0, record);
				adapter.notifyDataSetChanged();
			}
		}
	}
	
	@Override
	public void onDestroyView() {
		// Pending image loads are stopped and a still open progress dialog is closed before
		// recordStore is closed.
		imageLoader.stop();
		if( ProgressDialogHelper.isShowing() ){
			ProgressDialogHelper.dismiss();
		}
		recordStore.close();
		System.gc();
		super.onDestroyView();
	}
	
	public void logMessage(String str){
		// logging is switched off
	}

	/**
	 * PhotoSourceChooser turns the chosen item into a camera capture or a gallery pick.
	 */
	private void showPhotoDialog(int titleId){
		
		MenuDialog.showMenuDialog(
				this.getSherlockActivity(), 
				getResources().getString(titleId),
				getResources().getStringArray(R.array.get_photo_type_items), 
				null, 
				new PhotoSourceChooser(this));
	}
	
	/**
	 * Which header image the next crop result replaces; set in onClick, read in onActivityResult
	 * under request 7.
	 */
	boolean pickingAvatar;
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.ibtn_left:
			// Sent only when the app's main handler is registered; otherwise the tap does nothing.
			Message message = new Message();
            // asks the host to open the side menu
            message.what = 1879048194;
            if(App.messageCenter.getMainHandler() != null){
            	App.messageCenter.getMainHandler().sendMessage(message);
            }
			break;
		case R.id.ibtn_right:
			//发布carlife
			startActivityForResult(new Intent(getSherlockActivity(),PostMessageActivity.class), 95);
			break;
		case R.id.carlife_head_upic:		
					
			pickingAvatar = true ;
			showPhotoDialog(R.string.carlife_modify_avatar);
				
			break ;
		case R.id.carlife_head_ubg:
				
			pickingAvatar = false ;
			showPhotoDialog(R.string.carlife_modify_cover);

			break ;
		default:
			
			break;
		}
		
	}
}
