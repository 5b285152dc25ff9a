/*
 * Downloads a URL to a file on OkHttp's background thread and reports progress and the outcome
 * through OnDownloadListener, whose callbacks run on that thread. A relative URL is joined to the
 * shared HttpMethod base URL first. The body is written to a ".tmp" sibling of the destination and
 * renamed into place only after the whole body has been read. Any IOException, including a non-2xx
 * status or a failed rename, deletes the partial file and reports failure instead of success.
 */
package com.brivetor.media.util;

import com.brivetor.media.net.service.HttpMethod;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 文件下载，在工作线程中进行
 */
public class DownloadUtil {

    private final OkHttpClient okHttpClient = new OkHttpClient();

    public void download(String url, String destFilePath, int flag, OnDownloadListener listener) {
        // Any URL not starting with "http" counts as relative: "apk/a.apk" and "/apk/a.apk" both
        // become the base URL followed by "/apk/a.apk".
        if (!url.startsWith("http")) {
            url = HttpMethod.getInstance().getBaseUrl() + (url.startsWith("/") ? "" : "/") + url;
        }
        okHttpClient.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onDownloadFailed();
            }

            @Override
            public void onResponse(Call call, Response response) {
                File file = new File(destFilePath + ".tmp");
                // Try-with-resources closes the body and its stream on every exit, including the
                // status exception thrown just below.
                try (ResponseBody body = response.body(); InputStream is = body.byteStream()) {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    // The result of mkdirs is ignored; if the directory can't be made,
                    // FileOutputStream throws an IOException that lands in the catch below.
                    file.getParentFile().mkdirs();
                    long total = body.contentLength();
                    long sum = 0;
                    int last = -1;
                    byte[] buf = new byte[8192];
                    try (OutputStream os = new FileOutputStream(file)) {
                        int len;
                        while ((len = is.read(buf)) != -1) {
                            os.write(buf, 0, len);
                            sum += len;
                            // While bytes are arriving, progress stays at 99 or below and 100 is
                            // sent only after the rename. For example, with 1000 total bytes and
                            // 500 read, 500*99/1000 gives 49. If the length is unknown (-1),
                            // progress stays at 0.
                            int progress = total > 0 ? (int) (sum * 99 / total) : 0;
                            // Reports only when the whole percent changes, so reads that don't
                            // move it send nothing.
                            if (progress != last) {
                                last = progress;
                                listener.onDownloading(progress);
                            }
                        }
                    }
                    // 下载完整后才放到目标路径，中断的下载不会被当作完整文件
                    if (!file.renameTo(new File(destFilePath))) {
                        throw new IOException("rename " + file);
                    }
                } catch (IOException e) {
                    // Removes the .tmp file so that no partial download is left for a later
                    // attempt.
                    file.delete();
                    listener.onDownloadFailed();
                    return;
                }
                listener.onDownloading(100);
                listener.onDownloadSuccess();
            }
        });
    }

    public interface OnDownloadListener {
        void onDownloadSuccess();

        void onDownloading(int progress);

        void onDownloadFailed();
    }
}
