/*
 * Reacts to article-detail results by first closing the fragment's loading dialog. It then either
 * replaces the detail adapter's list with the page's items or shows the empty view on failure or
 * exception.
 */
package com.telvotor.identify.main.module.plant

import androidx.lifecycle.Observer
import com.telvotor.identify.main.network.api.response.ArticalPage
import com.telvotor.identify.main.network.api.response.State

/**
 * Shows the loaded article page in the detail list.
 */
class PlantDetailObserver(
  private val fragment: PlantDetailFragment
) : Observer<Pair<State, ArticalPage?>> {

  override fun onChanged(value: Pair<State, ArticalPage?>) {
    fragment.loadingDialog.dismiss()

    when (value.first) {
      State.SUC -> {
        fragment.detailAdapter.apply {
          // A null page gives a null list here, so after the clear below the list stays empty
          // instead of keeping the old rows.
          val updated = value.second?.getDataList()
          dataList.clear()
          updated?.let(dataList::addAll)
          notifyDataSetChanged()
        }
      }

      State.FAIL -> {
        fragment.showEmptyView()
      }

      State.EXCEPTION -> {
        fragment.showEmptyView()
      }

      else -> {}
    }
  }
}
