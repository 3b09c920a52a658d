/*
 * Builds the screen by inflating range_activity and setting it as the content view. If the layout
 * lacks the container view, it throws a NullPointerException naming that resource.
 */
package com.telvotor.identify.main.module.classify

import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import androidx.viewbinding.ViewBindings
import com.telvotor.identify.R
import dagger.hilt.android.AndroidEntryPoint
import databinding.RangeActivityBinding

/**
 * The annotation lets Hilt inject dependencies into this activity.
 */
@AndroidEntryPoint
class RangeActivity : Hilt_RangeActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val layout = layoutInflater.inflate(R.layout.range_activity, null, false)
        if (ViewBindings.findChildViewById<FragmentContainerView?>(
                layout,
                R.id.container
            ) == null
        ) {
            val resourceName = layout.resources.getResourceName(R.id.container)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        val binding = RangeActivityBinding(
            layout as ConstraintLayout
        )
        // The container check runs before setContentView, so a wrong layout fails before anything
        // is shown.
        setContentView(layout)
    }

}
