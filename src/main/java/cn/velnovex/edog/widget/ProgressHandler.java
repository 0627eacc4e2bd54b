/*
 * Turns each timer tick into one step of the progress ring on the handler's looper thread,
 * stopping the run and notifying the listener once the ring is full.
 */
package cn.velnovex.edog.widget;

import android.os.Handler;
import android.os.Message;

class ProgressHandler extends Handler {
	final CircleProgress progressView;
	final ProgressTimer owner;

	ProgressHandler(ProgressTimer owner, CircleProgress progressView) {
		this.owner = owner;
		this.progressView = progressView;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 16: // 定时器每次触发时发送的消息
			// Ticks already queued when stop() ran are dropped here.
			if (owner.running) {
				owner.progressValue = owner.progressValue + 1;
				owner.progressView.setMainProgress((int) (owner.progressValue));
				if (owner.progressValue >= owner.progressView.maxProgress) {
					owner.stop();
					if (owner.listener != null) {
						owner.listener.onFinished();
					}
				}
			}
			break;
			
		default:
			break;
		}
	}

}
