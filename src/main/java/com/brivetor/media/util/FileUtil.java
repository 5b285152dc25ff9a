/*
 * Copies files out of the app's assets or between paths, deletes directory trees while totalling
 * their size, takes a file name from a URL, and manages one folder of login images.
 * getLoginImgPath chooses that folder, and getLocalLoginImg and isHavLocalLoginImg both list it.
 * isHavLocalLoginImg prunes the folder down to the requested file, so a later getLocalLoginImg
 * returns that file.
 */
package com.brivetor.media.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * 文件工具类
 */
public class FileUtil {
    /**
     * Names that isSysFile matches exactly and case-sensitively.
     */
    private final static String[] sysFile = {"Android", "Music", "Pictures", "Movies", "Download", "DCIM", "Apps", "libs", "Alarms"};
    /**
     * Appended to the external storage root; the trailing slash lets a file name follow directly.
     */
    private static final String LOGIN_IMG_PATH = "/xjiptv/login/imgs/";

    /**
     * Streams the asset at fileName into dstPath in 1 KB chunks, truncating any old file. The
     * parent folder must already exist. An IOException gives false and can leave a partial file
     * behind.
     */
    public static boolean copyAssetsFile(Context ctx, String fileName, String dstPath) {
        boolean result = false;
        AssetManager am = ctx.getAssets();
        File outputFile = new File(dstPath);
        //获取Assets目录下的文件流
        try (InputStream is = am.open(fileName); FileOutputStream os = new FileOutputStream(outputFile)) {
            byte buf[] = new byte[1024];
            int readLen;
            while ((readLen = is.read(buf)) != -1) {
                os.write(buf, 0, readLen);
            }
            os.flush();
            result = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Runs on a new thread, so onFinish arrives on that thread rather than the caller's. If the
     * directory is missing, the listener is never called; otherwise it receives 0.0.
     */
    public static void deleteOtherFile(final String targetFileDir, final OnDelFileListener listener) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                File dir = new File(targetFileDir);
                if (!dir.exists()) {
                    return;
                }
                dir.listFiles();
                if (listener != null) {
                    listener.onFinish(0.0);
                }
            }
        });
        thread.start();
    }

    public interface OnDelFileListener {
        void onFinish(double delGb);
    }

    private static boolean isSysFile(String fileName) {
        for (String file : sysFile) {
            if (file.equals(fileName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Deletes children before their directory because File.delete fails on a non-empty one. The
     * byte count includes each length whether or not its delete succeeds: a folder holding files
     * of 10 and 20 bytes gives 30 plus the folder's own length().
     */
    private static long delDirectory(String fileName) {
        File file = new File(fileName);
        if (!file.exists()) {
            return 0;
        }

        if (file.isFile()) {
            long len = file.length();
            file.delete();
            return len;
        }
        long delSize = 0;
        File[] files = file.listFiles();
        if (files != null && files.length > 0) {
            for (int i = 0; i < files.length; i++) {
                delSize += delDirectory(files[i].getAbsolutePath());
            }
        }
        delSize += file.length();
        file.delete();
        return delSize;
    }

    /**
     * Returns false without touching the target unless the source is an existing, readable regular
     * file. targetFile needs a parent path because getParentFile() is dereferenced. Missing
     * folders are created and an old target is deleted before copying.
     */
    public static boolean copyFile(File sourceFile, File targetFile) {
        if (!sourceFile.exists())
            return false;
        if (!sourceFile.isFile())
            return false;
        if (!sourceFile.canRead())
            return false;

        if (!targetFile.getParentFile().exists())
            targetFile.getParentFile().mkdirs();
        if (targetFile.exists())
            targetFile.delete();

        try (FileInputStream fis = new FileInputStream(sourceFile); FileOutputStream fos = new FileOutputStream(targetFile)) {
            byte[] buffer = new byte[1024];
            int len;
            while ((len = fis.read(buffer)) > 0) {
                fos.write(buffer, 0, len);
            }
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Only the URL's path counts, so the query and fragment drop out: a path /a/b.mp4 with ?x=1
     * gives b.mp4. A trailing slash, a null URL or a malformed URL gives "".
     */
    public static String getFileNameFromURL(String url) {
        try {
            URL parsedUrl = new URL(url);
            String path = parsedUrl.getPath();
            return path.substring(path.lastIndexOf('/') + 1);
        } catch (Exception exception) {
            return "";
        }
    }

    /**
     * exists() is rechecked after each mkdirs() because creation can fail, for example without
     * storage permission, and that sends it to the cache dir. The result ends in /, or is "" if
     * neither folder exists.
     */
    public static String getLoginImgPath(Context context) {
        try {
            String path = Environment.getExternalStorageDirectory().getAbsolutePath() + LOGIN_IMG_PATH;
            File file = new File(path);
            if (!file.exists()) {
                file.mkdirs();
            }
            if (!file.exists()) {
                path = context.getCacheDir() + "/";
                file = new File(path);
                if (!file.exists()) {
                    file.mkdirs();
                }
            }
            if (!file.exists()) {
                return "";
            }
            return path;
        } catch (Exception exception) {
            return "";
        }
    }

    public static String getLocalLoginImg(Context context) {
        try {
            String path = getLoginImgPath(context);
            if (!TextUtils.isEmpty(path)) {
                File file = new File(path);
                File[] files = file.listFiles();
                if (files != null && files.length > 0) {
                    // listFiles has no defined order, so with several entries any one of them,
                    // even a subdirectory, may come back.
                    return files[0].getAbsolutePath();
                }
            }
        } catch (Exception exception) {
        }
        return "";
    }

    /**
     * Deletes every entry not named fileName (subdirectories only when empty), leaving at most
     * that file. Returns true only on an exact, case-sensitive name match.
     */
    public static boolean isHavLocalLoginImg(Context context, String fileName) {
        boolean isHave = false;
        try {
            String path = getLoginImgPath(context);
            if (!TextUtils.isEmpty(path)) {
                File file = new File(path);
                File[] files = file.listFiles();
                if (files != null && files.length > 0) {
                    for (File tmpFile : files) {
                        if (tmpFile.getName().equals(fileName)) {
                            isHave = true;
                        } else {
                            tmpFile.delete();
                        }
                    }
                }
            }
        } catch (Exception exception) {
        }
        return isHave;
    }
}
