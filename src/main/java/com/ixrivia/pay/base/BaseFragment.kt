package com.ixrivia.pay.base

import androidx.fragment.app.Fragment

/**
 * The pages' fragment base.
 */
open class BaseFragment : Fragment()
