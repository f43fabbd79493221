/*
 * Reads this app's own package data from PackageManager: the version name and code, a manifest
 * channel entry, and a fingerprint of the signing certificate. The package name comes from the
 * context, so a NameNotFoundException is rethrown as an unchecked IllegalStateException.
 */
package lib.app.core.helper;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import androidx.core.content.pm.PackageInfoCompat;

import java.security.MessageDigest;

public class AppInfoHelper {

    public static String getVersionName(Context context) {
        return packageInfo(context, 0).versionName;
    }

    public static long getVersionCode(Context context) {
        // PackageInfoCompat combines the major and minor version codes into one long.
        return PackageInfoCompat.getLongVersionCode(packageInfo(context, 0));
    }

    /**
     * The distribution channel from the manifest meta-data "CHANNEL", or "" when none is set.
     */
    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the application declares no meta-data at all.
            String channel = info.metaData == null ? null : info.metaData.getString("CHANNEL");
            return channel == null ? "" : channel;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * SHA-1 of the signing certificate as "AB:CD:...", or "" when the package is not signed.
     */
    public static String getSha1(Context context) {
        Signature[] signatures = packageInfo(context, PackageManager.GET_SIGNATURES).signatures;
        if (signatures == null || signatures.length == 0) {
            return "";
        }
        try {
            StringBuilder sb = new StringBuilder();
            // Only the first signature is hashed.
            for (byte b : MessageDigest.getInstance("SHA-1").digest(signatures[0].toByteArray())) {
                // Each byte becomes two uppercase hex digits, with a colon before every pair but
                // the first; the bytes 0xAB and 0x0C give "AB:0C".
                sb.append(sb.length() == 0 ? "" : ":").append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static PackageInfo packageInfo(Context context, int flags) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), flags);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
