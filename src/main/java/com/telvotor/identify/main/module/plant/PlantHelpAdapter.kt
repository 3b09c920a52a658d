/*
 * Lists plant-help articles in a RecyclerView and reports taps by article id through the callback
 * passed in. Assigning articles does not refresh the list by itself. Each bind looks up the
 * description, image and title views by id, fills them from the article at that position and sets
 * a click listener. If any of those views is missing, the bind throws with that view's resource
 * name instead of binding.
 */
package com.telvotor.identify.main.module.plant

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.Glide
import com.telvotor.identify.R
import com.telvotor.identify.main.network.api.response.PlantHelpResponse

class PlantHelpAdapter(
  val onItemClick: (articleId: Long) -> Unit
) : RecyclerView.Adapter<PlantHelpAdapter.PlantHelpViewHolder>() {

  var articles: List<PlantHelpResponse.Article> = emptyList()

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlantHelpViewHolder {
    val item = LayoutInflater.from(parent.context)
      .inflate(R.layout.item_plant_help, parent, false)
    return PlantHelpViewHolder(item)
  }

  override fun onBindViewHolder(holder: PlantHelpViewHolder, position: Int) {
    val itemView = holder.itemView
    // Looks up the item views; the id of the first missing one is reported
    var missingId = R.id.ai_desc
    val summary = ViewBindings.findChildViewById<TextView>(itemView, R.id.ai_desc)
    if (summary != null) {
      missingId = R.id.ai_image
      val cover = ViewBindings.findChildViewById<ImageView>(itemView, R.id.ai_image)
      if (cover != null) {
        missingId = R.id.ai_title
        val title = ViewBindings.findChildViewById<TextView>(itemView, R.id.ai_title)
        if (title != null) {
          // The row's root is cast to ConstraintLayout, so the item layout's root must be one or
          // this cast throws.
          val cvContent = itemView as ConstraintLayout
          val data = articles[position]
          title.text = data.title
          summary.text = data.summary

          Glide.with(cvContent)
            .load(data.cover)
            .into(cover)

          // Click listener for each item
          cvContent.setOnClickListener {
            onItemClick.invoke(data.id)
          }
          return
        }
      }
    }
    // Example: if ai_desc and ai_image are found but ai_title is not, missingId ends as ai_title
    // and its full resource name goes into the message.
    val resourceName = itemView.resources.getResourceName(missingId)
    throw NullPointerException("Missing required view with ID: $resourceName")
  }

  override fun getItemCount(): Int {
    return articles.size
  }

  class PlantHelpViewHolder(item: View) : RecyclerView.ViewHolder(item)
}
