package com.norridex.sxmusic

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.PowerManager
import android.provider.OpenableColumns
import android.provider.Settings
import android.speech.RecognizerIntent
import android.view.WindowManager
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.BaseActivityEventListener
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

// `SxAppConfig` native module: app constants, a text-file picker, voice input and
// screen / battery-optimization helpers.
class SxAppConfigModule(reactContext: ReactApplicationContext) :
  ReactContextBaseJavaModule(reactContext) {

  companion object {
    private const val PICK_REQUEST = 47021 // file picker
    private const val VOICE_REQUEST = 47022 // speech recognition dialog
    /**
     * 8 MiB, i.e. 8 * 1024 * 1024 = 8,388,608. The same limit is checked against the provider's
     * reported byte size before reading and against the decoded string's length after reading.
     */
    private const val MAX_PICK_BYTES = 8L * 1024 * 1024
  }

  // Single pending-promise slots. Starting a new request first settles the previous
  // pending one with null, so no JS caller is left waiting.
  private var pickPromise: Promise? = null
  private var voicePromise: Promise? = null

  override fun getName(): String = "SxAppConfig"

  // SAF picker for a single text file. Content is read here and returned as a string
  // together with the file's display name.
  @ReactMethod
  fun pickTextFile(promise: Promise) {
    val activity = reactApplicationContext.currentActivity
    if (activity == null) {
      promise.resolve(null)
      return
    }
    pickPromise?.resolve(null) // supersede (and settle) a stale pending picker
    pickPromise = promise
    val intent = Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
      addCategory(Intent.CATEGORY_OPENABLE)
      type = "*/*"
    }
    try {
      activity.startActivityForResult(intent, PICK_REQUEST)
    } catch (e: Exception) {
      // The slot is cleared so a later PICK_REQUEST result finds nothing to settle on the rejected
      // promise.
      pickPromise = null
      promise.reject("no_picker", e.message ?: "no picker")
    }
  }

  private val pickListener = object : BaseActivityEventListener() {
    override fun onActivityResult(
      activity: Activity,
      requestCode: Int,
      resultCode: Int,
      data: Intent?,
    ) {
      // One listener serves both request codes. This branch returns so a voice result never
      // reaches the picker path.
      if (requestCode == VOICE_REQUEST) {
        val promise = voicePromise ?: return
        voicePromise = null
        if (resultCode != Activity.RESULT_OK) {
          // Dismissed / cancelled — resolve null rather than reject.
          promise.resolve(null)
          return
        }
        val match = data
          ?.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
          ?.firstOrNull()
          ?.trim()
        // A transcript that is only whitespace trims to empty and resolves null.
        promise.resolve(if (match.isNullOrEmpty()) null else match)
        return
      }
      if (requestCode != PICK_REQUEST) return
      // A result with no pending promise, because it was already settled or superseded, is
      // ignored.
      val promise = pickPromise ?: return
      // The slot is cleared before any work so a repeated result for this code cannot settle the
      // same promise twice.
      pickPromise = null
      val uri = data?.data
      if (resultCode != Activity.RESULT_OK || uri == null) {
        promise.resolve(null) // cancelled
        return
      }
      try {
        val resolver = reactApplicationContext.contentResolver
        var name = uri.lastPathSegment ?: "file"
        var size = -1L
        resolver.query(uri, null, null, null, null)?.use { cursor ->
          if (cursor.moveToFirst()) {
            val nameIdx = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
            val sizeIdx = cursor.getColumnIndex(OpenableColumns.SIZE)
            // getColumnIndex returns -1 for a missing column, and a null name keeps the URI-based
            // fallback.
            if (nameIdx >= 0) name = cursor.getString(nameIdx) ?: name
            // A null size column leaves size at -1, which skips the early size check.
            if (sizeIdx >= 0 && !cursor.isNull(sizeIdx)) size = cursor.getLong(sizeIdx)
          }
        }
        // Size stays -1 when the provider reports none, so this check only rejects files of known
        // size. Files of unknown size are read in full and checked afterwards.
        if (size > MAX_PICK_BYTES) {
          promise.reject("too_large", "File is too large")
          return
        }
        // A null stream gives empty text rather than an error. Bytes are decoded as UTF-8, with
        // malformed sequences replaced rather than thrown.
        val text = resolver.openInputStream(uri)?.use { it.readBytes().toString(Charsets.UTF_8) } ?: ""
        if (text.length > MAX_PICK_BYTES) {
          promise.reject("too_large", "File is too large")
          return
        }
        val result = Arguments.createMap().apply {
          putString("name", name)
          putString("text", text)
        }
        promise.resolve(result)
      } catch (e: Exception) {
        promise.reject("read_failed", e.message ?: "read failed")
      }
    }
  }

  init {
    reactContext.addActivityEventListener(pickListener)
  }

  // Whether a speech recognizer activity is available; any error resolves false.
  @ReactMethod
  fun isVoiceAvailable(promise: Promise) {
    try {
      val probe = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
      // resolveActivity returns null when no installed activity handles the intent.
      promise.resolve(probe.resolveActivity(reactApplicationContext.packageManager) != null)
    } catch (e: Exception) {
      promise.resolve(false)
    }
  }

  // System speech-recognition dialog. Resolves with the best transcript, or null on
  // cancel/no-match — never rejects for a plain cancel.
  @ReactMethod
  fun startVoiceInput(locale: String?, prompt: String?, promise: Promise) {
    val activity = reactApplicationContext.currentActivity
    if (activity == null) {
      promise.resolve(null)
      return
    }
    voicePromise?.resolve(null) // supersede (and settle) a stale pending request
    voicePromise = promise
    val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).apply {
      putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
      if (!locale.isNullOrBlank()) putExtra(RecognizerIntent.EXTRA_LANGUAGE, locale)
      if (!prompt.isNullOrBlank()) putExtra(RecognizerIntent.EXTRA_PROMPT, prompt)
      // Only one result is requested, and the listener reads just the first entry anyway.
      putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1)
    }
    try {
      activity.startActivityForResult(intent, VOICE_REQUEST)
    } catch (e: Exception) {
      voicePromise = null
      promise.reject("voice_unavailable", e.message ?: "Voice input unavailable")
    }
  }

  // Toggles the current activity's window FLAG_KEEP_SCREEN_ON on the UI thread.
  @ReactMethod
  fun setKeepScreenOn(on: Boolean) {
    val activity = reactApplicationContext.currentActivity ?: return
    // Window flags are changed on the UI thread because React methods are invoked off it.
    activity.runOnUiThread {
      if (on) {
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
      } else {
        activity.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
      }
    }
  }

  // Whether the device screen is currently interactive. Fails open: any error
  // resolves true.
  @ReactMethod
  fun isScreenInteractive(promise: Promise) {
    try {
      val pm = reactApplicationContext.getSystemService(Context.POWER_SERVICE) as PowerManager
      promise.resolve(pm.isInteractive)
    } catch (e: Exception) {
      promise.resolve(true)
    }
  }

  // Reports whether this app is exempted from battery optimization.
  @ReactMethod
  fun getBatteryOptimization(promise: Promise) {
    val result = Arguments.createMap()
    try {
      val pm = reactApplicationContext.getSystemService(Context.POWER_SERVICE) as PowerManager
      result.putBoolean("supported", true)
      result.putBoolean("ignoring", pm.isIgnoringBatteryOptimizations(reactApplicationContext.packageName))
    } catch (e: Exception) {
      // The check is unavailable — report unsupported and treat as not optimized.
      result.putBoolean("supported", false)
      result.putBoolean("ignoring", true)
    }
    promise.resolve(result)
  }

  // Opens the battery-optimization settings list, falling back to this app's details
  // settings screen. Resolves true once one of them started, false if neither did.
  @ReactMethod
  fun openBatteryOptimizationSettings(promise: Promise) {
    val ctx = reactApplicationContext
    val activity = ctx.currentActivity
    val appSettings = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
      data = Uri.parse("package:${ctx.packageName}")
    }
    val intents = listOf(
      Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS),
      appSettings,
    )
    for (intent in intents) {
      try {
        // Starting from the application context needs FLAG_ACTIVITY_NEW_TASK. addFlags mutates the
        // intent in place.
        if (activity != null) activity.startActivity(intent) else ctx.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        promise.resolve(true)
        return
      } catch (e: Exception) {
        // Try next option.
      }
    }
    promise.resolve(false)
  }

  override fun getConstants(): Map<String, Any?> {
    // Version values come from BuildConfig, not from the installed package info.
    return hashMapOf(
      "versionName" to BuildConfig.VERSION_NAME,
      "versionCode" to BuildConfig.VERSION_CODE,
      "backendUrl" to "https://backend.example",
      "isTv" to BuildConfig.IS_TV,
    )
  }

  // Fully relaunches the app: starts a fresh instance of this package's launch activity
  // (clearing the rest of the task) and then terminates the current process.
  @ReactMethod
  fun restartApp() {
    val ctx = reactApplicationContext
    // Without a launch intent nothing happens, and the process keeps running.
    val launchIntent = ctx.packageManager.getLaunchIntentForPackage(ctx.packageName) ?: return
    launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
    ctx.startActivity(launchIntent)
    // The new instance is started before exiting, so it comes up in a fresh process.
    Runtime.getRuntime().exit(0)
  }
}
