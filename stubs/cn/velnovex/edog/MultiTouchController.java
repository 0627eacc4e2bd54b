// Stands in for the multi-touch library the app carried in its own package: tracks one- and
// two-finger gestures and reports position, scale and angle (radians) to its canvas.
package cn.velnovex.edog;

import android.view.MotionEvent;

public class MultiTouchController<T> {

    public interface MultiTouchObjectCanvas<T> {
        T getDraggableObjectAtPoint(PointInfo touchPoint);

        void getPositionAndScale(T obj, PositionAndScale objPosAndScaleOut);

        boolean setPositionAndScale(T obj, PositionAndScale newObjPosAndScale, PointInfo touchPoint);

        void selectObject(T obj, PointInfo touchPoint);
    }

    /** The fingers down: how many (at most two), their midpoint, spans and angle. */
    public static class PointInfo {
        private int numPoints;
        private float x, y, spanX, spanY, span, angle;

        private void set(MotionEvent event, int skipIndex) {
            float[] px = new float[2], py = new float[2];
            numPoints = 0;
            for (int i = 0; i < event.getPointerCount() && numPoints < 2; i++) {
                if (i != skipIndex) {
                    px[numPoints] = event.getX(i);
                    py[numPoints++] = event.getY(i);
                }
            }
            if (numPoints < 2) {
                px[1] = px[0];
                py[1] = py[0];
            }
            x = (px[0] + px[1]) / 2;
            y = (py[0] + py[1]) / 2;
            spanX = Math.abs(px[1] - px[0]);
            spanY = Math.abs(py[1] - py[0]);
            span = (float) Math.hypot(spanX, spanY);
            angle = (float) Math.atan2(py[1] - py[0], px[1] - px[0]);
        }
    }

    public static class PositionAndScale {
        private float xOff, yOff, scale, scaleX, scaleY, angle;
        private boolean updateScale, updateScaleXY, updateAngle;

        public void set(float xOff, float yOff, boolean updateScale, float scale, boolean updateScaleXY,
                float scaleX, float scaleY, boolean updateAngle, float angle) {
            this.xOff = xOff;
            this.yOff = yOff;
            this.updateScale = updateScale;
            this.scale = scale;
            this.updateScaleXY = updateScaleXY;
            this.scaleX = scaleX;
            this.scaleY = scaleY;
            this.updateAngle = updateAngle;
            this.angle = angle;
        }

        public float getAngle() {
            return angle;
        }
    }

    private final MultiTouchObjectCanvas<T> canvas;
    private final PointInfo current = new PointInfo();
    private final PointInfo start = new PointInfo();
    private final PositionAndScale startPos = new PositionAndScale();
    private final PositionAndScale newPos = new PositionAndScale();
    private T selected;

    public MultiTouchController(MultiTouchObjectCanvas<T> canvas) {
        this.canvas = canvas;
    }

    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        boolean up = action == MotionEvent.ACTION_POINTER_UP;
        current.set(event, up ? event.getActionIndex() : -1);
        if (action == MotionEvent.ACTION_DOWN) {
            selected = canvas.getDraggableObjectAtPoint(current);
            canvas.selectObject(selected, current);
        }
        if (selected == null)
            return false;
        switch (action) {
        case MotionEvent.ACTION_DOWN:
        case MotionEvent.ACTION_POINTER_DOWN:
        case MotionEvent.ACTION_POINTER_UP:
            // a finger came or went: the gesture goes on from where the object is now
            canvas.getPositionAndScale(selected, startPos);
            start.set(event, up ? event.getActionIndex() : -1);
            break;
        case MotionEvent.ACTION_MOVE:
            boolean two = current.numPoints == 2 && start.numPoints == 2;
            float angle = current.angle - start.angle;
            if (angle > Math.PI)
                angle -= 2 * Math.PI;
            else if (angle < -Math.PI)
                angle += 2 * Math.PI;
            newPos.set(startPos.xOff + current.x - start.x, startPos.yOff + current.y - start.y,
                    startPos.updateScale,
                    two && startPos.updateScale && start.span > 0 ? startPos.scale * current.span / start.span : startPos.scale,
                    startPos.updateScaleXY,
                    two && startPos.updateScaleXY && start.spanX > 0 ? startPos.scaleX * current.spanX / start.spanX : startPos.scaleX,
                    two && startPos.updateScaleXY && start.spanY > 0 ? startPos.scaleY * current.spanY / start.spanY : startPos.scaleY,
                    startPos.updateAngle,
                    two && startPos.updateAngle ? startPos.angle + angle : startPos.angle);
            canvas.setPositionAndScale(selected, newPos, current);
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            selected = null;
            canvas.selectObject(null, current);
            break;
        }
        return true;
    }
}
