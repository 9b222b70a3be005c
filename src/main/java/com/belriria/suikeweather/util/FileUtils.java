/*
 * Static helpers for Android file work: finding external, app-files and cache directories, reading
 * and writing text files, creating folders and files under the external storage root, saving
 * bitmaps as JPEG, and copying a bundled asset database into the database path. The methods do not
 * depend on each other, except that readFileInDir delegates to readFile and the two create methods
 * prefix their relative path with getExternalStoragePath. The only shared state is picDir, the
 * folder saveBitmap writes into. Many methods print I/O exceptions and return null, "" or false
 * instead of throwing, so callers must check the result.
 */
package com.belriria.suikeweather.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Proxy;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

    /**
     * Evaluated once when the class initializes, so it does not follow later changes in storage
     * state.
     */
    private static String picDir = Environment.getExternalStorageDirectory()
            + "/pic/";


    //获取SD卡根路径
    public static String getExternalStoragePath() {
        // Returns "" rather than null when nothing is mounted, so callers that concatenate a
        // relative path never hit a NullPointerException here.
        if (isExternalStorageMounted()) {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        } else {
            return "";
        }
    }

    //判断SD卡是否已经被挂载
    public static boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 根据路径读取对应文件的内容
     *
     * @param filePath
     * @return
     */
    public static String readFile(String filePath) {
        // Stays null both when the file is absent and when any step below throws, so null does not
        // tell the caller which case happened.
        String content = null;
        try {
            File file = new File(filePath);
            if (!file.exists()) {
                return null;
            }
            //初始化一个字节数组用于存放文件内容
            byte[] fileBytes = new byte[(int) file.length()];
            //读取文件信息
            FileInputStream input = new FileInputStream(file);
            // The buffer is sized from file.length() cast to int, and this single read call is
            // what fills it before the bytes are decoded as UTF-8.
            input.read(fileBytes);
            input.close();
            //把字节数据转为字符串
            content = new String(fileBytes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            // Reached for any exception during the read or the decoding, not only a missing file;
            // content is still null here.
            LogUtils.log("TAG", "没有找到指定文件");
        }

        return content;
    }

    /**
     * 根据文件路径删除对应文件
     *
     * @param path
     */
    public static boolean deleteFile(final String path) {
        // TextUtils.isEmpty is also true for null, so both null and "" throw here instead of
        // returning false.
        if (TextUtils.isEmpty(path)) {
            throw new RuntimeException("路径为空");
        }
        File file = new File(path);
        if (file.exists()) {
            try {
                // The boolean from delete() is not checked, so true means the file existed when
                // tested rather than that it was removed.
                file.delete();
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        // A path that does not exist gives false, the same value as a failed delete.
        return false;
    }


    //在SD卡下的指定目录中创建文件，返回文件绝对路径
    public static String createExternalFile(String dirPath,String fileName) {
        //判断SD卡是否挂载
        if (!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            return "";
        }
        //获取SD卡根路径
        final String sdPath = getExternalStoragePath();
        // dirPath is treated as relative to the storage root and must start with a separator, e.g.
        // a root of /sdcard plus "/weather" gives "/sdcard/weather".
        dirPath = sdPath + dirPath;
        try {
            String command = "chmod 777 " + dirPath;
            Runtime runtime = Runtime.getRuntime();
            // Starts a separate chmod process on the directory and does not wait for it; an
            // IOException from exec is only printed and the method goes on.
            runtime.exec(command);
        } catch (IOException e) {
            e.printStackTrace();
        }

        File path = new File(dirPath);
        if (!path.exists()) {
            try {
                // mkdirs reports failure by returning false, so the RuntimeException below only
                // covers thrown errors such as a SecurityException.
                path.mkdirs();
            } catch (Exception e) {
                throw new RuntimeException("创建文件夹不成功");
            }
        }
        File file = new File(path,fileName);
        // An existing file is left untouched, so the returned path may point at a file that
        // already has content.
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException ioe) {
                // A failed creation returns "", the same value as unmounted storage.
                return "";
            }
        }
        return file.getAbsolutePath();
    }


    /**
     * 获取已经硬件资源的存储路径
     *
     * @param context
     * @return
     */
    public static String getStorageDirPath(Context context) {
        String path = null;
        try {
            // Uses the app-specific external files directory when storage is mounted or the
            // primary external storage is built in, otherwise the internal files directory.
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ||
                    !Environment.isExternalStorageRemovable()) {

                // getExternalFilesDir can return null; the resulting NullPointerException is
                // caught below and the method returns null.
                path = context.getExternalFilesDir(null).getPath();
            } else {
                path = context.getFilesDir().getPath();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return path;
    }

    /**
     * 代理是否开启。
     *
     * @return
     */
    public static boolean isProxyEnabled(Context context) {
        boolean enable = true;
        String host;
        int port;
        // From Ice Cream Sandwich on, the proxy is read from JVM system properties; older releases
        // use the android.net.Proxy lookup.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            host = System.getProperty("http.proxyHost");
            String portStr = System.getProperty("http.proxyPort");
            // A missing port property becomes -1, the value that means "no port" in the check
            // below; a non-numeric property throws NumberFormatException to the caller.
            port = Integer.parseInt(portStr != null ? portStr : "-1");
        } else {
            host = Proxy.getHost(context);
            port = Proxy.getPort(context);
        }
        if (TextUtils.isEmpty(host) || (port == -1)) {
            enable = false;
        }
        return enable;
    }


    /**
     * 读取指定文件夹下指定文件的内容
     *
     * @param dir
     * @param fileName
     * @return
     */
    public static String readFileInDir(String dir, String fileName) {
        // Plain string concatenation, so dir must end with a separator: "/a/b" and "c.txt" give
        // "/a/bc.txt".
        return readFile(dir + fileName);
    }

    /**
     * 将字符串内容写入到指定文件dir/fileName中，会覆盖原有内容
     *
     * @param dir
     * @param fileName
     * @param content
     */
    public static void writeFile(String dir, String fileName, String content) {
        try {
            File path = new File(dir);
            if (!path.exists()) {
                path.mkdirs();
            }
            // Built by concatenation like readFileInDir, so dir needs a trailing separator, while
            // the folder created above uses dir alone.
            File file = new File(dir + fileName);
            // Deleting and then recreating the file means the new content fully replaces the old.
            if (file.exists()) {
                file.delete();
            }
            if (!file.exists()) {
                file.createNewFile();
            }
            FileOutputStream fos = new FileOutputStream(file);
            // Encodes as UTF-8 to match readFile; a null content throws NullPointerException,
            // which this IOException handler does not catch.
            fos.write(content.getBytes("UTF-8"));
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 将字符串内容作为一行写入到指定文件中，append为true时追加，否则覆盖原有内容
     *
     * @param content
     */
    public static void writeLine(String filePath, String content, boolean append) {
        BufferedWriter writer = null;
        try {
            // FileWriter uses the platform default charset, unlike the explicit UTF-8 in
            // writeFile, and the parent folder must already exist or an IOException is printed.
            writer = new BufferedWriter(new FileWriter(filePath, append));
            writer.write(content);
            // Appends the platform line separator, so repeated calls with append true give one
            // entry per line.
            writer.newLine();
            writer.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closes the writer in finally, so the file handle is released even when write or
            // flush fails.
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static String getCacheDirPath(Context context) {
        String path = null;
        // Unlike getStorageDirPath there is no try/catch here, so a null from getExternalCacheDir
        // throws to the caller.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            path = context.getExternalCacheDir().getPath();
        } else {
            path = context.getCacheDir().getPath();
        }
        return path;
    }

    //创建外存根目录
    public static String createExternalDir(String dirPath) {
        //判断SD卡是否挂载
        if (!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            return "";
        }
        //获取SD卡根路径
        final String sdPath = getExternalStoragePath();
        // Same path building, chmod and mkdirs steps as createExternalFile, without creating a
        // file inside.
        dirPath = sdPath + dirPath;
        //chmod 777
        try {
            String command = "chmod 777 " + dirPath;
            Runtime runtime = Runtime.getRuntime();
            runtime.exec(command);
        } catch (IOException e) {
            e.printStackTrace();
        }

        File path = new File(dirPath);
        if (!path.exists()) {
            try {
                path.mkdirs();
            } catch (Exception e) {
                throw new RuntimeException("创建文件夹不成功");
            }
        }
        // Returns the absolute path whether or not mkdirs succeeded, so callers cannot tell from
        // this value that the folder exists.
        return path.getAbsolutePath();
    }

    //保存图片
    public static File saveBitmap(Bitmap bitmapToSave) {
        try {
            File picFileDir = new File(picDir);
            if (!picFileDir.exists()) {
                picFileDir.mkdirs();
            }
            // Names the file after the current time in milliseconds, so two saves in the same
            // millisecond write to the same file.
            File picFile = new File(picDir, System.currentTimeMillis() + ".jpg");
            FileOutputStream op = new FileOutputStream(picFile);
            // Quality 100 is the highest JPEG setting; JPEG keeps no alpha channel.
            bitmapToSave.compress(Bitmap.CompressFormat.JPEG, 100, op);
            op.flush();
            op.close();
            return picFile;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached after any exception, including a null bitmap, so null means nothing was saved.
        return null;
    }

    /**
     * A null bitmap returns false at once; every exception in the body is caught, so false covers
     * failures too.
     */
    public static boolean saveBitmapToGallery(Context context, Bitmap bmp) throws FileNotFoundException {
        boolean saved = false;
        if (bmp == null) {
            return saved;
        }
        try {
            // mkdir creates only this last folder level directly under the storage root.
            File imgFolder = new File(Environment.getExternalStorageDirectory(), "cue_img");
            if (!imgFolder.exists()) {
                imgFolder.mkdir();
            }
            String fileName = System.currentTimeMillis() + ".jpg";
            File file = new File(imgFolder, fileName);
            FileOutputStream fos = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            // 把文件插入到系统图库
            MediaStore.Images.Media.insertImage(context.getContentResolver(), bmp, fileName, null);
            // 保存图片后发送广播通知更新数据库
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            // insertImage above stores its own copy built from the bitmap; this broadcast
            // additionally asks the media scanner to index the file just written.
            intent.setData(Uri.parse("file://" + file.getAbsolutePath()));
            context.sendBroadcast(intent);
            saved = true;
            return saved;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return saved;
    }

    //把数据库文件从assets中拷贝到数据库目录
    public static void copyDatabaseFromAssets(String dbName, Context context) {
        OutputStream os = null;
        InputStream is = null;
        try {
            File dbFile = context.getDatabasePath(dbName);
            // Copies only when the database file is absent, so an existing database is never
            // replaced by the asset.
            if (dbFile != null && !dbFile.exists()) {
                File dirFile = dbFile.getParentFile();
                dirFile.mkdirs();
                is = context.getAssets().open(dbName);
                os = new FileOutputStream(dbFile);
                // Copies in 1024-byte chunks until read reports end of stream.
                byte[] buffer = new byte[1024];
                int length;
                while ((length = is.read(buffer)) > 0) {
                    os.write(buffer, 0, length);
                }
                os.flush();
                os.close();
                is.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Releases the streams when an exception stopped the copy before the closes above ran.
            try {
                if (os != null) {
                    os.flush();
                    os.close();
                }
                if (is != null) {
                    is.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }



}
