/*
 * getPath dispatches first on the Uri scheme, then on the authority. file Uris return their own
 * path, and document Uris are decoded per provider into either a direct path or a query. This
 * app's FileProvider Uris are resolved by reading provider_paths.xml in getProviderPath, and any
 * other content Uri is queried for its _data column through getDataColumn. Unknown schemes,
 * unknown authorities and failed lookups yield null.
 */
package com.renrovia.Utils;

import android.content.ContentUris;
import android.content.Context;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import com.renrovia.R;

import java.io.File;
import java.util.List;

/**
 * Finds the file behind a Uri from the camera, the gallery or a document picker.
 */
public class FileUtils {

    /**
     * Compared with the Uri authority to recognise Uris handed out by this app's FileProvider. It
     * has to equal the authority that provider is registered under.
     */
    private static final String PROVIDER_AUTHORITY = "com.renrovia.provider";

    /**
     * Returns the file path behind a file:// Uri, a content:// Uri of MediaStore or of this app's
     * FileProvider, or a document Uri of the external storage, downloads or media providers.
     * Returns null when the Uri names no file on this device.
     */
    public static String getPath(Context context, Uri uri) {
        // The scheme is compared case-insensitively. A Uri with no scheme fails both tests and
        // returns null.
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if (!"content".equalsIgnoreCase(uri.getScheme())) {
            return null;
        }
        // Checked before the FileProvider test, because document Uris carry the providers' own
        // authorities and need per-provider decoding.
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            String authority = uri.getAuthority();
            if ("com.android.externalstorage.documents".equals(authority)) {
                // "primary:DCIM/a.jpg"; other volumes have no public path.
                String[] split = docId.split(":", 2);
                if ("primary".equalsIgnoreCase(split[0]) && split.length == 2) {
                    return new File(Environment.getExternalStorageDirectory(), split[1]).getPath();
                }
                return null;
            }
            if ("com.android.providers.downloads.documents".equals(authority)) {
                // A "raw:" id already holds an absolute path, so the prefix is stripped and no
                // query is made.
                if (docId.startsWith("raw:")) {
                    return docId.substring("raw:".length());
                }
                try {
                    Uri contentUri = ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId));
                    return getDataColumn(context, contentUri, null, null);
                } catch (NumberFormatException e) {
                    return null;
                }
            }
            if ("com.android.providers.media.documents".equals(authority)) {
                // "image:42"
                String[] split = docId.split(":", 2);
                Uri contentUri;
                if ("image".equals(split[0])) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(split[0])) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(split[0])) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                } else {
                    return null;
                }
                return getDataColumn(context, contentUri, MediaStore.MediaColumns._ID + "=?",
                        new String[]{split[1]});
            }
            return null;
        }
        if (PROVIDER_AUTHORITY.equals(uri.getAuthority())) {
            return getProviderPath(context, uri);
        }
        // Any other content Uri, such as a MediaStore one, is queried directly for _data.
        return getDataColumn(context, uri, null, null);
    }

    /**
     * Reads the _data column of the first row, or null when there is none.
     */
    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String[] projection = {MediaStore.MediaColumns.DATA};
        Cursor cursor = null;
        try {
            // Provider errors such as SecurityException are RuntimeExceptions, so they are caught
            // and give null. The cursor is closed in finally on every path.
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                // getColumnIndex is -1 when the provider has no _data column.
                return index >= 0 ? cursor.getString(index) : null;
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * A FileProvider Uri is content://com.renrovia.provider/NAME/REST, where NAME is a path
     * name of res/xml/provider_paths.xml; the file is REST under that entry's folder.
     */
    private static String getProviderPath(Context context, Uri uri) {
        List<String> segments = uri.getPathSegments();
        if (segments.size() < 2) {
            return null;
        }
        String name = segments.get(0);
        // Skips the leading slash, the name and the next slash. For "/images/a/b.jpg" with name
        // "images", substring(8) gives "a/b.jpg".
        String rest = uri.getPath().substring(name.length() + 2);
        XmlResourceParser parser = context.getResources().getXml(R.xml.provider_paths);
        try {
            int type;
            // Walks the XML events until the first start tag whose name attribute equals the Uri's
            // first segment.
            while ((type = parser.next()) != XmlResourceParser.END_DOCUMENT) {
                if (type != XmlResourceParser.START_TAG
                        || !name.equals(parser.getAttributeValue(null, "name"))) {
                    continue;
                }
                File root;
                if ("external-path".equals(parser.getName())) {
                    root = Environment.getExternalStorageDirectory();
                } else if ("files-path".equals(parser.getName())) {
                    root = context.getFilesDir();
                } else if ("cache-path".equals(parser.getName())) {
                    root = context.getCacheDir();
                } else {
                    // Entry kinds other than these three have no root mapped here, so the path is
                    // unknown and null is returned.
                    return null;
                }
                String path = parser.getAttributeValue(null, "path");
                // The path attribute is optional. Without it, the file sits directly under the
                // root.
                File dir = path == null ? root : new File(root, path);
                return new File(dir, rest).getPath();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closed in finally whether a path was found, no entry matched, or parsing failed.
            parser.close();
        }
        return null;
    }
}
