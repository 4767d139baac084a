/*
 * setPages builds a pager adapter over the list and one dot per item, and the page listener from
 * init marks the dot of the selected page. Page turning runs on a main-thread Handler. start sets
 * running and posts turn, and turn reposts itself every DELAY ms. Detaching removes the pending
 * post, and attaching posts it again while running is set.
 */
package com.zendeza.android.common_lib.widget.banner

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.zendeza.android.common_lib.R
import com.zendeza.android.common_lib.widget.banner.holder.MZHolderCreator

/**
 * A banner: pages made by a holder from a list, a dot per page, and, once started, a turn to the next page
 * every few seconds (from the last back to the first when canLoop).
 */
class MZBannerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RelativeLayout(context, attrs) {

    fun interface BannerPageClickListener {
        fun onPageClick(view: View, position: Int)
    }

    private val viewPager: ViewPager
    private val indicator: LinearLayout
    private val canLoop: Boolean
    /**
     * The main looper makes turn run on the UI thread, where the pager may be changed.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var clickListener: BannerPageClickListener? = null
    /**
     * count holds the list size from setPages and is what turn reads.
     */
    private var count = 0
    private var running = false

    init {
        LayoutInflater.from(context).inflate(R.layout.mz_banner_normal_layout, this, true)
        viewPager = findViewById(R.id.mzbanner_vp)
        indicator = findViewById(R.id.banner_indicator_container)
        val a = context.obtainStyledAttributes(attrs, R.styleable.MZBannerView)
        canLoop = a.getBoolean(R.styleable.MZBannerView_canLoop, true)
        val align = a.getInt(R.styleable.MZBannerView_indicatorAlign, 1)
        indicator.setPadding(
            a.getDimensionPixelSize(R.styleable.MZBannerView_indicatorPaddingLeft, 0),
            a.getDimensionPixelSize(R.styleable.MZBannerView_indicatorPaddingTop, 0),
            a.getDimensionPixelSize(R.styleable.MZBannerView_indicatorPaddingRight, 0),
            a.getDimensionPixelSize(R.styleable.MZBannerView_indicatorPaddingBottom, 0)
        )
        a.recycle()
        // indicatorAlign 0 means start and 2 means end; any other value, including the default 1,
        // centres the dots.
        indicator.gravity = when (align) {
            0 -> Gravity.START
            2 -> Gravity.END
            else -> Gravity.CENTER_HORIZONTAL
        }
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // Every child of the indicator is taken to be an ImageView, which holds while only
                // setPages adds to it; dot i stands for page i.
                for (i in 0 until indicator.childCount) {
                    (indicator.getChildAt(i) as ImageView).setImageResource(
                        if (i == position) R.drawable.cm_indicator_selected else R.drawable.cm_indicator_normal
                    )
                }
            }
        })
    }

    private val turn = object : Runnable {
        override fun run() {
            // With fewer than two pages, turn returns without reposting, so the pages stop turning
            // until start is called again.
            if (!running || count < 2) return
            val next = viewPager.currentItem + 1
            // With 3 pages, turn goes 0 → 1 → 2, then jumps back to 0 without animation. Without
            // canLoop it stays on page 2 but keeps reposting.
            if (next < count) viewPager.currentItem = next else if (canLoop) viewPager.setCurrentItem(0, false)
            handler.postDelayed(this, DELAY)
        }
    }

    fun setIndicatorVisible(visible: Boolean) {
        indicator.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setTransfomer(transformer: ViewPager.PageTransformer) {
        // Passing true draws pages in reverse order, the usual choice for transformers that stack
        // pages.
        viewPager.setPageTransformer(true, transformer)
    }

    fun setBannerPageClickListener(listener: BannerPageClickListener) {
        clickListener = listener
    }

    /** Shows one page per item of [datas], each made by a holder of [creator]. */
    fun <T> setPages(datas: List<T>, creator: MZHolderCreator<T>) {
        count = datas.size
        viewPager.adapter = object : PagerAdapter() {
            override fun getCount(): Int = datas.size

            // instantiateItem returns the page view itself as its key, so identity is the right
            // test.
            override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                // Each call makes a new holder and view, and destroyItem drops them; page views
                // are not reused.
                val holder = creator.createViewHolder()
                val view = holder.createView(container.context)
                holder.onBind(container.context, position, datas[position])
                // The listener is read at click time, so one set after setPages still applies.
                view.setOnClickListener { clickListener?.onPageClick(it, position) }
                container.addView(view)
                return view
            }

            override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
                container.removeView(obj as View)
            }
        }
        // The dots are rebuilt from scratch, with the first one marked selected.
        indicator.removeAllViews()
        for (i in datas.indices) {
            val dot = ImageView(context)
            // The padding is in raw pixels, not dp.
            dot.setPadding(6, 0, 6, 0)
            dot.setImageResource(if (i == 0) R.drawable.cm_indicator_selected else R.drawable.cm_indicator_normal)
            indicator.addView(dot)
        }
    }

    /** Starts turning the pages. */
    fun start() {
        running = true
        // Removing first keeps repeated start calls from stacking several runnables, which would
        // turn pages faster.
        handler.removeCallbacks(turn)
        handler.postDelayed(turn, DELAY)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (running) start()
    }

    override fun onDetachedFromWindow() {
        // running stays set here, so attaching again resumes the turning.
        handler.removeCallbacks(turn)
        super.onDetachedFromWindow()
    }

    companion object {
        private const val DELAY = 3000L
    }
}
