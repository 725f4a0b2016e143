/*
 * Stand-in for com.tinsuke's coroutines call adapter (stubs/), which is not served here. It hands on
 * to the served adapter of retrofit2-kotlin-coroutines-experimental-adapter, which turns a Retrofit
 * Call into a Deferred.
 */
package com.tinsuke.retrofit.coroutines.experimental

import com.jakewharton.retrofit2.adapter.kotlin.coroutines.experimental.CoroutineCallAdapterFactory
import retrofit2.CallAdapter

object CoroutinesCallAdapterFactory {
    fun create(): CallAdapter.Factory = CoroutineCallAdapterFactory()
}
