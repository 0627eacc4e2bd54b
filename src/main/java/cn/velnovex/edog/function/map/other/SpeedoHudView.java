/*
 * Shows a speedometer and compass while no map is on screen. The constructor inflates the layout,
 * starts a SpeedAnimator tied to speedHandler and sets up an orientation sensor listener.
 * Attaching to the window picks one of two sensor rates from the speed, and detaching turns the
 * sensor off. Car location updates from navigation set the animator's target speed and the car
 * heading. updateDirection uses the car heading above speed 5 and the sensor heading otherwise.
 * Touches and the HUD mode button are reported out as handler messages.
 */
package cn.velnovex.edog.function.map.other;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import cn.velnovex.edog.widget.SpeedAnimator;
import cn.velnovex.edog.widget.SpeedoView;
import cn.velnovex.edoglite.R;

import com.autonavi.tbt.CarLocation;
import com.autonavi.tbt.DGNaviInfo;
import com.autonavi.tbt.ITBTDelegate;

/** 
 * 无地图模式下的指南针，仪表盘 
 */
public class SpeedoHudView extends RelativeLayout implements View.OnClickListener, ITBTDelegate {

	/**
	 * Gets message 1539 from HudTouchListener on each touch; may be null.
	 */
	Handler callbackHandler = null;
	private Context context = null;

	/**
	 * Last known speed. Above 5, the compass follows carDirection and the sensor uses state 1.
	 */
	int speed = 0;
	/**
	 * Car heading in degrees from the latest CarLocation, used only while speed is above 5.
	 */
	private int carDirection = 0;

	private SensorManager sensorManager;
	// 是否已注册定向事件
	private boolean sensorRegistered = false;
	// 最新的heading
	float sensorHeading = 0.0F;

	public RelativeLayout rootView;

	private LayoutInflater inflater;
	SpeedoView speedoView;

	private Button hudModeButton = null;
	private SpeedAnimator speedAnimator;
	public Handler speedHandler = new SpeedHandler(this);

	/**
	 * 0 means no listener, 1 means registered with SENSOR_DELAY_NORMAL, and 2 means registered
	 * with SENSOR_DELAY_UI.
	 */
	private int sensorState = 0;
	/**
	 * 刷新指南针传感器的状态
	 * @param sensorState 当前传感器状态
	 */
	public void setSensorListenerState(int sensorState) {
		// Asking for the state already in force does nothing. Otherwise the listener is always
		// removed first, so it is never registered twice. Any value other than 1 or 2 leaves it
		// off with state 0.
		if(sensorState != this.sensorState) {
			// 注销
			sensorManager.unregisterListener(sensorListener);
			this.sensorState = 0;
			if(sensorState == 1){//高速
				this.sensorManager.registerListener(sensorListener, this.sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_NORMAL);
				this.sensorState = sensorState;
			}
			if(sensorState == 2){//低速
				this.sensorManager.registerListener(sensorListener, this.sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_UI);
				this.sensorState = sensorState;
			}
		}
	}

	/**
	 * 刷新指南针传感器的状态
	 * @param sensorState 当前传感器状态
	 */
	public void refreshSensorState(int sensorState) {
		// Only changes the rate while a listener is active, so once detach has set state 0, later
		// heading updates do not turn the sensor back on.
		if(this.sensorState != 0) {
			setSensorListenerState(sensorState);
		}
	}
	
	// 接口回调
	private final SensorEventListener sensorListener = new SensorListener(this);

	/**
	 * 规整角度，使角度值保持在0-360的范围内
	 * @param angle 角度
	 * @return 角度
	 */
	public static float normalizeAngle(float angle) {
		// Steps by 360 until the angle is in range: -30 gives 330 and 725 gives 5. Both 0 and 360
		// are returned unchanged.
		while (angle < 0.0F) {
			angle += 360.0F;
		}
		while (angle > 360.0F) {
			angle -= 360.0F;
		}
		return angle;
	}

	/**
	 * 构造方法 
	 * @param context 父级容器
	 */
	public SpeedoHudView(Context context, Handler callbackHandler) {
		super(context);
		this.context = context;
		this.callbackHandler = callbackHandler;
		
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		rootView = (RelativeLayout) inflater.inflate(R.layout.view_no_mapguide, null);// 没有地图模式下的主视图
		addView(rootView);

		// The animator is built while speedoView is still null, so setupView points its listener
		// at the widget once the widget is found.
		initSpeedAnimator();
		setupView(rootView);
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);//获取服务
		Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);//获取传感器类型
		if (sensor == null) {
			this.sensorRegistered = false;
		} else {
			// The result of registerListener records whether the sensor can be used. The listener
			// is removed at once so that setSensorListenerState(2) does the real registration from
			// state 0.
			this.sensorRegistered = this.sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
			sensorManager.unregisterListener(sensorListener);//先注销
		}

		this.setSensorListenerState(2);//设置传感器状态
		hudModeButton.setOnClickListener(new HudModeClickListener(this));
		
		rootView.setClickable(true);
		rootView.setOnTouchListener(new HudTouchListener(this));
	}

	/**
	 * 控制器初始化
	 */
	private void setupView(View rootView) {
		speedoView = (SpeedoView) rootView.findViewById(R.id.speedo_view);
		// In the constructor the animator already exists here, so this replaces its null listener
		// with the widget.
		if (speedAnimator != null) {
			speedAnimator.setListener(speedoView);
		}
		hudModeButton = (Button) rootView.findViewById(R.id.btn_hud_mode);
	}

	@Override
	public void onClick(View v) {
	}
	
	/**
	 * Sets the speed on the widget directly, without the animator. It names the GPS heading with
	 * the same eight bands as updateDirection; for example, 90 gives east and 350 gives north.
	 */
	public void updateSpeedDirection(int speed, int gpsDirect)
	{
		this.speed = speed;
		String direct = "";
		if(gpsDirect <= 345 && gpsDirect >= 15)
		{
			if(gpsDirect >= 15 && gpsDirect <= 75)
			{
				direct = "东北";
			}
			else
			if(gpsDirect > 75 && gpsDirect < 105)
			{
				direct = "东";
			}
			else
			if(gpsDirect >= 105 && gpsDirect <= 165)
			{
				direct = "东南";
			}
			else
			if(gpsDirect > 165 && gpsDirect < 195)
			{
				direct = "南";
			}
			else
			if(gpsDirect >= 195 && gpsDirect <= 255)
			{
				direct = "西南";
			}
			else
			if(gpsDirect > 255 && gpsDirect <= 285)
			{
				direct = "西";
			}
			else
			{
				direct = "西北";
			}
		}
		else
		{
			direct = "北";
		}
		if (speedoView != null) {
			speedoView.setSpeed(speed);
			speedoView.setDirection(direct);
		}
	}
	
	/**
	 * 初始化速度动画器 Initialize and start speed animator
	 */
	private void initSpeedAnimator() {
		// Runs only once, so a second call keeps the running animator. The target starts at 0, and
		// speedHandler shows the speed carried in message 0's arg1.
		if (speedAnimator == null) {
			speedAnimator = new SpeedAnimator(context);
			speedAnimator.setListener(speedoView);
			speedAnimator.setTargetSpeed(0.0F);
			speedAnimator.setHandler(this.speedHandler);
			speedAnimator.start();
		}
	}
	
	public void refreshView() {

	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Picks the rate from the last speed: state 1 above 5, state 2 otherwise.
		setSensorListenerState(this.speed > 5 ? 1 : 2);
	}

	/**
	 * The view is gone: the animator thread ends and the orientation listener is removed.
	 */
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		speedAnimator.setRunning(false);
		// State 0 removes the listener and also stops refreshSensorState from registering it
		// again.
		setSensorListenerState(0);
	}
	// implement ITBTDelegate interface，实现ITBTDelegate 接口
	@Override
	public void updateNaviInfor(DGNaviInfo dgnaviinfo) {

	}

	@Override
	public void showCross(int type, byte[] buf1, byte[] buf2, int length1, int length2) {

	}

	@Override
	public void hideCross() {

	}

	@Override
	public void showLaneInfo(byte[] data, byte[] data2) {

	}

	@Override
	public void hideLaneInfo() {

	}

	@Override
	public void playNaviSound(int type, String message) {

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
	public void setRouteRequestState(int state) {

	}

	@Override
	public void tmcUpdate(int status, int roadIndex, int trafficLightNumber) {
		
	}

	@Override
	public void showTrafficPanel(byte[] icon) {

	}

	@Override
	public void hideTrafficPanel() {

	}

	@Override
	public void carLocationChange(CarLocation carlocation) {

		if (carlocation != null) {
			if (this.speedAnimator != null) {
				// The target is 7 percent above the reported speed. For example, 50 gives a target
				// of 53.5, while speed keeps the raw 50.
				this.speedAnimator.setTargetSpeed(carlocation.m_Speed * 1.07f);//设置动画器 
			}
			this.speed = carlocation.m_Speed;
			this.carDirection = carlocation.m_CarDir;
			updateDirection();
		}
	}

	/**
	 * 更新指南针
	 */
	public void updateDirection() {
		// Starts from the sensor heading cut to whole degrees, so 89.9 becomes 89.
		int head = (int) this.sensorHeading;
		// Above speed 5 the car heading replaces the sensor heading and state 1 is asked for; at 5
		// or below, state 2 is asked for. Neither request has an effect while the sensor is off.
		if (this.speed > 5) {
			head = this.carDirection;
			refreshSensorState(1);//高速
		} else {
			refreshSensorState(2);//低速
		}
		String direct = "";
		// Under 15 or over 345 is north; 15-75 northeast; 76-104 east; 105-165 southeast; 166-194
		// south; 195-255 southwest; 256-285 west; 286-345 northwest. A normalized 360 reads as
		// north.
		if (head <= 345 && head >= 15) {
			if (head >= 15 && head <= 75) {
				direct = "东北";
			} else if (head > 75 && head < 105) {
				direct = "东";
			} else if (head >= 105 && head <= 165) {
				direct = "东南";
			} else if (head > 165 && head < 195) {
				direct = "南";
			} else if (head >= 195 && head <= 255) {
				direct = "西南";
			} else if (head > 255 && head <= 285) {
				direct = "西";
			} else {
				direct = "西北";
			}
		} else {
			direct = "北";
		}
		if (speedoView != null) {
			speedoView.setDirection(direct);
		}
	}

}
