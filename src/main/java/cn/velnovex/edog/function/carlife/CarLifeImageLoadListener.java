package cn.velnovex.edog.function.carlife;

import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import cn.velnovex.edoglite.R;

class CarLifeImageLoadListener implements com.a.a.b.a.c {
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
    public void b() {
    }

    @Override
    public void a(Bitmap loadedImage) {
        // On success the spinner is hidden and the image fades in.
        this.progressBar.setVisibility(View.GONE);
        Animation anim = AnimationUtils.loadAnimation(this.adapter.activity, R.anim.fade_in);
        this.imageView.setAnimation(anim);
        anim.start();
    }

    @Override
    public void a(com.a.a.b.a.a_2 reason) {
        String message = null;
        // Only these three reasons get a message. Any other reason leaves message null.
        switch (reason) {
            case IO_ERROR: {
                message = "Input/Output error";
                break;
            }
            case OUT_OF_MEMORY: {
                message = "Out Of Memory error";
                break;
            }
            case UNKNOWN: {
                message = "Unknown error";
                break;
            }
            default: {
                break;
            }
        }

        Toast.makeText(this.adapter.activity, message, Toast.LENGTH_SHORT).show();
        this.progressBar.setVisibility(View.GONE);
        // The system delete icon replaces the image after a failure.
        this.imageView.setImageResource(android.R.drawable.ic_delete);
    }

    @Override
    public void a() {
        // Shows the spinner while loading is under way.
        this.progressBar.setVisibility(View.VISIBLE);
    }
}
