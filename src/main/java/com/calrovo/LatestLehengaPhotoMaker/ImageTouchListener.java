/*
 * Turns touch gestures on an ImageView into pan and pinch-zoom by editing a Matrix, which is
 * applied after every event. The first finger copies the view's current image matrix and switches
 * the view to MATRIX scale type, so the gesture starts from what is already shown. Each move
 * rebuilds the matrix from savedMatrix plus the total offset or scale since the gesture began,
 * rather than adding small steps.
 */
package com.calrovo.LatestLehengaPhotoMaker;

import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

// Moves the photo with one finger and zooms it with two, through the ImageView's matrix.
// A touch first clears the sticker selection.
public class ImageTouchListener implements View.OnTouchListener {
    private static final int NONE = 0, DRAG = 1, ZOOM = 2;
    private final SelectionListener listener;
    private final Matrix matrix = new Matrix();
    private final Matrix savedMatrix = new Matrix();
    private int mode = NONE;
    private float startX, startY, midX, midY, startDistance;

    public interface SelectionListener {
        void clearSelection();
    }

    public ImageTouchListener(SelectionListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ImageView view = (ImageView) v;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                listener.clearSelection();
                matrix.set(view.getImageMatrix());
                view.setScaleType(ImageView.ScaleType.MATRIX);
                savedMatrix.set(matrix);
                startX = event.getX();
                startY = event.getY();
                mode = DRAG;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                startDistance = spacing(event);
                // A second finger less than 10 px from the first is ignored and the mode stays
                // DRAG, so a tiny starting distance cannot inflate the scale ratio later.
                if (startDistance > 10f) {
                    savedMatrix.set(matrix);
                    midX = (event.getX(0) + event.getX(1)) / 2;
                    midY = (event.getY(0) + event.getY(1)) / 2;
                    mode = ZOOM;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    matrix.set(savedMatrix);
                    matrix.postTranslate(event.getX() - startX, event.getY() - startY);
                } else if (mode == ZOOM && event.getPointerCount() > 1) {
                    // This is the ratio of the current finger distance to the starting one:
                    // fingers 100 px apart that spread to 150 px give a scale of 1.5 about their
                    // starting midpoint.
                    float scale = spacing(event) / startDistance;
                    matrix.set(savedMatrix);
                    matrix.postScale(scale, scale, midX, midY);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting any finger ends the gesture, and moves do nothing until a fresh
                // ACTION_DOWN.
                mode = NONE;
                break;
        }
        view.setImageMatrix(matrix);
        return true;
    }

    private float spacing(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}
