package com.example.sweetcam.mix

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix

import java.io.File
import java.io.FileOutputStream

object SaveUtils {
    val DIR = "FilterFlair"

    fun saveBitmap(context: Context, bitmap: Bitmap):File{
        // Only the first external media volume is used; the folder is created on first save.
        val dir = File(context.externalMediaDirs[0], DIR)
        if(!dir.exists()){
            dir.mkdirs()
        }
        // The millisecond timestamp keeps names unique unless two saves land in the same
        // millisecond.
        val file = File(dir, "${DIR}_${System.currentTimeMillis()}.jpg")
        val fos = FileOutputStream(file)
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos)
        // The passed bitmap is recycled, so callers must not use it after saving.
        bitmap.recycle()
        fos.close()
        return file
    }
    fun getAllSaved(context: Context):List<File>{
        val dir = File(context.externalMediaDirs[0], DIR)
        if(!dir.exists()){
            dir.mkdirs()
        }
        val list = arrayListOf<File>()
        // listFiles returns null on I/O error; that case yields an empty list.
        dir.listFiles()?.let {list.addAll(it) }
        return list
    }
    fun saveToTemp(context: Context, bitmap: Bitmap):File{
        val cacheDir = context.cacheDir
        if(!cacheDir.exists()){
            cacheDir.mkdirs()
        }
        val file = File(cacheDir, "Temp_${System.currentTimeMillis()}.jpg")
        val fos = FileOutputStream(file)
        bitmap.compress(Bitmap.CompressFormat.JPEG, 70, fos)
        fos.flush()
        fos.close()
        // Recycles the caller's bitmap after writing, as saveBitmap does.
        bitmap.recycle()
        return file
    }

    /**
     * Fits the source inside maxWidth by maxHeight without cropping, keeping aspect ratio.
     * Example: 400x200 into 100x100 gives 100x50.
     */
    fun cropBitmap(source: Bitmap, maxWidth:Int, maxHeight:Int): Bitmap {
        val width = source.width
        val height = source.height

        val aspectRatio = width.toFloat() / height

        val targetHeight: Int
        val targetWidth: Int

        if (aspectRatio > maxWidth.toFloat() / maxHeight) {
            // If the image is wider than the target aspect ratio
            targetHeight = (maxWidth / aspectRatio).toInt()
            targetWidth = maxWidth
        } else {
            // If the image is taller than the target aspect ratio
            targetWidth = (maxHeight * aspectRatio).toInt()
            targetHeight = maxHeight
        }

        // Create a new bitmap with the desired size
        val croppedBitmap = Bitmap.createBitmap(
            targetWidth,
            targetHeight,
            Bitmap.Config.ARGB_8888,
        )

        // Draw the source bitmap onto the new bitmap
        val canvas = Canvas(croppedBitmap)
        val matrix = Matrix()
        // The source is scaled to the new bitmap's own size, with no offset.
        matrix.preScale(
            targetWidth.toFloat() / width,
            targetHeight.toFloat() / height,
        )
        canvas.drawBitmap(source, matrix, null)

        return croppedBitmap
    }
}
