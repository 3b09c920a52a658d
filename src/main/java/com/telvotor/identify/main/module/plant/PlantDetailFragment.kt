/*
 * Shows one article's details in a list. onCreate takes the id from the arguments and leaves the
 * screen when it is missing or negative; onCreateView builds the views, shows a loading dialog,
 * subscribes PlantDetailObserver to the view model's details and asks for them by id. The adapter
 * and dialog live as long as the fragment, not its view, so a recreated view reuses them.
 * showEmptyView reveals a hint, and each resume logs a show event with the id.
 */
package com.telvotor.identify.main.module.plant

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.telvotor.identify.R
import com.telvotor.identify.base.report.ReporterHelper
import com.telvotor.identify.picker.LoadingDialog
import com.ixrivia.pay.view.AIToolBar
import dagger.hilt.android.AndroidEntryPoint
import v5.FragmentPlantDetailBinding

@AndroidEntryPoint
open class PlantDetailFragment : Hilt_PlantDetailFragment() {

    companion object {
        const val INITIAL_VALUE = 0
    }

    /**
     * Null until onCreate, and it stays null when the fragment has no arguments.
     */
    private var detailId: Long? = null
    private lateinit var binding: FragmentPlantDetailBinding
    private var stubView: View? = null
    private val viewModel: PlantViewModel by viewModels()

    /**
     * Built on first use with the activity as owner, and kept across view recreation; touches
     * outside it do not close it.
     */
    internal val loadingDialog by lazy {
        LoadingDialog(requireActivity()).apply {
            setCanceledOnTouchOutside(false)
        }
    }

    val detailAdapter by lazy {
        PlantDetailAdapter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing key yields -1 and missing arguments yield null, which the check below treats
        // as -1, so both cases pop back.
        detailId = arguments?.getLong("extra_detail_id", -1)
        if ((detailId ?: -1) < 0) {
            findNavController().popBackStack()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {

        val view = inflater.inflate(2131427393, null, false)
        val emptyStub = ViewBindings.findChildViewById<ViewStub>(view, 2131231090)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131231090))
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, 2131231472)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131231472))
        val toolbar = ViewBindings.findChildViewById<AIToolBar>(view, 2131231704)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131231704))
        binding = FragmentPlantDetailBinding(emptyStub, view as ConstraintLayout, recyclerView, toolbar)

        binding.toolbar.run {
            applyStatusBarHeight()
            setBackBtnImage(2131165321)
            setTitle(R.string.article_read_article_detail_title)
            // Back from the toolbar leaves through the navigation stack, the same way an invalid
            // id does.
            setBackListener { findNavController().popBackStack() }
        }

        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = detailAdapter

        // While the dialog from an earlier view is still showing, a recreated view neither
        // observes again nor repeats the request. Otherwise, for a valid id, the details are loaded afresh.
        if ((detailId ?: -1) >= 0 && !loadingDialog.isShowing) {

            loadingDialog.show()

            // Bound to the view's lifecycle, so this observer goes away with the view.
            viewModel.articalDetails.observe(viewLifecycleOwner, PlantDetailObserver(this))

            detailId?.let {
                if (it >= 0) {
                    viewModel.getDetails(it)
                }
            }
        }

        return binding.root
    }

    fun showEmptyView() {
        // A ViewStub can be inflated only once, so the view it yields is kept and reused on later
        // calls.
        if (stubView == null) {
            stubView = binding.emptyStub.inflate()
        }
        stubView?.run {
            visibility = View.VISIBLE
            val hintTv = findViewById<TextView>(R.id.tv_tips_empty_fragment)
            hintTv?.setText(R.string.tips_no_network)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume; an id of 42 gives title_42, and a null id gives title_null.
        ReporterHelper.d("show", "pd_show", "title_${detailId}")
    }
}
