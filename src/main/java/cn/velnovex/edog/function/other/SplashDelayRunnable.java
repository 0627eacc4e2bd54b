/*
 * Posted by tryProceed with a delay. When it runs, it marks the wait over and calls tryProceed
 * again.
 */
package cn.velnovex.edog.function.other;

class SplashDelayRunnable implements Runnable {

    final SplashScreenActivity activity;

    SplashDelayRunnable(SplashScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.delayPassed = true;
        activity.tryProceed();
    }
}
