/*
 * Watches one image load and, on failure, asks the same loader to display the same image into the
 * same view with the same options; the other three callbacks do nothing.
 */
package cn.velnovex.edog.common;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

final class ImageLoadCallback implements ImageLoadingListener {
    final ImageLoader	loader;
    final String		uri;
    final ImageView		imageView;
    final DisplayImageOptions		options;

    ImageLoadCallback(ImageLoader imageLoader, String uri, ImageView imageView, DisplayImageOptions options) {
        this.loader = imageLoader;
        this.uri = uri;
        this.imageView = imageView;
        this.options = options;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    // Retries the display request when loading fails
    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason e) {
        // Uses the stored request, not the callback arguments, and passes no listener, so this
        // object is not handed to the second attempt.
        loader.displayImage(this.uri, this.imageView, this.options);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
    }
}
