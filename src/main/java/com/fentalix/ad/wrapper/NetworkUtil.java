/*
 * Static helpers for network checks, screen width, and small file and string tasks. Most failures
 * are absorbed rather than thrown: fetchUrlStream and readTextFile return null, and appendToFile
 * returns false.
 */
package com.fentalix.ad.wrapper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.WindowManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import org.apache.http.util.EncodingUtils;

/**
 * 网络、屏幕与文件相关的工具方法
 */



public final class NetworkUtil {
    
    public static InputStream fetchUrlStream(String url) {
        InputStream inputstream;
        try {
            // Only IOException is caught. getContent's result is cast to InputStream, so other
            // content types fail outside this handler.
            inputstream = (InputStream) (new URL(url))
                    .getContent();
        } catch (IOException ioexception) {
            ioexception.printStackTrace();
            inputstream = null;
        }
        return inputstream;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivitymanager = 
          (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Any active network counts, even one not yet connected.
        NetworkInfo networkinfo = connectivitymanager.getActiveNetworkInfo();
        return networkinfo != null;
    }

    public static boolean appendToFile(String path, String text) {
        boolean flag;
        try {
            File file = new File(path);
            // The absolute form, so that a bare file name has a parent too.
            File file1 = file.getAbsoluteFile().getParentFile();
            // The parent directories and the file are created only when the file is missing.
            // FileWriter in append mode then adds the text to the end. Any IOException gives
            // false.
            if (!file.exists()) {
                file1.mkdirs();
                file.createNewFile();
            }
            FileWriter filewriter = new FileWriter(path, true);
            try {
                filewriter.write(text);
            } finally {
                filewriter.close();
            }
            flag = true;
        } catch (IOException ioexception) {
            flag = false;
        }
        return flag;
    }

    public static int getScreenWidth(Context context) {
        WindowManager windowmanager = (WindowManager)context
                .getSystemService(Context.WINDOW_SERVICE);
        // Width in pixels for the current orientation.
        int i = windowmanager.getDefaultDisplay().getWidth();
        return i;
    }

    public static int countOccurrences(String text, String target) {
        int i;
        i = 0;
        // A null or empty value for either argument gives 0.
        if (text == null || text.length() == 0 || 
                target == null || target.length() == 0) {
            return 0;
        }
        int j = 0;

        do {
            int k = text.indexOf(target, j);
            if (k != -1) {
                i++;
                // The search resumes after each match, so overlapping matches are not counted. For
                // example, "aaaa" with "aa" gives 2.
                j = k + target.length();
            } else {
                break;
            }
        } while (true);
        return i;
    }

    public static String readTextFile(String path) {
        FileInputStream fileinputstream;
        byte bytes[];
        String content = null;
        try {
            fileinputstream = new FileInputStream(path);
            try {
                // The buffer is sized from available() and filled by one read, then decoded as
                // UTF-8. Any failure logs and returns null.
                bytes = new byte[fileinputstream.available()];
                fileinputstream.read(bytes);
                content = EncodingUtils.getString(bytes, "UTF-8");
            } finally {
                fileinputstream.close();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return content;
    }
}
