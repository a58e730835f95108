package com.mirino.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.ImageView;

import com.mirino.api.L;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

// Loads icons off the UI thread and keeps each as a file in the cache folder
public class ImageManager {

    static public String TAG = L.TAG + "ImageManager";

    private File m_cacheDir;

    public ImageManager(Context context, String cacheDir) {
        m_cacheDir = new File(cacheDir);
        m_cacheDir.mkdirs();
    }

    public void displayImage(final String url, final Activity activity, final ImageView imageView) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bmp = getBitmap(url);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A recycled view may have been given another url meanwhile.
                        if (bmp != null && url.equals(imageView.getTag())) {
                            imageView.setImageBitmap(bmp);
                        }
                    }
                });
            }
        }).start();
    }

    private Bitmap getBitmap(String url) {
        // One file for each url, fetched once
        File f = new File(m_cacheDir, Integer.toHexString(url.hashCode()));
        try {
            if (!f.exists()) {
                // Written aside and renamed, so a second fetch of the same url never sees half a file.
                File tmp = File.createTempFile("img", null, m_cacheDir);
                try (InputStream in = new URL(url).openStream()) {
                    Files.copy(in, tmp.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    tmp.renameTo(f);
                } finally {
                    tmp.delete();
                }
            }
            return BitmapFactory.decodeFile(f.getPath());
        } catch (Exception e) {
            Log.d(TAG, e.toString());
            return null;
        }
    }
}
