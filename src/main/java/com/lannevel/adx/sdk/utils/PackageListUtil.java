/*
 * Returns the package name of every package the package manager reports, system ones included, in
 * a new list on each call, through one shared instance.
 */
package com.lannevel.adx.sdk.utils;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.util.ArrayList;
import java.util.List;

/** The names of all packages installed on the device. */
public final class PackageListUtil {

    private static final PackageListUtil INSTANCE = new PackageListUtil();

    public static PackageListUtil getInstance() {
        return INSTANCE;
    }

    public List<String> getInstalledPackages(Context context) {
        List<String> names = new ArrayList<>();
        // Flags 0 asks for no extra package details; only the name is read.
        for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
            names.add(info.packageName);
        }
        return names;
    }
}
