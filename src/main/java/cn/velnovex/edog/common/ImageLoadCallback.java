package cn.velnovex.edog.common;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.a.a.b.a.a_2;
import com.a.a.b.a.c;
import com.a.a.b.c_2;
import com.a.a.b.g;

/**
 * Keeps the arguments of one display request so they can be passed to the loader again.
 */
final class ImageLoadCallback implements c {
    final g	loader;
    final String		uri;
    final ImageView		imageView;
    final c_2		options;

    /**
     * All four values are fixed here and reused unchanged for each new request.
     */
    ImageLoadCallback(g imageLoader, String uri, ImageView imageView, c_2 options) {
        this.loader = imageLoader;
        this.uri = uri;
        this.imageView = imageView;
        this.options = options;
    }

    @Override
    public void a() {
    }

    // Retries the display request when loading fails
    @Override
    public void a(a_2 e) {
        loader.a(this.uri, this.imageView, this.options);
    }

    @Override
    public void b() {
    }

    @Override
    public void a(Bitmap bitmap) {
    }
}
