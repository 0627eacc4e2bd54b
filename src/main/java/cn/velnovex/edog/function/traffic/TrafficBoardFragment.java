/*
 * Shows the traffic board picture for the current city. When base data is ready, loadData looks up
 * the city's code in TrafficCityStore and requests the picture through TrafficApi behind a
 * progress dialog. BoardDataCallback and BoardMessageHandler then draw the picture or show an
 * error. Stopping the fragment sets cancelled and clears queued messages, so late results are
 * ignored.
 */
package cn.velnovex.edog.function.traffic;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import cn.velnovex.edog.App;
import cn.velnovex.edog.utils.ActivityStack;
import cn.velnovex.edog.utils.ProgressDialogHelper;
import cn.velnovex.edoglite.R;

public class TrafficBoardFragment extends TrafficBaseFragment {
    ImageView boardImage;
    private HorizontalScrollView boardScroll;
    /**
     * Static, so the last requested code is shared by every instance of this fragment.
     */
    private static int cityCode = 0;
    /**
     * Tied to the looper of the thread that constructs the fragment, and fed by BoardDataCallback.
     */
    Handler handler = new Handler(new BoardMessageHandler(this));

    private RequestCallback dataCallback = new BoardDataCallback(this);

    View rootView;

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        super.setMode(1);
        
        rootView = inflater.inflate(R.layout.layout_traffic_board, container, false);
        bindViews(rootView);
        super.onCreateView(inflater, container, savedInstanceState);        
        return rootView;
    }


    @Override
    public void onResume() {
        Message msg = new Message();
        msg.what = 20;
        msg.obj = "路况看板";
        // Message 20 is sent on resume; BoardDataCallback sends 21 after a successful fetch.
        if(App.messageCenter.getTrafficHandler()!=null)
        App.messageCenter.getTrafficHandler().sendMessage(msg);
        super.onResume();
    }

    public void onPause() {
        super.onPause();
    }
    
    @Override
    public void onStop() {
        ActivityStack.updateAfterButton(0, "");
        this.cancelled = true;
        // Dropping queued messages keeps an already posted result from touching the views after
        // stop.
        handler.removeCallbacksAndMessages(null);
        ProgressDialogHelper.dismiss();
 
        super.onStop();
    }
    
    private void loadData() {
        // Clears the previous picture so it isn't shown while the new one loads.
        boardImage.setBackgroundDrawable(null);
        cityCode = TrafficCityStore.getInstance().getCityCodes().get(TrafficCityStore.getInstance().getCurrentCity());
        requestBoard(cityCode);        
    }
    
    private void requestBoard(int index) {
        if (ProgressDialogHelper.isShowing()) {
            ProgressDialogHelper.setMessage(getResources().getString(R.string.get_traffic_board_data));
        } else {
            ProgressDialogHelper.showCancelable(this.getSherlockActivity(), getResources().getString(R.string.get_traffic_board_data), cancelListener);
        }
        // Reset before each request. onStop sets it again, which silences both BoardDataCallback
        // and onDataReady.
        cancelled = false;
        TrafficApi.getInstance().fetchBoardPic(this.getSherlockActivity(), index,
                this.dataCallback);
    }

    private void bindViews(View rootView) {
        rootView.setBackgroundColor(Color.WHITE);
        boardImage = (ImageView) rootView.findViewById(R.id.iv_board);
        boardScroll = (HorizontalScrollView) rootView.findViewById(R.id.hsv_board);
    }

    @Override
    public void onDataReady() {
        if (!cancelled) {
            super.onDataReady();
            loadData();
        }
    }

}
