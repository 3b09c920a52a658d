/*
 * Inflates the web client activity's layout and builds an ActivityBinding by looking up child
 * views in a fixed order: back, place_holder, progress, toolbar, title and web content. Each
 * lookup runs only when the one before it found its view. The first missing view stops the chain
 * and throws with that view's resource name.
 */
package phone.login

import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.callaren.phonelogin.R
import com.callaren.phonelogin.web.PhoneLoginWebClientActivity
import app.login.ui.ActivityBinding

/**
 * 绑定Web客户端Activity视图
 * @return ActivityBinding 视图绑定对象
 */
 internal class WebClientBindingLambda (
   private val activity: PhoneLoginWebClientActivity
) : () -> ActivityBinding {
 override fun invoke(): ActivityBinding
  {
                val view = activity.layoutInflater.inflate(R.layout.activity_pl_web_client, null, false)
                // id is reassigned before each lookup so that, when a view is missing, it still
                // names that view for the exception message.
                var id = R.id.back
                val back = ViewBindings.findChildViewById<AppCompatImageView>(view, id)
                if (back != null) {
                    id = R.id.place_holder
                    // place_holder is checked for presence only and is not passed to the binding.
                    if (ViewBindings.findChildViewById<AppCompatImageView>(view, id) != null) {
                        id = R.id.progress
                        val progress = ViewBindings.findChildViewById<ProgressBar>(view, id)
                        if (progress != null) {
                            id = R.id.toolbar
                            val toolbar = ViewBindings.findChildViewById<ConstraintLayout>(view, id)
                            if (toolbar != null) {
                                id = R.id.tv_web_title
                                val title = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
                                if (title != null) {
                                    id = R.id.web_content
                                    val content = ViewBindings.findChildViewById<FrameLayout>(view, id)
                                    if (content != null) {
                                        // The root cast throws if the layout's root view is not a
                                        // ConstraintLayout.
                                        return ActivityBinding(view as ConstraintLayout, back, progress, toolbar, title, content)
                                    }
                                }
                            }
                        }
                    }
                }
                // E.g. if toolbar is absent, id still equals R.id.toolbar, so the message names
                // that resource.
                val resourceName = view.resources.getResourceName(id)
                throw NullPointerException("Missing required view with ID: $resourceName")
                   }
}
