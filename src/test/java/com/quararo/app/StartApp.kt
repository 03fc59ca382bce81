package com.quararo.app

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.view.View
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * Starts the app from its launcher intent under Robolectric, as a person tapping its icon would,
 * runs the main looper until no new screen has opened for `app.rest` seconds (default 20; at most
 * `app.limit`, default 120, of app time), prints each activity it passes through and saves a PNG of
 * the last screen, with its open dialogs, to target/start-app.png.
 * Run it with: mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class StartApp {

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val rest = System.getProperty("app.rest", "20").toLong() * 1000
        val limit = System.getProperty("app.limit", "120").toLong() * 1000
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val screens = mutableListOf<ActivityController<out Activity>>()
        screens.add(open(launcher))
        var quiet = 0L
        var elapsed = 0L
        while (quiet < rest && elapsed < limit) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            Thread.sleep(20)
            elapsed += 500
            quiet += 500
            val next = shadowOf(app).nextStartedActivity ?: continue
            // As Android does: the screen on top pauses, the next one starts, then the first stops.
            val current = screens.last()
            val running = !current.get().isFinishing
            if (running) current.pause()
            screens.add(open(next))
            if (running) current.stop()
            quiet = 0
        }
        shadowOf(Looper.getMainLooper()).idle()
        val last = screens.lastOrNull { !it.get().isFinishing } ?: screens.last()
        println("RESTING ON: ${last.get().javaClass.name} after ${elapsed / 1000} s")
        save(last.get(), File("target/start-app.png"))
    }

    private fun open(intent: Intent): ActivityController<out Activity> {
        val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        println("ACTIVITY: ${cls.name} ${intent.extras?.keySet()?.associateWith { intent.extras?.get(it) } ?: ""}")
        return Robolectric.buildActivity(cls, intent).setup()
    }

    /** Draws the activity's window and every other window on top of it, such as dialogs and sheets. */
    private fun save(activity: Activity, file: File) {
        val decor = activity.window.decorView
        val bitmap = Bitmap.createBitmap(decor.width.coerceAtLeast(1), decor.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }.get(instance) as List<*>
        val roots = views.filterIsInstance<View>().filter { it.isShown }
        for (root in roots.dropWhile { it !== decor }.ifEmpty { listOf(decor) }) {
            val location = IntArray(2)
            root.getLocationOnScreen(location)
            canvas.save()
            canvas.translate(location[0].toFloat(), location[1].toFloat())
            root.draw(canvas)
            canvas.restore()
        }
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("SCREENSHOT: ${file.absolutePath}")
    }
}
