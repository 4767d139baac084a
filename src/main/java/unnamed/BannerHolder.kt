/*
 * Builds one banner page: createView inflates the item layout and keeps its image view, and onBind
 * then loads the page's url into it, so createView must run before onBind.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import com.zendeza.android.common_lib.R
import com.zendeza.android.common_lib.ktx.glide
import com.zendeza.android.common_lib.widget.banner.holder.MZViewHolder

/** A home banner page: the picture at the url. */
class BannerHolder : MZViewHolder<String> {
    private lateinit var image: ImageView

    override fun createView(context: Context): View {
        val view = LayoutInflater.from(context).inflate(R.layout.item_home_img, null)
        // onBind draws into this field, so calling onBind before createView fails on the unset
        // lateinit.
        image = view.findViewById(R.id.ivImg)
        return view
    }

    override fun onBind(context: Context, position: Int, data: String) {
        image.glide(data)
    }
}
