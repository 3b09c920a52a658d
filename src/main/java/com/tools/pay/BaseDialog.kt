package com.tools.pay

import android.app.Dialog
import android.content.Context

/**
 * Plain dialog the SDK's own dialogs build on.
 */
open class BaseDialog(context: Context) : Dialog(context)
