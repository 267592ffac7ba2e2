/*
 * Asks a server whether a newer APK exists, shows a dialog, downloads the file into the external
 * cache directory and then starts an activity to open it. checkUpdate sends a GET request and
 * parses the JSON reply. The right button of either dialog calls downloadAPK, which passes the
 * file path and mFileDownloadListener to the download chain. The lazily created singleton keeps
 * apkSavePath and apkName so the listener's Э(task) callback can rebuild the same File.
 * downloadAPK must therefore run before that callback reads the fields.
 */
package com.android.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.BaseApplication;
import com.android.utils.dialog.DialogHelper;
import com.appbox.baseutils.u1562;
import com.appbox.baseutils.u1fd3_2;
import com.appbox.baseutils.uc06_2;
import com.appbox.retrofithttp.RetrofitHttpManager;
import com.appbox.retrofithttp.callback.SimpleCallBack;
import com.appbox.retrofithttp.exception.ApiException;
import com.g.is.AConfig;
import com.liulishuo.filedownloader.u1469;
import com.liulishuo.filedownloader.u42d_2;
import com.liulishuo.filedownloader.u7f5;
import com.unity3d.player.R;
import com.unity3d.player.StringFog;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.List;

import org.json.JSONObject;

public class APKUpdateUtils {

    private static APKUpdateUtils mInstance;

    /**
     * Written by downloadAPK and the setters, and read by mFileDownloadListener to find the
     * downloaded file.
     */
    private String apkSavePath = "";
    private String apkName = "";

    public static APKUpdateUtils instance() {
        if (mInstance == null) {
            mInstance = new APKUpdateUtils();
        }
        return mInstance;
    }

    public void checkUpdate(Activity activity, String apkName) {
        // The request URL joins the update endpoint, this app's package name, a decrypted fragment
        // and the requested apkName, and the reply body arrives in onSuccess.
        RetrofitHttpManager.get(Constants.UPDATE_DOWNLOAD_URL + AConfig.getPackageName() + StringFog.decrypt(new byte[]{}, new byte[]{}) + apkName).execute(new SimpleCallBack() {
            @Override
            public void onSuccess(Object t) {
                handleResponse((String) t);
            }
            @Override
            public void onError(ApiException apiException) {
                // Errors are only logged: no dialog is shown and nothing is retried.
                u1fd3_2.print(StringFog.decrypt(new byte[]{}, new byte[]{}),  StringFog.decrypt(new byte[]{}, new byte[]{}));

            }

            public void handleResponse(String body) {
                u1fd3_2.print(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + body);
                // Activity.isDestroyed exists only from API 17, hence the version check; a
                // destroyed activity cannot host a dialog, so the reply is dropped.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity != null && activity.isDestroyed()) {
                    return;
                }
                // These locals shadow the method's apkName parameter, so the file name used for
                // the download comes from the JSON reply, not from the argument sent in the URL.
                final String url, apkName;
                try {
                    // getString throws JSONException for any missing key, and the catch below
                    // swallows it, so an incomplete reply shows no dialog.
                    JSONObject jsonObject = new JSONObject(body);
                    final String upType = jsonObject.getString(StringFog.decrypt(new byte[]{}, new byte[]{}));
                    String upTitle = jsonObject.getString(StringFog.decrypt(new byte[]{}, new byte[]{}));
                    apkName = jsonObject.getString(StringFog.decrypt(new byte[]{}, new byte[]{}));
                    url = jsonObject.getString(StringFog.decrypt(new byte[]{}, new byte[]{}));

                    // upType picks one of two dialogs by comparison with two decrypted values; any
                    // other value shows nothing.
                    if (u1562.ఆ(upType, StringFog.decrypt(new byte[]{}, new byte[]{}))) {
                        if (uc06_2.Э(activity)) {
                            // In this branch the left button finishes the activity, so the user
                            // either downloads or leaves the screen.
                            Dialog dialog = DialogHelper.showLeftAndRightBtnDialog(activity,
                                    StringFog.decrypt(new byte[]{}, new byte[]{}), upTitle,
                                    StringFog.decrypt(new byte[]{}, new byte[]{}),  StringFog.decrypt(new byte[]{}, new byte[]{}), R.drawable.new_version, new DialogInterface.OnDismissListener() {
                                        @Override
                                        public void onDismiss(DialogInterface dialogInterface) {
                                        }
                                    }, new DialogHelper.DialogBtnClickListener() {
                                        @Override
                                        public void clickLeftBtn() {
                                            activity.finish();
                                        }

                                        @Override
                                        public void clickRightBtn() {
                                            downloadAPK(url, apkName);

                                        }
                                    });
                            // With both outside-touch and back-press cancellation turned off, the
                            // dialog can close only through its buttons.
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.setCancelable(false);

                        }

                    } else if (u1562.ఆ(upType, StringFog.decrypt(new byte[]{}, new byte[]{}))) {
                        // This dialog keeps the default cancellation and its left button does
                        // nothing, so the user can dismiss it and carry on.
                        if (uc06_2.Э(activity)) {
                            DialogHelper.showLeftAndRightBtnDialog(activity,
                                    StringFog.decrypt(new byte[]{}, new byte[]{}), upTitle,
                                    StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}), R.drawable.new_dow, new DialogInterface.OnDismissListener() {
                                        @Override
                                        public void onDismiss(DialogInterface dialogInterface) {

                                        }
                                    }, new DialogHelper.DialogBtnClickListener() {
                                        @Override
                                        public void clickLeftBtn() {
                                        }

                                        @Override
                                        public void clickRightBtn() {
                                            downloadAPK(url, apkName);

                                        }
                                    });
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


        });

    }

    public void downloadAPK(String url, String apkName) {
        // This local path shadows the field; the field is set only after the download has been
        // queued, below.
        String apkSavePath = BaseApplication.getContext().getExternalCacheDir().getPath();
        // When u1562.ఆ(url) returns true, a toast is shown and no download starts.
        if (u1562.ఆ(url)) {
            Toast.makeText(BaseApplication.getContext(), StringFog.decrypt(new byte[]{}, new byte[]{}), Toast.LENGTH_SHORT).show();
            return;
        }
        File apkFile = new File(apkSavePath, apkName);
        // Canonical-path containment check: a name such as ../x.apk resolves outside the cache
        // directory, so the method returns without downloading.
        if (!isInsideDir(new File(apkSavePath), apkFile)) {
            return;
        }
        // The chain receives the target file's absolute path and the shared listener, whose
        // Э(task) callback later opens the file.
        u1469.Э().Э(url)
                .Э(apkFile.getAbsolutePath(), false)
                .Э(40)
                .Э(mFileDownloadListener)
                .ᖙ();
        // Stored so mFileDownloadListener can rebuild the same File later; a second call
        // overwrites both values, so only the latest download is tracked.
        this.apkSavePath = apkSavePath;
        this.apkName = apkName;
    }

    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath();
            String path = file.getCanonicalPath();
            // A separator is appended before the prefix test, so for base /a/cache the sibling
            // /a/cache2/x.apk is rejected while /a/cache/x.apk passes.
            return path.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            // A failure to canonicalize counts as outside the directory, which stops the download.
            return false;
        }
    }

    /**
     * Every callback except Э(task) only logs; Э(task) rebuilds the file from the stored fields
     * and starts an activity for it.
     */
    private u7f5 mFileDownloadListener = new u7f5() {
        @Override
        protected void Э(u42d_2 task, int soFar, int total) {
            u1fd3_2.print(StringFog.decrypt(new byte[]{}, new byte[]{}), "" + soFar);
        }

        @Override
        protected void ఆ(u42d_2 task, int soFar, int total) {
            u1fd3_2.print(StringFog.decrypt(new byte[]{}, new byte[]{}), "" + soFar);
        }

        @Override
        protected void Э(u42d_2 task) {
            u1fd3_2.Э(StringFog.decrypt(new byte[]{}, new byte[]{}));

            File apkFile = new File(apkSavePath, apkName);

            // If the file is missing, nothing is launched and no message is shown.
            if (apkFile.exists()) {
                Intent intent = new Intent(StringFog.decrypt(new byte[]{}, new byte[]{}));
                // NEW_TASK is required because the activity is started from the application
                // context, not from an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Uri contentUri = FileProvider.getUriForFile(BaseApplication.getContext(), Constants.FILE_PROVIDER_AUTHORITY, apkFile);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setDataAndType(contentUri, StringFog.decrypt(new byte[]{}, new byte[]{}));
                } else {
                    // Older versions pass the file URI directly, with the MIME type looked up from
                    // the file extension.
                    intent.setDataAndType(Uri.fromFile(apkFile), getMIMEType(apkFile));
                }
                List<ResolveInfo> resInfoList = BaseApplication.getContext().getPackageManager().queryIntentActivities(intent, 0);
                try {
                    // Pick the first handler whose reflected boolean flag is set
                    Field field = ResolveInfo.class.getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
                    // The field is read by reflection; if it does not exist, or a value is null
                    // and fails unboxing, the outer catch ends this search without any message.
                    field.setAccessible(true);
                    Boolean thisDefault;
                    for (ResolveInfo resolveInfo : resInfoList) {
                        try {
                            thisDefault = (Boolean)field.get(resolveInfo);
                        }
                        catch (IllegalAccessException e) {
                            e.printStackTrace();
                            // An access failure counts as false, so the loop moves on to the next
                            // handler.
                            thisDefault = false;
                        }
                        if (thisDefault) {
                            intent.setPackage(resolveInfo.activityInfo.packageName);
                            intent.setComponent(new ComponentName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name));
                            break;
                        }
                    }
                }
                catch (Exception e) {

                }
                try {
                    // Runs only when no flagged handler was found; if every handler belongs to
                    // this app, the intent stays implicit and the system resolves it at start.
                    if (intent.getPackage() == null) {
                        // Otherwise fall back to the first handler outside this app
                        for (ResolveInfo resolveInfo : resInfoList) {
                            String pkgName = resolveInfo.activityInfo.packageName;
                            if (!pkgName.equals(BaseApplication.getContext().getPackageName())) {
                                intent.setPackage(resolveInfo.activityInfo.packageName);
                                intent.setComponent(new ComponentName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name));
                                break;
                            }
                        }
                    }
                } catch (Exception e){

                }
                u1fd3_2.Э(StringFog.decrypt(new byte[]{}, new byte[]{}));
                BaseApplication.getContext().startActivity(intent);
            }
        }

        @Override
        protected void ᖙ(u42d_2 task, int soFar, int total) {
            u1fd3_2.Э(StringFog.decrypt(new byte[]{}, new byte[]{}));
        }

        @Override
        protected void Э(u42d_2 task, Throwable e) {
            u1fd3_2.Э(StringFog.decrypt(new byte[]{}, new byte[]{}));
        }

        @Override
        protected void ఆ(u42d_2 task) {
            u1fd3_2.Э(StringFog.decrypt(new byte[]{}, new byte[]{}));
        }

    };

    public String getMIMEType(File file) {
        String fileName = file.getName();

        // The extension is the text after the last occurrence of the decrypted delimiter,
        // lowercased; when the delimiter is absent, lastIndexOf gives -1, so the whole lowercased
        // name is used.
        String end = fileName.substring(fileName.lastIndexOf(StringFog.decrypt(new byte[]{}, new byte[]{})) + 1, fileName.length()).toLowerCase();
        MimeTypeMap map = MimeTypeMap.getSingleton();
        // MimeTypeMap returns null for an unknown extension, and that null is passed on to
        // setDataAndType.
        return map.getMimeTypeFromExtension(end);
    }

    public String getApkSavePath() {
        return apkSavePath;
    }

    /**
     * Overwrites the path that the listener's Э(task) callback will read, so calling it during a
     * download changes where that callback looks.
     */
    public void setApkSavePath(String apkSavePath) {
        this.apkSavePath = apkSavePath;
    }

    public String getApkName() {
        return apkName;
    }

    public void setApkName(String apkName) {
        this.apkName = apkName;
    }

}
