package cn.velnovex.edog.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.velnovex.edog.function.setting.RecommendAdapter;
import cn.velnovex.edog.network.ApiClient;
import cn.velnovex.edog.network.ResultCallback;

import com.actionbarsherlock.app.SherlockFragment;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The menu's product tab: the recommended apps, as the server lists them (title, text, icon).
 */
public class ProductFragment extends SherlockFragment implements ResultCallback {
	private RecommendAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ListView list = new ListView(getSherlockActivity());
		// opaque, over the main screen that shares the container
		list.setBackgroundColor(Color.WHITE);
		adapter = new RecommendAdapter(getSherlockActivity());
		list.setAdapter(adapter);
		ApiClient.getInstance().fetchRecommends(this);
		return list;
	}

	/** RecommendCallback hands over the reply's body: the JSON array of apps. */
	@Override
	public void onResult(String body) {
		try {
			adapter.setData(new JSONArray(body));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onErrorCode(String url, String desc, int errorCode) {
	}

	@Override
	public void onErrorDetail(String url, String desc) {
	}
}
