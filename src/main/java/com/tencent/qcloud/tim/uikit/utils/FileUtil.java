package com.tencent.qcloud.tim.uikit.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * 图片保存到相册
 */
public class FileUtil {

    private static final String ALBUM = "xuanliao";

    /**
     * The file an image of this name is saved as: Pictures/xuanliao/fileName on the external storage.
     */
    public static File getExternalImage(String fileName) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), ALBUM);
        dir.mkdirs();
        return new File(dir, fileName);
    }

    /**
     * Android 10 and later: the image is written through the MediaStore into Pictures/xuanliao.
     */
    public static boolean insertImage29(ContentResolver resolver, Bitmap bitmap, File file) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/" + ALBUM);
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            return false;
        }
        try (OutputStream out = resolver.openOutputStream(uri)) {
            return out != null && bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            resolver.delete(uri, null, null);
            return false;
        }
    }

    /**
     * Before Android 10: the image is written to the file and the media scanner is told about it.
     */
    public static boolean insertImage(Context context, Bitmap bitmap, File file) {
        try (OutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        return true;
    }
}
