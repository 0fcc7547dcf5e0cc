/*
 * Opens the system package installer for an APK file, and checks whether the package inside an APK
 * is already installed on the device.
 */
package com.pririvia.ackers.com.safe_fish.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

/*
 * function: 安装包的安装与检查
 */
public class ApkUtils {

    //打开系统的安装界面
    public static void install(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Needed because the context may not be an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        // From Android N, file URIs passed to other apps are refused, so a FileProvider content
        // URI with read permission is used instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority must match a FileProvider this app declares as its package name plus
            // .fileprovider.
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    //安装包里的应用是否已经安装
    public static boolean isAvailable(Context context, File file) {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo archive = packageManager.getPackageArchiveInfo(file.getAbsolutePath(), 0);
        // A file that cannot be parsed as an APK counts as not installed.
        if (archive == null) return false;
        try {
            // Matches on package name alone, so any installed version counts.
            packageManager.getPackageInfo(archive.packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
