/*
 * Shows the outcome of classifying a saved photo. `onCreate` reads the photo Uri, file path, menu
 * type and photo source from the arguments and finishes the activity if the Uri or path is
 * missing. `onViewCreated` displays the Uri, decodes the file at the path and passes its encoded
 * string to the overridable `onImageEncoded` while a loading mask is shown. Once the results are
 * ready, `showResults` fills a list with `ResultItem` rows and sends reports chosen by `menuType`.
 * Back presses either finish the activity or pop the navigation stack, depending on
 * `finishOnBack`.
 */
package com.telvotor.identify.main.module.classify

import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.Glide
import com.telvotor.identify.base.report.ReporterHelper
import com.tools.pay.honor.R
import dagger.hilt.android.AndroidEntryPoint
import databinding.ResultBinding
import app.util.BitmapEncoder

@AndroidEntryPoint
open class ResultFragment : Hilt_ResultFragment() {

    /**
     * This is assigned in `onCreateView`, so any access before then throws.
     */
    lateinit var binding: ResultBinding
    val viewModel by viewModels<ClassifyViewModel>()

    /**
     * This is read when back is pressed, not when the callback is added, so it can be changed at
     * any time.
     */
    var finishOnBack = false

    /**
     * Values 0 to 5 match the labels in `onResume`; other values report as "unknown".
     */
    internal var menuType = 0
    var resultUri: Uri = Uri.EMPTY
    internal lateinit var savedPath: String
    private var source: String = "photo"

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The callback is registered with the fragment as its lifecycle owner, so it is removed
        // along with the fragment. Because it is created enabled, it intercepts every back press
        // while registered.
        requireActivity().onBackPressedDispatcher.addCallback(
            this, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (finishOnBack) requireActivity().finish()
                    else findNavController().popBackStack()
                }
            })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // API 33 and above use the typed `getParcelable` overload, and older versions use the
            // deprecated one. A missing entry gives `Uri.EMPTY` in both cases.
            resultUri = if (Build.VERSION.SDK_INT >= 33) {
                it.getParcelable("result_uri", Uri::class.java) ?: Uri.EMPTY
            } else {
                @Suppress("DEPRECATION")
                it.getParcelable<Uri>("result_uri") ?: Uri.EMPTY
            }
            savedPath = it.getString("saved_path", "")
            menuType = it.getInt("menu")
            source = it.getString("photo_from", "photo")
        }

        // A missing Uri and an empty path each end the activity.
        if (resultUri == Uri.EMPTY || TextUtils.isEmpty(savedPath)) {
            activity?.finish()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = ResultBinding.inflate(inflater)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Reports fire only when the result list is already visible, that is, on resuming after
        // `showResults`. Menus 0 and 1 send their own events; for example, menu 3 reports ("show",
        // "classify_result_page", "animal").
        if (binding.aiResult.visibility == View.VISIBLE) {
            when (menuType) {
                0 -> {
                    // 识物
                    ReporterHelper.c("identify_result_sw")
                }
                1 -> {
                    // 数量
                    ReporterHelper.c("numeracy_result_sw")
                }
                else -> {
                    ReporterHelper.d("show", "classify_result_page", when (menuType) {
                        0 -> "identify"
                        1 -> "numeracy"
                        2 -> "fruit"
                        3 -> "animal"
                        4 -> "plant"
                        5 -> "dishes"
                        else -> "unknown"
                    })
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        val photo = binding.photoImage
        setMargin()
        // The Uri is used only for display, while the path is what gets decoded and encoded.
        Glide.with(photo).load(resultUri).into(photo)

        // An exception from decoding, encoding or the `onImageEncoded` override hides the loading
        // views and leaves the page. `showLoading(true)` runs only after `onImageEncoded` returns.
        try {
            val bitmap = BitmapFactory.decodeFile(savedPath)
            onImageEncoded(BitmapEncoder.encode(bitmap))
            showLoading(true)
        } catch (e: Exception) {
            showLoading(false)
            findNavController().popBackStack()
        }
    }


    open fun initViews() {}

    // Keeps the photo below the activity's toolbar
    private fun setMargin() {
        // Cloning copies the root layout's current constraints, so applying the set changes only
        // the photo's top margin.
        val set = ConstraintSet()
        set.clone(binding.root)
        // The activity must be a ClassifyActivity, or this cast throws. The height is read at this
        // moment, so an unmeasured toolbar yields a margin of 0.
        val toolbarHeight = (activity as ClassifyActivity).getToolbar().height
        set.setMargin(binding.photoImage.id, ConstraintSet.TOP, toolbarHeight)
        set.applyTo(binding.root)
    }

    open fun onImageEncoded(imgString: String) {

    }

    /**
     * `playAnimation` is called whether the animation is being shown or hidden.
     */
    internal fun showLoading(loading: Boolean) {
        binding.loadingAnimation.apply {
            visibility = if (loading) View.VISIBLE else View.GONE
            playAnimation()
        }
        binding.maskView.visibility = if (loading) View.VISIBLE else View.GONE
    }

    /**
     * Each call installs a new adapter holding these items, which replaces any earlier list. Menus
     * 0 to 3 send a big-data report with the photo source and a summary string. Other menus send
     * no report here.
     */
    fun showResults(data: List<ResultItem>) {
        binding.aiResult.apply {
            visibility = View.VISIBLE
            layoutManager = LinearLayoutManager(context)
            adapter = ResultAdapter().also { it.items.addAll(data) }
        }
        binding.resultTitle.visibility = View.VISIBLE

        when (menuType) {
            0 -> {
                // 识物
                ReporterHelper.c("identify_result_sw")
                ReporterHelper.b("ai_object", mapOf("source" to source, "result" to buildResultString(data, false)), ReporterHelper.Type.BIGDATA)
            }
            1 -> {
                // 数量
                ReporterHelper.c("numeracy_result_sw")
                // Counting results report counts such as "apple,3" instead of percentages.
                ReporterHelper.b("ai_counting", mapOf("source" to source, "result" to buildResultString(data, true)), ReporterHelper.Type.BIGDATA)
            }
            2 -> {
                // 水果
                ReporterHelper.b("ai_fruits", mapOf("source" to source, "result" to buildResultString(data, false)), ReporterHelper.Type.BIGDATA)
            }
            3 -> {
                // 动物
                ReporterHelper.b("ai_animals", mapOf("source" to source, "result" to buildResultString(data, false)), ReporterHelper.Type.BIGDATA)
            }
        }
    }

    /**
     * Each item becomes "keyword,value;" and the last ";" is dropped. Score 0.879 gives "cat,87%"
     * (truncated, not rounded); with counts, "apple,3". Empty data gives "".
     */
    private fun buildResultString(data: List<ResultItem>, needCount: Boolean): String {
        val sb = StringBuffer()
        data.forEach {
            sb.append("${it.keyword},${if (needCount) it.count else (it.score * 100).toInt() }${if (needCount) "" else "%"};")
        }
        return sb.removeSuffix(";").toString()
    }

    /**
     * A count above 0 makes the row show the count; otherwise the row shows the score as a
     * percentage.
     */
    class ResultItem(val keyword: String, val score: Double, val count: Int)

    class ResultAdapter : RecyclerView.Adapter<ResultAdapter.ResultViewHolder>() {
        /**
         * This list is filled before the adapter is attached, so no change notification is needed.
         */
        val items = mutableListOf<ResultItem>()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ResultViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.result_item, parent, false)
            return ResultViewHolder(view)
        }

        override fun onBindViewHolder(holder: ResultViewHolder, position: Int) {
            holder.bind(items[position])
        }

        override fun getItemCount(): Int = items.size

        class ResultViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            fun bind(data: ResultItem) {
                // This throws an NPE naming the missing view ID.
                fun missingView(id: Int): Nothing =
                    throw NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(id))

                val name = ViewBindings.findChildViewById<TextView>(itemView, R.id.name) ?: missingView(R.id.name)
                val count = ViewBindings.findChildViewById<TextView>(itemView, R.id.count) ?: missingView(R.id.count)
                name.text = data.keyword
                // A count of 3 shows "3" followed by the unit string. A count of 0 with score
                // 0.879 shows "87%", truncated.
                if (data.count > 0) {
                    count.text = data.count.toString() + itemView.context.getString(R.string.unit)
                } else {
                    count.text = (data.score * 100).toInt().toString() + "%"
                }
            }
        }
    }
}
