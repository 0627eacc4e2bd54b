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
     * Runs off the main thread. When the loading steps are done, initDone is set and tryProceed
     * runs on the main thread.
     */
    @Override
    public void run() {
        App.loader.prepare();
        App.loader.load();
        GeoCoder.init();
        TrafficCityStore.getInstance().init();
        App.loader.finishLoad();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.onInitFinished();
                activity.tryProceed();
            }
        });
    }
}
