/*
 * Lets the user drag the overlay. On press it records the window position and the raw touch point.
 * On each move it offsets the window by how far the finger has travelled since the press and
 * applies the change through the service's window manager. It also copies the position into static
 * fields, so a later service instance opens where the widget was left.
 */
package hdmi.mira.com.reader;

import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

class DragTouchListener implements View.OnTouchListener {
    private int initialX;
    private int initialY;
    private float initialTouchX;
    private float initialTouchY;
    final FloatingViewService service;
    final WindowManager.LayoutParams layoutParams;

    DragTouchListener(FloatingViewService owner, WindowManager.LayoutParams layoutParams) {
        this.service = owner;
        this.layoutParams = layoutParams;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            // remember the start position
            case MotionEvent.ACTION_DOWN:
                this.initialX = this.layoutParams.x;
                this.initialY = this.layoutParams.y;
                this.initialTouchX = event.getRawX();
                this.initialTouchY = event.getRawY();
                // Returning true claims the gesture, so the MOVE events for it keep arriving here.
                return true;
            case MotionEvent.ACTION_UP:
                return true;
            // drag the widget and remember where it is
            case MotionEvent.ACTION_MOVE:
                // Raw screen coordinates are used because the view moves under the finger. For
                // example, start x 40, press at 100 and finger now at 160 give x = 40 + 60 = 100.
                this.layoutParams.x = this.initialX + ((int) (event.getRawX() - this.initialTouchX));
                this.layoutParams.y = this.initialY + ((int) (event.getRawY() - this.initialTouchY));
                FloatingViewService.lastX = this.layoutParams.x;
                FloatingViewService.lastY = this.layoutParams.y;
                this.service.windowManager.updateViewLayout(this.service.floatingView, this.layoutParams);
                return true;
            default:
                return false;
        }
    }
}
