/*
 * Loads and checks images. It decodes files, raw resources and MediaStore thumbnails with a sample
 * size chosen to fit a target area or the screen, and it registers, finds or removes images in the
 * external MediaStore table. It can also crop a decode to a square, read byte ranges from files,
 * download a URL into a file, and guess the image type from the file name or the first bytes. The
 * only state is the lazily created single instance, so the methods are independent. For a sampled
 * decode, the caller first gets header-only Options from getOptions and then passes them to
 * getBitmapByFile, which reuses and changes that same object for the full decode.
 */
package com.lanvivan.coldjoke.letv.manager;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.MediaStore.Images;
import android.provider.MediaStore.Images.Media;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.math.BigDecimal;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;

//常用方法的管理类

public class BaseBitmapManager {
	
	/**
	 * 单实例
	 */
	private static BaseBitmapManager instance = null;

	/**
	 * 单实例的获取
	 * 
	 * @return
	 */
	public static BaseBitmapManager getInstance() {
		// The second null check inside the class lock stops two threads that both saw null from
		// each creating an instance.
		if (instance == null) {
			synchronized (BaseBitmapManager.class) {
				if (instance == null) {
					instance = new BaseBitmapManager();
				}
			}
		}
		return instance;
	}
	
	/**
	 * 构造私有
	 */
	private BaseBitmapManager() {
	}
	
	/**
	 * 获取BitmapFactory.Options
	 * 
	 * @param filePath
	 * @return
	 */
	public Options getOptions(String filePath) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		// With inJustDecodeBounds set, only the header is read and no pixels are allocated, so the
		// returned options carry outWidth and outHeight, ready for the sampling logic in
		// getBitmapByFile.
		BitmapFactory.decodeFile(filePath, opts);
		return opts;
	}

	/**
	 * 获取BitmapFactory.Options
	 * 
	 * @param file
	 * @return
	 */
	public Options getOptions(File file) {
		return getOptions(file.getAbsolutePath());
	}

	/**
	 * dp转px
	 * 
	 * @param context
	 * @param valueInDp
	 * @return
	 */
	public int dpToPx(Context context, int valueInDp) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds positive results to the nearest pixel; for example,
		// 3 dp at density 1.5 gives 4.5 + 0.5 = 5.
		return (int) (valueInDp * scale + 0.5f);
	}
	
	
	/**
	 * 根据路径获取Bitmap
	 * @param context
	 * @param path
	 * @param windowW
	 * @param windowH
	 * @param init
	 * @return
	 */
	public Bitmap getBitmapByPath(Context context, String path, BitmapFactory.Options options, int windowW, int windowH, boolean init) {
		File filetemp = new File(path);
		Bitmap bmp = getBitmapByFile(context, filetemp, options, windowW, windowH, init);
		return bmp;
	}
	
	/**
	 * 根据文件获取Bitmap
	 * 
	 * @param file
	 * @return
	 */
	public Bitmap getBitmapByFile(Context context, File file, BitmapFactory.Options options, 
			int windowW, int windowH, boolean init) {
		// 判断文件是否存在
		if (!file.exists()) {
			// A missing file yields null before any stream is opened.
			return null;
		}

		Bitmap bitmap = null;

		FileInputStream fis = null;

		try {
			fis = new FileInputStream(file);		

		// 设定图片参数
		if (options != null) {
			// The options must come from getOptions so that outWidth and outHeight hold the real
			// image size; with null options the file is decoded at full size with default
			// settings.
			final int maxSideLength = Math.max(windowW, windowH);
			final int max_numOfPixels = windowW * windowH;
			final int origin_w = options.outWidth;
			final int origin_h = options.outHeight;
			int origin_pixels = origin_w * origin_h;

			int sample_size = 1;
			int pixelSample = 1;
			int widthSample = 1;
			// A zero or negative window skips the ratios, which also avoids dividing by windowW =
			// 0, and the sample starts at 1.
			if (max_numOfPixels > 0 && maxSideLength > 0) {
				// Sampling divides both sides, so the side ratio is the square root of the pixel
				// ratio. For example, 4000x3000 into 800x600 gives sqrt(25) = 5. widthRatio looks at
				// width only: 4000 / 800 = 5.
				double pixelRatio = Math.sqrt((double) origin_pixels / max_numOfPixels);
				double widthRatio = (double) origin_w / windowW;

				// With init both ratios are floored, and otherwise they are rounded half up; a
				// pixel ratio of 2.5 gives 2 with init and 3 without.
				if (init) {
					pixelSample = (int) Math.floor(pixelRatio);
					widthSample = (int) Math.floor(widthRatio);
				} else {
					pixelSample = (int) roundToScale(pixelRatio, 0);
					widthSample = (int) roundToScale(widthRatio, 0);
				}

				// Taking the larger sample meets both the area limit and the width limit. For
				// example, 4000x1000 into 800x600 gives a pixel ratio of about 2.89 and a width
				// ratio of 5, so 5, which computeSampleSize then raises to 8.
				sample_size = Math.max(pixelSample, widthSample);
			}

			sample_size = computeSampleSize(sample_size);

			// Large pictures are sampled down further until they fit in about 4M pixels
			if (sample_size == 1) {
				// Each doubling of the sample quarters the pixel count. A 5000x4000 image
				// (20,000,000 pixels) goes to 5,000,000 at sample 2, still above 4,194,304, and
				// then to 1,250,000 at sample 4, which stops the loop.
				while (origin_pixels > 1024 * 1024 * 4) {
					sample_size = sample_size << 1;
					origin_pixels >>= 2;
				}
			}

			// The caller's options object is changed in place and then used for the real decode
			// below.
			options.inSampleSize = sample_size;
			options.inJustDecodeBounds = false;
		}
		bitmap = BitmapFactory.decodeStream(fis, null, options);
		} catch (OutOfMemoryError e) {
			// Running out of memory during the decode is absorbed, and the method returns null
			// after asking for a collection; IO errors also return null.
			System.gc();
		} catch (IOException e) {
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {}
			}
		}
		return bitmap;
	}
	
	/**
	 * Rounds half up to the given number of decimal places.
	 * */
	private static double roundToScale(double d, int scale) {
		// Going through Double.toString keeps the decimal digits as printed. Dividing by 1 at
		// scale 0 rounds half up, so 2.5 becomes 3 and 2.49 becomes 2.
		BigDecimal bd = new BigDecimal(Double.toString(d));
		bd = bd.divide(new BigDecimal("1"), scale,
		BigDecimal.ROUND_HALF_UP);
		return bd.doubleValue();
	}
	
	/**
	 * Rounds up to a power of two, or above 8 to a multiple of 8.
	 */
	public int computeSampleSize(int sample_size) {
		// Values up to 8 become the next power of two, so 3 gives 4, 5 gives 8, and 0 or a
		// negative value gives 1. Larger values round up to a multiple of 8, so 9 gives 16 and 17
		// gives 24.
		if (sample_size <= 8) {
			int s = 1;
			while (s < sample_size) {
				s = s << 1;
			}
			return s;
		}
		else
			return (sample_size + 7) / 8 * 8;
	}
	
	/**
	 * Adds a MediaStore row for the given file and returns the new row id, or 0 if anything fails.
	 */
	public long createContent (final Context context, File filePath)
	{
		long imgId = 0;
		try {
			final long crtTime = System.currentTimeMillis();
			ContentValues values = new ContentValues(7);
			values.put(MediaStore.Images.Media.TITLE, filePath.getName());
			values.put(MediaStore.Images.Media.DISPLAY_NAME, filePath.getName());
			// DATE_ADDED is stored in seconds, hence the division of the millisecond clock by
			// 1000.
			values.put(MediaStore.Images.Media.DATE_ADDED, crtTime / 1000);
			// The MIME type is always recorded as JPEG, whatever the file holds.
			values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
			String filePathStr = filePath.getAbsolutePath();
			values.put(MediaStore.Images.ImageColumns.DATA, filePathStr);
			Uri uri = context.getContentResolver().insert(Images.Media.EXTERNAL_CONTENT_URI, values);
			// parseId reads the id from the last segment of the returned URI; a null URI throws,
			// and the catch below turns that into 0.
			imgId = ContentUris.parseId(uri);
			
			final long imgIdTemp = imgId;
			// A micro thumbnail for the new id is requested on a separate thread, so the insert
			// returns without waiting; the bitmap that comes back is only recycled, never kept.
			new Thread()
			{
				public void run()
				{
					Bitmap bmp = getThumbnailById(context, imgIdTemp, 96, 96);
					if (bmp != null && !bmp.isRecycled())
						bmp.recycle();
				}
			}.start();
		} catch (Exception e) {
			imgId = 0;
		}
		return imgId;
	}
	
	public void deleteContentResolver (Context context, long imgId)
	{
		try {
			// The row is addressed by its id appended to the external images URI; any failure is
			// silently ignored.
			Uri uri = ContentUris.withAppendedId(Images.Media.EXTERNAL_CONTENT_URI, imgId);
			context.getContentResolver().delete(uri, null, null);
		} catch (Exception e) {}
	}
	
	public Bitmap getThumbnailById(Context context, long imgId, int imgWidth, int imgHeight)
	{
		Bitmap bmp = null;
		try {
			BitmapFactory.Options opt = new BitmapFactory.Options();
			opt.inPreferredConfig = Bitmap.Config.RGB_565;
			opt.outWidth = imgWidth;
			opt.outHeight = imgHeight;
			// MediaStore returns its MICRO_KIND thumbnail for the id, decoded as RGB_565 to use
			// two bytes per pixel; any exception yields null.
			bmp = Images.Thumbnails.getThumbnail(context.getContentResolver(), 
					imgId, Images.Thumbnails.MICRO_KIND, opt);
		} catch (Exception e) {}
		return bmp;
	}
	
	public Bitmap getThumbnailByPath(Context context, String pathName, int imgWidth, int imgHeight)
	{
		Bitmap bmp = null;
		try {
			BitmapFactory.Options opt = new BitmapFactory.Options();
			opt.inPreferredConfig = Bitmap.Config.RGB_565;
			// The first pass reads only the size, which then picks a sample size for the second,
			// real decode.
			opt.inJustDecodeBounds = true;
			opt.inTempStorage = new byte[16 * 1024];
			BitmapFactory.decodeFile(pathName, opt);
			opt.inSampleSize = computeThumnailSampleSize(context, opt.outWidth, opt.outHeight);
			opt.inJustDecodeBounds = false;
			// A fresh 16 KB scratch buffer is given to the full decode.
			opt.inTempStorage = new byte[16 * 1024];
			bmp = BitmapFactory.decodeFile(pathName, opt);
		} catch (Exception e) {}
		return bmp;
	}
		
	/**
	 * Halves the sample until the larger image side is at most half the larger screen side.
	 */
	public int computeThumnailSampleSize (Context context, int imgWidth, int imgHeight)
	{
		BaseDisplayManager dm = BaseDisplayManager.getInstance();
		int screenWidth = dm.getDisplayWidth(context);
		int screenHeight = dm.getDisplayHeight(context);
		int w = Math.max(imgHeight, imgWidth);
		// The longer image side is compared with half of the longer screen side. For example, a
		// 4000-pixel side on a 1920-pixel screen halves to 2000, 1000 and then 500, giving sample
		// 8.
		int h = Math.max(screenHeight, screenWidth);
		int samplesize = 1;
		while (w > h / 2)
		{
			w /= 2;
			samplesize *= 2;
		}
		return samplesize;
	}
	
	
	/**
	 * 根据图片的路径，获取图片的id
	 * 
	 * @return
	 */
	public long getImgIdByPath(Context context, String pathname) {
		Cursor imgsCursor = null;
		long imgId = 0;
		try {
			String[] projection = { Media._ID, Media.DATA };
			String where = Media.DATA + " = ?";
			imgsCursor = Media.query(context.getContentResolver(), 
					Media.EXTERNAL_CONTENT_URI, projection, where, new String[] { pathname }, null);
			// For an empty result moveToFirst leaves the cursor past the end, so the id stays 0;
			// errors also return 0.
			imgsCursor.moveToFirst();
			if (imgsCursor.isAfterLast()) {
			} else {
				imgId = imgsCursor.getLong(imgsCursor.getColumnIndexOrThrow(Media._ID));
			}
		} catch (Exception e) {
		} finally {
			try {
				// The cursor is closed on every path, including after an exception.
				if (imgsCursor != null) {
					imgsCursor.close();
				}
			} catch (Exception e) { }
		}
		return imgId;
	}
	
    public Cursor findAllImg(Context context)
    {
    	String[] projection = { Media._ID, Media.DATA };
    	// Returns every external image, newest modification first; the caller owns the cursor and
    	// must close it, and query errors are not caught here.
    	return Media.query(context.getContentResolver(), 
    			Media.EXTERNAL_CONTENT_URI, projection, null, Media.DATE_MODIFIED + " desc");
    }
	
	public Cursor getImgsCursorByDir(Context context, File imgFolder)
	{
		Cursor imgsCursor = null;
		try {
			String[] projection = { Media._ID, Media.DATA };
			String where = Media.DATA + " like ?";
			// The LIKE pattern is the folder path plus a separator and %, so images in subfolders
			// match too. The result is newest first, is null on error, and the caller must close
			// it.
			imgsCursor = Media.query(context.getContentResolver(), 
					Media.EXTERNAL_CONTENT_URI, projection, where,
					new String[] { imgFolder.getAbsolutePath() + File.separator + "%" }, Media.DATE_ADDED + " desc");
		} catch (Exception e) {}
		return imgsCursor;
	}
	
	
	
	
	/**
	 * 根据文件获取裁剪后的图片
	 * 
	 * @param file
	 * @return
	 */
	public Bitmap getBitmapByFile(Context context, File file, int reqWidth, int reqHeight) {
		if (file == null || !file.exists() || !file.isFile()
				|| !file.canRead()) {
			return null;
		}

		Bitmap bitmap = null;

		Options option = null;

		InputStream is = null;

		try {
			is = context.getContentResolver().openInputStream(Uri.fromFile(file));

			// 设定图片参数
			option = new Options();
			option.inPreferredConfig = Bitmap.Config.RGB_565;
			option.inJustDecodeBounds = true;
			option.inTempStorage = new byte[16 * 1024];
			// The size is read by path, while the pixels below are decoded from the content
			// resolver stream.
			BitmapFactory.decodeFile(file.getAbsolutePath(), option);
			int w = option.outWidth;
			int h = option.outHeight;
			// Integer division of each side by its target size, clamped to at least 1 so that
			// small images decode at full size.
			int inSampleSize1 = w / reqWidth;
			if (inSampleSize1 <= 0) {
				inSampleSize1 = 1;
			}
			int inSampleSize2 = h / reqHeight;
			if (inSampleSize2 <= 0) {
				inSampleSize2 = 1;
			}
			// The smaller ratio keeps both sides at or above the required size. For example,
			// 1000x800 into 200x200 gives min(5, 4) = 4.
			int inSampleSize = Math.min(inSampleSize1, inSampleSize2);
			option.inSampleSize = inSampleSize;
			option.inJustDecodeBounds = false;
			// Purgeable, shareable input lets the system drop and later re-decode the pixel memory
			// on older platforms.
			option.inPurgeable = true;
			option.inInputShareable = true;
			bitmap = BitmapFactory.decodeStream(is, null, option);
			
			if(bitmap == null){
				return null;
			}

			// Crop to a centered square, then re-encode as JPEG
			int _w = bitmap.getWidth();
			int _h = bitmap.getHeight();
			int imgSize = Math.min(_w, _h);
			Bitmap resBitmap;
			// The longer side is trimmed equally at both ends; a 400x300 decode is cut from x = 50
			// to a 300x300 square.
			if (_w > _h) {
				resBitmap = Bitmap.createBitmap(bitmap,
						Math.abs(_w - _h) / 2, 0, imgSize, imgSize);
			} else {
				resBitmap = Bitmap.createBitmap(bitmap, 0,
						Math.abs(_w - _h) / 2, imgSize, imgSize);
			}
			ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
			// The square is re-encoded as JPEG at quality 80 and decoded again, so the returned
			// bitmap is that JPEG's decode rather than the crop itself.
			resBitmap.compress(CompressFormat.JPEG, 80, byteStream);
			byte[] datas = byteStream.toByteArray();
			if (datas != null) {
				bitmap = BitmapFactory.decodeByteArray(datas, 0, datas.length);
			} else {
				return null;
			}
			
		}catch (OutOfMemoryError e) {
			// Running out of memory recycles any partial decode and returns null; other exceptions
			// also return null.
			if(bitmap!= null){
				bitmap.recycle();
			}
			System.gc();
			return null;
		} catch (Exception e) {
			return null;
		} finally {
			if (option != null) {
				// Dropping the scratch buffer reference lets it be collected as soon as the decode
				// ends.
				option.inTempStorage = null;
			}
			if (is != null) {
				try {
					is.close();
				} catch (Exception e) {
				}
			}
		}
		return bitmap;
	}

	/**
	 * 根据文件获取图片
	 * 
	 * @param file
	 * @return
	 */
	public Bitmap getBitmapByFile(Context context, File file) {
		if (file == null || !file.exists() || !file.isFile()
				|| !file.canRead()) {
			return null;
		}

		Bitmap bitmap = null;

		Options option = null;

		InputStream is = null;

		try {
			if (file.exists() && file.canRead()) {
				is = context.getContentResolver().openInputStream(Uri.fromFile(file));

				// 设定图片参数
				option = new Options();
				option.inTempStorage = new byte[8 * 1024];
				// inScaled false keeps the pixel size of the file, with no density scaling.
				option.inScaled = false;
				option.inPurgeable = true;
				option.inInputShareable = true;
				
				// Every call blocks the calling thread for 600 ms before decoding.
				SystemClock.sleep(600L);
				
				bitmap = BitmapFactory.decodeStream(is, null, option);
			}
		} catch (OutOfMemoryError e) {
			// After running out of memory, any decoded bitmap is recycled and null is returned.
			if(bitmap!= null){
				bitmap.recycle();
				bitmap = null;
			}
			System.gc();
		} catch (Exception e) {
		} finally {
			if (option != null) {
				option.inTempStorage = null;
			}
			if (is != null) {
				try {
					is.close();
				} catch (Exception e) {
				}
			}
		}
		return bitmap;
	}
	
	/**
	 * 根据ID获取图片
	 * 
	 * @param resId
	 * @return
	 */
	public Bitmap getBitmapByResid(Context context ,
			int resId) {
		Bitmap bitmap = null;
		Options option = null;
		try {
			option = new Options();
			// Raw resources are decoded at their stored size without density scaling; any
			// exception yields null.
			option.inScaled = false;
			option.inPurgeable = true;
			option.inInputShareable = true;
			InputStream is = context.getResources().openRawResource(resId);
			bitmap = BitmapFactory.decodeStream(is, null, option);
			is.close();
		} catch (Exception e) {
		}
		return bitmap;
	}
	
	/**
	 * Reads len bytes from offset; len -1 reads the whole file.
	 */
	public byte[] getBytesByFileName(String fileName, int offset, int len) {
		// Returns null for a null name, a missing file, a negative offset, a non-positive length,
		// a range past the end, or a read error; problems are only logged.
		byte[] b = null;
		
		if(fileName!=null){
			File fi = new File(fileName);
			if (!fi.exists()) {
				Log.i("ImageUtil", "readFromFile: file not found");
			}
			else {
				if (len == -1) {
					// len -1 becomes the full file length, so with any positive offset the range
					// check fails. For example, offset 10 on a 100-byte file gives 110 > 100,
					// which returns null.
					len = (int) fi.length();
				}
				Log.d("ImageUtil", "readFromFile : offset = " + offset
						+ " len = " + len + " offset + len = " + (offset + len));
				if (offset < 0) {
					Log.e("ImageUtil", "readFromFile invalid offset:" + offset);
				}
				else if (len <= 0) {
					Log.e("ImageUtil", "readFromFile invalid len:" + len);
				}
				else if ((offset + len) > (int) fi.length()) {
					Log.e("ImageUtil",
							"readFromFile invalid file len:" + fi.length());
				}
				else {
					try {
						RandomAccessFile in = new RandomAccessFile(fileName, "r");
						b = new byte[len]; // 创建合适文件大小的数组
						in.seek(offset);
						// readFully either fills all len bytes or throws, which the catch logs and
						// turns into null.
						in.readFully(b);
						in.close();
					}
					catch (Exception e) {
						Log.e("ImageUtil", "readFromFile : errMsg = " + e.getMessage());
						e.printStackTrace();
					}
				}
			}
		}

		return b;
	}
	
	/*
	 * 通过图片的url，得到图片的名称
	 */
	public String getFileNameByUrl(String imgUrl){
		String imgName = null;
		// Returns the text after the last slash, query string included, so a/b.jpg?x=1 gives
		// b.jpg?x=1; a URL with no slash gives null.
		int spl = imgUrl.lastIndexOf("/");
		if(spl>=0){
			imgName = imgUrl.substring(spl+1);
		}
		return imgName;
	}
	
	/**
	 * 根据文件url下载文件
	 * @param context
	 * @param urlAddr network
	 * @param imgStore external store
	 * @return 
	 */
	public boolean downBitmapByUrl(Context context, String urlAddr, String imgStore) {
		final File file = new File(imgStore);
		return downBitmapByUrl(context, urlAddr, file);
	}
	
	/**
	 * 根据文件url下载文件
	 * @param context
	 * @param urlAddr network
	 * @param file external file
	 * @return 
	 */
	public boolean downBitmapByUrl(Context context, String urlAddr, File file) {
		// Any existing file is replaced by a new empty one; every failure after it is created
		// deletes it again.
		if (file.exists()) {
			file.delete();
		}

		try {
			file.createNewFile();
		} catch (IOException e1) {
			return false;
		}
				
		// 下载画像
		int contentLength = 0;
		InputStream is = null;
		FileOutputStream fos = null;

		try {

			// The GET goes through the network manager, and a missing response or entity counts as
			// failure.
			HttpResponse response = BaseNetworkManager.getInstance()
					.httpGETResponse(context, urlAddr);
			if (response == null){
				file.delete();
				return false;
			}

			HttpEntity entity = response.getEntity();
			if (entity == null){
				file.delete();
				return false;
			}

			// An unknown length comes back as -1, and then the byte count is not checked.
			contentLength = (int) entity.getContentLength();

			// 判断存储空间
			BaseStorageManager cs = BaseStorageManager.getInstance();
			// The free space on the SD root must be at least the announced length, or the download
			// is refused.
			long available = cs.getAvailableStore(cs.getSdRoot());
			if (available < contentLength) {
				file.delete();
				return false;
			}

			is = entity.getContent();
			if (is == null) {
				file.delete();
				return false;
			}

			fos = new FileOutputStream(file);

			int count = 0;
			byte[] buffer = new byte[8192];
			int read = 0;

			// Copies the body in 8 KB chunks until read reports end of stream, counting the bytes
			// written.
			while (true) {

				read = is.read(buffer);
				if (read == -1) {
					break;
				}
				count += read;
				fos.write(buffer, 0, read);
			}

			fos.flush();

			if (fos != null) {
				fos.close();
			}

			// 若画像文件的大小与网络资源不同则删除画像
			if (contentLength >= 0 && count != contentLength) {
				file.delete();
				return false;
			}
		} catch (IOException ioe) {
			file.delete();
			return false;
		} catch (Exception e) {
			file.delete();
			return false;
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
				}
			}
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
				}
			}
		}
		// Only reached after the whole body was written and, when a length was announced, the byte
		// count matched it.
		return true;
	}
	
	
	public boolean fileIsGIF(String imgUrl) {
		int index = imgUrl.lastIndexOf(".");
		// The text after the last dot must be exactly lowercase gif; with no dot, the whole string
		// is compared.
		String fileType = imgUrl.substring(index + 1);
		if (fileType.equals("gif")) {
			return true;
		} else {
			return false;
		}
	}
	
	public boolean fileIsImageByExtension(File f) {
		// Only all-lowercase or all-uppercase extensions match, so a mixed-case name such as a.Jpg
		// is rejected.
		if (f.getName().endsWith(".jpg") || f.getName().endsWith(".jpeg")
				|| f.getName().endsWith(".bmp") || f.getName().endsWith(".png")
				|| f.getName().endsWith(".JPG") || f.getName().endsWith(".BMP")
				|| f.getName().endsWith(".PNG") || f.getName().endsWith(".JPEG")) {
			return true;
		}
		return false;
	}
	
	/**
	 * Readable image files by extension that are larger than 30000 bytes.
	 */
	public boolean fileIsLargeImage(File f) {
		if (f.isFile() && f.canRead()) {
			String name = f.getName();
			int index = name.lastIndexOf('.');
			if (index == -1) {
				return false;
			}
			// The extension is lowercased first, so case does not matter here.
			String extentionName = name.substring(index).toLowerCase();
			if ((extentionName.endsWith(".jpg")
					|| extentionName.endsWith(".jpeg")
					|| extentionName.endsWith(".bmp")
					|| extentionName.endsWith("png")) && f.length() > 30000) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Checks the first two bytes for the JPEG, BMP or PNG signature.
	 */
	public boolean fileIsImageBySignature(File file) {
		FileInputStream is = null;
		try {
			is = new FileInputStream(file);
			byte[] b = new byte[2];
			String filecode = "";
			// An empty file returns false. If only one byte is read, the second stays 0 from the
			// array initialisation.
			if (is.read(b) != -1) {
				for (int i = 0; i < b.length; i++) {
					// Masking with 255 turns each signed byte into 0 to 255 before it is appended
					// as decimal text; bytes 12 and 34 would give 1234.
					final int t = b[i] & 255;
					filecode = filecode + Integer.toString(t);
				}
			} else {
				return false;
			}
			final int fileCodeInt = Integer.parseInt(filecode);
			// The combined decimal number must equal one of three fixed codes for the file to
			// count as an image.
			switch (fileCodeInt) {
			case 255216:
				return true;
			case 6677:
				return true;
			case 13780:
				return true;
			default:
				return false;
			}
		} catch (FileNotFoundException e) {
			return false;
		} catch (IOException e) {
			return false;
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (Exception e) {
				}
			}
		}
	}
}
