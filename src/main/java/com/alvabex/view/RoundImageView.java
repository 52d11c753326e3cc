/*
 * Draws the image as a circle that fits the shorter side of the view, with optional outer and
 * inner rings. The border thickness and colors come from styled attributes read in the attribute
 * constructors; the plain constructor leaves them at 0, which turns both rings off. onDraw turns
 * the drawable into a bitmap, draws any rings from the outside inward while shrinking the radius,
 * then fills what remains with a BitmapShader, scaled and centered so the bitmap's short side
 * spans the diameter. ImageView's own drawing is not called, so scaleType has no effect.
 */
package com.alvabex.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.brividor.R;

/**
 * 圆形头像：图片裁成圆形显示，可带内、外两圈边框
 * （属性 roundedimageview：border_thickness、border_inside_color、border_outside_color）。
 */
public class RoundImageView extends ImageView {

	private int borderThickness = 0;
	private int insideColor = 0;
	private int outsideColor = 0;

	private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Matrix shaderMatrix = new Matrix();

	public RoundImageView(Context context) {
		super(context);
	}

	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttrs(context, attrs);
	}

	public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		readAttrs(context, attrs);
	}

	private void readAttrs(Context context, AttributeSet attrs) {
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.roundedimageview);
		borderThickness = a.getDimensionPixelSize(R.styleable.roundedimageview_border_thickness, 0);
		insideColor = a.getColor(R.styleable.roundedimageview_border_inside_color, 0);
		outsideColor = a.getColor(R.styleable.roundedimageview_border_outside_color, 0);
		a.recycle();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable drawable = getDrawable();
		int width = getWidth();
		int height = getHeight();
		// Before layout, or with no image, nothing is drawn.
		if (drawable == null || width == 0 || height == 0) {
			return;
		}
		Bitmap bitmap = toBitmap(drawable, width, height);
		if (bitmap == null) {
			return;
		}

		float cx = width / 2f;
		float cy = height / 2f;
		float radius = Math.min(width, height) / 2f;
		// A color of 0 (fully transparent) or a thickness of 0 turns that ring off.
		boolean hasInside = insideColor != 0 && borderThickness > 0;
		boolean hasOutside = outsideColor != 0 && borderThickness > 0;

		// 外圈、内圈边框各占一圈 borderThickness
		if (hasOutside) {
			// A stroke is centered on its radius, so drawing at the radius minus half the
			// thickness keeps the ring inside the view. For example, width 100 and thickness 4 put
			// the outer ring at 48, the inner ring at 44 and leave a photo radius of 42.
			drawBorder(canvas, cx, cy, radius - borderThickness / 2f, outsideColor);
			radius -= borderThickness;
		}
		if (hasInside) {
			drawBorder(canvas, cx, cy, radius - borderThickness / 2f, insideColor);
			radius -= borderThickness;
		}
		// Rings as thick as the radius or thicker leave no room for the image.
		if (radius <= 0) {
			return;
		}

		// 图片按短边缩放到直径大小，居中裁成圆
		int bw = bitmap.getWidth();
		int bh = bitmap.getHeight();
		// For example, a 200×100 bitmap with radius 42 gives scale 84/100 = 0.84, so it becomes
		// 168×84 and is centered, and the circle cuts off its sides.
		float scale = radius * 2 / Math.min(bw, bh);
		shaderMatrix.setScale(scale, scale);
		shaderMatrix.postTranslate(cx - bw * scale / 2f, cy - bh * scale / 2f);
		BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		shader.setLocalMatrix(shaderMatrix);
		bitmapPaint.setShader(shader);
		canvas.drawCircle(cx, cy, radius, bitmapPaint);
	}

	private void drawBorder(Canvas canvas, float cx, float cy, float radius, int color) {
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(borderThickness);
		borderPaint.setColor(color);
		canvas.drawCircle(cx, cy, radius, borderPaint);
	}

	/** 取图片的位图；不是位图的 Drawable 按控件大小画到一张位图上 */
	private Bitmap toBitmap(Drawable drawable, int width, int height) {
		// A BitmapDrawable is used directly; any other drawable is drawn into a new bitmap on
		// every draw.
		if (drawable instanceof BitmapDrawable) {
			return ((BitmapDrawable) drawable).getBitmap();
		}
		// Drawables without an intrinsic size, such as a plain color, take the view's size.
		int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : width;
		int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : height;
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		// The bounds are saved and restored, so drawing into the bitmap leaves the drawable's own
		// layout unchanged.
		Rect bounds = new Rect(drawable.getBounds());
		drawable.setBounds(0, 0, w, h);
		drawable.draw(canvas);
		drawable.setBounds(bounds);
		return bitmap;
	}
}
