/*
 * Animates falling gold images. Call setBounds before initPieces: random.nextInt(maxX) needs maxX
 * above zero, so width must exceed 50. initPieces places 40 pieces at the top with random x and
 * speed. Each onDraw moves every piece down, draws it, and sends a piece back to the top at a new
 * random x once it passes the bounds.
 */
package com.alvabex.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.brividor.R;

import java.util.Random;

public class GoldView extends View {
	/**
	 * Shared by all instances for starting positions, respawn positions and speeds.
	 */
	private static final Random  random  = new Random();
	int                          count   = 40;
	Bitmap                       image   = null;
	private final Paint          paint   = new Paint();
	private GoldPiece[]          pieces  = new GoldPiece[count];
	int                          maxY    = 0;
	int                          maxX    = 0;
	int                          speedRange = 55;

	 
	public GoldView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		  
	}

	public GoldView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadBitmap() {
		BitmapDrawable drawable = (BitmapDrawable) getContext().getResources()
				.getDrawable(R.drawable.game_treasure_gold);
		image = drawable.getBitmap();
	}

	/**
	 * Keeps a margin: a 1000 by 600 view gives maxY 900 and maxX 550.
	 */
	public void setBounds(int height, int width) {
		maxY = height - 100;
		maxX = width - 50;
	}

	public void initPieces() {
		for (int i = 0; i < count; ++i) {
			// nextInt(55) gives speeds 0–54. GoldPiece turns 0 into 2.
			pieces[i] = new GoldPiece(random.nextInt(maxX), 0, random.nextInt(speedRange));
		}
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (int i = 0; i < count; ++i) {
			// x changes only here, so in practice the reset is triggered by y reaching maxY.
			if (pieces[i].location.x >= maxX || pieces[i].location.y >= maxY) {
				pieces[i].location.y = 0;
				pieces[i].location.x = random.nextInt(maxX);
			}
			// Each frame adds speed + 15, so a piece falls 17 to 69 pixels per draw. The image is
			// drawn 140 pixels above the tracked y.
			pieces[i].location.y += pieces[i].speed+15;
			canvas.drawBitmap(image, pieces[i].location.x,pieces[i].location.y-140.0F, paint);
		}
	}

	public class Coordinate {
		public int x;
		public int y;

		public Coordinate(int x, int y) {
			this.x = x;
			this.y = y;
		}

		@Override
		public String toString() {
			return "Coordinate: [" + x + "," + y + "]";
		}
	}

	public class GoldPiece {
		Coordinate location;
		int        speed;

		public GoldPiece(int x, int y, int speed) {
			location = new Coordinate(x, y);
			System.out.println("Speed:"+speed);
			this.speed = speed;
			if(this.speed ==0){
				
				this.speed = 2;
			}
		}
	}
}
