/*
 * Stand-in for the Android Image Cropper library (com.theartofdev.edmodo.cropper), which no
 * registry here serves; only the members the launcher calls. A view that shows a bitmap fitted
 * inside it with a crop window over it. The window keeps the aspect ratio given by setAspectRatio;
 * dragging inside it moves it, dragging a corner resizes it, always within the image.
 * getCroppedImageAsync cuts the window's part out of the bitmap off the main thread and hands it
 * to the listener on the main thread; rotateImage turns the shown image. The listener and result
 * are known to the launcher under the names o and l, and to the store's copy of the wallpaper
 * screen under their long names.
 */
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class CropImageView extends View {

    /** Long name of o. */
    public interface OnCropImageCompleteListener {
        void onCropImageComplete(CropImageView view, CropResult result);
    }

    /** Long name of l. */
    public static class CropResult extends l {
        CropResult(Bitmap bitmap) {
            super(bitmap);
        }

        public Bitmap getBitmap() {
            return b();
        }
    }

    private static final int NONE = -1;
    private static final int MOVE = 4;

    private Bitmap bitmap;
    private int aspectX;
    private int aspectY;
    private boolean fixAspectRatio;
    private o cropListener;
    private OnCropImageCompleteListener completeListener;

    /** Where the bitmap is drawn, in view coordinates, and its scale (view px per bitmap px). */
    private final RectF imageRect = new RectF();
    private float scale;
    /** The crop window, in view coordinates, always inside imageRect. */
    private final RectF cropRect = new RectF();

    /** NONE, MOVE, or the dragged corner: 0 left-top, 1 right-top, 2 right-bottom, 3 left-bottom. */
    private int touchMode = NONE;
    private float lastX;
    private float lastY;

    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint dimPaint = new Paint();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint guidePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint cornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        dimPaint.setColor(0x99000000);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(0xffffffff);
        borderPaint.setStrokeWidth(2 * density);
        guidePaint.setStyle(Paint.Style.STROKE);
        guidePaint.setColor(0x80ffffff);
        guidePaint.setStrokeWidth(density);
        cornerPaint.setStyle(Paint.Style.STROKE);
        cornerPaint.setColor(0xffffffff);
        cornerPaint.setStrokeWidth(4 * density);
    }

    public void setOnCropImageCompleteListener(o listener) {
        cropListener = listener;
    }

    public void setOnCropImageCompleteListener(OnCropImageCompleteListener listener) {
        completeListener = listener;
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        layoutImage();
        invalidate();
    }

    /**
     * Turns the shown image by degrees (a multiple of 90; positive is clockwise) and resets the
     * crop window on the turned image.
     */
    public void rotateImage(int degrees) {
        if (bitmap == null || bitmap.isRecycled() || degrees % 360 == 0) {
            return;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        layoutImage();
        invalidate();
    }

    /** Locks the crop window to aspectX:aspectY, e.g. the screen's 1080:1920, and resets it. */
    public void setAspectRatio(int aspectX, int aspectY) {
        this.aspectX = aspectX;
        this.aspectY = aspectY;
        fixAspectRatio = aspectX > 0 && aspectY > 0;
        resetCropRect();
        invalidate();
    }

    /**
     * Crops the shown bitmap to the window in the background and calls the listener on the main
     * thread. The listener gets a null bitmap when nothing is shown.
     */
    public void getCroppedImageAsync() {
        final Bitmap source = bitmap;
        final int x;
        final int y;
        final int w;
        final int h;
        if (source != null && scale > 0) {
            x = clamp(Math.round((cropRect.left - imageRect.left) / scale), 0, source.getWidth() - 1);
            y = clamp(Math.round((cropRect.top - imageRect.top) / scale), 0, source.getHeight() - 1);
            w = clamp(Math.round(cropRect.width() / scale), 1, source.getWidth() - x);
            h = clamp(Math.round(cropRect.height() / scale), 1, source.getHeight() - y);
        } else {
            x = y = w = h = 0;
        }
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap cropped = null;
                if (source != null && !source.isRecycled() && w > 0 && h > 0) {
                    cropped = Bitmap.createBitmap(source, x, y, w, h);
                }
                final CropResult result = new CropResult(cropped);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (cropListener != null) {
                            cropListener.a(CropImageView.this, result);
                        }
                        if (completeListener != null) {
                            completeListener.onCropImageComplete(CropImageView.this, result);
                        }
                    }
                });
            }
        }, "CropImageView").start();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutImage();
    }

    /** Fits the bitmap inside the view's padding, centred, and resets the crop window. */
    private void layoutImage() {
        int availW = getWidth() - getPaddingLeft() - getPaddingRight();
        int availH = getHeight() - getPaddingTop() - getPaddingBottom();
        if (bitmap == null || availW <= 0 || availH <= 0) {
            scale = 0;
            imageRect.setEmpty();
            cropRect.setEmpty();
            return;
        }
        scale = Math.min((float) availW / bitmap.getWidth(), (float) availH / bitmap.getHeight());
        float w = bitmap.getWidth() * scale;
        float h = bitmap.getHeight() * scale;
        float left = getPaddingLeft() + (availW - w) / 2f;
        float top = getPaddingTop() + (availH - h) / 2f;
        imageRect.set(left, top, left + w, top + h);
        resetCropRect();
    }

    /** The largest window of the aspect ratio that fits the image, centred; the whole image when free. */
    private void resetCropRect() {
        if (imageRect.isEmpty()) {
            return;
        }
        if (!fixAspectRatio) {
            cropRect.set(imageRect);
            return;
        }
        float ratio = (float) aspectX / aspectY;
        float w = imageRect.width();
        float h = imageRect.height();
        if (w / h > ratio) {
            w = h * ratio;
        } else {
            h = w / ratio;
        }
        cropRect.set(imageRect.centerX() - w / 2f, imageRect.centerY() - h / 2f,
                imageRect.centerX() + w / 2f, imageRect.centerY() + h / 2f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || bitmap.isRecycled() || imageRect.isEmpty()) {
            return;
        }
        canvas.drawBitmap(bitmap, null, imageRect, bitmapPaint);
        // Dims the image outside the window.
        canvas.drawRect(imageRect.left, imageRect.top, imageRect.right, cropRect.top, dimPaint);
        canvas.drawRect(imageRect.left, cropRect.bottom, imageRect.right, imageRect.bottom, dimPaint);
        canvas.drawRect(imageRect.left, cropRect.top, cropRect.left, cropRect.bottom, dimPaint);
        canvas.drawRect(cropRect.right, cropRect.top, imageRect.right, cropRect.bottom, dimPaint);
        // Rule-of-thirds guides, the border and the corner handles.
        float thirdW = cropRect.width() / 3f;
        float thirdH = cropRect.height() / 3f;
        for (int i = 1; i < 3; i++) {
            canvas.drawLine(cropRect.left + thirdW * i, cropRect.top, cropRect.left + thirdW * i, cropRect.bottom, guidePaint);
            canvas.drawLine(cropRect.left, cropRect.top + thirdH * i, cropRect.right, cropRect.top + thirdH * i, guidePaint);
        }
        canvas.drawRect(cropRect, borderPaint);
        float len = Math.min(20 * density, Math.min(cropRect.width(), cropRect.height()) / 3f);
        for (int corner = 0; corner < 4; corner++) {
            float cx = cornerX(corner);
            float cy = cornerY(corner);
            float dx = (corner == 0 || corner == 3) ? len : -len;
            float dy = (corner == 0 || corner == 1) ? len : -len;
            canvas.drawLine(cx, cy, cx + dx, cy, cornerPaint);
            canvas.drawLine(cx, cy, cx, cy + dy, cornerPaint);
        }
    }

    private float cornerX(int corner) {
        return (corner == 0 || corner == 3) ? cropRect.left : cropRect.right;
    }

    private float cornerY(int corner) {
        return (corner == 0 || corner == 1) ? cropRect.top : cropRect.bottom;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null || imageRect.isEmpty()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchMode = NONE;
                float slop = 24 * density;
                for (int corner = 0; corner < 4; corner++) {
                    if (Math.abs(x - cornerX(corner)) <= slop && Math.abs(y - cornerY(corner)) <= slop) {
                        touchMode = corner;
                        break;
                    }
                }
                if (touchMode == NONE && cropRect.contains(x, y)) {
                    touchMode = MOVE;
                }
                if (touchMode == NONE) {
                    return false;
                }
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (touchMode == MOVE) {
                    moveBy(x - lastX, y - lastY);
                } else if (touchMode != NONE) {
                    resizeTo(touchMode, x, y);
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchMode = NONE;
                return true;
        }
        return false;
    }

    /** Moves the window, stopping at the image's edges. */
    private void moveBy(float dx, float dy) {
        dx = Math.max(imageRect.left - cropRect.left, Math.min(dx, imageRect.right - cropRect.right));
        dy = Math.max(imageRect.top - cropRect.top, Math.min(dy, imageRect.bottom - cropRect.bottom));
        cropRect.offset(dx, dy);
    }

    /**
     * Moves the dragged corner towards (x, y) while the opposite corner stays put. The window keeps
     * its aspect ratio, stays inside the image and does not get smaller than 48dp.
     */
    private void resizeTo(int corner, float x, float y) {
        float anchorX = cornerX((corner + 2) % 4);
        float anchorY = cornerY((corner + 2) % 4);
        boolean left = corner == 0 || corner == 3;
        boolean top = corner == 0 || corner == 1;
        x = Math.max(imageRect.left, Math.min(x, imageRect.right));
        y = Math.max(imageRect.top, Math.min(y, imageRect.bottom));
        float min = 48 * density;
        float w = Math.max(left ? anchorX - x : x - anchorX, min);
        float h = Math.max(top ? anchorY - y : y - anchorY, min);
        float maxW = left ? anchorX - imageRect.left : imageRect.right - anchorX;
        float maxH = top ? anchorY - imageRect.top : imageRect.bottom - anchorY;
        if (fixAspectRatio) {
            float ratio = (float) aspectX / aspectY;
            if (w / h > ratio) {
                w = h * ratio;
            } else {
                h = w / ratio;
            }
            if (w > maxW) {
                w = maxW;
                h = w / ratio;
            }
            if (h > maxH) {
                h = maxH;
                w = h * ratio;
            }
        } else {
            w = Math.min(w, maxW);
            h = Math.min(h, maxH);
        }
        cropRect.set(left ? anchorX - w : anchorX, top ? anchorY - h : anchorY,
                left ? anchorX : anchorX + w, top ? anchorY : anchorY + h);
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(value, max));
    }
}
