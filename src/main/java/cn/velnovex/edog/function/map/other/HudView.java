/*
 * Builds a heads-up display panel from an inflated layout whose mirrored inner layout shows one of
 * two things, a turn icon with the next road name during guidance or a camera icon otherwise,
 * alongside a shared distance readout, the current speed and a compass heading. As a TBT delegate
 * it takes guidance updates through updateNaviInfor and car position through carLocationChange.
 * Camera alerts arrive through updateCameraInfo, which only takes over the distance readout when
 * no guidance is running. On construction it fills the panel from the guide manager's last info,
 * or from the TBT route itself when no info has arrived yet. A first-use introduction popup is
 * created while binding views, shown once the view is attached to a window, and dismissed on
 * detach or by the click and key listener classes.
 */
package cn.velnovex.edog.function.map.other;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.velnovex.edog.App;
import cn.velnovex.edog.common.MapUtils;
import cn.velnovex.edog.utils.Logger;
import cn.velnovex.edog.MirrorLinearLayout;
import cn.velnovex.edoglite.R;

import com.autonavi.tbt.CarLocation;
import com.autonavi.tbt.DGNaviInfo;
import com.autonavi.tbt.ITBTDelegate;
import com.autonavi.tbt.NaviGuideItem;
import com.autonavi.tbt.TBT;

public class HudView extends FrameLayout implements View.OnClickListener,
		ITBTDelegate {
	private LayoutInflater inflater;
	private Context context;

	/**
	 * Mirrored container whose HUD mode is switched by setHUDMode; it is redrawn after each
	 * guidance or camera update.
	 */
	private MirrorLinearLayout hudLayout = null;

	private ImageView cameraIcon = null;

	private ImageView guideTurnIcon = null;

	private TextView nextRoadName = null;

	/**
	 * Shared between camera alerts and guidance turns: whichever mode is active writes its
	 * distance here, with distanceUnit holding km or m.
	 */
	private TextView cameraDistance = null;

	private TextView distanceUnit = null;

	private TextView directionText = null;

	private TextView speedText = null;

	private TextView speedUnit = null;

	private int speed = 0;

	private FrameLayout hudContainer;

	private int hudState = 0;

	private Button hudButton = null;

	private Handler handler;

	public HudView(Context context, Handler handler) {
		super(context);
		this.context = context;

		this.handler = handler;

		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Inflated without a parent, so it has to be added as a child explicitly on the next step.
		hudContainer = (FrameLayout) inflater.inflate(R.layout.hud_layout, null);

		this.addView(hudContainer);
		bindViews(hudContainer);

		// Must come after bindViews, since hudLayout and hudButton are only assigned there.
		hudLayout.setHUDButton(hudButton);
		hudLayout.setHUDMode(true);

		boolean isNavi = App.getGuideManager().isGuiding();
		Logger.logMessage("HUD Guide View " + isNavi);
		if (isNavi) {
			refreshGuide();
		}
	}

	/**
	 * Prefers the most recent guidance info held by the guide manager and falls back to reading
	 * the route from TBT when none is available.
	 */
	private void refreshGuide() {
		DGNaviInfo info = App.getGuideManager().getLastDGInfo();
		if (info != null) {
			Logger.logMessage("HUD Guide View  info " + info.m_NextRoadName);
			updateNaviInfor(info);
		} else {
			Logger.logMessage("HUD Guide View setup Route");
			setupRoute();
		}
	}

	/**
	 * Fills the guidance display from the TBT route: the next road comes from the second guide
	 * item, or a fixed destination label when there is only one; the distance comes from the guide
	 * manager and the turn icon from the first item. Nothing changes when TBT is absent or the
	 * route has no segments.
	 */
	public void setupRoute() {
		if (App.getTbt() != null) {

			guideTurnIcon.setVisibility(View.VISIBLE);
			nextRoadName.setVisibility(View.VISIBLE);

			cameraIcon.setVisibility(View.INVISIBLE);

			TBT tbt = App.getTbt();
			int segNum = tbt.getSegNum();

			if (segNum >= 1) {

				NaviGuideItem[] guides = tbt.getNaviGuideList();

				if (guides.length > 1) {
					nextRoadName.setText(guides[1].m_Name);
				} else {
					nextRoadName.setText("目的地");
				}

				int dist = App.getGuideManager().getCurNaviReaminDist();
				// Integer division truncates rather than rounds, so 12345 shows 12 km, 1567 shows
				// 1.5 km, and 1000 or less stays in metres, for example 800 m.
				if (dist > 10000) {
					cameraDistance.setText(String.format("%1$d", dist / 100 / 10));
					distanceUnit.setText("km");
				} else if (dist > 1000) {
					cameraDistance.setText(String.format("%1$.1f", (float) (dist / 100) / 10));
					distanceUnit.setText("km");
				} else {
					cameraDistance.setText(String.format("%1$d", dist));
					distanceUnit.setText("m");
				}

				// Turn icons are looked up by resource name, so an icon value of 3 resolves
				// drawable/icon_500003 in this package.
				String iconName = "drawable/"
						+ String.format("icon_5000%1$02d", guides[0].m_Icon);

				guideTurnIcon.setImageResource(context.getResources()
						.getIdentifier(iconName, null,
								context.getPackageName()));
			}
		}
	}

	public void disableHudMode() {
		hudLayout.setHUDMode(false);
	}

	private void bindViews(View view) {
		hudLayout = (MirrorLinearLayout) view.findViewById(R.id.layout_hud);
		cameraIcon = (ImageView) view.findViewById(R.id.img_camrea_icon);
		guideTurnIcon = (ImageView) view.findViewById(R.id.img_guide_turn);

		nextRoadName = (TextView) view.findViewById(R.id.txt_next_road_name);
		cameraDistance = (TextView) view
				.findViewById(R.id.txt_distance2camera);
		distanceUnit = (TextView) view.findViewById(R.id.txt_distance_unit);
		directionText = (TextView) view.findViewById(R.id.txt_hud_direction);

		speedText = (TextView) view.findViewById(R.id.txt_hud_speed);
		speedUnit = (TextView) view.findViewById(R.id.txt_speed_unit);

		// Digital-style font loaded from the app assets for the distance and speed readouts.
		Typeface tf = Typeface.createFromAsset(context.getAssets(),
				"fonts/DIGIB.ttf");
		cameraDistance.setTypeface(tf);
		distanceUnit.setTypeface(tf);
		speedText.setTypeface(tf);
		speedUnit.setTypeface(tf);

		hudButton = (Button) view.findViewById(R.id.id_btn_hud);
		hudButton.setOnClickListener(new HudButtonListener(this));
		
		// Show the HUD introduction board only on first use, once the view has a window
		if (App.preferences.getBoolean("firstUseHUD", true)) {
			hudBoardView = LayoutInflater.from(context).inflate(R.layout.hud_board_window, null);
			popupWindow = new PopupWindow(hudBoardView,
					LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, true);
			// PopupWindow only dismisses on outside touch when it has a background drawable, so an
			// empty one is set.
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			
			// The flag is cleared as soon as the popup is built rather than when it is seen, so
			// the board appears on at most one construction.
			App.preferences.edit().putBoolean("firstUseHUD", false).commit();
			
			LinearLayout linearLayout = (LinearLayout) hudBoardView.findViewById(R.id.hud_broad_id);
			// Focus lets the board receive key events, so PopupKeyListener can react to back.
			linearLayout.setFocusable(true);
			linearLayout.setFocusableInTouchMode(true);
			linearLayout.setOnClickListener(new PopupDismissListener(this));
			linearLayout.setOnKeyListener(new PopupKeyListener(this));
		}
	}
	
	private View hudBoardView;	
	/**
	 * Package-private so the dismiss and key listeners can reach it; it stays null unless this is
	 * the first use.
	 */
	PopupWindow popupWindow;
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (popupWindow != null && !popupWindow.isShowing())
			popupWindow.showAtLocation(this, Gravity.CENTER, 0, 0);
	}

	@Override
	protected void onDetachedFromWindow() {
		// Dismissed before the superclass detaches, so the popup is not left showing over a window
		// this view is leaving.
		if (popupWindow != null && popupWindow.isShowing())
			popupWindow.dismiss();
		super.onDetachedFromWindow();
	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * Updates the speed text and maps the heading, taken in degrees, onto a compass label.
	 */
	public void updateSpeedAndDirection(int speed, int direction) {
		this.speed = speed;
		if (speedText != null)
			speedText.setText(String.format("%1$d", speed));

		// Map the heading in degrees to one of eight compass directions
		String dir = "北";
		// Each cardinal sector is centred on its direction, so 90 falls in 76 to 104 and shows
		// east. The diagonals cover 15 to 75, 105 to 165 and 195 to 255. Negative values and
		// anything above 345 show north, and 286 to 345 reaches the final northwest branch.
		if (direction > 345 || direction < 15) {
			dir = "北";
		} else if (direction >= 15 && direction <= 75) {
			dir = "东北";
		} else if (direction > 75 && direction < 105) {
			dir = "东";
		} else if (direction >= 105 && direction <= 165) {
			dir = "东南";
		} else if (direction > 165 && direction < 195) {
			dir = "南";
		} else if (direction >= 195 && direction <= 255) {
			dir = "西南";
		} else if (direction > 255 && direction <= 285) {
			dir = "西";
		} else {
			dir = "西北";
		}

		directionText.setText(dir);

	}

	/**
	 * While guidance runs, the turn display owns the shared distance fields, so only the camera
	 * icon is hidden. Otherwise the turn views are hidden, type and angle choose the camera
	 * drawable, and a dist of zero or less clears the readout to dashes.
	 */
	public void updateCameraInfo(int type, int angle, int dist) {
		if (!App.getGuideManager().isGuiding()) {
			guideTurnIcon.setVisibility(View.INVISIBLE);
			nextRoadName.setVisibility(View.INVISIBLE);

			if (dist > 0) {
				Drawable d = MapUtils.getCameraDrawable(getResources(), type, angle);
				cameraIcon.setBackgroundDrawable(d);
				cameraIcon.setVisibility(View.VISIBLE);

				if (dist > 10000) {
					cameraDistance.setText(String.format("%1$d", (dist / 100 / 10)));
					distanceUnit.setText("km");
				} else if (dist > 1000) {
					cameraDistance.setText(String.format("%1$.1f", (float) (dist / 100) / 10));
					distanceUnit.setText("km");
				} else {
					cameraDistance.setText(String.format("%1$d", dist));
					distanceUnit.setText("m");
				}
			} else {
				cameraIcon.setVisibility(View.INVISIBLE);
				cameraDistance.setText("--");
				distanceUnit.setText("m");
			}
		} else {
			cameraIcon.setVisibility(View.INVISIBLE);
		}

		// Requests a redraw of the mirrored layout after the visibility and text changes.
		hudLayout.postInvalidate();
	}

	/**
	 * The cross, lane, traffic, sound and route-event callbacks of the delegate are left empty;
	 * this view only reacts to guidance info and car location.
	 */
	@Override
	public void showCross(int retCode, byte[] pBuf, byte[] pOverlay,
			int nWidth, int nHeight) {
	}

	@Override
	public void hideCross() {
	}

	@Override
	public void showLaneInfo(byte[] pBuf, byte[] pOverlay) {
	}

	@Override
	public void hideLaneInfo() {
	}

	@Override
	public void updateNaviInfor(DGNaviInfo naviInfo) {
		// Updates arriving while guidance is not running are ignored, so they cannot overwrite the
		// camera display.
		if (App.getGuideManager().isGuiding()) {
			guideTurnIcon.setVisibility(View.VISIBLE);
			nextRoadName.setVisibility(View.VISIBLE);
			cameraIcon.setVisibility(View.INVISIBLE);

			// Remaining distance of the current segment. When it is zero or less the readout shows
			// dashes and the icon is kept, but the road name is still refreshed.
			int dist = naviInfo.m_SegRemainDis;
			if (dist > 0) {
				String iconName = "drawable/"
						+ String.format("icon_5000%1$02d", naviInfo.m_Icon);

				guideTurnIcon.setImageResource(context.getResources()
						.getIdentifier(iconName, null,
								context.getPackageName()));

				if (dist > 10000) {
					cameraDistance.setText(String.format("%1$d", dist / 100 / 10));
					distanceUnit.setText("km");
				} else if (dist > 1000) {
					cameraDistance.setText(String.format("%1$.1f", (float) (dist / 100) / 10));
					distanceUnit.setText("km");
				} else {
					cameraDistance.setText(String.format("%1$d", dist));
					distanceUnit.setText("m");
				}
			} else {
				cameraDistance.setText("--");
				distanceUnit.setText("m");
			}

			nextRoadName.setText(naviInfo.m_NextRoadName);

			hudLayout.postInvalidate();
		}
	}

	@Override
	public void playNaviSound(int soundType, String text) {
	}

	@Override
	public void endEmulatorNavi() {
	}

	@Override
	public void arriveWay(int wayIndex) {
	}

	@Override
	public void offRoute() {
	}

	@Override
	public void rerouteForTMC() {
	}

	@Override
	public void routeDestroy() {
	}

	@Override
	public void carLocationChange(CarLocation nCurCarLocation) {
		if (nCurCarLocation != null) {
			updateSpeedAndDirection(nCurCarLocation.m_Speed,
					nCurCarLocation.m_CarDir);
		}
	}

	@Override
	public void setRouteRequestState(int state) {
	}

	@Override
	public void tmcUpdate(int status, int startIndex, int endIndex) {
	}

	@Override
	public void showTrafficPanel(byte[] buffer) {
	}

	@Override
	public void hideTrafficPanel() {
	}

}
