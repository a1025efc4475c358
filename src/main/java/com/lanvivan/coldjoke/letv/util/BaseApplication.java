/*
 * Sets up Universal Image Loader when the application starts. The default display options use a
 * placeholder drawable, memory and disk caching, and 16-bit RGB_565 bitmaps. The loader gets a
 * bounded memory cache, three worker threads and a size-limited disk cache. On low memory the
 * loader's memory cache is emptied and a collection is requested.
 */
package com.lanvivan.coldjoke.letv.util;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;

import com.lanvivan.coldjoke_letv.R;
import com.nostra13.universalimageloader.cache.disc.impl.TotalSizeLimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

/**
 * @description 本应用Application
 */
public class BaseApplication extends Application {

  private static String TAG = BaseApplication.class.getSimpleName();
  
  // UIL配置
  protected static DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
      .showStubImage(R.drawable.default_joke_image)          // 设置图片下载期间显示的图片
      .showImageOnFail(R.drawable.default_joke_image)      // 设置图片加载或解码过程中发生错误显示的图片     
      .showImageForEmptyUri(R.drawable.default_joke_image)  // 设置图片Uri为空或是错误的时候显示的图片
      .delayBeforeLoading(100)
      .resetViewBeforeLoading(false)                             // 设置图片在下载前是否重置，复位
      .cacheInMemory(true)                                            // 设置下载的图片是否缓存在内存中
      .cacheOnDisc(true)                                                  // 设置下载的图片是否缓存在SD卡中
      .imageScaleType(ImageScaleType.IN_SAMPLE_INT)           // 可以防止内存溢出
      .bitmapConfig(Bitmap.Config.RGB_565)                        // 使用16位的RGB_565
      .build();
  
  private Context context;
  
  @Override
  public void onCreate() {
    super.onCreate();
    // The application context lives as long as the process, so keeping it here holds no activity
    // alive.
    context = this.getApplicationContext();
    initImageLoader(context);
  }

  /**
   * onCreate runs before any activity, so the loader is set up before any display call needs it.
   */
  public static void initImageLoader(Context context) {
    File cacheDir = StorageUtils.getOwnCacheDirectory(context, CONST.DIR.CACHE);
    
    // The memory cache holds up to 2 × 1024 × 1024 = 2,097,152 bytes and the disk cache 20,971,520
    // bytes. Thread priority is NORM_PRIORITY − 1 = 4. Disk files are named by the MD5 of the
    // image URI, and only one decoded size per URI stays in memory.
    ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
      .threadPriority(Thread.NORM_PRIORITY - 1)
      .memoryCache(new LruMemoryCache(2 * 1024 * 1024))
      .threadPoolSize(3)
      .discCache(new TotalSizeLimitedDiscCache(cacheDir, new Md5FileNameGenerator(), 20 * 1024 * 1024))
      .denyCacheImageMultipleSizesInMemory()
      .defaultDisplayImageOptions(imageOptions)
      .build();
    // Initialize ImageLoader with configuration
    ImageLoader.getInstance().init(config);
  }
 
  @Override
  public void onLowMemory() {
    super.onLowMemory();
    //清除缓存
    ImageLoader.getInstance().getMemoryCache().clear();
    // The collection request comes after the clear so the released bitmaps can be reclaimed
    // promptly.
    System.gc();
  }

  /**
   * @return the context
   */
  public Context getAppContext() {
    return context;
  }

  
}
