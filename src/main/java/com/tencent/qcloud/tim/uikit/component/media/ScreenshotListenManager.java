/*
 * One shared instance registers a single ContentObserver on external images while it is started.
 * Each change it hears makes it query the newest image by date added. If that file's path contains
 * "screenshot" in any case, the path goes to every added listener in the order they were added.
 * The observer field records whether one is registered, so start and stop can be paired
 * repeatedly.
 */
package com.tencent.qcloud.tim.uikit.component.media;

import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.tencent.qcloud.tim.uikit.base.TXApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Watches the media store for new images and tells the listeners the path of each one that looks
 * like a screenshot.
 */
public class ScreenshotListenManager {

    public interface OnScreenShotListener {
        void onShot(String path);
    }

    private static final ScreenshotListenManager INSTANCE = new ScreenshotListenManager();

    private final List<OnScreenShotListener> listeners = new ArrayList<>();
    private ContentObserver observer;

    public static ScreenshotListenManager instance() {
        return INSTANCE;
    }

    public void addOnScreenShotListener(OnScreenShotListener listener) {
        listeners.add(listener);
    }

    /**
     * Starting again while already listening does nothing.
     */
    public void startListening() {
        if (observer != null) {
            return;
        }
        // Because the handler runs on the main looper, onChange, and with it every listener call,
        // runs on the main thread.
        observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                // Any change leads here, not only an insert, and the uri is ignored; the newest
                // row is read instead.
                onImageAdded();
            }
        };
        // The flag true also delivers changes for URIs below the images collection, such as single
        // rows.
        TXApplication.getAppContext().getContentResolver().registerContentObserver(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, observer);
    }

    public void stopListening() {
        if (observer != null) {
            TXApplication.getAppContext().getContentResolver().unregisterContentObserver(observer);
            observer = null;
        }
    }

    private void onImageAdded() {
        String path = null;
        // The query needs the storage permission; without it no screenshot is reported.
        try (Cursor cursor = TXApplication.getAppContext().getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media.DATA},
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            if (cursor != null && cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
        } catch (SecurityException e) {
            return;
        }
        // Locale.ROOT keeps the lowercasing from depending on the device locale, as in Turkish,
        // where "I" lowers to a dotless i.
        if (path != null && path.toLowerCase(Locale.ROOT).contains("screenshot")) {
            for (OnScreenShotListener listener : listeners) {
                listener.onShot(path);
            }
        }
    }
}
