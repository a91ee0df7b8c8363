/*
 * Turns the MediaStore collection named by a subclass's contentUri into MediaFolder groups. One
 * ContentResolver query yields the rows. Each row becomes a MediaItem whose content URI is
 * contentUri with the row id appended, and is filed under the path of its parent directory. Each
 * group then becomes a MediaFolder named after the last segment of that directory.
 */
package com.example.sweetcam.mediastoreutils

import android.content.ContentUris
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import java.io.File

/**
 * Queries contentUri newest first and groups the entries by the folder that holds them; a folder
 * is listed only when it has at least one entry.
 */
abstract class BaseMediaLoader : IMediaLoader {

    abstract val contentUri: Uri

    override fun load(context: Context): List<MediaFolder> {
        val projection = arrayOf(
            MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA,
            MediaStore.MediaColumns.WIDTH, MediaStore.MediaColumns.HEIGHT,
            MediaStore.MediaColumns.DATE_ADDED, MediaStore.MediaColumns.DATE_MODIFIED,
            MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.SIZE,
            MediaStore.MediaColumns.DURATION
        )
        // Insertion order is kept, so with the newest-first sort the folders come out in order of
        // their newest entry, and items[0] below is each folder's newest item.
        val folders = linkedMapOf<String, MutableList<MediaItem>>()
        context.contentResolver.query(
            contentUri, projection, null, null, MediaStore.MediaColumns.DATE_ADDED + " DESC"
        )?.use { cursor ->
            while (cursor.moveToNext()) {
                // A row with a null path can't be grouped, so it is left out entirely.
                val path = cursor.getString(1) ?: continue
                val id = cursor.getLong(0)
                // The cursor indexes follow the order of the projection (0 id, 1 path, up to 8
                // duration), so reordering that array means changing every index here.
                val item = MediaItem(
                    id, path, ContentUris.withAppendedId(contentUri, id), cursor.getInt(2),
                    cursor.getInt(3), cursor.getLong(4), cursor.getLong(5),
                    cursor.getString(6) ?: "", cursor.getLong(7), cursor.getLong(8)
                )
                folders.getOrPut(File(path).parent ?: "") { mutableListOf() }.add(item)
            }
        }
        return folders.map { (folder, items) ->
            MediaFolder(
                File(folder).name, folder, items[0].path, items[0].contentUri, items.size, items
            )
        }
    }
}
