/*
 * Runnable that MainActivity posts two seconds after setup; its run body is empty.
 */
package cn.velnovex.edog.function;

class DelayedStartTask implements Runnable {

    final MainActivity activity;

    DelayedStartTask(MainActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {

    }
}
