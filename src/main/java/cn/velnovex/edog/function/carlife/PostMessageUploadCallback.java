/*
 * Finishes posting once the upload returns, and every path first dismisses the progress dialog. On
 * success it builds a CarLifeRecord from the activity's fields and the post text, returns it to
 * the caller with result -1, and closes the screen. Both error paths show a network-failure toast
 * and keep the screen open.
 */
package cn.velnovex.edog.function.carlife;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

class PostMessageUploadCallback implements cn.velnovex.edog.network.ResultCallback {
    final PostMessageActivity activity;
    /**
     * The post text, fixed when the callback is created rather than read from the activity later.
     */
    final String content;

    PostMessageUploadCallback(PostMessageActivity activity, String content) {
        this.activity = activity;
        this.content = content;
    }

    @Override
    public void onResult(String msg) {
        cn.velnovex.edog.utils.ProgressDialogHelper.dismiss();
        String lati;
        String pix;
        // A coordinate of 0 is treated as unset and sent as the text null rather than 0.
        if (this.activity.lat == 0) {
            lati = "null";
        } else {
            lati = "" + this.activity.lat;
        }

        String longi;
        if (this.activity.lng == 0) {
            longi = "null";
        } else {
            longi = "" + this.activity.lng;
        }

        if ("".equals(this.activity.picList)) {
            pix = "null";
        } else {
            // The final character of picList is cut off, so a list built as x,y, is sent as x,y.
            pix = this.activity.picList.substring(0, this.activity.picList.length() - 1);
        }

        String expTime = "" + System.currentTimeMillis();
        // Dropping the last three digits turns milliseconds into whole seconds; for example,
        // 123456789 becomes 123456.
        expTime = expTime.substring(0, expTime.length() - 3);
        // The record shows the chosen place as its location, with the poster's name and avatar.
        this.activity.carLifeRecord = new cn.velnovex.edog.function.carlife.model.CarLifeRecord("" + this.activity.userId, null, "" + this.activity.userId, this.content, pix, this.activity.loc, lati, longi, expTime, "2",
                this.activity.userName, this.activity.userPic);
        Intent intent = this.activity.getIntent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("carliferecord", this.activity.carLifeRecord);
        intent.putExtras(bundle);
        this.activity.setResult(-1, intent);
        this.activity.finish();
    }

    @Override
    public void onErrorCode(String msg, String detail, int errorCode) {
        cn.velnovex.edog.utils.ProgressDialogHelper.dismiss();
        Toast.makeText(this.activity, "上传失败，网络异常", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onErrorDetail(String msg, String detail) {
        cn.velnovex.edog.utils.ProgressDialogHelper.dismiss();
        Toast.makeText(this.activity, "上传失败，网络异常", Toast.LENGTH_LONG).show();
    }
}
