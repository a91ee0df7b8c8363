// Stand-in for the phone's media store (the "media" content provider), registered by the start and by
// tests: it lists the images found in the folder named by the system property "sweetcam.media" and in
// its subfolders, one row each, with the MediaStore columns asked for.
package stubs;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class MediaStoreProvider extends ContentProvider {
    public static final String FOLDER = "sweetcam.media";

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<File> images = new ArrayList<>();
        String folder = System.getProperty(FOLDER);
        if (folder != null) {
            collect(new File(folder), images);
        }
        Comparator<File> byDate = Comparator.comparingLong(File::lastModified);
        boolean newestFirst = sortOrder != null && sortOrder.toUpperCase(Locale.ROOT).contains("DESC");
        images.sort(newestFirst ? byDate.reversed() : byDate);
        MatrixCursor cursor = new MatrixCursor(projection);
        long id = 1;
        for (File image : images) {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(image.getPath(), bounds);
            MatrixCursor.RowBuilder row = cursor.newRow();
            row.add(MediaStore.MediaColumns._ID, id++);
            row.add(MediaStore.MediaColumns.DATA, image.getAbsolutePath());
            row.add(MediaStore.MediaColumns.DISPLAY_NAME, image.getName());
            row.add(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, image.getParentFile().getName());
            row.add(MediaStore.MediaColumns.WIDTH, bounds.outWidth);
            row.add(MediaStore.MediaColumns.HEIGHT, bounds.outHeight);
            row.add(MediaStore.MediaColumns.DATE_ADDED, image.lastModified() / 1000);
            row.add(MediaStore.MediaColumns.DATE_MODIFIED, image.lastModified() / 1000);
            row.add(MediaStore.MediaColumns.MIME_TYPE, mimeType(image.getName()));
            row.add(MediaStore.MediaColumns.SIZE, image.length());
            row.add(MediaStore.MediaColumns.DURATION, 0);
        }
        return cursor;
    }

    private static void collect(File dir, List<File> into) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                collect(file, into);
            } else if (mimeType(file.getName()) != null) {
                into.add(file);
            }
        }
    }

    private static String mimeType(String name) {
        String lower = name.toLowerCase(Locale.ROOT);
        if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) return "image/jpeg";
        if (lower.endsWith(".png")) return "image/png";
        if (lower.endsWith(".webp")) return "image/webp";
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("read-only");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
