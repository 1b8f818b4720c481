// Stands in for AndroidX core's FileProvider (served only as an AAR): getUriForFile, reading the provider's paths from the manifest like the real one.
package androidx.core.content;

import android.content.ContentProvider;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.res.XmlResourceParser;
import android.net.Uri;
import java.io.File;
import java.io.IOException;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public abstract class FileProvider extends ContentProvider {
    private static final String META_DATA_FILE_PROVIDER_PATHS = "android.support.FILE_PROVIDER_PATHS";

    public static Uri getUriForFile(Context context, String authority, File file) {
        ProviderInfo info = context.getPackageManager()
                .resolveContentProvider(authority, PackageManager.GET_META_DATA);
        if (info == null) {
            throw new IllegalArgumentException("Couldn't find meta-data for provider with authority " + authority);
        }
        XmlResourceParser in = info.loadXmlMetaData(context.getPackageManager(), META_DATA_FILE_PROVIDER_PATHS);
        if (in == null) {
            throw new IllegalArgumentException("Missing " + META_DATA_FILE_PROVIDER_PATHS + " meta-data");
        }
        String path;
        try {
            path = file.getCanonicalPath();
            int type;
            while ((type = in.next()) != XmlPullParser.END_DOCUMENT) {
                if (type != XmlPullParser.START_TAG) continue;
                File root;
                switch (in.getName()) {
                    case "root-path": root = new File("/"); break;
                    case "files-path": root = context.getFilesDir(); break;
                    case "cache-path": root = context.getCacheDir(); break;
                    case "external-files-path": root = context.getExternalFilesDir(null); break;
                    case "external-cache-path": root = context.getExternalCacheDir(); break;
                    default: continue;
                }
                String name = in.getAttributeValue(null, "name");
                String sub = in.getAttributeValue(null, "path");
                if (root == null || name == null) continue;
                String rootPath = (sub == null ? root : new File(root, sub)).getCanonicalPath();
                if (path.equals(rootPath) || path.startsWith(rootPath.endsWith("/") ? rootPath : rootPath + "/")) {
                    String rel = path.substring(rootPath.length());
                    if (rel.startsWith("/")) rel = rel.substring(1);
                    return new Uri.Builder().scheme("content").authority(authority)
                            .encodedPath(Uri.encode(name) + '/' + Uri.encode(rel, "/")).build();
                }
            }
        } catch (IOException | XmlPullParserException e) {
            throw new IllegalArgumentException("Failed to resolve " + file, e);
        } finally {
            in.close();
        }
        throw new IllegalArgumentException("Failed to find configured root that contains " + path);
    }
}
