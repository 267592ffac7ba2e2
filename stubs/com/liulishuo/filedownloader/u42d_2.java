/*
 * Stand-in for the file downloader's task (outside code, not served as a jar): downloads the URL
 * through okhttp on a worker thread into a ".temp" file, renamed to the path when complete.
 * Э(path, pathAsDirectory) sets the target, Э(int) how many progress callbacks to give,
 * Э(listener) the listener, ᖙ() starts it and returns the task id.
 */
package com.liulishuo.filedownloader;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class u42d_2 {

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Set<String> RUNNING = Collections.synchronizedSet(new HashSet<>());

    private final String url;
    private String path;
    private int callbackProgressTimes = 100;
    private u7f5 listener;

    u42d_2(String url) {
        this.url = url;
    }

    public u42d_2 Э(String path, boolean pathAsDirectory) {
        this.path = pathAsDirectory ? new File(path, fileNameOf(url)).getPath() : path;
        return this;
    }

    public u42d_2 Э(int callbackProgressTimes) {
        this.callbackProgressTimes = callbackProgressTimes;
        return this;
    }

    public u42d_2 Э(u7f5 listener) {
        this.listener = listener;
        return this;
    }

    public int ᖙ() {
        int id = (url + path).hashCode();
        if (!RUNNING.add(path)) {
            post(() -> listener.ఆ(this));
            return id;
        }
        new Thread(this::download, "file-download-" + id).start();
        return id;
    }

    private void download() {
        File target = new File(path);
        File temp = new File(path + ".temp");
        try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " for " + url);
            }
            int total = (int) response.body().contentLength();
            post(() -> listener.Э(this, 0, total));
            File dir = target.getParentFile();
            if (dir != null && !dir.exists() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            // Each start writes the .temp file from its first byte and a failure deletes it,
            // whereas the real library keeps the temp file to resume the download.
            try (InputStream in = response.body().byteStream(); OutputStream out = Files.newOutputStream(temp.toPath())) {
                byte[] buffer = new byte[8192];
                long step = total > 0 && callbackProgressTimes > 0 ? Math.max(1, total / callbackProgressTimes) : Long.MAX_VALUE;
                int soFar = 0;
                long nextReport = step;
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    soFar += n;
                    if (soFar >= nextReport) {
                        nextReport += step;
                        final int done = soFar;
                        post(() -> listener.ఆ(this, done, total));
                    }
                }
            }
            if (target.exists() && !target.delete() || !temp.renameTo(target)) {
                throw new IOException("cannot move " + temp + " to " + target);
            }
            RUNNING.remove(path);
            post(() -> listener.Э(this));
        } catch (IOException | RuntimeException e) {
            temp.delete();
            RUNNING.remove(path);
            post(() -> listener.Э(this, e));
        }
    }

    private static String fileNameOf(String url) {
        String name = android.net.Uri.parse(url).getLastPathSegment();
        return name == null ? String.valueOf(url.hashCode()) : name;
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
