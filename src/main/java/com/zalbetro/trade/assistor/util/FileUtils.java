/*
 * Downloads an APK over HTTP into a fixed file name in the given directory and posts percentage
 * progress to a Handler. Also appends exception stack traces to a log file and recursively gathers
 * the plain files under a directory. The download blocks on network I/O, so run it on a worker
 * thread with the Handler bound to the thread that shows progress.
 */
package com.zalbetro.trade.assistor.util;

import android.os.Handler;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

public class FileUtils {

    public static File downloadApk(String apkUrl, String saveDir, Handler downloadHandler) throws IOException {
        File apkFile = new File(saveDir, "TradeAssistor.apk");
        URL url = new URL(apkUrl);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setConnectTimeout(5000);
        conn.setRequestProperty("Accept-Encoding", "identity");// 不用压缩encoding但必须要加
        double fileSize = conn.getContentLength();// 根据不压缩encoding获取到的contentsize是正常的文件大小
        int downloadedLength = 0;// 总的长度，判断进度用
        InputStream is = conn.getInputStream();// input流从接口返回，output利用现成流wrapper生成

        // FileOutputStream truncates any earlier file of the same name, so each download starts
        // from an empty file.
        FileOutputStream out = new FileOutputStream(apkFile);
        BufferedInputStream bis = new BufferedInputStream(is);
        byte[] buf = new byte[1024 * 10];
        int len;
        int progress = 0;
        try {
            while ((len = bis.read(buf)) != -1) {// 如果读不到东西了，就read都会返回-1
                out.write(buf, 0, len);
                downloadedLength += len;
                out.flush();
                // The fraction done is rounded to two places before scaling, and the int cast
                // drops any remaining fraction. For example, 5120 of 10240 bytes gives 0.5, then
                // 50.
                progress = (int) (NumberUtils.round2(downloadedLength / fileSize) * 100);// 讨厌的double,居然丢失精度，直接使用0.2*100=19.99999998
                // The message has what = 0 and obj = the boxed Integer percent. One message is
                // sent per chunk read, and each chunk is at most 10 KB.
                downloadHandler.obtainMessage(0, progress).sendToTarget();// 发送进度给主线程
            }// 读取信息同时写入文件一气呵成
        } finally {
            out.close();
            bis.close();
        }
        return apkFile;
    }

    /**
     * 把异常信息写到文件里, 并不打印到控制台
     */
    public static void writeStackTrace(File logFile, Throwable e) throws IOException {
        // FileWriter is in append mode, so each call adds a trace after the earlier ones instead
        // of replacing them.
        PrintWriter writer = new PrintWriter(new FileWriter(logFile, true));
        try {
            e.printStackTrace(writer);
            writer.flush();
        } finally {
            writer.close();
        }
    }

    /** 将目录里的所有文件(递归)添加进List */
    public static void collectFiles(File dir, List<File> files) {
        // listFiles returns null for a non-directory or on an I/O error, which ends that branch
        // silently. Directories are recursed into but never added to the list themselves.
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                collectFiles(child, files);
            } else {
                files.add(child);
            }
        }
    }

}
