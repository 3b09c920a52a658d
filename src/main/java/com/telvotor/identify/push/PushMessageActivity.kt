/*
 * An activity that adds no behavior to BaseActivity.
 */
package com.telvotor.identify.push

import base.BaseActivity

class PushMessageActivity : BaseActivity()
