/*
 * Returns the chosen place to the caller. The activity's lat, lng and loc go into the launching
 * intent under lati, longi and loc. The result code is set to -1, which is RESULT_OK, and then the
 * screen closes.
 */
package cn.velnovex.edog.function.carlife;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class PostMessageSelectLocationConfirmListener implements View.OnClickListener {
    final PostMessageSelectLocationActivity activity;

    PostMessageSelectLocationConfirmListener(PostMessageSelectLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = this.activity.getIntent();
        Bundle bundle = new Bundle();
        bundle.putInt("lati", this.activity.lat);
        bundle.putInt("longi", this.activity.lng);
        bundle.putString("loc", this.activity.loc);
        intent.putExtras(bundle);
        this.activity.setResult(-1, intent);
        this.activity.finish();
    }
}
