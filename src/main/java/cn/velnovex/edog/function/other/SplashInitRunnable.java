package cn.velnovex.edog.function.other;

import cn.velnovex.edog.App;
import cn.velnovex.edog.function.traffic.TrafficCityStore;
import cn.velnovex.edog.model.GeoCoder;

class SplashInitRunnable implements Runnable {
    final SplashScreenActivity activity;

    SplashInitRunnable(SplashScreenActivity activity) {
        this.activity = activity;
    }

    /**
     * Runs off the main thread. initDone is set before the loading steps, not after them. The
     * final tryProceed also runs on this thread.
     */
    @Override
    public void run() {
        activity.onInitFinished();
        App.loader.prepare();
        App.loader.load();
        GeoCoder.init();
        TrafficCityStore.getInstance().init();
        App.loader.finishLoad();
        activity.tryProceed();
    }
}
