package cn.velnovex.edog.function.carlife;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velnovex.edog.cache.CacheStore;
import cn.velnovex.edog.common.MapUtils;
import cn.velnovex.edog.function.carlife.model.CarLifeData;
import cn.velnovex.edog.function.carlife.model.CarLifeRecord;
import cn.velnovex.edog.function.carlife.model.UserInfo;
import cn.velnovex.edog.function.carlife.view.PullToRefreshListView;
import cn.velnovex.edog.network.ApiClient;
import cn.velnovex.edoglite.R;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Another user's car-life page (extra "uid") with a follow button. As in CarLifeFragment, the
 * cached first page shows at once; every server reply is saved and DetailHandler rebuilds the
 * list from the cache (codes 2 refresh, 3 next page).
 */
public class NewCarLifeOtherDetailActivity extends Activity implements View.OnClickListener {

	View footerView;
	PullToRefreshListView listView;
	ArrayList<CarLifeRecord> records = new ArrayList<CarLifeRecord>();
	int recordCountInDb = 0;
	CacheStore recordStore;
	boolean footerAdded;
	/** The signed-in user; the cache tables carry this id. */
	int uid;
	/** The user whose page this is. */
	int ownerUid;
	/** Zero-based page; the start offset is pageIndex*20. */
	int pageIndex = 0;
	boolean following;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;
	BaseAdapter adapter;
	Handler handler = new DetailHandler(this);
	private Button followButton;
	private ImageView avatarView;
	private ImageView backgroundView;
	private TextView nameView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.carlife_main_new);
		footerView = getLayoutInflater().inflate(R.layout.carlife_pulltorefreshlistview_footview, null);
		listView = (PullToRefreshListView) findViewById(R.id.carlife_listview);
		Button backButton = (Button) findViewById(R.id.ibtn_left);
		backButton.setText(R.string.string_back);
		backButton.setOnClickListener(this);
		((TextView) findViewById(R.id.tv_title)).setText(R.string.carlife_title);
		// Shown once the follow state is known.
		followButton = (Button) findViewById(R.id.ibtn_right);
		followButton.setVisibility(View.INVISIBLE);
		followButton.setOnClickListener(new FollowClickListener(this));
		avatarView = (ImageView) listView.getHeadView().findViewById(R.id.carlife_head_upic);
		backgroundView = (ImageView) listView.getHeadView().findViewById(R.id.carlife_head_ubg);
		nameView = (TextView) listView.getHeadView().findViewById(R.id.carlife_head_uname);
		options = new DisplayImageOptions.Builder().cacheInMemory().cacheOnDisc().build();

		uid = ApiClient.getInstance().getUserId();
		ownerUid = getIntent().getIntExtra("uid", -1);
		recordStore = new CacheStore(this);
		adapter = new NewCarLifeOtherDetailAdapter(this);
		listView.setAdapter(adapter);
		CarLifeData cd = recordStore.loadPageData(0, ownerUid);
		showUserInfo(cd.getOwner());
		records.addAll(cd.getCarLifes());
		if (records.size() > 19) {
			listView.addFooterView(footerView);
			listView.setOnFootRefreshListener(new DetailFootRefresh(this));
			footerAdded = true;
		}
		adapter.notifyDataSetChanged();
		loadPage(0, 2);
		listView.setOnHeadRefreshListener(new DetailHeadRefresh(this));
	}

	void showUserInfo(UserInfo user) {
		if (user != null) {
			imageLoader.displayImage(user.getUpicUrl() != null ? MapUtils.buildImageUrl(user.getUpicUrl()) : "", avatarView, options);
			imageLoader.displayImage(user.getUbgUrl() != null ? MapUtils.buildImageUrl(user.getUbgUrl()) : "", backgroundView, options);
			nameView.setText(user.getUname());
		}
	}

	/**
	 * Requests 20 of the owner's posts from startIndex with the follow state; what is the
	 * DetailHandler code posted when the reply is stored.
	 */
	void loadPage(int startIndex, int what) {
		ApiClient.getInstance().fetchPosts(ownerUid, startIndex, 20, new FollowStatusCallback(this, what));
	}

	void setFollowText(int resId) {
		followButton.setText(resId);
	}

	void refreshFollowButton() {
		followButton.setEnabled(true);
		followButton.setVisibility(View.VISIBLE);
	}

	/**
	 * The button stays disabled until the follow or unfollow reply arrives.
	 */
	void toggleFollow() {
		followButton.setEnabled(false);
		if (following) {
			ApiClient.getInstance().unfollow(ownerUid, new UnfollowCallback(this));
		} else {
			ApiClient.getInstance().follow(ownerUid, new FollowCallback(this));
		}
	}

	void logMessage(String str) {
		// logging is switched off
	}

	@Override
	public void onClick(View v) {
		finish();
	}

	@Override
	protected void onDestroy() {
		recordStore.close();
		super.onDestroy();
	}
}
