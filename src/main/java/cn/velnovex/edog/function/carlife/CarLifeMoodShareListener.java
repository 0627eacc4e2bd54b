/*
 * Routes a selection index for the mood screen. Index 0 calls ImageUtils.captureScreenshot and
 * index 1 calls ImageUtils.pickImage, each with the activity. Any other index does nothing.
 */
package cn.velnovex.edog.function.carlife;

class CarLifeMoodShareListener implements cn.velnovex.edog.utils.SelectionCallback {
    final CarLifeMoodActivity activity;

    CarLifeMoodShareListener(CarLifeMoodActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelect(int which) {
        switch (which) {
            case 0: {
                cn.velnovex.edog.utils.ImageUtils.captureScreenshot(this.activity);
                break;
            }
            case 1: {
                cn.velnovex.edog.utils.ImageUtils.pickImage(this.activity);
                break;
            }
            default: {
                break;
            }
        }
    }
}
