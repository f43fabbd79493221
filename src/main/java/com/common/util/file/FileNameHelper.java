package com.common.util.file;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileNameHelper {

    /**
     * A file name (without extension) made of the current time down to the millisecond.
     */
    public static String generate() {
        return "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
    }
}
