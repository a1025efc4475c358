/*
 * Manages the app's directories on external storage and measures and clears disk space. On first
 * construction, the lazily built singleton creates a fixed set of directories under the external
 * storage root. Each directory accessor rebuilds its path from getSdRoot and returns it only if it
 * exists as a directory, otherwise null. The size and delete helpers walk directory trees
 * recursively through listFiles.
 */
package com.lanvivan.coldjoke.letv.manager;

import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.lanvivan.coldjoke.letv.util.CONST;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class BaseStorageManager {

    private static BaseStorageManager instance = null;

    /**
     * Double-checked lock: the outer check skips locking once the instance exists, and the inner
     * check stops two threads that both saw null from building two instances.
     */
    public static BaseStorageManager getInstance() {
        if (instance == null) {
            synchronized (BaseStorageManager.class) {
                if (instance == null)
                    instance = new BaseStorageManager();
            }
        }
        return instance;
    }

    private BaseStorageManager() {
        try {
            List<String> dirs = new ArrayList<String>();
            // Null when external storage is not mounted, in which case no directories are created.
            String sdRoot = getSdRoot();
            if (sdRoot != null) {
                dirs.add(sdRoot + CONST.DIR.ROOT);
                dirs.add(sdRoot + CONST.DIR.DATA);
                dirs.add(sdRoot + CONST.DIR.SAVE);
                dirs.add(sdRoot + CONST.DIR.SPLASH);
                dirs.add(sdRoot + CONST.DIR.TEMP);
                dirs.add(sdRoot + CONST.DIR.ICON);
                dirs.add(sdRoot + CONST.DIR.IMG);
                dirs.add(sdRoot + CONST.DIR.TOPIC);

                for (String dir : dirs) {
                    File tmp = new File(dir);
                    if (!tmp.exists()) {
                        // mkdir makes only the last path element, so an entry whose parent does
                        // not exist yet is not created; entries are processed in list order.
                        tmp.mkdir();
                    }
                }
            }
            List<String> paths = new ArrayList<String>();
            for (String path : paths) {
                File file = new File(path);
                if (!file.exists()) {
                    file.createNewFile();
                }
            }
        } catch (Exception e) {

        }
    }

    //删除指定目录下文件及目录 
    public void delAllChild(File file) {
        // Empties the given directory but keeps it: files are deleted, and each subdirectory is
        // emptied recursively before removal, because File.delete fails on a non-empty directory.
        if (file.exists() && file.isDirectory()) {
            File[] files = file.listFiles();
            for (File one : files) {
                if (one.isFile()) {
                    one.delete();
                } else if (one.isDirectory()) {
                    delAllChild(one);
                    one.delete();
                }
            }
        }
    }

    /**
     * SD卡是存在
     *
     * @return
     */
    public boolean hasSD() {
        Boolean result = false;
        String sdStatus = Environment.getExternalStorageState();
        // Only MEDIA_MOUNTED counts; a read-only mount reports a different state and yields false.
        if (sdStatus.equals(Environment.MEDIA_MOUNTED)) {
            result = true;
        }
        return result;
    }

    /**
     * 内部剩余空间
     *
     * @return
     */
    public long getInternalAvailableStore() {
        return getAvailableStore(Environment.getDataDirectory().getAbsolutePath());
    }

    /**
     * SD卡的剩余空间
     * <p/>
     *
     * @return
     */
    public long getSDAvailableStore() {
        // 得到外部存储设备的状态 
        String state = Environment.getExternalStorageState();
        // Returns -1 instead of a byte count when storage is unmounted or its root is not
        // writable.
        if (Environment.MEDIA_MOUNTED.equals(state)
                && Environment.getExternalStorageDirectory().canWrite()) {
            return getAvailableStore(Environment.getExternalStorageDirectory().getPath());
        } else {
            return -1;
        }
    }

    /**
     * 剩余空间
     *
     * @param filePath
     * @return
     */
    public long getAvailableStore(String filePath) {
        // 取得sdcard文件路径 
        StatFs statFs = new StatFs(filePath);

        // 获取block的SIZE 
        long blocSize = statFs.getBlockSize();

        // 可使用的Block的数量 
        long availaBlock = statFs.getAvailableBlocks();

        // Free bytes are available blocks times block size, e.g. 1,000 blocks of 4,096 bytes give
        // 4,096,000.
        long availableSpare = availaBlock * blocSize;
        return availableSpare;
    }

    /**
     * 获取SD卡的根目录,不存在返回null
     *
     * @return
     */
    public String getSdRoot() {
        String root = null;
        if (hasSD()) {
            root = Environment.getExternalStorageDirectory().getAbsolutePath();
        } else {
            root = null;
        }
        return root;
    }

    /**
     * 获取app数据缓存根目录，不存在返回null
     *
     * @return
     */
    public File getRootDir() {
        String sdRoot = getSdRoot();
        if (sdRoot != null) {
            // Every accessor below repeats this pattern: null when there is no external storage,
            // or when the path is missing or is a plain file.
            File file = new File(sdRoot + CONST.DIR.ROOT);
            if (file.exists() && file.isDirectory()) {
                return file;
            }
        }
        return null;
    }

    /**
     * 获取数据存储目录
     * 不存在返回null
     *
     * @return
     */
    public File getDataDir() {
        String sdRoot = getSdRoot();
        if (sdRoot != null) {
            File file = new File(sdRoot + CONST.DIR.DATA);
            if (file.exists() && file.isDirectory()) {
                return file;
            }
        }
        return null;
    }

    /**
     * 获取重要数据存储目录
     * 不存在返回null
     *
     * @return
     */
    public File getSaveDir() {
        String sdRoot = getSdRoot();
        if (sdRoot != null) {
            File file = new File(sdRoot + CONST.DIR.SAVE);
            if (file.exists() && file.isDirectory()) {
                return file;
            }
        }
        return null;
    }

    /**
     * 获取话题存储目录
     * 不存在返回null
     *
     * @return
     */
    public File getTopicDir() {
        String sdRoot = getSdRoot();
        if (sdRoot != null) {
            File file = new File(sdRoot + CONST.DIR.TOPIC);
            if (file.exists() && file.isDirectory()) {
                return file;
            }
        }
        return null;
    }

    /**
     * 获取temp缓存目录
     * 不存在返回null
     *
     * @return
     */
    public File getTempDir() {
        String sdRoot = getSdRoot();
        if (sdRoot != null) {
            File file = new File(sdRoot + CONST.DIR.TEMP);
            // Unlike the other accessors, the temp directory is returned only if it is also
            // readable and writable.
            if (file.exists() && file.isDirectory() && file.canWrite() && file.canRead()) {
                return file;
            }
        }
        return null;
    }

    /**
     * 获取splash缓存目录
     * 不存在返回null
     *
     * @return
     */
    public File getSplashDir() {
        String sdRoot = getSdRoot();
        if (sdRoot != null) {
            File file = new File(sdRoot + CONST.DIR.SPLASH);
            if (file.exists() && file.isDirectory()) {
                return file;
            }
        }
        return null;
    }

    /**
     * 获取图片存储目录
     * 不存在返回null
     *
     * @return
     */
    public File getImgDir() {
        String sdRoot = getSdRoot();
        if (sdRoot != null) {
            File file = new File(sdRoot + CONST.DIR.IMG);
            if (file.exists() && file.isDirectory()) {
                return file;
            }
        }
        return null;
    }

    /**
     * 获取缓存目录
     * 不存在返回null
     *
     * @return
     */
    public File getCacheDir() {
        String sdRoot = getSdRoot();
        if (sdRoot != null) {
            // CACHE is not among the directories the constructor creates, so this returns null
            // unless that directory already exists and is writable.
            File file = new File(sdRoot + CONST.DIR.CACHE);
            if (file.exists() && file.isDirectory() && file.canWrite()) {
                return file;
            }
        }
        return null;
    }

    /**
     * 获取文件夹大小
     *
     * @param file File实例
     * @return long
     */
    public long getFolderSize(File file) throws Exception {
        // Sums file lengths over the whole tree, and directories themselves add nothing; a folder
        // with a 10-byte file and a subfolder holding a 5-byte file gives 15.
        long size = 0;
        File[] fileList = file.listFiles();
        for (int i = 0; i < fileList.length; i++) {
            if (fileList[i].isDirectory()) {
                size = size + getFolderSize(fileList[i]);

            } else {
                size = size + fileList[i].length();

            }
        }
        return size;
    }

    public void deleteFolderFile(String filePath) throws IOException {
        // 空字符串目录直接返回
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        File file = new File(filePath);
        // Recurses into every subdirectory but deletes only files, so the directory tree itself is
        // left in place with no files in it.
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            for (int i = 0; i < files.length; i++) {
                deleteFolderFile(files[i].getAbsolutePath());
            }
        } else {
            file.delete();
        }
    }
}
