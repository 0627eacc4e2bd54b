/*
 * Shows one point's details and its chat messages. The name, type, speed and time come from intent
 * extras and fill a list header. Messages for the pid are then requested from ApiClient, with
 * ChatMessageCallback as the receiver. showMessages turns a JSON array string into ChatMessage
 * objects and replaces the list contents in place. No request is made when there is no pid.
 */
package cn.velnovex.edog.function.map.other;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.velnovex.edog.common.BaseActivity;
import cn.velnovex.edog.common.MapUtils;
import cn.velnovex.edog.model.ChatInfo;
import cn.velnovex.edog.model.ChatMessage;
import cn.velnovex.edog.network.ApiClient;
import cn.velnovex.edog.utils.TimeUtils;
import cn.velnovex.edoglite.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatActivity extends BaseActivity {
	// 界面组件
	private ListView listView;
	private TextView userNameView;
	private TextView infoView;
	private TextView timeView;
	private ImageView imageView;

	private ArrayList<ChatMessage> messages;
	private ChatMessageAdapter messageAdapter;

	private ChatInfo chatInfo = null;

	// 地点相关信息
	public String name = "";
	public int type; // 类型
	public int speed; // 速度
	public String time = "";
	/**
	 * Static, so it is shared by every instance and overwritten each time onCreate runs.
	 */
	public static int pointId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentLayoutId(R.layout.chat);

		this.setupToolbar();

		Intent intent = getIntent();
		// Missing extras fall back to -1, or to null for the strings; a pid of -1 makes
		// loadMessages skip the request.
		pointId = intent.getIntExtra("pid", -1);
		type = intent.getIntExtra("type", -1);
		speed = intent.getIntExtra("speed", -1);
		name = intent.getStringExtra("name");
		time = intent.getStringExtra("time");

		// 初始化界面控件
		this.findViews();
		userNameView.setText(name);
		// The header line is "添加" followed by the camera description for this type and speed.
		String info = "添加"
				+ MapUtils.getCameraDescription(type, speed, true);
		infoView.setText(info);
		timeView.setText(TimeUtils.formatRelativeTime(time));
		imageView.setImageDrawable(MapUtils.getCameraDrawable(getResources(),
				type, speed));

		// 聊天内容显示
		messageAdapter = new ChatMessageAdapter(this);
		// The adapter starts with an empty list; showMessages fills the same list object later.
		messages = new ArrayList<ChatMessage>();
		messageAdapter.setItems(messages);
		listView.setAdapter(messageAdapter);

		this.loadMessages();
	}

	private void setupToolbar() {
		this.setTitleResource(R.string.chat_title_text);

		this.showLeftButton(); // 标题栏设置
		this.setLeftButtonRes(R.string.string_back);
		this.setLeftClickListener(new ChatCloseClickListener(this));

		this.showRightButton();
		this.getRightButton().setText(R.string.published);
		this.setRightClickListener(new ChatCommentClickListener(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			this.finishWithAnimation();
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	public void findViews() {
		listView = (ListView) findViewById(R.id.lv_chat);

		// The header is inflated without a parent and added before setAdapter, which older Android
		// list views require for header views.
		View headerView = LayoutInflater.from(this).inflate(
				R.layout.chat_header, null);
		userNameView = (TextView) headerView.findViewById(R.id.tv_user_name);
		infoView = (TextView) headerView.findViewById(R.id.tv_info);
		timeView = (TextView) headerView.findViewById(R.id.tv_time);
		imageView = (ImageView) headerView.findViewById(R.id.iv_img);

		listView.addHeaderView(headerView);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	void showMessages(String str) {
		try {
			// Parsing happens before the clear, so an exception thrown here leaves the previous
			// messages on screen.
			List<ChatMessage> list = this.parseMessages(str);
			messages.clear();
			messages.addAll(list);
			messageAdapter.setItems(messages);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void loadMessages() {
		if (pointId == -1)
			return;

		ApiClient.getInstance().fetchChat(pointId,
				new ChatMessageCallback(this));
	}

	/**
	 * Each array element must have uid, name, message and time. A name that is empty or the text
	 * "null" is replaced by the chat_unknow_name string; for example, {"name":"null"} shows the
	 * fallback name.
	 */
	private List<ChatMessage> parseMessages(String json) {
		List<ChatMessage> messages = new ArrayList<ChatMessage>();
		try {
			JSONArray array = new JSONArray(json);
			for (int i = 0, j = array.length(); i < j; i++) {
				// 对象属性设置
				ChatMessage message = new ChatMessage();
				JSONObject obj = (JSONObject) array.get(i);
				message.setUid(Integer.valueOf(obj.getInt("uid")));
				message.setUserName((obj.getString("name") == null)
						|| "".equals(obj.getString("name"))
						|| "null".equals(obj.getString("name")) ? getString(R.string.chat_unknow_name)
						: obj.getString("name"));
				message.setMessage(obj.getString("message"));
				message.setTime(TimeUtils.formatRelativeTime(obj
						.getString("time")));

				// 加入列表
				messages.add(message);
			}
		} catch (JSONException e) {
			// 解析错误
			e.printStackTrace();
		}

		return messages;
	}
}
