/*
 * Shows a bitmap behind a fixed crop frame and returns the pixels under that frame. setBitmap
 * stores the source and a working copy, and rotate rebuilds the working copy. Both mark the bounds
 * dirty, so the next onDraw recomputes the drawable's on-screen rectangle and the centred crop
 * frame through updateBounds and computeRect. One-finger drags shift imageBounds but are clamped
 * so the image keeps covering cropRect. getCropImage maps cropRect back into workBitmap pixels
 * using the ratio of bitmap size to imageBounds size; in compress mode the whole image is fitted
 * inside the view and returned uncropped.
 */
package com.alvabex.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class CropPhotoView extends View {

    /**
     * Last pointer position; each pan moves by the difference from it and then overwrites it.
     */
    private float lastX = 0;

    private float lastY = 0;
    private final int MODE_IDLE = 1;
    private final int MODE_DRAG = 2;
    private final int MODE_ZOOM = 3;

    /**
     * Advances IDLE to DRAG to ZOOM over successive multi-pointer events and falls back to IDLE on
     * any single-pointer event; only IDLE moves pan the image.
     */
    private int touchMode = MODE_IDLE;
    /**
     * Scratch rectangle filled by computeRect before being copied into the rect it was asked to
     * compute.
     */
    private Rect imageRect = new Rect();
    /**
     * Drawable bounds in crop mode; computeRect sets them and drags offset them.
     */
    private Rect imageBounds = new Rect();
    /**
     * Drawable bounds in compress mode, where the whole image is fitted inside the view.
     */
    private Rect compressBounds = new Rect();

    private int targetWidth;
    private int targetHeight;
    /**
     * Crop frame in view pixels, centred and sized from the target dp dimensions.
     */
    private Rect cropRect = new Rect();
    private boolean boundsDirty = false;

    private boolean compress = false;

    /**
     * Starts true so compressBounds is computed on the first compress-mode draw; nothing in this
     * class sets it true again.
     */
    private boolean outerBoundsDirty = true;
    /**
     * Set by rotate in compress mode, and never cleared here; while true, updateBounds recomputes
     * compressBounds on every draw.
     */
    private boolean rotated = false;

    public Bitmap bitmap,workBitmap;
    public BitmapDrawable drawable;
    private Context context;
    public static final int MAX_WIDTH = 1080;
    public static final int DEFAULT_PADDING = 60;

    public CropPhotoView(Context context) {
        super(context);
        setup(context);
    }

    public CropPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context);
    }

    public CropPhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setup(context);
    }

    private void setup(Context context) {
        this.context = context;
        // onDraw clips with Region.Op.DIFFERENCE, which hardware-accelerated canvases before API
        // 18 do not support, so the view is drawn on a software layer.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB)
        {
            try {
                this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }

    public void rotate(float alpha) {

        // 0 or 360 restores an unrotated copy. Every rotation starts from bitmap, not workBitmap,
        // so angles are absolute: calling rotate(90) twice leaves a 90° image, not 180°.
        if(alpha == 360 || alpha ==0) {
            workBitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
        }else{
            if(compress)
                rotated = true;

            // Only one turn is removed, e.g. 450 becomes 90.
            if(alpha >360)
                alpha = alpha -360;
            Bitmap returnBitmap = bitmap;
            //根据原图的中心位置旋转
            Matrix matrix = new Matrix();
            matrix.postRotate(alpha);

            // With a rotation matrix, createBitmap sizes the result to the rotated bounds, so 90
            // or 270 swaps width and height.
            workBitmap = Bitmap.createBitmap(bitmap,0,0,returnBitmap.getWidth(), returnBitmap.getHeight(),matrix,true);
        }

        this.drawable = new BitmapDrawable(context.getResources(), workBitmap);
        // Makes the next draw refit imageBounds and cropRect to the new dimensions.
        boundsDirty = true;

        this.invalidate();
    }

    public void setBitmap(Bitmap bmp, int targetWidth, int targetHeight){
        this.bitmap = bmp;
        // The drawable shows bitmap while getCropImage reads this mutable ARGB copy; both have the
        // same size until rotate replaces the copy.
        workBitmap =  bitmap.copy(Bitmap.Config.ARGB_8888, true);
        setDrawable(new BitmapDrawable(context.getResources(), bitmap), targetWidth, targetHeight);
    }

    public void setBitmapPath(String path, int targetWidth, int targetHeight){
        // decodeFile returns null for a file it cannot decode, and setBitmap calls copy on its
        // argument without a check.
        setBitmap(BitmapFactory.decodeFile(path), targetWidth, targetHeight);
    }

    private void setDrawable(BitmapDrawable drawable, int targetWidth, int targetHeight) {
        this.drawable = drawable;
        this.targetWidth = targetWidth ;
        this.targetHeight = targetHeight ;

        boundsDirty = true;

        this.invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();

        if(event.getPointerCount()>1) {
            if (touchMode == MODE_IDLE) {
                touchMode = MODE_DRAG;
            } else if (touchMode == MODE_DRAG) {
                touchMode = MODE_ZOOM;
            }
        }else{
            // Re-anchoring when a multi-finger gesture drops to one finger makes the next move
            // measure from where the remaining finger is now, not from an older position.
            if(touchMode == MODE_DRAG || touchMode == MODE_ZOOM){
                this.lastX = event.getX();
                this.lastY = event.getY();
            }
            touchMode = MODE_IDLE;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                this.lastX = event.getX();
                this.lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Equivalent to touchMode == MODE_IDLE, so only single-finger moves pan.
                if (touchMode != MODE_ZOOM && touchMode == MODE_IDLE) {
                    int dx = (int) (event.getX() - lastX);
                    int dy = (int) (event.getY() - lastY);

                    lastX = event.getX();
                    lastY = event.getY();

                    // Keeps every image edge outside the crop frame. E.g. imageBounds.left 100,
                    // cropRect.left 120, dx 30: 130 > 120, so dx becomes 20 and the left edges
                    // meet. Only one horizontal side and one vertical side are checked per move.
                    if (imageBounds.left + dx > cropRect.left) {
                        dx = cropRect.left - imageBounds.left;
                     } else if (imageBounds.right + dx < cropRect.right) {
                        dx = cropRect.right - imageBounds.right;
                    }

                    if (imageBounds.top + dy > cropRect.top) {
                        dy = cropRect.top - imageBounds.top;
                     } else if (imageBounds.bottom + dy < cropRect.bottom) {
                        dy = cropRect.bottom - imageBounds.bottom;
                    }

                    imageBounds.offset(dx, dy);
                    cropRect.sort();

                    this.invalidate();
                }
                break;
            default:
                break;
        }
        // Returning true claims the gesture; a view that declines ACTION_DOWN receives no later
        // MOVE events.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A zero intrinsic size is skipped because computeRect divides by the height to get the
        // aspect ratio.
        if (drawable != null && drawable.getIntrinsicWidth()!=0 && drawable.getIntrinsicHeight() != 0) {

            // Bounds are applied before drawing; the overlay then darkens everything outside
            // cropRect with translucent black.
            updateBounds(compress);
            drawable.draw(canvas);
            canvas.save();
            canvas.clipRect(cropRect, Region.Op.DIFFERENCE);
            canvas.drawColor(Color.parseColor("#a0000000"));
            canvas.restore();
        }
    }

    /**
     * outer selects compress mode. Since && binds tighter than ||, a rotated compress view
     * recomputes compressBounds, and with it cropRect, on every call whatever outer is.
     */
    protected void updateBounds(boolean outer) {
        if (boundsDirty && !outer) {
            computeRect(imageBounds,outer);
            boundsDirty = false;
         }
        if (outerBoundsDirty && outer||rotated) {
            computeRect(compressBounds,outer);
            outerBoundsDirty = false;
        }

        drawable.setBounds(outer?compressBounds: imageBounds);
    }

    /**
     * Fits the drawable against a square whose side is the smaller view dimension. Crop mode makes
     * the shorter image side fill the square: on a 1080x1920 view, a 3000x4000 image becomes
     * 1080x1440 at top 240. Compress mode fits the longer side instead: a 4000x3000 image becomes
     * 1080x810 at top 555. cropRect is recentred as well.
     */
    private void computeRect(Rect rect, boolean compress){
        int viewWidth = this.getWidth();
        int viewHeight = this.getHeight();

        float dw = drawable.getIntrinsicWidth();
        float dh = drawable.getIntrinsicHeight();

        float dratio = dw / dh;

        int sw = Math.min(viewWidth, viewHeight);
        int sh = sw;

        if (!compress) {
            if (dw < dh) {
                sh = (int) (sw / dratio);
            } else {
                sw = (int) (sh * dratio);
            }
        }else {
            if (dw > dh) {
                sh = (int) (sw / dratio);
            } else {
                sw = (int) (sh * dratio);
            }
        }

        int left = (viewWidth - sw) / 2;
        int top = (viewHeight - sh) / 2;

        imageRect.set(left, top, left + sw, top + sh);

        rect.set(imageRect);

       // The dp target is converted to px, then scaled down to fit the view, first by width and
       // then by height, keeping the aspect ratio of the dp values. E.g. 400x300 dp at density 3
       // is 1200x900 px, which on a 1080-wide view becomes 1080x810.
       int targetWidth = dpToPx(context, this.targetWidth);
       int targetHeight = dpToPx(context, this.targetHeight);

       if(targetWidth >viewWidth){
           targetHeight = this.targetHeight*viewWidth/this.targetWidth;
           targetWidth = viewWidth;
       }

        if(targetHeight >viewHeight){
            targetWidth =  this.targetWidth*viewHeight/this.targetHeight;
            targetHeight = viewHeight;
        }

        left = (viewWidth - targetWidth)/2;
        top = (viewHeight - targetHeight)/2;
        cropRect.set(left, top, left + targetWidth, top + targetHeight);
    }

    /**
     * Converts cropRect into workBitmap pixels using the bitmap-to-screen scale; right and bottom
     * are passed to createBitmap as width and height. E.g. a 3000-pixel-wide bitmap shown 1080
     * wide gives wr ≈ 2.78, so a crop starting 54 px inside the image starts at column 150.
     */
    public Bitmap getCropImage() {

        double w = workBitmap.getWidth();
        double h = workBitmap.getHeight();

        double wr = w / imageBounds.width();
        double hr = h / imageBounds.height();

        int left = (int) ((cropRect.left - imageBounds.left) * wr);
        int top = (int) ((cropRect.top - imageBounds.top) * hr);
        int right = (int) (wr * cropRect.width());
        int bottom = (int) (hr * cropRect.height());

        // Compress mode ignores cropRect and returns the whole working bitmap.
        return compress?Bitmap.createBitmap(workBitmap,0,0,(int)w,(int)h):Bitmap.createBitmap(workBitmap,left,top,right,bottom);
    }

    public  int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds positive results to the nearest pixel: 101 dp at
        // density 1.5 is 151.5, which becomes 152.
        return (int) (dp * scale + 0.5f);
    }

    public boolean isCompress() {
        return compress;
    }

    public void setCompress(boolean compress) {
        this.compress = compress;
    }
}
