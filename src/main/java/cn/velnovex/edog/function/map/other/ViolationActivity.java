/*
 * Reports a violation at a location passed in through the "lat" and "lng" extras. loadLocation
 * stores the position as strings for upload, asks for the address through SearchClient and pins a
 * marker on the map. A photo goes from pick (request 5) or camera (request 6) through
 * CropImageActivity (request 7), and the decoded bitmap is shown and kept for submitViolation. Any
 * click first hides the countdown started in initViews.
 */
package cn.velnovex.edog.function.map.other;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velnovex.edog.common.BaseMapActivity;
import cn.velnovex.edog.network.ApiClient;
import cn.velnovex.edog.api.SearchClient;
import cn.velnovex.edog.utils.ImageUtils;
import cn.velnovex.edog.utils.MenuDialog;
import cn.velnovex.edog.utils.ProgressDialogHelper;
import cn.velnovex.edog.utils.photo.CropImageActivity;
import cn.velnovex.edog.widget.CircleProgress;
import cn.velnovex.edoglite.R;

import com.amap.mapapi.core.GeoPoint;
import com.amap.mapapi.map.MapController;
import com.amap.mapapi.map.MapView;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class ViolationActivity extends BaseMapActivity implements View.OnClickListener{

	private MapView mapView;
	
	private MapController mapController;
	private Button sendButton;
	private Button shareButton;
	TextView locationNameView;
	/**
	 * longitude and latitude are written once by loadLocation and read by submitViolation.
	 */
	String longitude;
	String latitude;
	boolean buttonsReset;
	private CircleProgress progressView;
	private ImageView markerView;
	/**
	 * Stays null until a crop result arrives, and submitViolation passes it as is.
	 */
	private Bitmap photoBitmap;
	private ImageView photoView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentLayoutId(R.layout.violation);
		initActionBar();
		initViews();
		loadLocation();
	}

	private void initActionBar() {
		this.showLeftButton();
		this.setLeftButtonRes(R.string.app_back);
		this.showRightButton();
		this.setRightButtonRes(R.string.share);
		this.setTitleResource(R.string.violation);
		this.setLeftClickListener(new ViolationBackListener(this));
		this.setRightClickListener(new ViolationSubmitListener(this));
	}

	private void initViews() {
		progressView=(CircleProgress) findViewById(R.id.circleProgress);
		progressView.setCircleProgressListenter(new ViolationFinishListener(this));
		// Runs a 9-step countdown, and ViolationFinishListener handles its end. resetButtons hides
		// the ring but does not stop the countdown.
		progressView.startCountdown(9);
		photoView=(ImageView) findViewById(R.id.imageView_violation_addphoto);
		photoView.setOnClickListener(this);
		sendButton = (Button) findViewById(R.id.button_calife_mood_sendmsg);
		shareButton = (Button) findViewById(R.id.button_calife_mood_share);
		sendButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		locationNameView = (TextView) findViewById(R.id.textView_violation_location_name);
		markerView = new ImageView(this);
		markerView
				.setBackgroundResource(R.drawable.postmessage_select_map_maker);
		mapView = (MapView) findViewById(R.id.violation_show_location);
		mapController = mapView.getController();		
	}

	private void loadLocation() {
		Intent it = getIntent();
		// The fixed coordinates are used only when the extras are missing.
		double lat = it.getDoubleExtra("lat", 39.937107777777776);
		double lon = it.getDoubleExtra("lng", 116.43166583333333);
		// coordinates are reported as integers in 1e-5 degrees
		latitude =""+ (int)(lat * 1e5);
		// The int cast truncates, so 116.43166583 becomes "11643166".
		longitude =""+ (int)(lon * 1e5);
		if (!ProgressDialogHelper.isShowing()) {
			ProgressDialogHelper.show(ViolationActivity.this, "获取地址中");
		}
		queryAddress(lat, lon);
		// The map needs 1e6 scaling, a different scale from the 1e5 strings above.
		GeoPoint point=new GeoPoint((int) (lat * 1e6), (int) (lon * 1e6));
		mapController.b(point);
		MapView.LayoutParams lp = new MapView.LayoutParams(MapView.LayoutParams.WRAP_CONTENT, MapView.LayoutParams.WRAP_CONTENT, point,
				81);
		mapView.addView(markerView, lp);
	}

	private void queryAddress(double lat, double lon) {
		// reverseGeocode is called with longitude before latitude.
		SearchClient.getInstance().reverseGeocode(lon, lat, new ViolationTextCallback(this));
	}

	@Override
	public void onClick(View v) {
		// resetButtons runs before the switch, so even the photo tap hides the countdown.
		resetButtons();
		switch (v.getId()) {
		// The send button only closes the screen, and the share button uploads.
		case R.id.button_calife_mood_sendmsg:
			finishWithAnimation();
			break;
		case R.id.button_calife_mood_share:
			submitViolation();
			break;
		case R.id.imageView_violation_addphoto:
			pickPhoto();
			break;
		}
		
	}
	private void pickPhoto() {
		MenuDialog.showMenuDialog(ViolationActivity.this,
				getResources().getString(R.string.carlife_add_photo), getResources()
						.getStringArray(R.array.get_photo_type_items), null,
				new ViolationOptionListener(this));
	}
	final void resetButtons() {
		progressView.setVisibility(View.INVISIBLE);
		sendButton.setGravity(Gravity.CENTER);
		sendButton.setPadding(0, 0, 0, 0);
		buttonsReset=true;
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		String imgPath;
		super.onActivityResult(requestCode, resultCode, data);
		// Request 5 returns the chosen image as a URI in data.
		if(requestCode == 5 && resultCode == Activity.RESULT_OK) {
			/*
			 * 当选择的图片不为空的话，在获取到图片的途径
			 */
			if (data != null) {
				Uri originalUri = data.getData();
				String authority = originalUri.getAuthority();
				
				if (!TextUtils.isEmpty(authority)) {
					Cursor cursor = getContentResolver().query(originalUri, new String[] { MediaStore.Images.Media.DATA },
							null, null, null);

					if (null == cursor) {
						String uriString = originalUri.toString();
						int start = 7;//len("file://");
						int end = uriString.length();
						imgPath = "file".equals(originalUri.getScheme()) ? uriString.substring(start, end) : copyToCache(originalUri);
					} else {
						// Reads the path from the first row of the DATA column, which may be
						// missing or null under scoped storage; the image is then copied.
						int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
						imgPath = cursor.moveToFirst() && columnIndex >= 0 ? cursor.getString(columnIndex) : null;
						cursor.close();
						if (imgPath == null)
							imgPath = copyToCache(originalUri);
					}
					Intent intent = new Intent(ViolationActivity.this, CropImageActivity.class);
					intent.putExtra("path", imgPath);
					startActivityForResult(intent, 7);
					
				}else {
					// Without an authority, the URI's path is used directly as the file path.
					imgPath = originalUri.getPath();
					Intent intent = new Intent(ViolationActivity.this, CropImageActivity.class);
					intent.putExtra("path", imgPath);
					startActivityForResult(intent, 7);
				}
			}
		} else if (requestCode == 6 && resultCode == Activity.RESULT_OK){
			// Request 6 ignores data and reads the camera file named by ImageUtils.lastPhotoName.
			File file = new File(ImageUtils.screenshotDir,ImageUtils.lastPhotoName);
			Intent intent = new Intent(ViolationActivity.this, CropImageActivity.class);
			intent.putExtra("path", file.getAbsolutePath());
			startActivityForResult(intent, 7);
		} else if (requestCode == 7 && resultCode == Activity.RESULT_OK) {
			/*
			 * 裁剪得到的结果
			 */
			if(data == null) {
				return ;
			}
			imgPath = data.getStringExtra("path");
			// decodeFile returns null for an unreadable file, which clears the view and leaves
			// photoBitmap null.
			photoBitmap = BitmapFactory.decodeFile(imgPath);
			photoView.setImageBitmap(photoBitmap);
		}
	}
	
	/**
	 * Each call overwrites the same cache file. Errors are only printed, and the path is returned
	 * either way.
	 */
	private String copyToCache(Uri uri) {
		File file = new File(getCacheDir(), "violation_pick.jpg");
		try (InputStream in = getContentResolver().openInputStream(uri)) {
			Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return file.getAbsolutePath();
	}

	/**
	 * Uploads the 1e5-scaled strings and the current photoBitmap, and the reply goes to
	 * ViolationRequestCallback.
	 */
	public void submitViolation() {
		ProgressDialogHelper.show(this, "上传中");
		ApiClient.getInstance().reportLocationWithPic(latitude, longitude, "7",
				photoBitmap, "0", "0", null, null,null,
				new ViolationRequestCallback(this));	
	}
	

	
}
