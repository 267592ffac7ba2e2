/*
 * Stand-in for the file downloader's listener (outside code, not served as a jar).
 * Called on the main looper: Э(task, soFar, total) pending, ఆ(task, soFar, total) progress,
 * Э(task) completed, ᖙ(task, soFar, total) paused, Э(task, e) error, ఆ(task) warn (the same
 * file is already being downloaded).
 */
package com.liulishuo.filedownloader;

public abstract class u7f5 {

    protected abstract void Э(u42d_2 task, int soFarBytes, int totalBytes);

    protected abstract void ఆ(u42d_2 task, int soFarBytes, int totalBytes);

    protected abstract void Э(u42d_2 task);

    protected abstract void ᖙ(u42d_2 task, int soFarBytes, int totalBytes);

    protected abstract void Э(u42d_2 task, Throwable e);

    protected abstract void ఆ(u42d_2 task);
}
