/*
 * Builds the module the way the app does and registers a shutdown hook before calling
 * `restartApp`. The hook reports what was launched even though control never comes back.
 */
package com.norridex.sxmusic

import com.facebook.react.bridge.BridgeReactContext
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

// Run by SxAppConfigModuleTest in a JVM of its own, since restartApp ends the process: prints the
// activity it started as the process exits.
@RunWith(RobolectricTestRunner::class)
class RestartAppRun {
  @Test
  fun restart() {
    val app = RuntimeEnvironment.getApplication()
    val module = SxAppConfigPackage().createNativeModules(BridgeReactContext(app)).single() as SxAppConfigModule
    // The hook runs while the dying JVM still holds Robolectric's state, so it can read the
    // activity queued on the shadow application.
    Runtime.getRuntime().addShutdownHook(Thread {
      val intent = shadowOf(app).nextStartedActivity
      println("started ${intent.component?.flattenToShortString()} flags=0x${Integer.toHexString(intent.flags)}")
    })
    module.restartApp()
    // Reaching this line means `restartApp` came back instead of ending the process, so the run
    // fails and exits nonzero.
    fail("restartApp returned")
  }
}
