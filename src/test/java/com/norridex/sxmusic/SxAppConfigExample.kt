/*
 * Drives the real module under Robolectric and prints what JavaScript would see: its name, its
 * constants, and the settlement of a file pick. The picker is answered by hand with a `file:` URI
 * built from the `file` system property, which defaults to README.md resolved against the working
 * directory.
 */
package com.norridex.sxmusic

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.BridgeReactContext
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.WritableMap
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.mockito.Mockito.mockStatic
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

// The example: plays React Native's part (its JavaScript calls and JNI maps) around the real module.
// Run it as the README says, naming a text file with -Dfile.
@RunWith(RobolectricTestRunner::class)
class SxAppConfigExample {
  @Test
  fun run() {
    // The static mock lives only inside `use`, so `Arguments.createMap()` yields `JavaOnlyMap`
    // just for this run and is released even if a step throws.
    mockStatic(Arguments::class.java).use { arguments ->
      arguments.`when`<WritableMap> { Arguments.createMap() }.thenAnswer { JavaOnlyMap() }
      val context = BridgeReactContext(RuntimeEnvironment.getApplication())
      val module = SxAppConfigPackage().createNativeModules(context).single() as SxAppConfigModule
      val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
      // Resuming the host makes this activity the context's current activity, which the module
      // needs in order to start the picker.
      context.onHostResume(activity)
      println(module.name)
      println(module.constants)

      val picked = JsPromise()
      module.pickTextFile(picked.promise)
      // The system's document picker answers with the chosen file.
      val pick = shadowOf(activity).nextStartedActivityForResult
      val file = File(System.getProperty("file", "README.md")).absoluteFile
      // The request code is taken from the started picker intent rather than hard-coded, so the
      // result reaches the module's pending pick.
      context.onActivityResult(activity, pick.requestCode, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
      println(picked.calls)
    }
  }
}
