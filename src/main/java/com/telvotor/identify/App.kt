/*
 * Stores the Application in a companion object for global access. It then resolves the current
 * process name and runs reporter pre-initialisation and SDK setup only when that name equals the
 * package name.
 */
package com.telvotor.identify

import android.app.Application
import android.content.Context
import android.text.TextUtils
import com.telvotor.identify.base.report.ReporterHelper
import dagger.hilt.android.HiltAndroidApp
import app.util.getProcessName
import app.util.getProcessNameFromProc

@HiltAndroidApp // 如果在Application使用的话需要，加入
class App : BaseApplication() {

  companion object ApplicationHolder {
    /**
     * Set in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var instance: Application

    val application: Application get() = instance

    fun get(): Application = instance

    fun getApp(): Application = instance

    fun getContext(): Context = instance
  }

  @Override
  override fun onCreate() {
    super.onCreate()
    instance = this /* 记录上下文 */

    val packageName = applicationContext.packageName
    // If getProcessName throws, the fallback is never tried and the empty value fails the package
    // comparison, so initialisation is skipped.
    var processName: String? = ""
    try {
      processName = getProcessName(applicationContext)
      if (TextUtils.isEmpty(processName)) {
        processName = getProcessNameFromProc()
      }
    } catch (e: Throwable) {
      e.printStackTrace()
    }
    // Initialize reporters and SDKs only in the main process
    if (packageName == processName?.trim()) {
      val initializer = AppSDKInitializer.instance
      // Every reporter's preInit runs before initializer.init(), and null entries are skipped.
      for (reporter in ReporterHelper.reporters) {
        reporter?.preInit(ApplicationHolder.instance.applicationContext)
      }
      initializer.init()
    }
  }
}
