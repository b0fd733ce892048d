/*
 * The start test walks the app screen by screen. After pointing server_url at the iaso.server
 * property, marking the device online and granting storage, it sets up IasoActivity and then polls
 * the application shadow for each activity started. Robolectric does not launch those, so each one
 * is built from its intent, given three seconds of looper time and dumped with show. The loop ends
 * when nothing starts within sixty seconds, or once five screens have been shown.
 */
package com.obleren.iaso

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.obleren.iaso.TestSupport.app
import com.obleren.iaso.TestSupport.idleUntil
import org.junit.Test
import org.junit.runner.RunWith
import org.raltalor.collect.android.preferences.GeneralSharedPreferences
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start command's driver (stubs/start.sh): launches IasoActivity with its real application,
 * pointed at the server in -Diaso.server, and follows the screens it opens, printing what each
 * shows and saving a screenshot of it in target/screens. Not part of the test run.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    /**
     * The counter numbers both the printed headers and the screenshot files, and it caps the walk
     * at five screens.
     */
    private var screens = 0

    @Test
    fun start() {
        GeneralSharedPreferences.getInstance().save("server_url", System.getProperty("iaso.server"))
        TestSupport.setOnline(true)
        TestSupport.grantStorage()
        val controller = Robolectric.buildActivity(IasoActivity::class.java).setup()
        idleUntil(3) { false }
        show(controller.get())
        var shown = IasoActivity::class.java.name
        var intent = waitForNextScreen()
        while (intent != null && screens < 5) {
            // A screen opened again in a row is shown once.
            if (intent.component!!.className != shown) {
                // Only a class different from the last one shown is built. A repeat is skipped,
                // but the loop still waits for the next start.
                shown = intent.component!!.className
                val next = Robolectric.buildActivity(Class.forName(shown) as Class<Activity>, intent).setup().get()
                idleUntil(3) { false }
                show(next)
            }
            intent = waitForNextScreen()
        }
    }

    private fun waitForNextScreen() = shadowOf(app).let { shadow ->
        var next = shadow.nextStartedActivity
        // The first check is made before any idling. After that the main looper is polled for up
        // to sixty seconds, and the lambda stores each attempt in next. If nothing starts, the
        // function returns null.
        idleUntil(60) { next != null || run { next = shadow.nextStartedActivity; next != null } }
        next
    }

    private fun show(activity: Activity) {
        screens++
        val root = activity.window.decorView
        println("=== Screen $screens: ${activity.javaClass.simpleName} \"${activity.title}\"")
        printTexts(root)
        // Width and height are raised to at least 1 because Bitmap.createBitmap throws for zero
        // sizes, which a decor view that was never laid out can have.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/screens/$screens-${activity.javaClass.simpleName}.png")
        // mkdirs creates target/screens the first time a screenshot is saved.
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("    screenshot: $file")
    }

    private fun printTexts(view: View) {
        // A view that is not visible is skipped together with all of its children.
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotBlank()) println("    ${view.text}")
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
