/*
 * Stand-in for the file downloader's entry point (outside code, not served as a jar):
 * Э() is the downloader, Э(url) creates a download task for the URL.
 */
package com.liulishuo.filedownloader;

public class u1469 {

    private static final u1469 INSTANCE = new u1469();

    public static u1469 Э() {
        return INSTANCE;
    }

    public u42d_2 Э(String url) {
        return new u42d_2(url);
    }
}
