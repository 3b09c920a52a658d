/*
 * Hosts a navigation graph in a fragment container under a toolbar. onCreate checks both required
 * views and binds them. It passes the launching intent's extras to the graph as a nullable
 * "bundle" argument, styles the toolbar and sets a first title from the "menu" extra. A
 * ClassifyTitleListener, given that same menu value, then handles destination changes. getToolbar
 * is usable only after onCreate has built the binding.
 */
package com.telvotor.identify.main.module.classify

import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import androidx.navigation.NavArgument
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.viewbinding.ViewBindings
import com.telvotor.identify.R
import com.ixrivia.pay.view.AIToolBar
import dagger.hilt.android.AndroidEntryPoint
import databinding.ClassifyActivityBinding

@AndroidEntryPoint
class ClassifyActivity : Hilt_ClassifyActivity() {
    lateinit var viewBinding: ClassifyActivityBinding
    fun getNavController(): NavController? {
        // Gives null when no fragment has that id or it is not a NavHostFragment.
        val hostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
        return (hostFragment as? NavHostFragment)?.navController
    }

    fun getToolbar(): AIToolBar {
        return viewBinding.toolbar
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_classify, null, false)
        var missingId = R.id.nav_host_fragment
        if (ViewBindings.findChildViewById<FragmentContainerView>(view, R.id.nav_host_fragment) != null) {
            missingId = R.id.toolbar
            val toolbar = ViewBindings.findChildViewById<AIToolBar>(view, R.id.toolbar)
            if (toolbar != null) {
                viewBinding = ClassifyActivityBinding(view as ConstraintLayout, toolbar)
                setContentView(viewBinding.root)
                val extras = intent.extras
                // Null when the intent has no extras; extras without a "menu" key give 0, which
                // selects the classify_name title below.
                val menu = extras?.getInt("menu")

                getNavController()?.apply {
                    // The default value is the whole extras bundle, so destinations can read the
                    // launch extras through the "bundle" argument.
                    graph.addArgument(
                        "bundle", NavArgument.Builder()
                            .setIsNullable(true)
                            .setDefaultValue(extras)
                            .build()
                    )
                }
                viewBinding.toolbar.apply {
                    applyStatusBarHeight()
                    setBackBtnImage(R.drawable.ic_back_black)
                    setTitleColor(resources.getColor(R.color.text_color_1))
                    setStatusBarColor(resources.getColor(R.color.transparent))
                    setBackListener {
                        // Going through the dispatcher lets any registered back callbacks run
                        // before the default finish.
                        onBackPressedDispatcher.onBackPressed()
                    }
                }
                // A null menu or any value other than 0 or 1 leaves the title unset here.
                when (menu) {
                    0 -> viewBinding.toolbar.setTitle(R.string.classify_name)
                    1 -> viewBinding.toolbar.setTitle(R.string.any_identity_name)
                }

                getNavController()?.apply {
                    addOnDestinationChangedListener(ClassifyTitleListener(this@ClassifyActivity, menu))
                }
                return
            }
        }
        //布局中缺少必需的控件
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
}
