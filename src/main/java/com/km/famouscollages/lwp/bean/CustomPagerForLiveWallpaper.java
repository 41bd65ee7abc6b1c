package com.km.famouscollages.lwp.bean;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.km.famouscollages.R;
import com.km.famouscollages.utils.BitmapUtils;

public class CustomPagerForLiveWallpaper extends View {


	Paint paint;
	Drawable frameDrawable;
	Bitmap wallpaperBitmap;
	Rect bitmapBounds;
	
	int viewWidth, viewHeight, offsetX, offsetY;
Context context;
	public CustomPagerForLiveWallpaper(Context context) {
		super(context);
        this.context = context;
        paint = new Paint();
	}

	public CustomPagerForLiveWallpaper(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		paint = new Paint();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// frameDrawable and bitmapBounds are set in the same step as a successful decode, so this
		// one check covers all three.
		if (wallpaperBitmap!=null){
		 frameDrawable.draw(canvas);
		
		canvas.drawBitmap(wallpaperBitmap, null, bitmapBounds, paint);
		}
	}
	private String imageUri;

	/**
	 * Call this before the view first gets a size, because onSizeChanged reads imageUri; a later
	 * call has no effect until the size changes again.
	 */
	public void setImageResource(String uri) {
		imageUri = uri;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		viewWidth = w;
		viewHeight = h;
		prepareLayout();
		if (imageUri.contains("drawable://")){
			int resId = WallpaperCatalog.resolveResourceId(imageUri);
		BitmapFactory.Options options=new BitmapFactory.Options();
		// The image is decoded at a quarter of its width and height, a sixteenth of the pixels,
		// and then scaled to the view.
		options.inSampleSize = 4;
		wallpaperBitmap = BitmapFactory.decodeResource(getResources(), resId,options);
		if (wallpaperBitmap!=null && !wallpaperBitmap.isRecycled()){
			wallpaperBitmap = BitmapUtils.scaleBitmap(wallpaperBitmap, w, h, BitmapUtils.ScaleType.FIT);
			 // These offsets center whatever size scaleBitmap returns, so 200x300 in a 400x400
			 // view gives offsets of 100 and 50.
			 offsetX = (viewWidth - wallpaperBitmap.getWidth()) / 2;
			 offsetY = (viewHeight - wallpaperBitmap.getHeight()) / 2;
			 frameDrawable = getResources().getDrawable(R.drawable.bg_frames_small);
			 // Picture sits 10px inside the frame on every side
			 bitmapBounds= new Rect(offsetX+10, offsetY+10, offsetX + wallpaperBitmap.getWidth()-10, offsetY + wallpaperBitmap.getHeight()-10);
			 // The frame fills the full scaled bounds while the picture is inset 10px, so the
			 // frame shows as a 10px border; with the numbers above the frame spans
			 // (100,50,300,350) and the picture (110,60,290,340).
			 frameDrawable.setBounds(offsetX, offsetY, offsetX + wallpaperBitmap.getWidth(), offsetY + wallpaperBitmap.getHeight());
		}
		}
		invalidate();
	}
	public void prepareLayout(){
	}

}
