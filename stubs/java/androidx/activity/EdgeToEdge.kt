// Small replacement for androidx.activity's enableEdgeToEdge (activity 1.8+), which the activity
// 1.3.1 in this build lacks: the window draws behind transparent system bars.
@file:JvmName("EdgeToEdge")

package androidx.activity

import android.graphics.Color
import androidx.core.view.WindowCompat

/**
 * Unlike androidx.activity, this leaves the bar icon shades as themed.
 */
fun ComponentActivity.enableEdgeToEdge() {
    WindowCompat.setDecorFitsSystemWindows(window, false)
    window.statusBarColor = Color.TRANSPARENT
    window.navigationBarColor = Color.TRANSPARENT
}
