package com.telvotor.identify.main.module.plant

import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import androidx.viewbinding.ViewBindings
import dagger.hilt.android.AndroidEntryPoint
import v5.ActivityPlantBinding

@AndroidEntryPoint
class PlantActivity: Hilt_PlantActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(2131427376, null, false)
        // The layout must contain the fragment container
        if (ViewBindings.findChildViewById<FragmentContainerView>(view, 2131231344) == null) {
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131231344))
        }
        // The cast needs a ConstraintLayout as the layout root, or it throws ClassCastException
        // before the content view is set.
        setContentView(ActivityPlantBinding(view as ConstraintLayout).root)
    }
}
