/*
 * Loads bitmaps for image views, either from a URL or from a local path. A URL is first downloaded
 * into a folder when its file is absent. Decoded results go into one soft-reference map keyed by
 * the URL or path string. A cache hit is returned at once. On a miss the method returns null, and
 * a new worker thread decodes the image, stores it and posts it to a Handler made on the calling
 * thread, which then invokes the callback. Failures end silently. Both load methods need a calling
 * thread with a Looper.
 */
package com.lanvivan.coldjoke.letv.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.lanvivan.coldjoke.letv.manager.BaseBitmapManager;
import com.lanvivan.coldjoke.letv.manager.BaseDisplayManager;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * @description 异步加载图片
 */
public class AsyncImgLoader {
  /**
   * Soft references let the collector reclaim bitmaps under memory pressure. A cleared reference
   * stays in the map, so a later lookup finds the key with a null bitmap and loads again.
   */
  private Map<String, SoftReference<Bitmap>> imageCache;
  private static AsyncImgLoader instance = null;

  /**
   * Creates the single shared instance lazily. The second null check under the class lock stops
   * two threads that both saw null from each creating one.
   */
  public static AsyncImgLoader getInstance() {
    if (instance == null) {
      synchronized (AsyncImgLoader.class) {
        if (instance == null) {
          instance = new AsyncImgLoader();
        }
      }
    }
    return instance;
  }

  private AsyncImgLoader() {
    imageCache = new ConcurrentHashMap<String, SoftReference<Bitmap>>();
  }

  /**
   * 功能描述：根据url地址下载图片，如果图片存在则先加载本地图片，如果图片不存在则下载显示
   * @param context 应用程序上下文
   * @param imageUrl 下载图片地址
   * @param imageView 图片展现容器
   * @param imageCallback 回调对象处理
   * @param dstFolder 下载保存的地址
   * @param isNeedThumbnail 是否为缩略图，目前设置宽度为96
   * @return
   */
  @SuppressLint("HandlerLeak")
  public Bitmap loadDrawableByUrl(final Context context, final String imageUrl, final ImageView imageView, final UrlImageCallback imageCallback, final File dstFolder, final boolean isNeedThumbnail) {
    //1、先从缓存中获取图片，如果存在则直接返回缓存的图片对象
    if (imageCache.containsKey(imageUrl)) { 
      SoftReference<Bitmap> softReference = imageCache.get(imageUrl);
      Bitmap bitmap = softReference.get();
      if (bitmap != null) { 
        return bitmap; 
      }
    }
    //2、创建handler做好异步图片加载成功后的回调处理准备
    final Handler urlHandler = new Handler() {  
      // Runs on the Looper of the thread that called loadDrawableByUrl. message.obj carries the
      // bitmap the worker decoded.
      public void handleMessage(Message message) {  
        imageCallback.imageLoaded((Bitmap) message.obj, imageView, imageUrl);  
      }  
    };
    //3、启动线程进行图片下载并缓存回调
    new Thread() {  
      public void run() {  
        try {
          //1.先对下载的图片地址做解析获取图片名称,即为保存的图片名称
          String filename = BaseBitmapManager.getInstance().getFileNameByUrl(imageUrl);
          // With no file name there is nowhere to store the download, so the load stops and the
          // callback never fires.
          if (filename == null) {
            return ;
          }
          //2、根据图片名称创建文件对象
          File imgFile = new File(dstFolder + File.separator + filename);
          // A file already in dstFolder skips the network, so the folder acts as a disk cache that
          // outlives the in-memory one.
          if (imgFile == null || !imgFile.exists()) {
            //3、网络下载图片
            boolean isImgSucc = BaseBitmapManager.getInstance().downBitmapByUrl(context, imageUrl, imgFile);
            if (!isImgSucc) {
              return ;
            }
          }
          Bitmap bitmap = null;
          //4、获取图片文件的缩略图
          if (isNeedThumbnail) {
          	// Thumbnails are decoded at 96 by 96. Otherwise the file is decoded against the
          	// display width and height. loadDrawableByPath makes the same choice.
          	bitmap = BaseBitmapManager.getInstance().getThumbnailByPath(
          			context, imgFile.getAbsolutePath(), 96, 96); 
          } else {
            bitmap = BaseBitmapManager.getInstance().getBitmapByFile(context, imgFile, BaseBitmapManager.getInstance().getOptions(imgFile), 
                BaseDisplayManager.getInstance().getDisplayWidth(context), BaseDisplayManager.getInstance().getDisplayHeight(context), true/*highQuality*/);
          }
          if (bitmap == null) {
            return ;
          }
          // The cache is written from the worker thread while readers use it on the calling
          // thread, so it is a concurrent map.
          imageCache.put(imageUrl, new SoftReference<Bitmap>(bitmap));  
          // The what code 0 is ignored by handleMessage. Sending through the Handler moves the
          // callback from this worker onto the caller's thread.
          Message message = urlHandler.obtainMessage(0, bitmap);  
          urlHandler.sendMessage(message);
        }
        catch (Exception e) {
          // Any exception ends the thread quietly, with nothing cached and no callback.
          return ;
        }
      }  
    }.start();  
    // Null means the bitmap will arrive through the callback. Each miss starts its own thread,
    // even when the same URL is already loading.
    return null;  
  }
  
  /**
   * 根据图片路径，加载图片
   * @param context 应用程序上下文
   * @param imagePath 下载图片地址
   * @param imageView 图片展示容器
   * @param imgCallback 回调对象处理
   * @param isNeedThumbnail 是否为缩略图，目前设置宽度为96
   * @return
   */
  @SuppressLint("HandlerLeak")
  public Bitmap loadDrawableByPath(final Context context, final String imagePath, final ImageView imageView, final FileImageCallback imgCallback, final boolean isNeedThumbnail) {
    //1、先从缓存中获取图片，如果存在则直接返回缓存的图片对象
    if (imageCache.containsKey(imagePath)) { 
      SoftReference<Bitmap> softReference = imageCache.get(imagePath);
      Bitmap bitmap = softReference.get();
      if (bitmap != null) {
        return bitmap; 
      }
    }
    //创建handler做好异步图片加载成功后的回调处理准备
    final Handler pathHandler = new Handler() {  
      public void handleMessage(Message message) {  
        imgCallback.imageLoaded((Bitmap) message.obj, imageView, imagePath);  
      }  
    };
    //2、启动子线程加载图片并进行缓存，回调处理
    new Thread() {  
      public void run() {  
        try {
          File imgFile = new File(imagePath);
          // A path whose file does not exist is dropped without a callback. Unlike the URL
          // variant, there is no download to fall back on.
          if (imgFile == null || !imgFile.exists()) {
            return ;
          }
          Bitmap bitmap = null;
          if (isNeedThumbnail) {
          	bitmap = BaseBitmapManager.getInstance().getThumbnailByPath(
          			context, imgFile.getAbsolutePath(), 96, 96); 
          } else {
            bitmap = BaseBitmapManager.getInstance().getBitmapByFile(context, imgFile, BaseBitmapManager.getInstance().getOptions(imgFile), 
                BaseDisplayManager.getInstance().getDisplayWidth(context), BaseDisplayManager.getInstance().getDisplayHeight(context), true/*highQuality*/);
          }
          if (bitmap == null) {
            return ;
          }
          imageCache.put(imagePath, new SoftReference<Bitmap>(bitmap));  
          Message message = pathHandler.obtainMessage(0, bitmap);  
          pathHandler.sendMessage(message);
        }
        catch (Exception e) {
          return ;
        }
      }  
    }.start();  
    return null;  
  }
  
  /**
   * Receives the bitmap together with the ImageView and key passed to the load call. It is called
   * on the calling thread, and only after a successful load.
   */
  public interface UrlImageCallback {  
    public void imageLoaded(Bitmap imageBitmap, ImageView imageView, String imageUrl);
  }
  
  public interface FileImageCallback {  
    public void imageLoaded(Bitmap imageBitmap, ImageView imageView, String imagePath);
  } 
}
