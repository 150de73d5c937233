package com.norridex.sxmusic

import com.facebook.react.bridge.Promise
import java.lang.reflect.Proxy

// The promise that React Native hands a module for a JavaScript call; this one records how it settles.
class JsPromise {
  val calls = mutableListOf<List<Any?>>()

  /**
   * Every call on the promise is recorded as its method name followed by its arguments, so
   * `resolve(true)` records `["resolve", true]`. Arguments are null for a call without any, hence
   * `orEmpty()`.
   */
  val promise = Proxy.newProxyInstance(Promise::class.java.classLoader, arrayOf(Promise::class.java)) { _, method, args ->
    calls += listOf(method.name) + args.orEmpty()
    null
  } as Promise
}
