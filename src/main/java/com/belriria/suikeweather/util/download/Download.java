/*
 * Downloads an update APK over HTTP into an external-storage directory, resuming from a partial
 * ".tmp" file when one exists. The constructor follows the model URL's redirect chain to a final
 * address and builds the file name from the version name. start() then probes the content length
 * with one request, opens a second GET (with a Range header when resuming), streams the body into
 * the temp file, and renames it to the final name. Progress, completion and errors are reported
 * through the DownloadListener on the thread that called start(). A finished file already on disk
 * is reported as complete without any network request.
 */
package com.belriria.suikeweather.util.download;

import com.blankj.utilcode.util.ToastUtils;
import com.belriria.suikeweather.constants.CommonConstant;
import com.belriria.suikeweather.model.bean.update.UpdateModel;
import com.belriria.suikeweather.util.FileUtils;
import com.belriria.suikeweather.util.listener.DownloadListener;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class Download implements Serializable{
    /**
     * Connect and read timeout of 5 s for the length probe and the download; resolveRedirect sets
     * its own 30 s.
     */
    private static final int TIMEOUT_MILLIS = 5000;
    private static final String REQUEST_METHOD_GET = "GET";
    public static final int STATE_1 = 1;
    public static final int STATE_2 = 2;
    public static final int STATE_3 = 3;
    public static final int STATE_4 = 4;
    public static final int STATE_5 = 5;
    public static final int STATE_6 = 6;
    public static final int STATE_7 = 7;

    /**
     * Checked after each chunk written in start(); either flag makes the loop return, leaving the
     * partial temp file on disk for a later resume.
     */
    private boolean cancelled = false;
    private boolean stopped = false;
    private String downloadUrl;
    private UpdateModel model;
    private String fileName;
    private String saveDir;
    private String name;
    private RandomAccessFile randomFile;
    /**
     * Keyed by APK file name; the constructor returns early, skipping URL and directory setup,
     * when the name is already present.
     */
    private Map<String, UpdateModel> downloadingTasks = new HashMap<>();
    private DownloadListener listener;

    public Download(UpdateModel model, DownloadListener listener){
        //重定向获取
        try {
            // The listener is set first so it is in place even if later steps throw.
            setListener(listener);
            this.model = model;
            String downloadUrl = resolveRedirect(model.getUrl());
            // Example: version name 2.1 gives "weather_2.1.apk"; the temp file becomes
            // "weather_2.1.apk.tmp".
            fileName="weather_"+model.getVersionName()+".apk";
            if (downloadingTasks.get(fileName) != null){ //已经在下载了
                ToastUtils.showShort("正在下载，请稍后。。");
                return;
            }else{
                downloadingTasks.put(fileName, model);
            }
            this.downloadUrl = downloadUrl;
            saveDir= FileUtils.createExternalDir(CommonConstant.APK_DOWNLOAD_PATH);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns -1 when the connection fails or the status is outside 200 to 300; otherwise the
     * Content-Length header, which HttpURLConnection also reports as -1 when the server omits it.
     */
    private synchronized long getContentLength(String downUrl) {
        long ret = -1L;
        HttpURLConnection con = null;
        try {
            con = openConnection(downUrl);
            con.connect();
            if(con.getResponseCode() >= 200 && con.getResponseCode() <= 300){
                ret = con.getContentLength();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (con != null) {
                con.disconnect();
            }
        }
        return ret;
    }

    /**
     * change a downloadListener
     */
    public Download setListener(DownloadListener listener){
        this.listener = listener;
        return this;

    }

    public String getFilePath() {
        // Creates only the last directory level; start() has already called mkdirs on the same
        // directory.
        File saveDirFile=new File(saveDir+File.separator);
        // 如果目标目录不存在，则创建
        if (!saveDirFile.exists()) {
            saveDirFile.mkdir();
        }
        return saveDir + File.separator + fileName;
    }

    protected DownloadListener getListener(){
        return listener;
    }

    /**
     * Returns null instead of throwing when the URL cannot be parsed or the connection cannot be
     * opened.
     */
    private static HttpURLConnection openConnection(String downUrl) {
        HttpURLConnection con = null;
        try {
            URL url=new URL(downUrl);
            con = (HttpURLConnection) url.openConnection();
            con.setRequestMethod(REQUEST_METHOD_GET);
            // 设置连接超时时间
            con.setReadTimeout(TIMEOUT_MILLIS);
            con.setConnectTimeout(TIMEOUT_MILLIS);
        } catch (IOException e) {
            con = null;
        }
        return con;
    }

    public void start() {
        try {
            File saveDirFile=new File(saveDir);
            if(!saveDirFile.exists()){
                saveDirFile.mkdirs();
            }
            File file = new File(getFilePath());
            // An existing final file counts as a finished download; its size is not compared with
            // the server's.
            if (file.exists()) {
                listener.onComplete(getFilePath(),this.model);
                return;
            }
            String tempFilePath = getFilePath() + ".tmp";
            File tempFile = new File(tempFilePath);
            if (!tempFile.exists()) {
                tempFile.createNewFile();
            }
            // Mode "rwd" writes every content update synchronously to storage, so the bytes
            // counted by a later resume are on disk.
            randomFile = new RandomAccessFile(tempFile, "rwd");
            // getFileLength gives -1 for a missing or empty temp file, meaning nothing to resume.
            long fLength = getFileLength(tempFilePath);
            long cLength = getContentLength(downloadUrl);
            // An unknown length is treated as a missing file: the temp file is deleted and the
            // directory delete succeeds only if it is empty.
            if(cLength == -1){
                saveDirFile.delete();
                new File(tempFilePath).delete();
                randomFile.close();
                listener.onError("更新文件不存在！");
                return;
            }

            HttpURLConnection con = openConnection(downloadUrl);
            // Resume only when the partial file is shorter than the remote one. Example: 400 of
            // 1000 bytes seeks to 400, sends "bytes=400-1000" and reports 400/1000 at once; a temp
            // file of 1000 or more restarts from 0 with onStart.
            if (fLength > -1 && fLength < cLength) {
                randomFile.seek(fLength);
                con.setRequestProperty("Range","bytes=" + fLength + "-" + cLength);
                listener.onProgress(cLength, fLength);
            }else{
                fLength = 0;
                listener.onStart(cLength,this.model);
            }
            long localLength = fLength;
            con.connect();
            if(con.getResponseCode() >= 200 && con.getResponseCode() <= 300){
                // 服务器未按Range续传时整体重写
                if (con.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
                    randomFile.seek(0);
                    localLength = 0;
                }
                InputStream in = con.getInputStream();

                byte[] temp = new byte[1024];
                int len, reportedPercent = 0;
                while(-1 != (len = in.read(temp))){
                    randomFile.write(temp, 0, len);
                    localLength+=len;
                    if(cancelled) return;
                    if(stopped)
                        return;
                    // Reports are throttled: reportedPercent rises by 2 per report, so from 0 the
                    // first report comes at 2%, the next at 4%. When one chunk jumps several
                    // percent, following chunks keep reporting until reportedPercent catches up,
                    // which also happens right after a resume.
                    int percent = (int)(localLength * 100 / cLength);
                    if(percent - 1> reportedPercent){
                        reportedPercent +=2;
                        listener.onProgress(cLength, localLength);
                    }
                }
                randomFile.close();
                con.disconnect();
                // The temp file gets the final name only after the whole body is written, which is
                // what the early exists check in start() relies on.
                tempFile.renameTo(new File(getFilePath()));
                listener.onComplete(getFilePath(),this.model);
                downloadingTasks.clear();
            } else {
                // Statuses outside 200 to 300 end the download with an error and keep the temp
                // file.
                listener.onError("下载失败！");
            }
        } catch (Exception e) {
            e.printStackTrace();
            listener.onError("下载失败！");
        } finally {
            try {
                if (randomFile != null) {
                    randomFile.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * @param path 重定向路径
     */
    protected synchronized String resolveRedirect(String path) {
        // Follows redirects by hand, recursing once per hop, and returns the final URL, the input
        // itself when there is no redirect, or an empty string on any exception.
        HttpURLConnection conn = null;
        URL url = null;
        URL baseUrl = null;
        String location = "";
        try {
            // 构建请求
            url = new URL(path);
            // 发送请求
            conn = (HttpURLConnection) url.openConnection();
            // 设置数据
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
            // Do not automatically follow redirects
            conn.setInstanceFollowRedirects(false);

            // getResponseCode sends the request implicitly; with automatic following disabled, a
            // redirect status is visible here instead of being followed.
            if (isRedirectCode(conn.getResponseCode()))
            {
                location = conn.getHeaderField("Location");
                if (location == null)
                    location = conn.getHeaderField("location");

                if (!(location.startsWith("http://") || location
                        .startsWith("https://")))
                {
                    // Some servers return redirects that are not fully
                    // formed... In
                    // particular, the 'Location' field of the response does not
                    // contain the
                    // scheme and authority as required by the HTTP RFC, but
                    // instead contains just
                    // an 'absolute path' requiring that the client construct
                    // the remainder.
                    baseUrl = new URL(path);
                    location = baseUrl.getProtocol() + "://" + baseUrl
                            .getHost() + location;
                }

                // Recursive call in case of a chain of redirects
                location = resolveRedirect(location);
            }else{
                location = path;
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
            location = "";
        } catch (IOException e) {
            e.printStackTrace();
            location = "";
        } catch (Exception e) {
            e.printStackTrace();
            location = "";
        } finally {
            if (conn != null) {
                conn.disconnect();
                conn = null;
            }
        }
        return location;
    }

    /**
     * A zero-length file gives -1, the same as a missing one.
     */
    public synchronized long getFileLength(String path){
        File file = new File(path);
        long ret = (file.exists()) ? file.length() : -1;
        return ret > 0 ? ret : -1;
    }

    private boolean isRedirectCode(int httpCode) {

        // 301, 302, 303 and 307 are treated as redirects; every other code is taken as final.
        switch (httpCode) {
            case HttpURLConnection.HTTP_MOVED_PERM:
            case HttpURLConnection.HTTP_MOVED_TEMP:
            case HttpURLConnection.HTTP_SEE_OTHER:
            case 307:
                return true;
            default:
                return false;
        }
    }
}
