/*
 * Hosts the plant screens: it inflates a layout that has to hold a fragment container for
 * navigation, fails at once if that container is absent, and wraps the root in a binding before
 * making it the content.
 */
package com.telvotor.identify.main.module.plant

import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import androidx.viewbinding.ViewBindings
import com.telvotor.identify.R
import dagger.hilt.android.AndroidEntryPoint
import v5.ActivityPlantBinding

@AndroidEntryPoint
class PlantActivity: Hilt_PlantActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.ai_activity_plant, null, false)
        // The layout must contain the fragment container
        if (ViewBindings.findChildViewById<FragmentContainerView>(view, R.id.nav_host_fragment) == null) {
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.nav_host_fragment))
        }
        // The root is cast to ConstraintLayout, so a layout with a different root type throws
        // here.
        setContentView(ActivityPlantBinding(view as ConstraintLayout).root)
    }
}
