/*
 * Tests `SxAppConfigModule` under Robolectric, building it through the app's own package with a
 * resumed activity as its current activity. Each test calls a module method, plays the system's
 * side by reading the intent the activity was asked to start, and feeds a result back through the
 * React context as React Native would. It then checks how the `JsPromise` settled. The helpers
 * demand exactly one settlement, so a call that settles twice or not at all fails. `TextProvider`
 * serves the picked document from companion state that each test sets before picking.
 */
package com.norridex.sxmusic

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.os.PowerManager
import android.provider.OpenableColumns
import android.provider.Settings
import android.speech.RecognizerIntent
import android.view.WindowManager
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.BridgeReactContext
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.WritableMap
import java.io.File
import java.lang.management.ManagementFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.mockito.MockedStatic
import org.mockito.Mockito.mockStatic
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SxAppConfigModuleTest {
  /**
   * These are rebuilt by `setUp` before every test, so no module, activity or pending request
   * carries over between tests.
   */
  private lateinit var arguments: MockedStatic<Arguments>
  private lateinit var context: BridgeReactContext
  private lateinit var activity: Activity
  private lateinit var module: SxAppConfigModule

  /**
   * The static mock comes first, so every map the module builds is a `JavaOnlyMap` that the
   * assertions can read. The activity is resumed so that module calls needing a current activity
   * find one.
   */
  @Before
  fun setUp() {
    // Arguments.createMap() builds a JNI map; React Native's pure Java map stands in for it.
    arguments = mockStatic(Arguments::class.java)
    arguments.`when`<WritableMap> { Arguments.createMap() }.thenAnswer { JavaOnlyMap() }
    context = BridgeReactContext(RuntimeEnvironment.getApplication())
    activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    context.onHostResume(activity)
    module = SxAppConfigPackage().createNativeModules(context).single() as SxAppConfigModule
  }

  /**
   * Closing the static mock matters because Mockito refuses to register a second static mock of
   * `Arguments` on the same thread, which would break the next test's `setUp`.
   */
  @After
  fun tearDown() = arguments.close()

  // The only way the promise settled, or a failure where it settled otherwise or more than once.
  private fun settled(call: (Promise) -> Unit): List<Any?> = JsPromise().also { call(it.promise) }.calls.single()

  /**
   * The recorded call must be a resolve, and its first argument is returned; for example,
   * `["resolve", true]` gives `true`.
   */
  private fun resolvedWith(call: (Promise) -> Unit): Any? = settled(call).let { assertEquals("resolve", it[0]); it[1] }

  /**
   * Robolectric's `next` accessor takes the intent off the queue, so each call sees the next
   * request the module made.
   */
  private fun startedForResult(): Intent = shadowOf(activity).nextStartedActivityForResult.intent

  /**
   * Results go through the React context rather than the activity, which is the path by which the
   * module's activity-event listener receives them.
   */
  private fun result(requestCode: Int, resultCode: Int, data: Intent?) =
    context.onActivityResult(activity, requestCode, resultCode, data)

  /**
   * Registering a resolvable handler makes package-manager lookups for this intent succeed, and it
   * also lets starts pass once `checkActivities(true)` is on.
   */
  private fun resolveActivityFor(intent: Intent) = shadowOf(activity.packageManager).addResolveInfoForIntent(
    intent,
    ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "system"; name = "system.Handler" } },
  )

  // A document provider as the system picker's result names it: display name, size, and content.
  class TextProvider : ContentProvider() {
    // The fields are static because Robolectric instantiates the provider itself. Tests set them
    // before the module queries or opens the document, and the values persist across tests until
    // reassigned.
    companion object {
      var size: Long? = null
      var file: File? = null
    }

    override fun onCreate() = true

    // The provider always answers with one row named notes.txt. The size column holds whatever
    // `size` is, and a null leaves the size unknown.
    override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
      MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE)).apply { addRow(arrayOf("notes.txt", size)) }

    // Opening a path that does not exist throws `FileNotFoundException`, which is how the
    // read-failure case is produced.
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
      ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)

    override fun getType(uri: Uri): String? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0

    override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
  }

  /**
   * The authority `docs` matches the one the provider is registered under, so the module's
   * resolver queries reach `TextProvider`.
   */
  private val docUri = Uri.parse("content://docs/document/7")

  /**
   * Pick results are delivered under request code 47021, and voice results elsewhere in these
   * tests under 47022.
   */
  private fun pickResult(resultCode: Int = Activity.RESULT_OK) = settled {
    module.pickTextFile(it)
    result(47021, resultCode, Intent().setData(docUri))
  }

  @Test
  fun constants() {
    assertEquals("SxAppConfig", module.name)
    val constants = module.constants
    // These values come from the module, so changing the app's version or backend settings means
    // updating these expectations.
    assertEquals("2.5.5", constants["versionName"])
    assertEquals(256, constants["versionCode"])
    assertEquals("https://backend.example", constants["backendUrl"])
    assertEquals(false, constants["isTv"])
  }

  @Test
  fun pickTextFileReadsThePickedDocument() {
    Robolectric.setupContentProvider(TextProvider::class.java, "docs")
    TextProvider.size = null
    // The non-ASCII text checks that the content comes back unchanged; `writeText` writes it as
    // UTF-8.
    TextProvider.file = File.createTempFile("pick", ".txt").apply { deleteOnExit(); writeText("çalma listesi\n") }
    val picked = resolvedWith {
      module.pickTextFile(it)
      val intent = startedForResult()
      assertEquals(Intent.ACTION_OPEN_DOCUMENT, intent.action)
      assertTrue(intent.hasCategory(Intent.CATEGORY_OPENABLE))
      assertEquals("*/*", intent.type)
      result(47021, Activity.RESULT_OK, Intent().setData(docUri))
    } as ReadableMap
    assertEquals("notes.txt", picked.getString("name"))
    assertEquals("çalma listesi\n", picked.getString("text"))
  }

  @Test
  fun pickTextFileSettlesEveryOtherOutcome() {
    val resolvedNull = listOf("resolve", null)
    // This context is never resumed, so the module has no current activity; the pick is expected
    // to resolve null without starting anything.
    val noActivity = SxAppConfigPackage().createNativeModules(BridgeReactContext(RuntimeEnvironment.getApplication()))
    assertEquals(resolvedNull, settled { (noActivity.single() as SxAppConfigModule).pickTextFile(it) })
    assertEquals(resolvedNull, pickResult(Activity.RESULT_CANCELED))

    Robolectric.setupContentProvider(TextProvider::class.java, "docs")
    // The size is 8 × 1024 × 1024 + 1 = 8,388,609 bytes, one byte past 8 MiB, and it is expected
    // to be rejected before any content is read.
    TextProvider.size = 8L * 1024 * 1024 + 1
    assertEquals(listOf("reject", "too_large", "File is too large"), pickResult())
    // With the size unknown, the module goes on to open the file, and the missing path makes that
    // fail. Only the code is compared because the third argument carries the error's own message.
    TextProvider.size = null
    TextProvider.file = File("/nonexistent/notes.txt")
    assertEquals(listOf("reject", "read_failed"), pickResult().take(2))

    // A second pick settles the first with null; a voice result never settles the pick.
    val first = JsPromise()
    val second = JsPromise()
    module.pickTextFile(first.promise)
    module.pickTextFile(second.promise)
    assertEquals(listOf(resolvedNull), first.calls)
    // The result uses the voice request code, so the pending second pick must stay unsettled.
    result(47022, Activity.RESULT_OK, Intent().setData(docUri))
    assertEquals(emptyList<Any>(), second.calls)

    // No picker to start: rejected, and a late result then finds nothing to settle.
    shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
    // `pickResult` still delivers a result after the rejection; `single()` inside `settled` proves
    // that the late result settled nothing more.
    assertEquals(listOf("reject", "no_picker"), pickResult().take(2))
  }

  @Test
  fun isVoiceAvailableAsksThePackageManager() {
    // A fresh Robolectric package manager resolves no speech recognizer, so the first answer is
    // false.
    assertEquals(false, resolvedWith { module.isVoiceAvailable(it) })
    resolveActivityFor(Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH))
    assertEquals(true, resolvedWith { module.isVoiceAvailable(it) })
  }

  @Test
  fun startVoiceInputResolvesTheTrimmedTranscript() {
    // The module is expected to ask for one result, take the first transcript, and trim it. For
    // example, `[" merhaba ", "x"]` resolves to `"merhaba"`.
    val transcript = resolvedWith {
      module.startVoiceInput("tr-TR", "Söyle", it)
      val intent = startedForResult()
      assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, intent.action)
      assertEquals(RecognizerIntent.LANGUAGE_MODEL_FREE_FORM, intent.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL))
      assertEquals("tr-TR", intent.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE))
      assertEquals("Söyle", intent.getStringExtra(RecognizerIntent.EXTRA_PROMPT))
      assertEquals(1, intent.getIntExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 0))
      result(47022, Activity.RESULT_OK, Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, arrayListOf(" merhaba ", "x")))
    }
    assertEquals("merhaba", transcript)
  }

  @Test
  fun startVoiceInputSettlesEveryOtherOutcome() {
    // A blank language and a null prompt are left out of the intent, and a transcript that is only
    // spaces resolves to null.
    assertNull(resolvedWith {
      module.startVoiceInput(" ", null, it)
      val intent = startedForResult()
      assertFalse(intent.hasExtra(RecognizerIntent.EXTRA_LANGUAGE) || intent.hasExtra(RecognizerIntent.EXTRA_PROMPT))
      result(47022, Activity.RESULT_OK, Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, arrayListOf("  ")))
    })
    assertNull(resolvedWith {
      module.startVoiceInput(null, null, it)
      result(47022, Activity.RESULT_CANCELED, null)
    })
    // With activity checks on and no recognizer registered, starting voice input throws and is
    // rejected. The result that follows finds no pending request, and `settled` confirms there is
    // no second settlement.
    shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
    assertEquals(listOf("reject", "voice_unavailable"), settled {
      module.startVoiceInput(null, null, it)
      result(47022, Activity.RESULT_OK, null)
    }.take(2))
  }

  @Test
  fun setKeepScreenOnSetsAndClearsTheWindowFlag() {
    val flag = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
    module.setKeepScreenOn(true)
    // Only the keep-screen-on bit is masked out, so other window flags do not affect the check.
    assertEquals(flag, activity.window.attributes.flags and flag)
    module.setKeepScreenOn(false)
    assertEquals(0, activity.window.attributes.flags and flag)
  }

  @Test
  fun isScreenInteractiveReadsThePowerManager() {
    // The shadow power manager is set to non-interactive so the resolved value shows that the
    // module reads it rather than assuming the screen is on.
    shadowOf(context.getSystemService(PowerManager::class.java)).setIsInteractive(false)
    assertEquals(false, resolvedWith { module.isScreenInteractive(it) })
  }

  @Test
  fun getBatteryOptimizationReportsThisAppsExemption() {
    // The exemption is set for the app's own package name, so `ignoring` is true only if the
    // module asks about that package.
    shadowOf(context.getSystemService(PowerManager::class.java)).setIgnoringBatteryOptimizations("com.norridex.sxmusic", true)
    val state = resolvedWith { module.getBatteryOptimization(it) } as ReadableMap
    assertTrue(state.getBoolean("supported"))
    assertTrue(state.getBoolean("ignoring"))
  }

  @Test
  fun openBatteryOptimizationSettingsStartsTheList() {
    // Without activity checks, any start succeeds, so the first choice, the battery-optimization
    // list, is what gets started.
    assertEquals(true, resolvedWith { module.openBatteryOptimizationSettings(it) })
    assertEquals(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS, shadowOf(activity).nextStartedActivity.action)
  }

  @Test
  fun openBatteryOptimizationSettingsFallsBackToAppDetailsThenFalse() {
    // With checks on and no handlers registered, both the list and the app-details fallback fail,
    // giving false. Once app details is registered, the fallback is started with the app's
    // `package:` URI.
    shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
    assertEquals(false, resolvedWith { module.openBatteryOptimizationSettings(it) })
    val details = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:com.norridex.sxmusic"))
    resolveActivityFor(details)
    assertEquals(true, resolvedWith { module.openBatteryOptimizationSettings(it) })
    val started = shadowOf(activity).nextStartedActivity
    assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started.action)
    assertEquals("package:com.norridex.sxmusic", started.dataString)
  }

  @Test
  fun restartAppRelaunchesAndExits() {
    // restartApp ends its process, so RestartAppRun calls it in a JVM of its own.
    val process = ProcessBuilder(
      File(System.getProperty("java.home"), "bin/java").path,
      *ManagementFactory.getRuntimeMXBean().inputArguments.toTypedArray(),
      "-cp", System.getProperty("surefire.test.class.path"),
      "org.junit.runner.JUnitCore", RestartAppRun::class.java.name,
    ).redirectErrorStream(true).start()
    // All output is read before waiting, so a child that fills the pipe cannot block while this
    // side waits for it to exit.
    val output = process.inputStream.bufferedReader().readText()
    // Exit status 0 means `restartApp` ended the process itself rather than returning into `fail`,
    // which would make JUnitCore exit nonzero. The child's output is used as the failure message.
    assertEquals(output, 0, process.waitFor())
    // This line is the shutdown hook's report, and the expected text fixes both the relaunched
    // activity and its exact intent flags.
    assertTrue(output, output.contains("started com.norridex.sxmusic/.MainActivity flags=0x10008000"))
  }
}
