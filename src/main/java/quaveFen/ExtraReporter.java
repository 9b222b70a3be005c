/*
 * Sends background HTTP requests to ad tracking URLs. Both public methods return at once on null
 * or empty input. Otherwise each call starts one new thread that walks the list in order and calls
 * sendExtraReport for each URL. reportItemUrls takes its URLs from each model's
 * reportItem.extra.trackUrls and tags them with the item's positionId, while reportUrls tags them
 * with the caller's type. sendExtraReport reads the body only on HTTP 200, logs the result, and
 * catches malformed-URL and I/O errors so that those do not stop the remaining URLs.
 */
package quaveFen;

import com.tencent.qqpim.discovery.internal.model.AdReportModel;
import com.tencent.qqpim.discovery.internal.protocol.AdReportExtra;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

public class ExtraReporter {
    
    
    /**在后台线程中上报广告的额外上报url
     * @param reportModels
     */
    public static void reportItemUrls(final ArrayList<AdReportModel> reportModels) {
        if (reportModels == null || reportModels.size() == 0) {
            return;
        }
        // The list is read on the new thread after this method has returned, so the caller should
        // not change it in the meantime.
        new Thread() {
            @Override
            public void run() {
                for (AdReportModel reportModel : reportModels) {
                    AdReportExtra extra = reportModel.reportItem.extra;
                    // Models without extra data or without a track URL list are skipped rather
                    // than ending the loop.
                    if (extra == null || extra.trackUrls == null) {
                        continue;
                    }
                    
                    ArrayList<String> urls = extra.trackUrls;
                    for (String url : urls) {
                        // The positionId acts as the type tag in the log lines.
                        sendExtraReport(url, reportModel.reportItem.positionId);
                    }
                }
            }
        }.start();
    }
    
    
    /**在后台线程中上报给定的url
     * @param urls
     * @param type
     */
    public static void reportUrls(final ArrayList<String> urls, final int type) {
        if (urls == null || urls.size() == 0) {
            return;
        }
        new Thread() {
            @Override
            public void run() {
                for (String url : urls) {
                    sendExtraReport(url, type);
                }
            }
        }.start();
    }
    
    /**
     * 上报url
     * @param url
     * @param type
     */
    private static void sendExtraReport(String url, int type) {
        try {
            URL requestUrl = new URL(url);
            HttpURLConnection httpConn = (HttpURLConnection) requestUrl.openConnection();
            // Sends the default user agent under the header name "UA".
            httpConn.setRequestProperty("UA", UserAgentUtil.getDefaultUserAgent());
            httpConn.connect();
            String msg = "";
            // Other status codes are still logged, with msg left empty.
            if (httpConn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStream is = httpConn.getInputStream();
                BufferedInputStream bis = new BufferedInputStream(is);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // Copies byte by byte through the buffered stream until read returns -1 at the end
                // of the stream. toString then decodes the bytes with the platform default
                // charset.
                int nextByte = bis.read();
                while (nextByte != -1) {
                    baos.write((byte) nextByte);
                    nextByte = bis.read();
                }
                msg = baos.toString();
            }
            DiscoveryLog.debug("ExtraReport", type + " , " + httpConn.getResponseCode()
                    + " , msg : " + msg + " ,url : " + url);
            DiscoveryLog.record(type + " , extra report : " + httpConn.getResponseCode());
            httpConn.disconnect();
        } catch (MalformedURLException e) {
            DiscoveryLog.error("ExtraReport", type + " , HttpGetReport MalformedURLException error : " + e.getMessage()
                    + " , " + url);
            DiscoveryLog.record(type + "extra report,error : " + e.getMessage());
        } catch (IOException e) {
            DiscoveryLog.error("ExtraReport", type + " , HttpGetReport IOException error : " + e.getMessage());
            DiscoveryLog.record(type + "extra report,error : " + e.getMessage());
        }
    }
}
