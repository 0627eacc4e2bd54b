/*
 * Runs a countdown on a CircleProgress ring: a java.util.Timer fires ProgressTask every periodMs
 * on a background thread, and ProgressHandler advances the ring one step per tick on its looper.
 * start() swaps in a tick-based maximum, and stop() restores the previous one.
 */
package cn.velnovex.edog.widget;

import android.os.Handler;

import java.util.Timer;

class ProgressTimer {
	public Handler handler;
	private int durationSec;
	public boolean running;

	public Timer timer;
	public ProgressTask task;
	final CircleProgress progressView;
	public int previousMax;
	public int periodMs;
	public float progressValue;

	long elapsedMs;
	CameraCallback listener = null;

	public ProgressTimer(final CircleProgress progressView) {
		this.progressView = progressView;
		this.listener = null;
		this.handler = new ProgressHandler(this, progressView);

		running = false;
		timer = new Timer();
		previousMax = 0;
		periodMs = 50;
		progressValue = 0;
	}

	public synchronized void start(int timerSeconds) {
		// Ignored when seconds are zero or negative or a run is already going, so stop() must come
		// first to restart.
		if (timerSeconds > 0 && !running) {
			durationSec = timerSeconds;
			elapsedMs = 0l;
			running = true;
			progressView.setMainProgress(0);
			progressView.setSubProgress(0);
			previousMax = progressView.maxProgress;
			// At 50 ms this is 20 ticks per second, so 10 seconds gives maxProgress 200.
			progressView.maxProgress = 1000 / periodMs * timerSeconds;
			progressValue = 0.0f;
			this.task = new ProgressTask(this);
			timer.schedule(task, periodMs, periodMs);
		}
	}

	public synchronized void stop() {
		if (running) {
			running = false;
			progressView.maxProgress = previousMax;
			progressView.setMainProgress(0);
			progressView.setSubProgress(0);

			if (this.task != null) {
				// Only the task is canceled; the Timer stays alive for the next start.
				this.task.cancel();
				this.task = null;
			}
		}
	}

	public int getRemainingSeconds() {
		// Integer division: 10 seconds with 2550 ms elapsed gives 10 - 2 = 8.
		return (int) (durationSec - elapsedMs / 1000l);
	}

	public CameraCallback getListener() {
		return listener;
	}

	public void setListener(CameraCallback listener) {
		this.listener = listener;
	}
}
