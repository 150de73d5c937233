/*
 * React Native looks up the JavaScript root by the name returned here.
 */
package com.norridex.sxmusic

import com.facebook.react.ReactActivity

// The launcher activity; it runs the JavaScript component registered as `main`.
class MainActivity : ReactActivity() {
  override fun getMainComponentName(): String = "main"
}
