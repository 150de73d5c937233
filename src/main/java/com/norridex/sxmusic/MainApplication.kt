/*
 * Boots React Native for the app, supplying the host that decides which native packages, developer
 * tools and engines the JavaScript side gets. The activity renders through the host built here,
 * and `onCreate` must have loaded the native libraries before any React work starts.
 */
package com.norridex.sxmusic

import android.app.Application
import com.facebook.react.ReactApplication
import com.facebook.react.ReactHost
import com.facebook.react.ReactNativeHost
import com.facebook.react.ReactPackage
import com.facebook.react.defaults.DefaultNewArchitectureEntryPoint
import com.facebook.react.defaults.DefaultReactHost
import com.facebook.react.defaults.DefaultReactNativeHost
import com.facebook.react.shell.MainReactPackage
import com.facebook.react.soloader.OpenSourceMergedSoMapping
import com.facebook.soloader.SoLoader

// Starts React Native with its core package and `SxAppConfigPackage`.
class MainApplication : Application(), ReactApplication {

  /**
   * The packages listed here are the only native modules JavaScript can reach, so a new module
   * must be added to this list.
   */
  override val reactNativeHost: ReactNativeHost = object : DefaultReactNativeHost(this) {
    override fun getPackages(): List<ReactPackage> = listOf(MainReactPackage(), SxAppConfigPackage())

    // Developer support, such as the dev menu and bundle reloading, is on only in debug builds.
    override fun getUseDeveloperSupport(): Boolean = BuildConfig.DEBUG

    override val isNewArchEnabled: Boolean = BuildConfig.IS_NEW_ARCHITECTURE_ENABLED
    override val isHermesEnabled: Boolean = BuildConfig.IS_HERMES_ENABLED
  }

  override val reactHost: ReactHost
    get() = DefaultReactHost.getDefaultReactHost(applicationContext, reactNativeHost)

  override fun onCreate() {
    super.onCreate()
    // Native libraries must be mapped before anything touches React's JNI code, so this runs first
    // in `onCreate`.
    SoLoader.init(this, OpenSourceMergedSoMapping)
    // The new-architecture entry point is loaded only when the build flag enables it, and it must
    // agree with `isNewArchEnabled`.
    if (BuildConfig.IS_NEW_ARCHITECTURE_ENABLED) {
      DefaultNewArchitectureEntryPoint.load()
    }
  }
}
