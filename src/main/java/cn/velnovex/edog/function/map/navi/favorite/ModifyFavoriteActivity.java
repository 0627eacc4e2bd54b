/*
 * Shows a point passed in as JSON under the "poi_item" extra, together with a text field for
 * naming it. onCreate reads the type extra (default 5) and parses the point, then builds two
 * tables: one for the name field and one for the point's details. The toolbar's back and save
 * buttons go to ModifyFavoriteClickListener and SaveFavoriteClickListener. nameInput, poiItem and
 * type are package-private, so classes in this package can read them.
 */
package cn.velnovex.edog.function.map.navi.favorite;

import android.os.Bundle;
import android.view.KeyEvent;

import cn.velnovex.edog.common.BaseActivity;
import cn.velnovex.edog.common.MapUtils;
import cn.velnovex.edog.model.PoiPointInfo;
import cn.velnovex.edog.model.TableSection;
import cn.velnovex.edog.widget.TextFieldCell;
import cn.velnovex.edog.widget.UITableView;
import cn.velnovex.edog.widget.UITextField;
import cn.velnovex.edoglite.R;

import com.amap.mapapi.core.PoiItem;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifyFavoriteActivity extends BaseActivity {
	private UITableView nameTable;
	private UITableView pointTable;
	UITextField nameInput;
	PoiItem poiItem = null;
	int type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayoutId(R.layout.modify_favorite);
		setupToolbar();
		// 获取是否为默认地址
		type = getIntent().getIntExtra("type", 5);
		// A parse failure is printed and leaves poiItem null. setupPointTables then reads poiItem,
		// so callers must pass valid point JSON.
		String itemString = getIntent().getStringExtra("poi_item");
		try {
			JSONObject jsobj = new JSONObject(itemString);
			poiItem = MapUtils.jsonToPoi(jsobj);
		}// end try
		catch (JSONException e) {
			e.printStackTrace();
		}// end catch
		setupPointTables();
	}// end onCreate()

	private void setupToolbar() {
		showLeftButton();
		setLeftButtonRes(R.string.string_back);
		setTitleText("添加地点");
		setLeftClickListener(new ModifyFavoriteClickListener(this));
		showRightButton();
		getRightButton().setText(R.string.save);
		setRightClickListener(new SaveFavoriteClickListener(this));
	}// end setupToolbar()

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finishWithAnimation();
			break;
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}// end onKeyDown()

	/**
	 * Each table is built only while its field is null, so a second call adds no duplicate cells.
	 */
	private void setupPointTables() {
		if (nameTable == null) {
			nameTable = (UITableView) this.findViewById(R.id.layout_edit_name);
			// 这里设置新建点名字的文本框
			TextFieldCell nameCell = new TextFieldCell(this, null, R.string.new_name_shortcut_dest);
			nameTable.addViewCell(new TableSection(nameCell));
			// Set up event listeners
			nameInput = (UITextField) nameTable.findCellView(0, R.id.input_text);
			nameInput.setupListeners();
			// 重新Layout TextView中的内容
			nameTable.rebuild();
		}// end if
		if (pointTable == null) {
			pointTable = (UITableView) this.findViewById(R.id.layout_point_info);
			// 此处添加Point原始信息到TableView
			PoiPointInfo poiInfo = null;
			// An empty d() uses the PoiPointInfo constructor that takes one text; otherwise d() is
			// passed as a second text.
			if ("".equals(poiItem.d())) {
				poiInfo = new PoiPointInfo(poiItem.c(), false);
			}// end if
			else {
				poiInfo = new PoiPointInfo(poiItem.c(), poiItem.d(), false);
			}// end else
			pointTable.addTextCell(poiInfo);
			// 重新Layout TextView中的内容
			pointTable.rebuild();
		}// end if
	}// end setupPointTables()
}// end class ModifyFavoriteActivity
