package cn.velnovex.edog.message;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.net.URLEncoder;

import cn.velnovex.data_service.DataServiceThread;
import cn.velnovex.edog.App;
import cn.velnovex.edog.function.carlife.model.CarMoodModel;
import cn.velnovex.edog.network.ApiClient;
import cn.velnovex.edog.network.ResultCallback;
import cn.velnovex.utils.SettingUtils;

/**
 * The one entry for background server work. Camera requests (4097 points near a position, 4098
 * add, 4099 vote) go to DataServiceThread, which it starts; comments (4102) and moods (8192) go
 * through ApiClient. Every answer goes to App.messageCenter.getMainHandler(); the worker's answers
 * pass through this handler, so a worker reply finds a handler before the main screen has one.
 */
public class MessageDispatcher extends Handler {
	private static MessageDispatcher instance = null;
	private final DataServiceThread worker = new DataServiceThread();

	private MessageDispatcher() {
		super(Looper.getMainLooper());
		worker.setMainThreadHandler(this);
		worker.start();
	}

	public static MessageDispatcher getInstance() {
		if (instance == null)
			instance = new MessageDispatcher();
		return instance;
	}

	public static Handler getHandler() {
		return getInstance();
	}

	@Override
	public void handleMessage(Message msg) {
		Object obj = msg.obj;
		switch (msg.what) {
		case DataServiceThread.ADD_CAMERA:
			// "lat&lon&type&dir&speed" becomes the /ap.jsp query, as AddCameraListView builds it
			String[] v = ((String) obj).split("&");
			String model;
			try {
				model = URLEncoder.encode(Build.MODEL, "utf-8");
			} catch (java.io.UnsupportedEncodingException e) {
				model = "android";
			}
			obj = "p1=" + v[0] + "&p2=" + v[1] + "&p3=" + v[2] + "&p4=" + v[3] + "&p5=" + v[4] + "&p6=0&p7="
					+ (SettingUtils.isbCheckHighWay() ? 1 : 0) + "&p8=3&p9=" + model;
			// then handed to the worker as 4097 and 4099 are
		case DataServiceThread.UPDATE_GPS:
		case DataServiceThread.VOTE_CAMERA:
			// the worker's handler exists once its thread runs; until then the request waits
			if (DataServiceThread.GetDataServiceHandler() == null) {
				sendMessageDelayed(obtainMessage(msg.what, msg.obj), 50);
				return;
			}
			DataServiceThread.GetDataServiceHandler().obtainMessage(msg.what, obj).sendToTarget();
			break;
		case 4102:
			String comment = (String) obj;
			int split = comment.indexOf('&');
			ApiClient.getInstance().newChat(Integer.parseInt(comment.substring(0, split)), comment.substring(split + 1),
					new Reply(6145, 4868, "评论失败"));
			break;
		case 8192:
			CarMoodModel mood = (CarMoodModel) obj;
			ApiClient.getInstance().reportLocationWithPic("" + mood.getLat(), "" + mood.getLng(), "10", null, "" + mood.getDir(),
					"" + (int) mood.getSpeed(), mood.getMsg(), "" + mood.getExpire(), mood.getPics(), new Reply(8192, 8193, "添加心情失败"));
			break;
		default:
			Reply.send(msg.what, obj);
		}
	}

	/** Answers a server call to the main handler: success code, or failure code with a text. */
	private static class Reply implements ResultCallback {
		final int success, failure;
		final String failureText;

		Reply(int success, int failure, String failureText) {
			this.success = success;
			this.failure = failure;
			this.failureText = failureText;
		}

		static void send(int what, Object obj) {
			Handler main = App.messageCenter.getMainHandler();
			if (main != null)
				main.obtainMessage(what, obj).sendToTarget();
		}

		@Override
		public void onResult(String url) {
			send(success, null);
		}

		@Override
		public void onErrorCode(String url, String desc, int errorCode) {
			send(failure, failureText);
		}

		@Override
		public void onErrorDetail(String url, String desc) {
			send(failure, failureText);
		}
	}
}
