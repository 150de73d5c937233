/*
 * Exposes the app's one native module to React Native. Each call to `createNativeModules` builds a
 * fresh `SxAppConfigModule` bound to the given context, which tests rely on to get a module of
 * their own.
 */
package com.norridex.sxmusic

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

// Hands `SxAppConfigModule` to React Native; the package has no view managers.
class SxAppConfigPackage : ReactPackage {
  override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> =
    listOf(SxAppConfigModule(reactContext))

  override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> =
    emptyList()
}
