package cn.velnovex.edog.function.carlife;

import android.support.v4.view.bi;

class ShowImagePageChangeListener implements bi {
    final ShowImageForData activity;

    ShowImagePageChangeListener(ShowImageForData activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void b(int state) {
    }

    @Override
    public void a(int position, float offset, int offsetPixels) {
    }

    @Override
    public void a(int position) {
        // Keeps the lit dot in step with the current page. The other callbacks do nothing.
        this.activity.highlightDot(position);
    }
}
