/*
 * Stand-in for AndroidX's FileProvider (an AAR, not on Maven Central): content URIs for files
 * under the roots that the provider's "android.support.FILE_PROVIDER_PATHS" meta-data names,
 * and read access to them for the apps the URI is granted to. An empty (hidden) authority
 * means this app's own FileProvider, as the manifest declares it.
 */
package androidx.core.content;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public class FileProvider extends ContentProvider {

    private static final String META_DATA_FILE_PROVIDER_PATHS = "android.support.FILE_PROVIDER_PATHS";

    private String authority;

    public static Uri getUriForFile(Context context, String authority, File file) {
        ProviderInfo info = providerInfo(context, authority);
        String path = canonical(file);
        for (Map.Entry<String, File> root : roots(context, info).entrySet()) {
            String rootPath = canonical(root.getValue());
            // The first root in meta-data order that contains the file wins here, whereas
            // AndroidX's FileProvider picks the root with the longest matching path.
            if (path.startsWith(rootPath + "/")) {
                return new Uri.Builder().scheme("content").authority(info.authority)
                        .encodedPath(Uri.encode(root.getKey()) + "/" + Uri.encode(path.substring(rootPath.length() + 1), "/"))
                        .build();
            }
        }
        throw new IllegalArgumentException("Failed to find configured root that contains " + path);
    }

    private static ProviderInfo providerInfo(Context context, String authority) {
        PackageManager pm = context.getPackageManager();
        ProviderInfo info = null;
        if (!authority.isEmpty()) {
            info = pm.resolveContentProvider(authority, PackageManager.GET_META_DATA);
        } else {
            try {
                ProviderInfo[] providers = pm.getPackageInfo(context.getPackageName(),
                        PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA).providers;
                for (int i = 0; providers != null && i < providers.length && info == null; i++) {
                    info = FileProvider.class.getName().equals(providers[i].name) ? providers[i] : null;
                }
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        if (info == null) {
            throw new IllegalArgumentException("Couldn't find meta-data for provider with authority " + authority);
        }
        return info;
    }

    private static Map<String, File> roots(Context context, ProviderInfo info) {
        Map<String, File> roots = new LinkedHashMap<>();
        try (XmlResourceParser in = info.loadXmlMetaData(context.getPackageManager(), META_DATA_FILE_PROVIDER_PATHS)) {
            if (in == null) {
                throw new IllegalArgumentException("Missing " + META_DATA_FILE_PROVIDER_PATHS + " meta-data");
            }
            for (int type = in.next(); type != XmlPullParser.END_DOCUMENT; type = in.next()) {
                if (type != XmlPullParser.START_TAG) {
                    continue;
                }
                File base;
                switch (in.getName()) {
                    case "root-path": base = new File("/"); break;
                    case "files-path": base = context.getFilesDir(); break;
                    case "cache-path": base = context.getCacheDir(); break;
                    case "external-path": base = Environment.getExternalStorageDirectory(); break;
                    case "external-files-path": base = context.getExternalFilesDir(null); break;
                    case "external-cache-path": base = context.getExternalCacheDir(); break;
                    default: base = null;
                }
                String path = in.getAttributeValue(null, "path");
                if (base != null) {
                    roots.put(in.getAttributeValue(null, "name"), path == null ? base : new File(base, path));
                }
            }
        } catch (IOException | org.xmlpull.v1.XmlPullParserException e) {
            throw new IllegalArgumentException("Failed to parse " + META_DATA_FILE_PROVIDER_PATHS + " meta-data", e);
        }
        return roots;
    }

    private static String canonical(File file) {
        try {
            return file.getCanonicalPath();
        } catch (IOException e) {
            throw new IllegalArgumentException("Failed to resolve canonical path for " + file, e);
        }
    }

    private File fileFor(Uri uri) throws FileNotFoundException {
        String encoded = uri.getEncodedPath().substring(1);
        int split = encoded.indexOf('/');
        File root = roots(getContext(), providerInfo(getContext(), authority)).get(Uri.decode(encoded.substring(0, split)));
        File file = root == null ? null : new File(root, Uri.decode(encoded.substring(split + 1)));
        if (file == null || !canonical(file).startsWith(canonical(root) + "/")) {
            throw new FileNotFoundException("No configured root for " + uri);
        }
        return file;
    }

    @Override
    public void attachInfo(Context context, ProviderInfo info) {
        // This stub only keeps the authority, unlike AndroidX's FileProvider, which throws
        // SecurityException when the provider is exported or does not grant URI permissions.
        super.attachInfo(context, info);
        authority = info.authority;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // The mode argument is ignored and the file always opens read-only; AndroidX's
        // FileProvider opens it in the requested mode.
        return ParcelFileDescriptor.open(fileFor(uri), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        String name = uri.getLastPathSegment();
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(name.lastIndexOf('.') + 1));
        return type != null ? type : "application/octet-stream";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Returns null here, where AndroidX's FileProvider answers with a cursor holding the
        // file's display name and size.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("No external inserts");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Throws here, where AndroidX's FileProvider deletes the file and returns 1 or 0.
        throw new UnsupportedOperationException("No external deletes");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("No external updates");
    }
}
