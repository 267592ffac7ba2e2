/*
 * Lists the package names of installed applications whose FLAG_SYSTEM bit is clear, in a new list
 * on each call, through one shared instance with no state of its own.
 */
package com.lannevel.adx.sdk.utils;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import java.util.ArrayList;
import java.util.List;

/** The apps the user installed (not those of the system image). */
public final class InstalledAppHelper {

    private static final InstalledAppHelper INSTANCE = new InstalledAppHelper();

    public static InstalledAppHelper getInstance() {
        return INSTANCE;
    }

    public List<String> getInstalledPackageNames(Application application) {
        List<String> names = new ArrayList<>();
        for (ApplicationInfo info : application.getPackageManager().getInstalledApplications(0)) {
            // A single bit test: any app with FLAG_SYSTEM set is skipped, whatever its other flags
            // say.
            if ((info.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                names.add(info.packageName);
            }
        }
        return names;
    }
}
