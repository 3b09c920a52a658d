package com.telvotor.identify.main

import android.os.Bundle
import com.velladex.photoidentifymaster.R
import dagger.hilt.android.AndroidEntryPoint

/**
 * The home screen: hosts nav_graph, whose start is MainMenuFragment.
 */
@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {

    companion object {
        /** Whether the home screen is in front. */
        var isVisible = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ai_activity_main)
    }

    override fun onResume() {
        super.onResume()
        isVisible = true
    }

    override fun onPause() {
        super.onPause()
        isVisible = false
    }
}
