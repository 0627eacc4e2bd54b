/*
 * Runs on the fragment's handler and turns the codes posted by BoardDataCallback into UI work.
 * Code 1 shows the fetched board picture, and 2 and 3 show an update-error or connection-error
 * toast. Each of the three closes the progress dialog first.
 */
package cn.velnovex.edog.function.traffic;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.velnovex.edog.common.MapUtils;
import cn.velnovex.edog.utils.ProgressDialogHelper;
import cn.velnovex.edog.utils.ToastUtil;
import cn.velnovex.edoglite.R;

class BoardMessageHandler implements Handler.Callback {
    final TrafficBoardFragment fragment;

    BoardMessageHandler(TrafficBoardFragment boardFragment) {
        this.fragment = boardFragment;
    }

    public boolean handleMessage(Message message) {
        try {
            if (message.what == 1) {
                ProgressDialogHelper.dismiss();
                // Scales and rotates by 90 degrees the drawable that BoardPicResponseHandler
                // stored on TrafficApi, sized from the image view's current height and width.
                Drawable d = MapUtils.scaleRotateDrawable(
                        TrafficApi.getInstance().getBoardDrawable(),
                        fragment.boardImage.getHeight(),
                        fragment.boardImage.getWidth(), 90);
                fragment.boardImage.setBackgroundDrawable(d);
                return false;
            }
            if (message.what == 2) {
                ProgressDialogHelper.dismiss();
                ToastUtil.showToast(fragment.getSherlockActivity().getResources()
                        .getString(R.string.traffic_update_error), Toast.LENGTH_LONG);
            } else if (message.what == 3) {
                ProgressDialogHelper.dismiss();
                ToastUtil.showToast(fragment.getSherlockActivity().getResources()
                        .getString(R.string.connect_server_error), Toast.LENGTH_LONG);
            }
            // Returning false, as Handler.Callback defines, lets the Handler's own handleMessage
            // run as well.
            return false;
        } catch (Exception e) {
        	// A failure while building the drawable or the toast is only printed, and the message
        	// still counts as unhandled.
        	e.printStackTrace();
        }
        return false;
    }
}
