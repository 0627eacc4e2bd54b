/*
 * Shows one place on a map with its details, taken from a JSON string in the "poi_item" intent
 * extra, and offers favorite, share, route and search actions for it. onCreate parses the extra
 * into poiItem, centres a code-built MapView on it, registers naviHelper and calls fillPoiInfo,
 * which fills the text views and points the share, favorite, navi and park views at one shared
 * click listener. Sharing builds a query string and a text body and hands both to WeChatShare;
 * shareTo then posts to Umeng, SMS or WeChat according to a 0 to 3 selector. startRoute sends a
 * route request through App, and showRouteError turns numeric error codes into messages.
 * naviHelper is registered in onCreate and must be unregistered in onDestroy.
 */
package cn.velnovex.edog.function.map.other;

import android.content.Intent;
import android.content.UriMatcher;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.velnovex.edog.App;
import cn.velnovex.edog.callback.ActivityCallback;
import cn.velnovex.edog.common.BaseMapActivity;
import cn.velnovex.edog.common.MapUtils;
import cn.velnovex.edog.function.MainActivity;
import cn.velnovex.edog.model.FavoriteEntry;
import cn.velnovex.edog.model.PoiShareInfo;
import cn.velnovex.edog.network.ApiClient;
import cn.velnovex.edog.utils.AppSettings;
import cn.velnovex.edog.utils.DialogManager;
import cn.velnovex.edog.utils.Logger;
import cn.velnovex.edog.utils.MenuDialog;
import cn.velnovex.edog.utils.ProgressDialogHelper;
import cn.velnovex.edog.utils.ToastUtil;
import cn.velnovex.edog.utils.WeChatShare;
import cn.velnovex.edog.widget.SharePopupMenu;
import cn.velnovex.edoglite.R;

import com.amap.mapapi.core.GeoPoint;
import com.amap.mapapi.core.PoiItem;
import com.amap.mapapi.map.MapActivity;
import com.amap.mapapi.map.MapController;
import com.amap.mapapi.map.MapView;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.umeng.api.sns.UMSnsService;

import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class PoiDetailActivity extends BaseMapActivity {
	private LinearLayout shareLayout;
	private LinearLayout favoriteLayout;
	private LinearLayout naviLayout;
	private ImageView favoriteIcon;
	private TextView favoriteText;
	
	private MapView mapView;
	private MapController mapController;	

	private TextView titleView = null;
	private TextView addressView = null;
	private TextView phoneView = null;
	private TextView distanceView = null;
	private TextView parkView = null;
	/**
	 * Set once in onCreate. Apart from fillPoiInfo, the methods read it without a null check,
	 * because onCreate finishes the activity when parsing leaves it null.
	 */
	PoiItem poiItem = null;
	private ImageView arrowView = null;

	private NaviRouteReceiver naviHelper = null;
	
	private View.OnClickListener clickListener = new PoiDetailActionClickListener(
			this);
	/**
	 * Package-visible. shareRouteLink sets it back to false before it hands the share off.
	 */
	boolean sharePending = false;
	private ActivityCallback mapListener = new PoiDetailCallback(this);
	/**
	 * Taken from poiItem.e() in onCreate and used to centre the map before the overlay is added.
	 */
	GeoPoint poiPoint;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayoutId(R.layout.search_detail);
		initTitleBar();
		Intent intent = getIntent();
		String poiString = intent.getStringExtra("poi_item");
		// A missing or unparsable extra is logged and closes the activity.
		try {
			JSONObject json = new JSONObject(poiString);
			poiItem = MapUtils.jsonToPoi(json);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (poiItem == null) {
			finish();
			return;
		}
		
		// The map is built in code and added into the layout container, not inflated from the
		// layout.
		mapView = new MapView(this);
		setMapMode(MapActivity.n_2);
		RelativeLayout relLayout=(RelativeLayout) findViewById(R.id.layout_point_info_map);
		relLayout.addView(mapView);
		
		poiPoint = poiItem.e();
		mapController=mapView.getController();
		mapController.a(poiPoint);
		mapController.c(15);
		mapView.getOverlays().add(new PoiDetailOverlay(this));
                
		naviHelper = new NaviRouteReceiver(this, this);
		naviHelper.registerAction("com.autonavi.action.INTENT_ACTION_NAVI");
		fillPoiInfo();
	}
	private void initTitleBar() {
		showLeftButton();
		setLeftButtonRes(R.string.string_back);
		getRightButton().setText(R.string.close);
		setTitleResource(R.string.more_details);
		setLeftClickListener(new PoiDetailClickListener(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first closes an open popup and keeps the activity. Only a second Back finishes it.
		// Back is consumed here. Other keys return the super result.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (SharePopupMenu.isShowing()) {
				SharePopupMenu.dismiss();
				return true;
			}
			finishWithAnimation();
			return true;
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	
	@Override
	protected void onDestroy() {
		// The null check covers the early finish in onCreate, which returns before naviHelper is
		// created.
		if (naviHelper != null) {
			naviHelper.unregister();
		}
		super.onDestroy();
	}

	private void fillPoiInfo() {
		if (poiItem != null) {
			titleView = (TextView) findViewById(R.id.txt_poi_title);
			// A null or empty value gets placeholder text instead of leaving the title blank.
			String title = poiItem.c();
			if (title != null && !"".equals(title)) {
				titleView.setText(title);
			} else {
				titleView.setText("未命名");
			}
			addressView = (TextView) findViewById(R.id.txt_poi_address);
			// Needs d() to be non-null, or trim throws. A value of one character or less after
			// trimming counts as absent and hides the view.
			if (poiItem.d().trim().length() > 1) {
				addressView.setText("地址: " + poiItem.d());
			} else {
				addressView.setVisibility(View.GONE);
			}
			phoneView = (TextView) findViewById(R.id.txt_poi_phone);
			if (poiItem.f().trim().length() > 1) {
				phoneView.setText("电话: " + poiItem.f());
			} else {
				phoneView.setVisibility(View.GONE);
			}
			// Only the first ";"-separated part is tested, and the result is only logged. split
			// never returns an empty array here: "" gives [""], so the condition always holds.
			String tel = poiItem.f().trim();
			String[] tels = tel.split(";");
			if ((tels!=null)&&(tels.length>0)){
				Logger.logMessage(" tel split ok  "+tels[0]+" "+isPhoneNumber(tels[0]));
			}
			
			distanceView = (TextView) findViewById(R.id.txt_poi_distance);
			String distance = MapUtils.formatDistance(
					MapUtils.getCenterPoint(), poiItem.e());
			distanceView.setText("距离:" + distance);

			shareLayout = (LinearLayout) findViewById(R.id.linearlayout_share);
			shareLayout.setOnClickListener(clickListener);

			favoriteLayout = (LinearLayout) findViewById(R.id.linearlayout_favorite);
			favoriteLayout.setOnClickListener(clickListener);
			favoriteIcon = (ImageView) findViewById(R.id.imageView_favorite);
			favoriteText = (TextView) findViewById(R.id.textView_favorite);
			// The favorite check picks the button state. 0 is the already-stored state, which
			// offers delete, and 1 offers add.
			boolean isFavorite = MapUtils.containsFavoriteEntry(new FavoriteEntry(
					poiItem));
			if (isFavorite) {
				updateFavoriteIcon(0);
			} else {
				updateFavoriteIcon(1);
			}

			naviLayout = (LinearLayout) findViewById(R.id.linearlayout_navi);
			naviLayout.setOnClickListener(clickListener);
			arrowView = (ImageView) findViewById(R.id.img_pos_arrow);
			Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.direct_mapserch_arrow);
			float f = MapUtils.bearing(MapUtils.getCenterPoint(),
					poiItem.e()) / 10.0f;
			bitmap = MapUtils.rotateBitmap(bitmap, f);
			arrowView.setImageBitmap(bitmap);

			parkView = (TextView)findViewById(R.id.tv_park);
			parkView.setOnClickListener(clickListener);
		}
	}

	/**
	 * 0 shows the delete icon and text, and any other value shows the add-to-favorites icon and
	 * text. It is package-visible so code outside this class can flip the state after an add or a
	 * delete.
	 */
	final void updateFavoriteIcon(int addOrDelte) {
		if (addOrDelte == 0) {
			favoriteIcon.setImageDrawable(this.getResources().getDrawable(
					R.drawable.btn_del));
			favoriteText.setText("删除");
		} else {
			favoriteIcon.setImageDrawable(this.getResources().getDrawable(
					R.drawable.btn_favorites));
			favoriteText.setText("收藏");
		}

	}
	
	
	public void showShareDialog() {
		UriMatcher urimatcher = new UriMatcher(UriMatcher.NO_MATCH);
		urimatcher.addURI("vendor", "/pid/#",101);
		Logger.logMessage("scheme: "+urimatcher.toString());
		// The chosen index from the share_poi_item menu goes to PoiDetailShareCallback.
		MenuDialog.showMenuDialog(PoiDetailActivity.this,
				getString(R.string.share), getResources().getStringArray(
						R.array.share_poi_item), null, new PoiDetailShareCallback(this));
	}
	
	/**
	 * Selector 0 and 1 post to UMSnsService's Sina and Tencent share with the text, the url and a
	 * tag line. 2 opens the SMS composer with the same body, and a failure to start it shows a
	 * not-supported message. 3 sends a WeChat webpage message. Any other value does nothing.
	 */
	public void shareTo(int tofrom,String to, String url) {
		if ((tofrom == 0) || (tofrom == 1)) {
			ShareStatusListener listener = new ShareStatusListener(this);
			if (tofrom == 0) {
				UMSnsService.shareToSina(this, to + "\n" + url+ "\n来自#路途助手#",listener);
			}
			else if (tofrom == 1) {
				UMSnsService.shareToTenc(this, to + "\n" + url+ "\n来自#路途助手#",listener);
			}
			return;
		} 
		if (tofrom == 2) {
			try {
				Uri smsToUri = Uri.parse("smsto:");
				Intent mIntent = new Intent(Intent.ACTION_VIEW, smsToUri);
				mIntent.putExtra("sms_body", to + "\n" + url+ "\n来自#路途助手#");
				startActivity(mIntent);				
			} catch (Exception e) {
				DialogManager.showMessage(PoiDetailActivity.this,
						MapUtils.getStringById(R.string.toast_notice),
						MapUtils.getStringById(R.string.toast_not_support_sms),
						Toast.LENGTH_SHORT);
			}
			return;
		} 
		if (tofrom == 3) {
			WXWebpageObject wx = new WXWebpageObject();
			wx.webpageUrl = url;

			WXMediaMessage msg = new WXMediaMessage(wx);
			msg.title = MapUtils.getStringById(R.string.poi_share_title);
			StringBuilder text = new StringBuilder();
			text.append(MapUtils.getStringById(R.string.poi_detail_name));
			text.append(poiItem.c());
			text.append("\n");
			text.append(MapUtils.getStringById(R.string.poi_detail_addr));
			text.append(poiItem.d());

			msg.description = text.toString();
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			// A timestamp suffix keeps successive requests apart unless two are made in the same
			// millisecond.
			req.transaction = makeUniqueId("webpage");
			req.message = msg;
			req.scene = 0;

			WeChatShare.getInstance().getWxApi().sendReq(req);
			return;
		}
	}

	/**
	 * A null prefix gives the bare millisecond count. Otherwise the count is appended, so
	 * "webpage" becomes "webpage" followed by the digits.
	 */
	private String makeUniqueId(String s) {
		return s == null ? String.valueOf(System.currentTimeMillis()) : s
				+ System.currentTimeMillis();
	}

	/**
	 * Selectors above 3 are ignored. Otherwise it shows a cancelable progress dialog and builds
	 * two things: a URL query (ver, name, optional addr, appName, optional tel, ll) and a text
	 * body with the same optional lines. It passes both, with the selector, to
	 * WeChatShare.shareLocation, whose ShareResponseCallback receives the body.
	 */
	public void shareRouteLink(int tofrom) {
		if (tofrom <= 3) {
			ProgressDialogHelper.showCancelable(this,
					MapUtils.getStringById(R.string.toast_preparing),
					new DetailCancelListener(this));
			StringBuilder params = new StringBuilder();
			params.append("ver=1.0");
			params.append("&name=");
			try {
				// name and addr share one try. If c() is null, encode throws and both are skipped,
				// so the query goes on as "ver=1.0&name=&appName=…".
				params.append(URLEncoder.encode(poiItem.c(), "UTF-8"));
				if (poiItem.d().trim().length() > 1) {
					params.append("&addr=");
					params.append(URLEncoder.encode(poiItem.d(), "UTF-8"));
				}
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			params.append("&appName=00000001");
			if (poiItem.f().trim().length() > 1) {
				params.append("&tel=");
				try {
					params.append(URLEncoder.encode(poiItem.f(), "UTF-8"));
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
			// GeoPoint holds micro-degrees
			params.append("&ll=").append(poiItem.e().b() / 1e6).append(",")
					.append(poiItem.e().a() / 1e6);

			StringBuffer sb = new StringBuffer();
			sb.append(MapUtils.getStringById(R.string.poi_share_title));
			sb.append("\n");
			sb.append(MapUtils.getStringById(R.string.poi_detail_name));
			sb.append(poiItem.c());

			if (poiItem.d().trim().length() > 1) {
				sb.append("\n");
				sb.append(MapUtils.getStringById(R.string.poi_detail_addr));
				sb.append(poiItem.d());
			}
			if (poiItem.f().trim().length() > 1) {
				sb.append("\n");
				sb.append(MapUtils.getStringById(R.string.poi_detail_tel));
				sb.append(poiItem.f());
			}
			PoiShareInfo info = new PoiShareInfo(poiItem, poiItem.d());
			info.setShared(true);
			info.setSynced(false);
			sharePending = false;
			
			WeChatShare.getInstance().shareLocation(poiItem,
					params.toString(), tofrom,
					new ShareResponseCallback(this, tofrom, sb));
		}
	}

	/**
	 * Stores the destination in the guide manager first, then plans the route. A path-plan setting
	 * of 5 or more is capped to 4, so 6 becomes 4. The progress dialog is shown only when none is
	 * already visible, so repeated taps do not stack dialogs.
	 */
	final void startRoute() {
		GeoPoint point = poiItem.e();
		App.getGuideManager().SetDestNameAndLL(poiItem.c(),point);
		double[] latLon = new double[2];
		latLon[0] = point.a() / 1E6;
		latLon[1] = point.b() / 1E6;
		int trategy = AppSettings.getInstance().getPathPlan();
		if (trategy >= 5) {
			trategy = 4;
		}
		float distance = MapUtils.distanceMeters(MapUtils.getCenterPoint(),
				point);
		// Under 1 km no route is requested, and only the message is shown.
		if (distance < 1000) {
			DialogManager.showMessage(this,"提示",
					"起终点距离不足1公里，建议步行前往。", 3000);
		} else {
			App.getTbt().requestRoute(trategy, 1, latLon);
			if (!ProgressDialogHelper.isShowing()) {
				ProgressDialogHelper.show(PoiDetailActivity.this, "正在计算");
			}
		}
	}

	/**
	 * CLEAR_TOP brings an existing MainActivity to the front and removes the activities above it.
	 * finish then closes this screen too.
	 */
	public void goToMain() {
		Intent intent = new Intent();
		intent.setClass(this, MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		navigateTo(intent);
		finish();
	}
	
	/**
	 * The pattern accepts an optional parenthesised 3–4 digit group, an optional "-" or space, 3–4
	 * digits, another optional separator, then 5–8 digits. For example "13812345678" matches as
	 * 3+3+5 digits, and "010-1234-56789" matches as 3+4+5. The result comes from the first pattern
	 * alone.
	 */
	public static boolean isPhoneNumber(String mobiles){    
	    Pattern p = Pattern.compile("^\\(?(\\d{3,4})\\)?[- ]?(\\d{3,4})[- ]?(\\d{5,8})$");
	    Matcher m = p.matcher(mobiles);
	    Pattern p_number = Pattern.compile("^\\(?(\\d{3,4})\\)?[- ]?(\\d{3,6})[- ]?(\\d{4,6})$");
	    Matcher matcher = p_number.matcher(mobiles);
	    return m.matches();
	}  
	
	/**
	 * Code 1 leaves for the main screen. Codes 2–11 get specific texts, and any other code keeps
	 * the default network-failure text. The progress dialog is dismissed first in every case.
	 */
	public void showRouteError(int errormsg) {
		ProgressDialogHelper.dismiss();
		if (errormsg == 1) {
			goToMain();
		} else {
			String error = "网络失败";
			switch (errormsg) {
			case 2:
				error = "网络超时";
				break;
			case 3:
				error = "网络失败";
				break;
			case 4:
				error = "请求参数错误";
				break;
			case 5:
				error = "返回数据格式错误";
				break;
			case 6:
				error = "起点周围没有道路";
				break;
			case 7:
				error = "起点在步行街";
				break;
			case 8:
				error = "终点周围没有道路";
				break;
			case 9:
				error = "终点在步行街";
				break;
			case 10:
				error = "途经点周围没有道路";
				break;
			case 11:
				error = "途经点在步行街";
				break;
			}
			DialogManager.showMessage(this, "路径计算失败", error,0);
		}
	}
	/**
	 * A null or empty query shows a toast and returns false. Otherwise the query is added to
	 * history and searched around the place's point, with the result going to
	 * DetailSearchCallback. true means only that the request was sent.
	 */
	final boolean searchPoi(String search,boolean addOrView) {
		
		if ((search != null) && (!"".equals(search))) {
			if (!ProgressDialogHelper.isShowing()) {
				ProgressDialogHelper.show(this, "正在搜索...");
			}
			MapUtils.addSearchHistory(search);
			ApiClient.getInstance().searchPoi(search,
					poiItem.e(), 0, 10, "city", true,
					new DetailSearchCallback(this, search));
		} else {
			ToastUtil.showToast("搜索内容不能为空",Toast.LENGTH_SHORT);
			return false;
		}
		return true;
	}
}
