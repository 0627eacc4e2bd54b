/*
 * Drives one pager image's loading feedback for the image loader. The progress bar shows when
 * loading starts and hides once loading completes or fails. A completed image fades in, using the
 * adapter's activity as context. A failed one shows a short toast naming the failure and gets the
 * platform delete icon in place of the picture. Cancelling changes nothing, so the bar stays as it
 * was.
 */
package cn.velnovex.edog.function.carlife;

import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import cn.velnovex.edoglite.R;

class CarLifeImageLoadListener implements ImageLoadingListener {
    /**
     * Supplies the activity used as the context for both the fade animation and the failure toast.
     */
    final ShowImageAdapter adapter;
    final ProgressBar progressBar;
    final ImageView imageView;

    CarLifeImageLoadListener(ShowImageAdapter adapter, ProgressBar progressBar, ImageView imageView) {
        super();
        this.adapter = adapter;
        this.progressBar = progressBar;
        this.imageView = imageView;
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        this.progressBar.setVisibility(View.GONE);
        // The animation is attached to the image view and started at once, so the view fades in as
        // soon as loading is reported complete.
        Animation anim = AnimationUtils.loadAnimation(this.adapter.activity, R.anim.fade_in);
        this.imageView.setAnimation(anim);
        anim.start();
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason reason) {
        String message = null;
        // IO and memory errors get their own message; every other reason is an unknown error.
        switch (reason.getType()) {
            case IO_ERROR: {
                message = "Input/Output error";
                break;
            }
            case OUT_OF_MEMORY: {
                message = "Out Of Memory error";
                break;
            }
            default: {
                message = "Unknown error";
                break;
            }
        }

        Toast.makeText(this.adapter.activity, message, Toast.LENGTH_SHORT).show();
        this.progressBar.setVisibility(View.GONE);
        // The bar is hidden before the icon is set, so a failed image shows the delete icon rather
        // than a spinner.
        this.imageView.setImageResource(android.R.drawable.ic_delete);
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        this.progressBar.setVisibility(View.VISIBLE);
    }
}
