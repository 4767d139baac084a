/*
 * Builds date and time wheel pickers with TimePickerBuilder. Each factory runs the same builder
 * chain, with cancel and confirm strings and several colors taken from app resources. The
 * factories differ in the six-flag boolean array given to t, the start and end Calendars given to
 * o, the label strings given to l and, in one case, the color given to r. Instance methods read
 * the nullable constructor context through !!, so it must be non-null, while companion functions
 * take a non-null context per call.
 */
package com.zendeza.android.common_lib.widget

import android.content.Context
import android.graphics.Color
import com.zendeza.android.common_lib.R
import com.contrarywind.view.WheelView.DividerType
import unnamed.OnOptionsSelectListener
import unnamed.OnTimeSelectListener
import unnamed.OptionsPickerBuilder
import unnamed.TimePickerBuilder
import unnamed.TimePickerView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * The instance methods build their pickers from the context given to the constructor.
 */
class MyTimePicker(private var context: Context?) {
    private var listener: OnTimeSelectListener? = null

    /**
     * 将日期格式化为 yyyy-MM-dd
     */
    private fun getTime(date: Date): String {//可根据需要自行截取数据显示
        // Builds a new formatter on every call, so no SimpleDateFormat instance is shared between
        // calls. The pattern zero-pads month and day to two digits, and Locale.CHINA is used
        // instead of the device default.
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
        return format.format(date)
    }


    /**
     * @param startYear 开始年份
     * @param endYear   结束年份
     * @param listener  时间监听
     * @return 获取时间选择器
     */
    fun getYMDHMPicker(startYear: Int, endYear: Int, listener: OnTimeSelectListener?): TimePickerView {
        val selectedDate = Calendar.getInstance()
        val startDate = Calendar.getInstance()
        // Calendar months are zero-based, so 0 is January. set(year, month, day) keeps the hour
        // and minute from getInstance(), so startDate is January 1 of startYear at the current
        // time of day; the two years are not checked against each other.
        startDate.set(startYear, 0, 1)
        val endDate = Calendar.getInstance()
        // 11 is December, so endDate is December 31 of endYear, also at the current time of day
        // rather than the end of that day.
        endDate.set(endYear, 11, 31)
        // The builder is created with the possibly null context, but the first context!! in the
        // chain throws NullPointerException if the constructor got null, so no picker is returned.
        // Only the last of the six flags is false.
        return TimePickerBuilder(context, listener).t(booleanArrayOf(true, true, true, true, true, false))
            .g(context!!.resources.getString(R.string.cancel)).f(context!!.resources.getColor(R.color.baseErrorColor))
            .q(context!!.resources.getString(R.string.confirm)).p(context!!.resources.getColor(R.color.baseTitleColor))
            .h(20)
            .k(DividerType.FILL).j(context!!.resources.getColor(R.color.lineColor))
            .r(context!!.resources.getColor(R.color.baseTitleColor))
            .s(context!!.resources.getColor(R.color.baseDescriptionColor)).n(true).c(false)
            .e(context!!.resources.getColor(R.color.white)).d(0x66000000).b(false).i(selectedDate).o(startDate, endDate)
            .l("年", "月", "日", "时", "分", "").m(1.5f).a()
    }

    /**
     * @param startYear 开始年份
     * @param endYear   结束年份
     * @return 时间选择器
     */
    fun getYMDPicker(startYear: Int, endYear: Int): TimePickerView {
        val selectedDate = Calendar.getInstance()
        val startDate = Calendar.getInstance()
        // The range is built as in getYMDHMPicker: January 1 of startYear to December 31 of
        // endYear, keeping the current time of day.
        startDate.set(startYear, 0, 1)
        val endDate = Calendar.getInstance()
        endDate.set(endYear, 11, 31)
        // Same chain as getYMDHMPicker, except that null is passed in place of a listener, only
        // the first three flags are true and all six label strings are empty.
        return TimePickerBuilder(context, null).t(booleanArrayOf(true, true, true, false, false, false))
            .g(context!!.resources.getString(R.string.cancel)).f(context!!.resources.getColor(R.color.baseErrorColor))
            .q(context!!.resources.getString(R.string.confirm)).p(context!!.resources.getColor(R.color.baseTitleColor))
            .h(20)
            .k(DividerType.FILL).j(context!!.resources.getColor(R.color.lineColor))
            .r(context!!.resources.getColor(R.color.baseTitleColor))
            .s(context!!.resources.getColor(R.color.baseDescriptionColor)).n(true).c(false)
            .e(context!!.resources.getColor(R.color.white)).d(0x66000000).b(false).i(selectedDate).o(startDate, endDate)
            .l("", "", "", "", "", "").m(1.5f).a()
    }

    companion object {
        private const val TAG = "MyTimePicker"

        /**
         * 单个条件选择器（无多级联动）
         */
        private fun showPicker(context: Context, data: List<Any>?, listener: OnOptionsSelectListener?) {
            // Unlike the time pickers, this builder gets no resource strings or colors, only
            // literal numbers plus Color.RED and Color.BLACK.
            val pvOptions = OptionsPickerBuilder(context, listener).e(0).d(true).f(18).g(Color.RED).c(18).b(Color.BLACK)
                .a()
            // The list is set after a() has produced the picker and before u() is called; a null
            // list is passed on unchanged.
            pvOptions.z(data)
            pvOptions.u()
        }

        /**
         * -------------------自定义滚轮选择器------------------
         */
        /**
         * 年月日 选择器
         */
        fun getPickerForYMD(context: Context, start: Calendar?, end: Calendar?, listener: OnTimeSelectListener?): TimePickerView {
            // The range comes straight from the caller's Calendars, which may be null and are
            // handed to o unchanged, time-of-day fields included.
            val selectedDate = Calendar.getInstance()
            // Only the first three flags are true, but the five non-empty labels match
            // getPickerForYMDm, while getTimePicker blanks the last three.
            return TimePickerBuilder(context, listener).t(booleanArrayOf(true, true, true, false, false, false))
                .g(context.resources.getString(R.string.cancel))
                .f(context.resources.getColor(R.color.baseErrorColor))
                .q(context.resources.getString(R.string.confirm))
                .p(context.resources.getColor(R.color.baseTitleColor)).h(20)
                .k(DividerType.FILL).j(context.resources.getColor(R.color.lineColor))
                .r(context.resources.getColor(R.color.baseTitleColor))
                .s(context.resources.getColor(R.color.baseDescriptionColor)).n(true).c(false)
                .e(context.resources.getColor(R.color.white)).d(0x66000000).b(false).i(selectedDate)
                .o(start, end)
                .l("年", "月", "日", "时", "分", "").m(1.5f).a()
        }

        /**
         * 年月日 时分m选择器
         */
        fun getPickerForYMDm(context: Context, start: Calendar?, end: Calendar?, listener: OnTimeSelectListener?): TimePickerView {
            val selectedDate = Calendar.getInstance()
            // Identical to getPickerForYMD, except that the fourth and fifth flags are also true.
            return TimePickerBuilder(context, listener).t(booleanArrayOf(true, true, true, true, true, false))
                .g(context.resources.getString(R.string.cancel))
                .f(context.resources.getColor(R.color.baseErrorColor))
                .q(context.resources.getString(R.string.confirm))
                .p(context.resources.getColor(R.color.baseTitleColor)).h(20)
                .k(DividerType.FILL).j(context.resources.getColor(R.color.lineColor))
                .r(context.resources.getColor(R.color.baseTitleColor))
                .s(context.resources.getColor(R.color.baseDescriptionColor)).n(true).c(false)
                .e(context.resources.getColor(R.color.white)).d(0x66000000).b(false).i(selectedDate)
                .o(start, end)
                .l("年", "月", "日", "时", "分", "").m(1.5f).a()
        }

        /**
         * 年月日 选择器
         */
        fun getTimePicker(context: Context, startYear: Int, endYear: Int, listener: OnTimeSelectListener?): TimePickerView {
            val selectedDate = Calendar.getInstance()
            val startDate = Calendar.getInstance()
            startDate.set(startYear, 0, 1)
            val endDate = Calendar.getInstance()
            endDate.set(endYear, 11, 31)
            return TimePickerBuilder(context, listener).t(booleanArrayOf(true, true, true, false, false, false))
                .g(context.resources.getString(R.string.cancel))
                .f(context.resources.getColor(R.color.baseErrorColor))
                .q(context.resources.getString(R.string.confirm))
                .p(context.resources.getColor(R.color.baseTitleColor)).h(20)
                .k(DividerType.FILL).j(context.resources.getColor(R.color.lineColor))
                .r(context.resources.getColor(R.color.baseTitleColor))
                .s(context.resources.getColor(R.color.baseDescriptionColor)).n(true).c(false)
                .e(context.resources.getColor(R.color.white)).d(0x66000000).b(false).i(selectedDate)
                .o(startDate, endDate)
                .l("年", "月", "日", "", "", "").m(1.5f).a()
        }

        /**
         * @param context  上下文
         * @param listener 点击按钮
         * @return 年月日选择器
         */
        fun getYMDHMSPicker(context: Context, listener: OnTimeSelectListener?): TimePickerView {
            val selectedDate = Calendar.getInstance()
            val startDate = Calendar.getInstance()
            // The range runs from 1970 through the end of the current year, so the
            // current-date selection stays inside it.
            startDate.set(1970, 0, 1)
            val endDate = Calendar.getInstance()
            endDate.set(selectedDate.get(Calendar.YEAR), 11, 31)
            // Only the first three flags are true, as in getTimePicker. The r color is
            // baseContentColor, where every other factory passes baseTitleColor.
            return TimePickerBuilder(context, listener).t(booleanArrayOf(true, true, true, false, false, false))
                .g(context.resources.getString(R.string.cancel))
                .f(context.resources.getColor(R.color.baseErrorColor))
                .q(context.resources.getString(R.string.confirm))
                .p(context.resources.getColor(R.color.baseTitleColor)).h(20)
                .k(DividerType.FILL).j(context.resources.getColor(R.color.lineColor))
                .r(context.resources.getColor(R.color.baseContentColor))
                .s(context.resources.getColor(R.color.baseDescriptionColor)).n(true).c(false)
                .e(context.resources.getColor(R.color.white)).d(0x66000000).b(false).i(selectedDate)
                .o(startDate, endDate)
                .l("年", "月", "日", "", "", "").m(1.5f).a()
        }
    }
}
