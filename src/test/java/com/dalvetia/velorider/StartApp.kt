package com.dalvetia.velorider

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import com.dranetec.stubserver.ApiServer
import standin.appsync.AppSyncServer
import java.io.File

/**
 * The app's start in its host (README: `mvn test -Dtest=StartApp`): with the stand-in servers
 * running, Robolectric opens the manifest's launcher activity, prints the texts the first screen
 * shows and saves a picture of it to target/start-screen.png; then, with the permissions granted,
 * Done on the last slide opens the sign-in screen: its texts and target/start-signin.png. Not part
 * of the test run.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    @Suppress("UNCHECKED_CAST")
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        // the stand-in servers the app talks to, on loopback
        AppSyncServer(app.getString(com.dranetec.sdk.views.R.string.apolloUrl))
        // Only the port is read from the configured base URL; the server listens on it so the
        // app's own requests reach it.
        ApiServer.start(Uri.parse(app.getString(com.dranetec.sdk.R.string.dranetec_base_api_url)).port)
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // The class comes from the manifest's launcher entry, so renaming that activity needs no
        // change here; the cast is why UNCHECKED_CAST is suppressed.
        val launcher = Class.forName(launch.component!!.className) as Class<out Activity>
        val activity = Robolectric.buildActivity(launcher, Intent(launch)).setup().get()
        // Work that setup() posted to the main looper runs only on idle; without it the first
        // screen may not be drawn yet.
        shadowOf(Looper.getMainLooper()).idle()
        println("Started ${launcher.name} (${app.packageName}); it shows:")
        show(activity, "target/start-screen.png")
        // The user grants location, activity recognition and background location, pages to the
        // last slide and taps Done: the intro opens the sign-in screen.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACTIVITY_RECOGNITION, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        // Next is hidden on the last slide, so this clicks until it is; if Next never hides, the
        // loop never ends.
        while (activity.findViewById<View>(R.id.appintro_next).isShown) activity.findViewById<View>(R.id.appintro_next).performClick()
        activity.findViewById<View>(R.id.appintro_done).performClick()
        // This is null when Done started nothing, and the next line then fails on it.
        val next = shadowOf(activity).nextStartedActivity
        val signIn = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<out Activity>, next).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        println("Done opens ${signIn.javaClass.name}; it shows:")
        show(signIn, "target/start-signin.png")
    }

    private fun show(activity: Activity, file: String) {
        val root = activity.window.decorView
        texts(root).forEach { println("  $it") }
        // The size is that of the laid-out decor view; a zero width or height makes createBitmap
        // throw.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The path is relative to the working directory, so target/ must already exist.
        File(file).outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Picture: $file")
    }

    private fun texts(view: View): List<String> = when {
        // A hidden or fully clipped view drops its whole subtree, so only on-screen texts are
        // listed.
        !view.isShown || !view.getGlobalVisibleRect(Rect()) -> emptyList()
        // Only the text is read, never a hint, and blank texts are dropped.
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
