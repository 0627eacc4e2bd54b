/*
 * Shows the destination history read from App.getDatabase() and starts a route when a row is
 * tapped. A tap goes through navigateToItem and startRoute to App.getTbt().requestRoute. The
 * outcome comes back as a broadcast to HistoryNaviReceiver, which calls showRouteError to return
 * to MainActivity or show a failure dialog.
 */
package cn.velnovex.edog.function.map.navi.histroy;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.velnovex.edog.App;
import cn.velnovex.edog.common.BaseActivity;
import cn.velnovex.edog.common.MapUtils;
import cn.velnovex.edog.function.MainActivity;
import cn.velnovex.edog.model.CountedPoi;
import cn.velnovex.edog.utils.AppSettings;
import cn.velnovex.edog.utils.DialogManager;
import cn.velnovex.edog.utils.ProgressDialogHelper;
import cn.velnovex.edoglite.R;

import com.amap.mapapi.core.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class DestHistoryActivity extends BaseActivity {
   /**
    * Working copy of the history; the adapter keeps its own copy, so every change here is followed
    * by adapter.setItems.
    */
   private ArrayList<CountedPoi> destinations;
   private ListView historyList;
   private HistoryAdapter adapter;
   private AdapterView.OnItemClickListener itemClickListener = new HistoryItemClickListener(this);
   private AdapterView.OnItemLongClickListener itemLongClickListener = new HistoryItemLongClickListener(this);
   private HistoryNaviReceiver naviReceiver = null;

   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentLayoutId(R.layout.dest_history);
      this.initTitleBar();
      this.initList();
      this.naviReceiver = new HistoryNaviReceiver(this, this);
      this.naviReceiver.register("com.autonavi.action.INTENT_ACTION_NAVI");
   }

   private void initTitleBar() {
      this.showLeftButton();
      this.setLeftButtonRes(R.string.navi);
      this.setTitleResource(R.string.navi_history);
      this.setLeftClickListener(new HistoryBackClickListener(this));
   }

   public boolean onKeyDown(int keyCode, KeyEvent event) {
      switch(keyCode) {
      // KEYCODE_BACK
      case KeyEvent.KEYCODE_BACK:
         // After finishing, the back key still reaches the superclass handler because this case
         // has no break.
         this.finishWithAnimation();
      default:
         return super.onKeyDown(keyCode, event);
      }
   }

   public void onResume() {
      super.onResume();
      // History is reloaded on every resume, and setItems then copies the refreshed list into the
      // adapter.
      this.loadHistory();
      this.adapter.setItems(this.destinations);
   }

   protected void onDestroy() {
      this.naviReceiver.unregister();
      super.onDestroy();
   }

   /**
    * Positions past the end are ignored; the route name is c(), or d() when c() is empty.
    */
   final void navigateToItem(int position) {
      if(position < this.destinations.size()) {
         GeoPoint point = this.destinations.get(position).getPoi().e();
         String name = "".equals(this.destinations.get(position).getPoi().c())?this.destinations.get(position).getPoi().d():this.destinations.get(position).getPoi().c();
         this.startRoute(point, name);
      }

   }

   private void loadHistory() {
      List<CountedPoi> history = MapUtils.jsonToCountedPois(App.getDatabase());
      // A null result leaves the current list as it was; otherwise its contents are replaced in
      // place.
      if(history != null) {
         this.destinations.clear();
         this.destinations.addAll(history);
      }

   }

   private void initList() {
      this.historyList = (ListView)this.findViewById(R.id.lv_dest_history);
      // The list must exist before loadHistory runs, since loadHistory clears and refills it.
      this.destinations = new ArrayList<>();
      this.adapter = new HistoryAdapter(this);
      this.loadHistory();
      this.adapter.setItems(this.destinations);
      this.adapter.hideMarkers();
      this.historyList.setAdapter(this.adapter);
      this.historyList.setOnItemClickListener(this.itemClickListener);
      this.historyList.setDividerHeight(0);
      this.historyList.setHeaderDividersEnabled(false);
      this.historyList.setCacheColorHint(0);
      this.historyList.setOnItemLongClickListener(this.itemLongClickListener);
      // A long press reaches this menu because HistoryItemLongClickListener returns false.
      this.historyList.setOnCreateContextMenuListener(new HistoryContextMenuListener(this));
   }

   public boolean onContextItemSelected(MenuItem item) {
      AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo)item.getMenuInfo();
      if(item.getGroupId() == 0) {
         // The adapter's id equals the row position, so this is an index into destinations.
         int position = (int)this.adapter.getItemId(menuInfo.position);
         if(position >= this.destinations.size()) {
            return super.onContextItemSelected(item);
         }

         if(item.getItemId() == 0) {
            this.navigateToItem(position);
         } else if(item.getItemId() == 2) {
            // The entry's poi goes to MapUtils.removeFavoritePoi before it is dropped from the
            // list; App.refreshHistory runs after the adapter update.
            MapUtils.removeFavoritePoi(this.destinations.get(position).getPoi());
            this.destinations.remove(position);
            this.adapter.setItems(this.destinations);
            App.refreshHistory();
         } else if(item.getItemId() == 3) {
            // Delete-all empties the screen list first, then clears the stored history through
            // App.
            this.destinations.clear();
            this.adapter.setItems(this.destinations);
            App.clearDestHistory();
            App.refreshHistory();
         }
      }

      return super.onContextItemSelected(item);
   }

   /**
    * Receives the broadcast's routestate: 1 returns to MainActivity, 2 to 11 each pick a failure
    * text, and any other value, such as 0 from a missing extra, keeps the network-failure text.
    */
   public void showRouteError(int routeState) {
      ProgressDialogHelper.dismiss();
      if(routeState == 1) {
         this.backToMain();
      } else {
         String message = "网络失败";
         switch(routeState) {
            case 2:
               message = "网络超时";
               break;
            case 3:
               message = "网络失败";
               break;
            case 4:
               message = "请求参数错误";
               break;
            case 5:
               message = "返回数据格式错误";
               break;
            case 6:
               message = "起点周围没有道路";
               break;
            case 7:
               message = "起点在步行街";
               break;
            case 8:
               message = "终点周围没有道路";
               break;
            case 9:
               message = "终点在步行街";
               break;
            case 10:
               message = "途经点周围没有道路";
               break;
            case 11:
               message = "途经点在步行街";
         }

         DialogManager.showMessage(this, "路径计算失败", message, 0);
      }
   }

   public void backToMain() {
      Intent intent = new Intent();
      intent.setClass(this, MainActivity.class);
      // FLAG_ACTIVITY_CLEAR_TOP
      intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      this.navigateTo(intent);
   }

   private void startRoute(GeoPoint point, String name) {
      App.getGuideManager().SetDestNameAndLL(name, point);
      // E6 coordinates converted to degrees
      double[] coordinates = new double[]{(double)point.a() / 1000000.0D, (double)point.b() / 1000000.0D};
      AppSettings settings = AppSettings.getInstance();
      int pathPlan = settings.getPathPlan();
      // A path-plan setting of 5 or more is capped at 4, so 6 becomes 4 while 2 passes unchanged.
      if(pathPlan >= 5) {
         pathPlan = 4;
      }

      // Within 1 km of MapUtils.getCenterPoint() no route is requested.
      if(MapUtils.distanceMeters(MapUtils.getCenterPoint(), point) < 1000.0F) {
         DialogManager.showMessage(this, "提示", "起终点距离不足1公里，建议步行前往。", 3000);
      } else {
         App.getTbt().requestRoute(pathPlan, 1, coordinates);
         // The check avoids opening a second progress dialog while one is still showing.
         if(!ProgressDialogHelper.isShowing()) {
            ProgressDialogHelper.show(this, "正在计算");
         }
      }

   }
}
