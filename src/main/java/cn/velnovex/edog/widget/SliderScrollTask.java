/*
 * One frame of the slider's return: moves currentX left by scrollInterval times scrollSpeed,
 * redraws, and reposts after scrollInterval ms until within 8 px of the slider's left edge, then
 * calls onScrollFinished.
 */
package cn.velnovex.edog.widget;

class SliderScrollTask implements Runnable {
	final SliderRelativeLayout layout;

	SliderScrollTask(SliderRelativeLayout layout) {
		this.layout = layout;
	}

	@Override
	public void run() {
		layout.currentX -= (int) (SliderRelativeLayout.scrollInterval * SliderRelativeLayout.scrollSpeed);
		layout.invalidate();
		final boolean done = Math.abs(layout.currentX - layout.sliderView.getLeft()) <= 8;
		if (!done) {
			layout.handler.postDelayed(layout.scrollRunnable, SliderRelativeLayout.scrollInterval);
		} else {
			layout.onScrollFinished();
		}
	}
}
