/*
 * Stand-in, not the library's class: Universal Image Loader 1.9.1 (the version that has
 * TotalSizeLimitedDiscCache) has no CircleBitmapDisplayer, so this small replacement implements
 * its BitmapDisplayer and shows the bitmap cropped to a circle.
 */
package com.nostra13.universalimageloader.core.display;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

public class CircleBitmapDisplayer implements BitmapDisplayer {

	@Override
	public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
		int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
		Bitmap circle = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		// centre the bitmap under the circle
		Matrix matrix = new Matrix();
		matrix.setTranslate((size - bitmap.getWidth()) / 2f, (size - bitmap.getHeight()) / 2f);
		shader.setLocalMatrix(matrix);
		paint.setShader(shader);
		new Canvas(circle).drawCircle(size / 2f, size / 2f, size / 2f, paint);
		imageAware.setImageBitmap(circle);
	}
}
