/*
 * Draws one bitmap through a Matrix that holds its translation, scale and rotation, and changes
 * that matrix from touch events. Handles are hit-tested against corner points mapped onto the
 * view, while the body is hit-tested by mapping the touch back into bitmap coordinates. The
 * listener is told about removal, selection and bringing forward, but inEdit changes only through
 * setInEdit.
 */
package com.calrovo.LatestLehengaPhotoMaker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

// A layer over the picture that draws one sticker at its own position, scale and angle.
// A touch on the sticker selects and drags it; in edit a border is drawn with a delete handle on the
// top-left corner and a resize and rotate handle on the bottom-right one. Touches off it fall through.
public class StickerView extends View {
    private static final int NONE = 0, DRAG = 1, RESIZE = 2;
    private final Matrix matrix = new Matrix();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float handleRadius;
    private Bitmap bitmap;
    private boolean inEdit;
    private StickerListener listener;
    private int mode = NONE;
    private float lastX, lastY;

    public interface StickerListener {
        void onSelected(StickerView stickerView);

        void onRemoved();

        void onMovedToTop(StickerView stickerView);
    }

    public StickerView(Context context) {
        super(context);
        // This converts 12 dp to pixels. It is used both as the drawn handle size and as the touch
        // distance that counts as on a handle.
        handleRadius = 12 * getResources().getDisplayMetrics().density;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2);
        borderPaint.setColor(Color.WHITE);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        matrix.reset();
        invalidate();
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(StickerListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The sticker is centred only on first layout, when the old width is 0: for example, a 200
        // px bitmap in a 1000 px view moves 400 px right. Later size changes keep its place.
        if (oldw == 0 && bitmap != null) {
            matrix.postTranslate((w - bitmap.getWidth()) / 2f, (h - bitmap.getHeight()) / 2f);
        }
    }

    // the corners of the sticker on the view: top-left, top-right, bottom-right, bottom-left
    private float[] corners() {
        float[] points = {0, 0, bitmap.getWidth(), 0, bitmap.getWidth(), bitmap.getHeight(), 0, bitmap.getHeight()};
        matrix.mapPoints(points);
        return points;
    }

    private boolean onBitmap(float x, float y) {
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] point = {x, y};
        // Mapping the touch into bitmap space lets the bounds test work at any rotation.
        inverse.mapPoints(point);
        return point[0] >= 0 && point[1] >= 0 && point[0] < bitmap.getWidth() && point[1] < bitmap.getHeight();
    }

    private boolean onHandle(float[] corners, int i, float x, float y) {
        // Index i selects a corner's x, and i + 1 its y. Outside edit mode there are no handles,
        // so a touch on a corner falls through to the body test.
        return inEdit && Math.hypot(corners[i] - x, corners[i + 1] - y) <= handleRadius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, matrix, null);
        if (inEdit) {
            float[] p = corners();
            for (int i = 0; i < 8; i += 2) {
                // (i + 2) % 8 wraps the last corner back to the first, closing the border.
                canvas.drawLine(p[i], p[i + 1], p[(i + 2) % 8], p[(i + 3) % 8], borderPaint);
            }
            handlePaint.setColor(Color.RED);
            canvas.drawCircle(p[0], p[1], handleRadius, handlePaint);
            handlePaint.setColor(Color.BLUE);
            canvas.drawCircle(p[4], p[5], handleRadius, handlePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float[] p = corners();
                // The delete handle is tested first and returns before selection and before the
                // lastX/lastY update.
                if (onHandle(p, 0, x, y)) {
                    if (listener != null) {
                        listener.onRemoved();
                    }
                    return true;
                }
                if (onHandle(p, 4, x, y)) {
                    mode = RESIZE;
                } else if (onBitmap(x, y)) {
                    mode = DRAG;
                } else {
                    // Returning false on a miss lets the touch reach views beneath, and this view
                    // receives no more events from that gesture.
                    return false;
                }
                if (listener != null) {
                    listener.onSelected(this);
                    listener.onMovedToTop(this);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    matrix.postTranslate(x - lastX, y - lastY);
                } else if (mode == RESIZE) {
                    float[] center = {bitmap.getWidth() / 2f, bitmap.getHeight() / 2f};
                    matrix.mapPoints(center);
                    // The pivot is the bitmap centre mapped onto the view. The scale is the ratio
                    // of the finger's distance from that centre now to its distance before, and
                    // the angle is the change in its bearing. For example, moving from 100 px
                    // right of the centre to 100 px below gives a scale of 1 and a 90-degree turn.
                    float scale = (float) (Math.hypot(x - center[0], y - center[1])
                            / Math.hypot(lastX - center[0], lastY - center[1]));
                    float angle = (float) Math.toDegrees(Math.atan2(y - center[1], x - center[0])
                            - Math.atan2(lastY - center[1], lastX - center[0]));
                    matrix.postScale(scale, scale, center[0], center[1]);
                    matrix.postRotate(angle, center[0], center[1]);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mode = NONE;
                break;
        }
        // These are stored after each handled event, so every move applies only the step since the
        // previous event.
        lastX = x;
        lastY = y;
        return true;
    }
}
