/*
 * Static helpers about apps on the device: reading the wired MAC address, checking or launching a
 * package, listing launchable apps, and handing a downloaded APK to the system installer. Each
 * method takes a Context and keeps no state between calls.
 */
package com.brivetor.media.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.brivetor.media.bean.AppInfoBean;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.List;

public class ApkUtil {

    /**
     * 有线网卡MAC地址，取不到时返回空串
     */
    public static String getLocalEthernetMacAddress() {
        // First reads the kernel's sysfs file for eth0 and trims its first line. Any read failure
        // is swallowed and falls through to the next attempt.
        try (BufferedReader reader = new BufferedReader(new FileReader("/sys/class/net/eth0/address"))) {
            String mac = reader.readLine();
            if (mac != null) {
                return mac.trim();
            }
        } catch (Exception e) {
        }
        try {
            // getByName returns null when there is no eth0 interface, which skips straight to the
            // empty result.
            NetworkInterface eth0 = NetworkInterface.getByName("eth0");
            byte[] address = eth0 == null ? null : eth0.getHardwareAddress();
            if (address != null) {
                StringBuilder builder = new StringBuilder();
                for (byte b : address) {
                    // Each byte becomes two lowercase hex digits joined by colons. Formatter
                    // treats a negative byte as unsigned, so (byte) -1 gives "ff".
                    builder.append(builder.length() > 0 ? ":" : "").append(String.format("%02x", b));
                }
                return builder.toString();
            }
        } catch (Exception e) {
        }
        return "";
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // NameNotFoundException is the not-installed case and maps to false.
            return context.getPackageManager().getPackageInfo(packageName, 0) != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean startActivityByPackageName(Context context, String packageName) {
        // This is null when the package has no launcher activity. NEW_TASK is needed because the
        // context may not be an Activity.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return false;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }

    /**
     * 已安装的可启动应用（不含本应用）
     */
    public static List<AppInfoBean> getPackages(Context context, String ownPackageName) {
        PackageManager pm = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<AppInfoBean> apps = new ArrayList<>();
        List<String> packages = new ArrayList<>();
        // A package with several launcher activities appears once. The first match supplies its
        // label and icon, and the packages list does the duplicate check.
        for (ResolveInfo info : pm.queryIntentActivities(intent, 0)) {
            String packageName = info.activityInfo.packageName;
            if (packageName.equals(ownPackageName) || packages.contains(packageName)) {
                continue;
            }
            packages.add(packageName);
            AppInfoBean bean = new AppInfoBean();
            bean.setPackageName(packageName);
            bean.setName(info.loadLabel(pm).toString());
            bean.setIcon(info.loadIcon(pm));
            apps.add(bean);
        }
        return apps;
    }

    /**
     * 交给系统安装器安装
     */
    public static void install(Context context, File apk) {
        // The authority must match a FileProvider declared for this package, and the file must lie
        // under one of its configured paths; otherwise getUriForFile throws
        // IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // The read grant lets the installer open the content URI. NEW_TASK allows a non-Activity
        // context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
