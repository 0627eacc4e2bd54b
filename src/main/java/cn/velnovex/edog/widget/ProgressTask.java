/*
 * Timer-thread tick: posts message 16 to the owner's handler, then adds one period to the elapsed
 * time.
 */
package cn.velnovex.edog.widget;

import java.util.TimerTask;

class ProgressTask extends TimerTask {
	final ProgressTimer owner;

	ProgressTask(ProgressTimer owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.handler.obtainMessage(16).sendToTarget();
		owner.elapsedMs += owner.periodMs;
	}
}
