/*
 * Serves a fixed set of images to code that reads MediaStore in tests. install registers the
 * provider under the MediaStore authority, gives each id 1..n a 16x16 PNG to open, and returns the
 * uris in id order. query answers with the matching ids. query pages over the static count that
 * install sets, so install must run before any query, and a later install replaces the earlier
 * count.
 */
package lib.page.core.gallery;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.provider.MediaStore;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The device's photos for the tests: MediaStore's images are n small PNGs (ids 1..n), paged by offset and limit. */
public class TestMedia extends ContentProvider {
    private static int count;

    public static List<String> install(int n) {
        count = n;
        Robolectric.setupContentProvider(TestMedia.class, MediaStore.AUTHORITY);
        List<String> uris = new ArrayList<>();
        for (int i = 1; i <= n; i++) {
            Bitmap bitmap = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.rgb(40 * i, 100, 200));
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
            Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, i);
            // Each open of the uri gets a new stream over the same PNG bytes, so the picture can
            // be read more than once.
            shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                    .registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(png.toByteArray()));
            uris.add(uri.toString());
        }
        return uris;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, Bundle args, CancellationSignal signal) {
        // Without args the query returns every id, with offset and limit defaulting to 0 and
        // count. For count 5, offset 3 and limit 4, the loop yields ids 4 and 5. An offset at or
        // past count yields an empty cursor with only the _ID column.
        int offset = args == null ? 0 : args.getInt(ContentResolver.QUERY_ARG_OFFSET, 0);
        int limit = args == null ? count : args.getInt(ContentResolver.QUERY_ARG_LIMIT, count);
        MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media._ID});
        for (int id = offset + 1; id <= Math.min(count, offset + limit); id++) cursor.addRow(new Object[] {id});
        return cursor;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Selection, its arguments and sort order are ignored; this form always returns ids
        // 1..count.
        return query(uri, projection, (Bundle) null, null);
    }

    @Override public boolean onCreate() { return true; }
    @Override public String getType(Uri uri) { return "image/png"; }
    @Override public Uri insert(Uri uri, ContentValues values) { return null; }
    @Override public int delete(Uri uri, String selection, String[] selectionArgs) { return 0; }
    @Override public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) { return 0; }
}
