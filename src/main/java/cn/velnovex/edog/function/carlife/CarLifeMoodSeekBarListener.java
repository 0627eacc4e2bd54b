/*
 * Maps seek bar progress onto four steps. While the user drags, it only highlights level 0, 33, 66
 * or 100. On release it also stores 1, 3, 5 or 7 days and snaps the bar to that step.
 */
package cn.velnovex.edog.function.carlife;

import android.widget.SeekBar;

class CarLifeMoodSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final CarLifeMoodActivity activity;

    CarLifeMoodSeekBarListener(CarLifeMoodActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The bands are below 16, 16 to 48, 49 to 82 and above 82. For example, progress 40
        // highlights level 33.
        if (progress < 16) {
            this.activity.highlightLevel(0);
        } else if (16 <= progress && progress < 49) {
            this.activity.highlightLevel(33);
        } else if (49 <= progress && progress <= 82) {
            this.activity.highlightLevel(66);
        } else {
            this.activity.highlightLevel(100);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar sb) {
    }

    // Snaps the bar to the nearest of four steps (1, 3, 5 or 7 days)
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Every release counts as an edit, even one that lands on the step already chosen.
        this.activity.onEditStarted();
        int progress = seekBar.getProgress();
        if (progress < 16) {
            this.activity.durationDays = 1;
            // Setting the progress fires onProgressChanged again when the value changes. The new
            // value falls in the same band, so the highlight stays the same.
            this.activity.seekBar.setProgress(0);
            this.activity.highlightLevel(0);
        } else if (16 <= progress && progress < 49) {
            this.activity.durationDays = 3;
            this.activity.seekBar.setProgress(33);
            this.activity.highlightLevel(33);
        } else if (49 <= progress && progress <= 82) {
            this.activity.durationDays = 5;
            this.activity.seekBar.setProgress(66);
            this.activity.highlightLevel(66);
        } else {
            this.activity.durationDays = 7;
            this.activity.seekBar.setProgress(100);
            this.activity.highlightLevel(100);
        }
    }
}
