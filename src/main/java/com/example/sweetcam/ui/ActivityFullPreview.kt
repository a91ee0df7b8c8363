/*
 * Shows the image named by the "path" extra and offers to share it. The same string is parsed as a
 * URI for display and used as a file path when sharing.
 */
package com.example.sweetcam.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import com.example.sweetcam.R
import java.io.File

class ActivityFullPreview : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_full_preview)

        val uriStr = intent.getStringExtra("path")
        // Without a path the layout still appears, but the image stays empty and share does
        // nothing.
        if (uriStr == null) return

        findViewById<ImageView>(R.id.imgv).setImageURI(Uri.parse(uriStr))
        findViewById<View>(R.id.btn_share).setOnClickListener {
            shareFile(uriStr)
        }
    }

    private fun shareFile(imagePath: String) {
        // The authority is the package name plus ".fileprovider", and the file must lie under that
        // provider's configured paths.
        val photoURI = FileProvider.getUriForFile(
            this,
            packageName + ".fileprovider",
            File(imagePath)
        )

        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.putExtra(Intent.EXTRA_STREAM, photoURI)
        shareIntent.type = "image/jpeg"
        // The read grant lets the chosen app open the content URI.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        try {
            startActivity(Intent.createChooser(shareIntent, "Share image"))
        } catch (e: Exception) {
            // Any failure to start the chooser is swallowed and not shown to the user.
            e.fillInStackTrace()
        }
    }
}
