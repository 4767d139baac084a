// The properties the Kotlin Android Extensions plugin generated for layout activity_home, written out
// (the plugin works only with Kotlin 1.7 or older): each is a findViewById of the id. Used by HomeActivity.
// The drawer's views are looked up in the drawer: the 我的 page, shown in homeVP, has views with the same ids.
package kotlinx.android.synthetic.main.activity_home

import android.app.Activity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.tabs.TabLayout
import com.melrivex.edu.admin.R

/**
 * Each read runs findViewById again, with nothing cached.
 */
val Activity.drawer_layout: DrawerLayout get() = findViewById(R.id.drawer_layout)
val Activity.drawer_start: LinearLayout get() = findViewById(R.id.drawer_start)
val Activity.homeVP: ViewPager2 get() = findViewById(R.id.homeVP)
val Activity.homeTab: TabLayout get() = findViewById(R.id.homeTab)
/**
 * Each read does two lookups, one for drawer_start and then one inside it. The drawer must hold
 * this id, because the type does not allow null.
 */
val Activity.rvSchool: RecyclerView get() = drawer_start.findViewById(R.id.rvSchool)
val Activity.ivHeader: ShapeableImageView get() = drawer_start.findViewById(R.id.ivHeader)
val Activity.tvName: TextView get() = drawer_start.findViewById(R.id.tvName)
