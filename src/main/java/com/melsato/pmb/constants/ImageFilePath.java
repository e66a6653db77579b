/*
 * Resolves a Uri to a filesystem path through one public entry point, getPath. It branches first
 * on document Uris by their provider authority, then on the plain content and file schemes. Every
 * provider lookup goes through getDataColumn, which runs a one-column query and closes its cursor.
 * No state is kept, so calls can come in any order.
 */
package com.melsato.pmb.constants;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * Turns a Uri from the camera, gallery or document picker into a file path.
 */
public class ImageFilePath {

    /**
     * The file path behind the Uri: the path of a file Uri, the MediaStore "_data" column of a
     * content Uri, and for a document Uri the file of its storage, download or media document.
     * Null when no path can be found.
     */
    public static String getPath(final Context context, final Uri uri) {
        // A null context or Uri returns null before any provider lookup, so callers only have to
        // handle a null result.
        if (context == null || uri == null) {
            return null;
        }
        // Document Uris are tested first because they also carry the content scheme; otherwise
        // they would reach the plain "_data" query on the document Uri itself.
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String authority = uri.getAuthority();
            String docId = DocumentsContract.getDocumentId(uri);
            if ("com.android.externalstorage.documents".equals(authority)) {
                // "primary:DCIM/photo.jpg"
                String[] split = docId.split(":");
                // split[0] always exists because String.split returns at least one element, and
                // the length check guards split[1]. For example, "primary:DCIM/photo.jpg" gives
                // the external storage root plus "/DCIM/photo.jpg", while a non-primary volume
                // falls through to the null at the end.
                if ("primary".equalsIgnoreCase(split[0]) && split.length > 1) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if ("com.android.providers.downloads.documents".equals(authority)) {
                // A "raw:" id already holds a path, so "raw:/storage/a.pdf" returns
                // "/storage/a.pdf" without any query.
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
            } else if ("com.android.providers.media.documents".equals(authority)) {
                // "image:42"
                String[] split = docId.split(":");
                Uri contentUri = null;
                if ("image".equals(split[0])) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(split[0])) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(split[0])) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                } else {
                    // Any other type prefix is looked up in the general external files collection.
                    contentUri = MediaStore.Files.getContentUri("external");
                }
                // Without a part after the colon there is no _id to select, so the branch falls
                // through to the null below; "image:42" queries the images collection with _id=42.
                if (split.length > 1) {
                    return getDataColumn(context, contentUri, "_id=?", new String[]{split[1]});
                }
            }
            // Reached for a document Uri from an unknown authority, or one whose id did not fit
            // its branch.
            return null;
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            // For this authority the last path segment is returned as the path, and the provider
            // is not queried.
            if ("com.google.android.apps.photos.content".equals(uri.getAuthority())) {
                return uri.getLastPathSegment();
            }
            return getDataColumn(context, uri, null, null);
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    /**
     * The "_data" column of the first row the query gives, or null.
     */
    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        // Only this one column is projected, and the index check below still returns null if the
        // provider leaves the column out.
        final String column = MediaStore.MediaColumns.DATA;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{column}, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(column);
                if (index >= 0) {
                    return cursor.getString(index);
                }
            }
        } catch (Exception e) {
            // Any failure in the query is logged, and the method then returns null, the same as an
            // empty result.
            e.printStackTrace();
        } finally {
            // Closing in finally releases the cursor both on the return inside try and on an
            // exception.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
