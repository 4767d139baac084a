/*
 * Lets the user split a set of lesson slots into groups and give each group a venue, using two
 * panels that swap on Next. In the slot panel, the selected entries of times are merged into one
 * pending TimesList in selectMap. In the venue panel, topArr is a breadcrumb path through a tree
 * rooted at a venue-type node, and placeLst shows the children of its last node; campuses and
 * venue lists fetched through RetrofitHelper are spliced into that tree. Confirming a venue fills
 * every pending group and removes the covered slots from times. The fragment then returns to the
 * slot panel, or hands selectMap to callback once no slots remain.
 */
package com.melrivex.class_schedule.ui.frg

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.zendeza.android.common_lib.CommonRepository
import com.zendeza.android.common_lib.about_pro.SysGanged
import com.zendeza.android.common_lib.ktx.doAfterChange
import com.zendeza.android.common_lib.ktx.isVisible
import com.zendeza.android.common_lib.ktx.show
import com.zendeza.android.common_lib.ktx.txtKeyValue
import com.zendeza.android.common_lib.ktx.txtRequire
import com.zendeza.android.common_lib.utils.GsonUtil
import com.melrivex.class_schedule.R
import com.melrivex.class_schedule.adapter.DlgTimesAdapter
import com.melrivex.class_schedule.adapter.PopPlaceAdapter
import com.melrivex.class_schedule.adapter.PopPlaceTopAdapter
import com.melrivex.class_schedule.base.InitFragment
import com.melrivex.class_schedule.data.CourseTime
import com.melrivex.class_schedule.data.RetrofitHelper
import com.melrivex.class_schedule.data.TimeItem
import com.melrivex.class_schedule.data.TimesList
import com.melrivex.class_schedule.databinding.FragmentSetMultipleBinding
import unnamed.Logger
import unnamed.ToastUtils

class SetMultipleFragment : InitFragment() {

    private lateinit var binding: FragmentSetMultipleBinding

    /**
     * Receives selectMap once every slot has a venue, or from the slot panel when the fragment was
     * opened with a table and at least one group exists.
     */
    var callback: ((ArrayList<TimesList>) -> Unit)? = null

    private var lessonItems: TimeItem? = null

    //分等级
    val topArr = ArrayList<SysGanged>()
    /**
     * Breadcrumb path: index 0 is the venue-type root, then a type, then a campus when campuses
     * exist, then deeper levels.
     */
    val topAdapter = PopPlaceTopAdapter(topArr)

    //最底层
    val placeLst = ArrayList<SysGanged>()
    /**
     * Entries of the level on screen, i.e. the children of the last breadcrumb node; the venue
     * chosen on Next is read from here.
     */
    val adapter = PopPlaceAdapter(placeLst)

    /**
     * Slots still waiting for a venue; filled from the arguments and pruned after each confirmed
     * venue.
     */
    private val times = ArrayList<TimesList>()
    /**
     * Slot groups built so far; an entry whose place is null is pending and receives the next
     * confirmed venue.
     */
    private val selectMap = ArrayList<TimesList>()
    private val timesAdapter = DlgTimesAdapter(times)

    /**
     * Venue type id from the last getPlace call, written as a string into each assigned place.
     */
    private var type = -1


    /**
     * Latest venue list from getPlace, which onPicked attaches as the children of the picked node.
     */
    val campusPlace = MutableLiveData<List<SysGanged>?>()

    /**
     * Records the type, then requests the venue list for that type, the department and an optional
     * campus; the result is stored in campusPlace before funs runs, so funs sees the fresh list.
     */
    private fun getPlace(type: Int, campusId: Int?, funs: () -> Unit) {
        this.type = type
        launchBusiness({
            RetrofitHelper.repairApi.getPlaceList(
                type, CommonRepository.commonData.dept.value!!, campusId
            )
        }, {
            campusPlace.value = it.result
            funs()
        }, {}, {})
    }

    /**
     * Resets the tree to a root with two type nodes (id 1 with type "1", id 0 with type "0");
     * insertCampus then attaches campuses and refills placeLst.
     */
    private fun insertBase() {
        topArr.clear()
        placeLst.clear()

        topArr.add(SysGanged(ArrayList(), "", -1, getString(R.string.场地类型), -1, "1", ""))
        topArr[0].children?.add(SysGanged(ArrayList(), "", 1, getString(R.string.操场), -1, "1", ""))
        topArr[0].children?.add(SysGanged(ArrayList(), "", 0, getString(R.string.教室), -1, "0", ""))
        insertCampus()
    }
    /**
     * Campus list for the department; each change rebuilds the tree through the observer in
     * onViewCreated, and a null or empty value means the picker has no campus level.
     */
    private val campus = MutableLiveData<List<SysGanged>?>()

    @SuppressLint("NotifyDataSetChanged")
    private fun insertCampus() {
        // Both type nodes get the same campus list, and each is cleared first so repeated calls
        // don't duplicate entries.
        topArr.first().children?.get(0)?.children?.clear()
        topArr.first().children?.get(1)?.children?.clear()
        topArr.first().children?.get(0)?.children?.addAll(
            campus.value ?: emptyList()
        )
        topArr.first().children?.get(1)?.children?.addAll(
            campus.value ?: emptyList()
        )
        // Right after insertBase the path holds only the root, so the type nodes are listed; with
        // a longer path the children of its last node are listed.
        if (topArr.size == 1) {
            placeLst.addAll(topArr.first().children ?: emptyList())
        } else {
            placeLst.addAll(topArr.last().children ?: emptyList())
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.apply {
            if (!getString("table").isNullOrEmpty()) {
                lessonItems = GsonUtil.fromJson(
                    this.getString("table"),
                    TimeItem::class.java
                )
                // Each continueTimes entry has the form "start~end"; for example, "10~20" gives
                // startTime 10 and endTime 20.
                val cTimes = lessonItems?.continueTimes?.map {
                    CourseTime(
                        startTime = it.split("~")[0].toLong(),
                        endTime = it.split("~")[1].toLong()
                    )
                }
                // The i-th label of the "、"-separated tempTimes is paired with the i-th range, so
                // tempTimes must not have more entries than continueTimes.
                lessonItems?.tempTimes?.split("、")?.forEachIndexed { index, s ->
                    val tlist = TimesList()
                    tlist.times = s
                    tlist.start = cTimes!![index].startTime
                    tlist.end = cTimes[index].endTime
                    times.add(tlist)
                }
            }

            // Slots passed as TimesList JSON are appended after any built from the table.
            if (!this.getString("continue").isNullOrEmpty()) {
                times.addAll(
                    GsonUtil.jsonToArrayList(
                        this.getString("continue"),
                        TimesList::class.java
                    )
                )
            }

            timesAdapter.notifyDataSetChanged()
        }
        // A non-empty query shows a separate adapter over the matching entries of placeLst;
        // clearing the text restores the shared adapter.
        binding.searchEdit.doAfterChange {
            if (it.isEmpty()) {
                binding.rvPlace.adapter = adapter
            } else {
                val tmpLs = ArrayList<SysGanged>()
                tmpLs.addAll(placeLst.filter { f -> f.name.contains(it) })
                binding.rvPlace.adapter = PopPlaceAdapter(tmpLs)
            }
        }
        binding.tText.txtRequire(R.string.请选择要设置的连堂节次)
        binding.tvPrev.setOnClickListener {
            // Going back discards the pending group formed on the last Next, so the next selection
            // forms a new group; groups that already have a venue stay.
            selectMap.removeIf { it.place == null }
            timesAdapter.notifyDataSetChanged()
            binding.llPlace.show(false)
            binding.llTimes.show(true)
        }
        binding.topList.layoutManager = LinearLayoutManager(requireContext()).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
        binding.rvPlace.layoutManager = LinearLayoutManager(requireContext())
        binding.timesList.layoutManager = GridLayoutManager(requireContext(), 4)
        binding.topList.adapter = topAdapter
        binding.rvPlace.adapter = adapter
        binding.timesList.adapter = timesAdapter
        // Shows the selected slot labels joined with "、".
        timesAdapter.mListener = { _ ->
            val sb = StringBuffer()
            times.filter { it.isSelect }.forEach {
                sb.append(if (sb.isEmpty()) it.times else "、${it.times}")
            }
            binding.nowText.txtKeyValue(R.string.修改节次, sb.toString())
        }
        // Clicking breadcrumb i trims the path to i+1 entries; for example, a path of 4 entries
        // and i = 1 leaves the root and the type. Clicking the last entry changes nothing.
        topAdapter.mListener = { i, t ->
            if (i != topArr.size - 1) {
                while (i < topArr.size - 1) {
                    topArr.removeAt(topArr.lastIndex)
                }
                // Size 1 rebuilds everything; size 2 is a type node, whose campuses are shown when
                // any exist, otherwise the venue list fetched for it earlier.
                when (topArr.size) {
                    1 -> {
                        insertBase()
                    }

                    2 -> {
                        placeLst.clear()
                        if (campus.value.isNullOrEmpty()) {
                            placeLst.addAll(t.children ?: emptyList())
                        } else {
                            insertCampus()
                        }
                    }

                    else -> {
                        placeLst.clear()
                        placeLst.addAll(t.children ?: emptyList())
                    }
                }
                topAdapter.notifyDataSetChanged()
                adapter.notifyDataSetChanged()
            }
        }
        // Attaches the fetched list as the picked node's children, pushes that node onto the path
        // and lists those venues.
        val onPicked: (SysGanged) -> Unit = {
            it.children = ArrayList()
            it.children?.addAll(campusPlace.value ?: emptyList())
            topArr.add(it)
            topAdapter.notifyDataSetChanged()
            placeLst.clear()
            placeLst.addAll(it.children ?: emptyList())
            adapter.notifyDataSetChanged()
        }
        // Descends into a copy of the clicked entry. Without campuses, the fetch runs when a type
        // is picked (path size 1). With campuses, it runs when a campus is picked (path size 2),
        // using the type id at topArr[1]. Deeper levels show the node's existing children.
        adapter.mListener = {
            val thisObj = it.copy()
            if (campus.value.isNullOrEmpty()) {
                if (topArr.size == 1) {
                    getPlace(thisObj.id, null) { onPicked(thisObj) }
                } else {
                    topArr.add(thisObj)
                    topAdapter.notifyDataSetChanged()

                    placeLst.clear()
                    placeLst.addAll(thisObj.children ?: emptyList())
                    adapter.notifyDataSetChanged()
                }
            } else {
                if (topArr.size == 2) {
                    getPlace(topArr[1].id, thisObj.id) { onPicked(thisObj) }
                } else {
                    topArr.add(thisObj)
                    topAdapter.notifyDataSetChanged()

                    placeLst.clear()
                    placeLst.addAll(thisObj.children ?: emptyList())
                    adapter.notifyDataSetChanged()
                }
            }
        }
        binding.tvNext.setOnClickListener {
            if (!binding.llTimes.isVisible()) {
                val place = placeLst.firstOrNull { it.isSelect }
                // With campuses, a venue is accepted only below the campus level, i.e. once the
                // path holds the root, type, campus and at least one more node.
                if (place != null && (campus.value.isNullOrEmpty() || topArr.size > 2)) {
                    var placeName = ""
                    (if (campus.value.isNullOrEmpty()) 0 else 1).let {
                        topArr.forEachIndexed { index, sysGanged ->
                            if (index > it) {
                                placeName += if (placeName.isEmpty()) sysGanged.name
                                else "-${sysGanged.name}"
                            }
                        }
                    }
                    Logger.log("top ${GsonUtil.toJson(topArr)}")
                    val sb = StringBuffer()
                    // If a group already uses this venue, the pending labels are appended to that
                    // group's times instead; for example, "1、2" plus pending "3" becomes "1、2、3".
                    if (selectMap.firstOrNull { it.place?.id == place.id } != null) {
                        selectMap.filter { it.place == null }.forEach {
                            sb.append(if (sb.isEmpty()) it.times else "、${it.times}")
                        }
                        selectMap.removeIf { it.place == null }
                        selectMap.firstOrNull { it.place?.id == place.id }?.let {
                            it.times += "、$sb"
                        }
                        // sb is reused to build the summary line of every group.
                        sb.setLength(0)
                        selectMap.forEach {
                            sb.append("\n（${it.times}）${it.nameStr}-${it.place!!.name}")
                        }
                        ToastUtils.show(R.string.重复场地)
                    } else {
                        // Each pending group gets the selected venue, the path name, the campus id
                        // at topArr[2] (or -1 without campuses) and the type from the last fetch.
                        selectMap.forEach { lm ->
                            if (lm.place == null) {
                                lm.place = placeLst.firstOrNull { it.isSelect }!!
                                lm.nameStr = placeName
                                lm.nameRes =
                                    if (campus.value.isNullOrEmpty()) -1 else topArr[2].id
                                lm.place?.type = type.toString()
                            }
                            sb.append("\n（${lm.times}）${lm.nameStr}-${lm.place!!.name}")
                        }
                    }
                    binding.placesText.txtKeyValue(R.string.已设场地, sb.toString())
                    if (times.isEmpty()) {
                        callback?.invoke(selectMap)
                    } else {
                        // The path is cleared here and rebuilt by insertBase when the next group
                        // reaches the venue panel.
                        topArr.clear()
                        // A slot leaves the pending list once any assigned group's "、"-joined text
                        // lists its label as one of its entries.
                        times.removeIf { t -> selectMap.any { it.times.split("、").contains(t.times) } }
                        if (times.isEmpty()) {
                            callback?.invoke(selectMap)
                        } else {
                            timesAdapter.notifyDataSetChanged()
                            binding.nowText.text = ""
                            binding.llPlace.show(false)
                            binding.llTimes.show(true)
                        }
                    }
                } else {
                    ToastUtils.show(R.string.场地msg)
                }
            } else {
                // Slot panel: Next turns the current selection into one pending group and opens
                // the venue panel.
                val list = times.any { it.isSelect }
                if (list) {
                    val sb = StringBuffer()
                    // Selected labels are deduplicated and joined in list order; start comes from
                    // the first selected slot and end from the last, so the range spans the group
                    // when times is in ascending order.
                    times.filter { it.isSelect }
                        .distinct().forEach {
                            sb.append(if (sb.isEmpty()) it.times else "、${it.times}")
                        }
                    if (times.any { it.isSelect }) {
                        val lesLev = TimesList()
                        lesLev.times = sb.toString()
                        lesLev.start = times.filter { it.isSelect }
                            .distinct().first().start
                        lesLev.end = times.filter { it.isSelect }
                            .distinct().last().end
                        selectMap.add(lesLev)
                    }
                    insertBase()
                    topAdapter.notifyDataSetChanged()
                    adapter.notifyDataSetChanged()
                    binding.llPlace.show(true)
                    binding.llTimes.show(false)
                } else {
                    // With nothing selected, Next can finish only when the fragment came with a
                    // table and at least one group exists.
                    if (lessonItems != null) {
                        if (selectMap.isNotEmpty()) {
                            callback?.invoke(selectMap)
                        } else {
                            ToastUtils.show(R.string.请选择要设置的连堂节次)
                        }
                    } else {
                        ToastUtils.show(R.string.请选择要设置的连堂节次)
                    }
                }
            }
        }

        // Any campus result, including an empty one, rebuilds the tree and refreshes both lists.
        campus.observe(viewLifecycleOwner) {
            insertBase()
            topAdapter.notifyDataSetChanged()
            adapter.notifyDataSetChanged()
        }
        getCampus()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = FragmentSetMultipleBinding.inflate(layoutInflater)
        return binding.root
    }

    /**
     * Fetches the department's campuses, marks each with type "X" and an empty child list, and
     * publishes them to campus, which triggers the rebuild.
     */
    private fun getCampus() {
        launchBusiness({
            RetrofitHelper.commonApi.getCampusForLevel(CommonRepository.commonData.dept.value!!)
        }, {
            campus.value = it.result?.apply {
                forEach { f ->
                    f.type = "X"
                    f.children = ArrayList()
                }
            }
        }, {}, {})
    }

}
