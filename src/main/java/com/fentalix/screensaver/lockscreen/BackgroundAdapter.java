/*
 * Feeds a Gallery with one image per asset picture name, each shown as a scaled copy with a
 * mirrored, faded reflection below it. getView first looks for a scaled bitmap in the owning
 * activity's bitmapCache. Only on a miss does it load "pictures/<name>" from assets, scale it and
 * store it there, so that cache is state shared between adapter and activity. Any failure while
 * loading leaves an empty ImageView in place of the picture.
 */
package com.fentalix.screensaver.lockscreen;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.fentalix.settings.DrawableUtil;
import com.fentalix.settings.ScreenUtil;

public final class BackgroundAdapter extends BaseAdapter {
	final BackgroundSelectActivity activity;
	private final String tag = "BackgroundSelectActivity";
	private Context context = null;
	private String[] paths = null;
	private ImageView[] imageViews = null;

	public BackgroundAdapter(final BackgroundSelectActivity activity1,
			final Context context, final String[] paths) {
		super();
		activity = activity1;
		this.context = context;
		this.paths = paths;
		// One view slot per path; paths must not be null, since its length sizes both this array
		// and getCount.
		imageViews = new ImageView[this.paths.length];
	}

	@Override
	public final int getCount() {
		return paths.length;
	}

	@Override
	public final Object getItem(final int position) {
		return position;
	}

	@Override
	public final long getItemId(final int position) {
		return position;
	}

	@Override
	public final View getView(final int position, final View convertView,
			final ViewGroup parent) {
		// Cells are 4/7 of the screen in each direction, multiplied before dividing: a 720x1280
		// screen gives 411 by 731.
		final int height = ScreenUtil.getScreenHeight(context) * 4 / 7;
		final int width = ScreenUtil.getScreenWidth(context) * 4 / 7;

		Bitmap bitmap = null;
		if (activity.bitmapCache.get(position) != null) {
			bitmap = (Bitmap) activity.bitmapCache.get(position);
		} else {
			try {
				final Drawable drawable = DrawableUtil.getAssetDrawable(activity.context,
						"pictures/" + paths[position]);

				if (drawable == null) {
					Log.i(tag, "mImageIdscan't get");
				} else {
					Log.i(tag, "mImageIdscan get");
				}

				final BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
				final Bitmap tempbitmap = bitmapDrawable.getBitmap();
				bitmap = DrawableUtil.scaleBitmap(tempbitmap, width, height);
				// Cached by position, so a later call for the same cell skips the asset read and
				// rescale.
				activity.bitmapCache.put(position, bitmap);

			} catch (final Exception e) {
			}

		}
		// A picture that can't be read shows as an empty cell.
		if (bitmap == null) {
			return new ImageView(context);
		}

		// 生成带倒影的图片
		final int img_Width = bitmap.getWidth();// 源图宽
		final int img_Height = bitmap.getHeight();// 源图高
		Bitmap reflectImage = null;
		Bitmap bm = null;

		try {
			final Matrix matrix = new Matrix();
			matrix.preScale(1, -1);
			// Takes the lower half of the source and flips it vertically with the -1 y scale; for
			// a 400x600 bitmap that is a 400x300 strip.
			reflectImage = Bitmap.createBitmap(bitmap, 0, img_Height / 2,
					img_Width, img_Height / 2, matrix, false);

			// The canvas is the source height plus a quarter: 600 becomes 750, so the reflection
			// drawn at y 604 shows only its first 146 rows.
			bm = Bitmap.createBitmap(img_Width, (img_Height / 4) + img_Height,
					Bitmap.Config.RGB_565);

			final Canvas canvas = new Canvas(bm);
			canvas.drawBitmap(bitmap, 0, 0, null);
			canvas.drawBitmap(reflectImage, 0, img_Height + 4, null);

			final Paint paint = new Paint();
			// The gradient runs from alpha 0x70 white at the bottom edge of the source to
			// transparent past the canvas end; with DST_IN it scales what is already drawn in that
			// band.
			final LinearGradient linearGradient = new LinearGradient(0,
					bitmap.getHeight(), 0, bm.getHeight() + 4, 0x70ffffff,
					0x00ffffff, Shader.TileMode.MIRROR);
			paint.setShader(linearGradient);
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
			canvas.drawRect(0, img_Height, img_Width, bm.getHeight() + 4, paint);


			Log.i(tag, "convertView判断" + convertView);

			// A new ImageView is built on every call; convertView is only logged, never reused.
			imageViews[position] = new ImageView(context);
			final BitmapDrawable drawable = new BitmapDrawable(bm);
			imageViews[position].setImageDrawable(drawable);
			imageViews[position].setLayoutParams(new Gallery.LayoutParams(
					width, height));

		} catch (final Exception e) {
		} finally {
			if (reflectImage != null && !reflectImage.isRecycled()) {
				reflectImage.isRecycled();
			}
			if (bm != null && !bm.isRecycled()) {
				bm.isRecycled();
			}
		}
		System.gc();

		return imageViews[position];
	}


}
