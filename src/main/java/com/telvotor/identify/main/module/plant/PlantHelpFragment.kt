/*
 * Shows a list of plant help articles loaded through PlantViewModel, and a tap on an article opens
 * its detail screen with that article's id. onCreateView sets up the toolbar and the list, and
 * onViewCreated then observes plantHelps, a pair of load state and optional article list, before
 * asking the view model to load. A success replaces the adapter's articles, while any other state
 * with an empty list shows an error view from a stub, inflated once and then reused.
 */
package com.telvotor.identify.main.module.plant

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.base.subscribe.module.product.HelpClickListener
import com.telvotor.identify.base.report.ReporterHelper
import com.telvotor.identify.main.exception.NavigationException
import com.telvotor.identify.main.network.api.response.State
import com.telvotor.identify.picker.DisplayUtils
import com.tencent.bugly.crashreport.CrashReport
import dagger.hilt.android.AndroidEntryPoint
import v5.FragmentPlantHelpBinding

@AndroidEntryPoint
class PlantHelpFragment : Hilt_PlantHelpFragment() {
    lateinit var viewBinding: FragmentPlantHelpBinding

    val viewModel by viewModels<PlantViewModel>()
    /**
     * Each tap is reported first; if navigation throws, the exception is wrapped and posted to
     * Bugly instead of crashing the fragment.
     */
    private val adapter = PlantHelpAdapter { id ->
        ReporterHelper.d("click", "pc_click", "pc_click")
        try {
            findNavController().navigate(PlantHelpFragmentDirections.actionPlantHelpFragmentToPlantHelpDetailFragment(id))
        } catch (e: Exception) {
            CrashReport.postCatchedException(NavigationException("nav_to_detail", e))
        }
    }

    private var emptyView: View? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        viewBinding = FragmentPlantHelpBinding.inflate(inflater)
        // The view hierarchy is rebuilt here, so any reference to an error view inflated into the
        // previous hierarchy is dropped.
        emptyView = null
        viewBinding.toolBar.setBackBtnImage(R.drawable.ic_back_float_bar)
        viewBinding.toolBar.setTitle(R.string.about_plant)
        viewBinding.toolBar.setBackListener {
            // Back closes the whole hosting activity rather than popping the navigation stack.
            activity?.finish()
        }
        viewBinding.toolBar.applyStatusBarHeight()
        viewBinding.recyclerView.let { recyclerView ->
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
            recyclerView.adapter = adapter
            // 14 dp becomes a pixel gap for the current screen density.
            recyclerView.addItemDecoration(SpacingItemDecoration(DisplayUtils.dpToPx(recyclerView.context, 14f)))
        }
        return viewBinding.root
    }

    override fun onResume() {
        super.onResume()
        ReporterHelper.d("show", "pp_show", "pp_show")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.plantHelps.observe(viewLifecycleOwner) {
            // A success with null data hides the error view but keeps the current list.
            if ((it.first == State.SUC)) {
                emptyView?.visibility = View.GONE
                it.second?.let { data ->
                    adapter.articles = data
                    adapter.notifyDataSetChanged()
                }
            } else if (adapter.itemCount <= DEFAULT_INDEX) {
                // Only show the error view when there is nothing to display yet
                if (emptyView == null) {
                    // A ViewStub can be inflated only once, so the result is kept in emptyView and
                    // reused on later failures.
                    emptyView = viewBinding.emptyStub.inflate()
                }
                emptyView?.let { view ->
                    view.visibility = View.VISIBLE
                    view.findViewById<TextView?>(R.id.tv_description)?.setText(R.string.plant_load_failed)
                    view.setOnClickListener(HelpClickListener(this, 1))
                }
            }
        }
        viewModel.getPlantHelps()
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

}
