/*
 * Builds PopupWindows that are ready to show but not yet shown: a three-wheel picker, a
 * multi-choice list, a slider check and single-choice lists. Each builder inflates a layout, finds
 * its child views by id and wires click handlers. Cancel and close handlers dismiss the window.
 * Confirm and item handlers either call the caller back with the adapter's selection and the
 * window, or signal and then dismiss. Each builder then sets the background and the focus and
 * touch flags and returns the window, and the caller must show it.
 */
package com.zendeza.android.common_lib.popuwindow

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zendeza.android.common_lib.R
import com.zendeza.android.common_lib.adapter.BaseChoiceAdapter
import com.zendeza.android.common_lib.base.BaseChoiceObj
import com.zendeza.android.common_lib.utils.visible
import com.zendeza.android.common_lib.widget.VerifySlider
import com.zendeza.android.common_lib.widget.WheelView

/**
 * Holds no state, so every call builds new views and a new window.
 */
object PopListUtils {

    @SuppressLint("UseCompatLoadingForDrawables")
    fun getWheel3ViewPop(
        con: Context,
        dt1:ArrayList<String>,
        dt2:ArrayList<String>,
        dt3:ArrayList<String>,
        listener: () -> Unit,
    ): PopupWindow {
        val inflater =
            con.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflating with a null root drops the layout root's own size params, so the PopupWindow
        // constructor's sizes decide the window size.
        val customView =
            inflater.inflate(R.layout.cm_pop_wheel3, null)
        val wheel0 = customView.findViewById<WheelView>(R.id.wvDate1)
        val wheel1 = customView.findViewById<WheelView>(R.id.wvDate2)
        val wheel2 = customView.findViewById<WheelView>(R.id.wvDate3)
        val cancel = customView.findViewById<TextView>(R.id.btnCancel)
        val confirm = customView.findViewById<TextView>(R.id.btnConfirm)

        // MATCH_PARENT in both directions makes the popup cover the whole window, and the
        // transparent background lets the layout's own design show through.
        val mFeturn = PopupWindow(
            customView,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        wheel0.setData(dt1)
        wheel1.setData(dt2)
        wheel2.setData(dt3)
        wheel0.setCenterItem(0)
        wheel1.setCenterItem(0)
        wheel2.setCenterItem(0)
        wheel0.getCenterItem()
        wheel0.setOnScrollCheck {

        }
        cancel.setOnClickListener { mFeturn.dismiss() }
        // Only a signal reaches the caller, not the wheel values, and the window closes after the
        // callback returns.
        confirm.setOnClickListener {
           listener.invoke()
            mFeturn.dismiss()
        }

        mFeturn.setBackgroundDrawable(con.getDrawable(R.drawable.cm_transparent_bg))
        //设置PopupWindow外部区域是否可触摸
        mFeturn.isOutsideTouchable = false
        // A focusable window takes key events, so the back key dismisses it.
        mFeturn.isFocusable = true //设置PopupWindow可获得焦点
        return mFeturn
    }

    /**
     * Pairs the chosen items with the window, so the receiver can dismiss it.
     */
    interface OnPopListResult<T : BaseChoiceObj> {
        fun onResult(list: List<T>, pop: PopupWindow)
    }

    /**
     * The window is full width and only as tall as its content, and it always opens on the
     * inflated list.
     */
    fun <T : BaseChoiceObj> showMultiPop(
        con: Context,
        title: String,
        list: ArrayList<T>,
        listener: ((List<T>, PopupWindow) -> Unit)? = null,
    ): PopupWindow {
        val inflater =
            con.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val customView =
            inflater.inflate(R.layout.pop_round2_list, null)

        val mFeturn = PopupWindow(
            customView,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val cancel = customView.findViewById<TextView>(R.id.cancel)
        val tvTitle = customView.findViewById<TextView>(R.id.tvTitle)
        val tvCancel = customView.findViewById<TextView>(R.id.tvCancel)
        val bottomlayout = customView.findViewById<LinearLayout>(R.id.llBottom)
        val tvConfirm = customView.findViewById<TextView>(R.id.tvConfirm)
        tvCancel.text = con.getString(R.string.cancel)
        tvConfirm.text = con.getString(R.string.confirm)

        tvTitle.text = title
        tvCancel.visibility = View.VISIBLE
        tvConfirm.visibility = View.VISIBLE
        tvTitle.visibility = View.VISIBLE
        bottomlayout.visible(false)
        val rvList = customView.findViewById<RecyclerView>(R.id.rvList)
        rvList.layoutManager = LinearLayoutManager(con)
        val adapter = BaseChoiceAdapter(list)
        adapter.setSingleModel(0, null)

        rvList.adapter = adapter

        // Confirm does not dismiss; the listener gets the window and decides. With a null listener
        // the confirm button does nothing.
        tvConfirm.setOnClickListener {
            listener?.invoke(adapter.getSelectedArr(), mFeturn)
        }

        // Both cancel views close the window without calling the listener.
        cancel.setOnClickListener { mFeturn.dismiss() }
        tvCancel.setOnClickListener { mFeturn.dismiss() }

        mFeturn.setBackgroundDrawable(con.getDrawable(R.drawable.cm_transparent_bg))
        //设置PopupWindow外部区域是否可触摸
        mFeturn.isOutsideTouchable = false
        mFeturn.isFocusable = true //设置PopupWindow可获得焦点
        // This later assignment wins, so the window ends up outside-touchable and a tap outside it
        // can close it.
        mFeturn.isOutsideTouchable = true

        return mFeturn
    }

    /**
     * Nothing here closes the window when the slider ends; sliderEnd is only forwarded, and the
     * window closes through ivClose, an outside tap or the back key.
     */
    fun showPopSlider(
        con: Context,
        sliderEnd: VerifySlider.SliderEnd
    ): PopupWindow {
        val inflater =
            con.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val customView = inflater.inflate(R.layout.cm_pop_slider_layout, null)
        val slvSlider = customView.findViewById<VerifySlider>(R.id.cvSlider)
        val ivClose = customView.findViewById<ImageView>(R.id.ivClose)

        val mFeturn = PopupWindow(
            customView,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        // The platform's dark transparent drawable dims the screen behind the full-screen popup.
        val drawable = con.resources.getDrawable(android.R.drawable.screen_background_dark_transparent)
        slvSlider.setOnSliderEnd(sliderEnd)
        ivClose.setOnClickListener {
            mFeturn.dismiss()
        }

        mFeturn.setBackgroundDrawable(drawable)
        //设置PopupWindow外部区域是否可触摸
        mFeturn.isOutsideTouchable = true
        mFeturn.isFocusable = true //设置PopupWindow可获得焦点

        return mFeturn
    }


    /**
     * pos is the adapter's selected position as read at callback time, not the click position
     * itself.
     */
    interface OnPopSingleResult {
        fun onResult(pos: Int, pop: PopupWindow)
    }

    /**
     * Sized to its content in both directions, so it fits for anchoring as a drop-down menu.
     * Unlike the other builders it sets no background drawable.
     */
    fun <T : BaseChoiceObj> showSingleMenuPop(
        con: Context,
        title: String,
        list: List<T>,
        listener: OnPopSingleResult?
    ): PopupWindow {
        val inflater =
            con.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val customView =
            inflater.inflate(R.layout.pop_drop_down_menu, null)

        val mFeturn = PopupWindow(
            customView,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val cancel = customView.findViewById<TextView>(R.id.cancel)
        val tvTitle = customView.findViewById<TextView>(R.id.tvTitle)
        val tvCancel = customView.findViewById<TextView>(R.id.tvCancel)
        val bottomlayout = customView.findViewById<LinearLayout>(R.id.llBottom)
        val tvConfirm = customView.findViewById<TextView>(R.id.tvConfirm)

        tvTitle.text = title

        val rvList = customView.findViewById<RecyclerView>(R.id.rvList)
        rvList.layoutManager = LinearLayoutManager(con)
        val adapter = BaseChoiceAdapter(list)
        // The handler ignores the pos it receives and reports adapter.getSelectedPos(), so the
        // value is whatever the adapter recorded for the click. The window stays open.
        adapter.setOnItemClickListener(object : BaseChoiceAdapter.OnItemClickListener {
            override fun onItemClicked(pos: Int) {
                listener?.onResult(adapter.getSelectedPos(), mFeturn)
            }
        })

        rvList.adapter = adapter

        // Confirm reports the same selected position as an item click, so a caller sees the same
        // value from either path.
        tvConfirm.setOnClickListener {
            listener?.onResult(adapter.getSelectedPos(), mFeturn)
        }

        // Only the cancel view is wired, and tvCancel gets no handler here.
        cancel.setOnClickListener { mFeturn.dismiss() }

        //设置PopupWindow外部区域是否可触摸
        mFeturn.isOutsideTouchable = false
        mFeturn.isFocusable = true //设置PopupWindow可获得焦点
        mFeturn.isOutsideTouchable = true

        return mFeturn
    }

    /**
     * Uses the pop_round2_list layout with the shared single-choice body below.
     */
    fun <T : BaseChoiceObj> showSinglePop(
        con: Context,
        title: String,
        list: List<T>,
        listener: OnPopSingleResult?
    ): PopupWindow {
        return showSinglePop(con, R.layout.pop_round2_list, title, list, listener)
    }

    /**
     * layoutId must contain cancel, tvTitle, rvList and tvConfirm. Their lookups are used without
     * null checks, so a layout missing any of them throws when the builder sets it up.
     */
    fun <T : BaseChoiceObj> showSinglePop(
        con: Context,
        layoutId: Int,
        title: String,
        list: List<T>,
        listener: OnPopSingleResult?
    ): PopupWindow {
        val inflater =
            con.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val customView =
            inflater.inflate(layoutId, null)

        val mFeturn = PopupWindow(
            customView,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val cancel = customView.findViewById<TextView>(R.id.cancel)
        val tvTitle = customView.findViewById<TextView>(R.id.tvTitle)
        val tvCancel = customView.findViewById<TextView>(R.id.tvCancel)
        val bottomlayout = customView.findViewById<LinearLayout>(R.id.llBottom)
        val tvConfirm = customView.findViewById<TextView>(R.id.tvConfirm)

        tvTitle.text = title

        val rvList = customView.findViewById<RecyclerView>(R.id.rvList)
        rvList.layoutManager = LinearLayoutManager(con)
        // The adapter is created once, and the same instance serves both the item-click and the
        // confirm paths, so both read one selection state.
        val adapter = BaseChoiceAdapter(list)
        adapter.setOnItemClickListener(object : BaseChoiceAdapter.OnItemClickListener {
            override fun onItemClicked(pos: Int) {
                listener?.onResult(adapter.getSelectedPos(), mFeturn)
            }
        })

        rvList.adapter = adapter

        tvConfirm.setOnClickListener {
            listener?.onResult(adapter.getSelectedPos(), mFeturn)
        }

        cancel.setOnClickListener { mFeturn.dismiss() }

        mFeturn.setBackgroundDrawable(con.getDrawable(R.drawable.cm_transparent_bg))
        //设置PopupWindow外部区域是否可触摸
        mFeturn.isOutsideTouchable = false
        mFeturn.isFocusable = true //设置PopupWindow可获得焦点
        // Ends outside-touchable like the other list pops, while focus keeps key events inside the
        // popup.
        mFeturn.isOutsideTouchable = true

        return mFeturn
    }
}
