package base

import com.ixrivia.pay.base.BaseTranslateStatusBarActivity

/** The screens' base: an AppCompatActivity drawn under a transparent status bar. */
typealias BaseActivity = BaseTranslateStatusBarActivity
