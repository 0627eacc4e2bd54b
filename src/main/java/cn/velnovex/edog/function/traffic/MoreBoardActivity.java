/*
 * Lists the current city's traffic boards and opens a board's detail screen when one is clicked.
 * onCreate sets up the title bar and binds views before loadBoardList, which needs the bound list
 * view. The board strings come from the board config for the city code. The item click listener
 * reads the same boardItems by position.
 */
package cn.velnovex.edog.function.traffic;

import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.velnovex.edog.common.BaseActivity;
import cn.velnovex.edog.utils.TrafficBoardConfig;
import cn.velnovex.edoglite.R;

import java.util.List;

/**
 * 更多路况看板
 */
public class MoreBoardActivity extends BaseActivity {

	private ListView boardList;
	private AdapterView.OnItemClickListener itemClickListener;
	private MoreBoardAdapter adapter;
	
	//路况看板
	List<String> boardItems;

	public MoreBoardActivity() {
		super();
		
		// Made in the constructor so it exists before loadBoardList attaches it.
		itemClickListener = new MoreBoardItemClickListener(this);

	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentLayoutId(R.layout.traffic_more_board);

		setupTitleBar();
		bindViews();
	

		loadBoardList();
	}

	private void loadBoardList() {
		Object cityCode = TrafficCityStore.getInstance().getCityCodes().get(TrafficCityStore.getInstance().getCurrentCity());
		// A city with no code is looked up as the string "null".
		boardItems = TrafficBoardConfig.getInstance().getBoardIds("" + String.valueOf(cityCode));

		adapter = new MoreBoardAdapter(this);
		adapter.setItems(boardItems);
		boardList.setAdapter(adapter);
		boardList.setOnItemClickListener(itemClickListener);
		boardList.setDividerHeight(0);
		boardList.setHeaderDividersEnabled(false);
		boardList.setCacheColorHint(0);
	}

	@Override
	protected void onResume() {
		super.onResume();
		
	}

	private void bindViews() {
		boardList = (ListView) findViewById(R.id.lv_more_board);
	}



	private void setupTitleBar() {
		showLeftButton();
		setLeftButtonRes(R.string.string_back);
		setTitleText("路况看板");
		setLeftClickListener(new MoreBoardClickListener(this));
	}

	@Override
	public void onPause() {
		super.onPause();
	}

}
