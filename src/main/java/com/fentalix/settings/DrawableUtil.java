package com.fentalix.settings;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Loads, scales and saves the background pictures.
 */
public final class DrawableUtil {

    /** The picture at path in the assets, or null when it can't be read. */
    public static Drawable getAssetDrawable(Context context, String path) {
        try {
            InputStream inputStream = context.getAssets().open(path);
            // An undecodable file gives a null bitmap, which is wrapped anyway; only IOException
            // returns null.
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
            return new BitmapDrawable(context.getResources(), bitmap);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The picture in the file at path, or null when there is none. */
    public static Drawable getFileDrawable(String path) {
        Bitmap bitmap = loadBitmap(path);
        return bitmap == null ? null : new BitmapDrawable(bitmap);
    }

    public static Bitmap loadBitmap(String path) {
        // Null when the file is missing or can't be decoded.
        return BitmapFactory.decodeFile(path);
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        // Ignores the aspect ratio; filtering smooths the scaled result.
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /** Writes the bitmap as PNG to dir/fileName, making dir first. */
    public static void saveBitmap(String dir, String fileName, Bitmap bitmap) throws IOException {
        File folder = new File(dir);
        // The result is ignored: if the folder can't be made, opening the stream throws instead.
        folder.mkdirs();
        FileOutputStream out = new FileOutputStream(new File(folder, fileName));
        try {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            // The stream is closed even when compress throws.
            out.close();
        }
    }
}
