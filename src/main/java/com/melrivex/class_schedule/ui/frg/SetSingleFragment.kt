/*
 * Lets the user drill down through levels of places and hands the chosen place back through a
 * callback. topArr holds the breadcrumb path shown in topList, and placeLst holds the entries of
 * the deepest level shown in placeList. Tapping an entry pushes it onto the path, and tapping a
 * breadcrumb trims the path back to that entry. The campus list is loaded once when the view is
 * created, and its arrival rebuilds the root. With campuses the path runs root, type, campus, then
 * places; without them it runs root, type, then places.
 */
package com.melrivex.class_schedule.ui.frg

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import com.zendeza.android.common_lib.CommonRepository
import com.zendeza.android.common_lib.about_pro.SysGanged
import com.zendeza.android.common_lib.ktx.doAfterChange
import com.melrivex.class_schedule.R
import com.melrivex.class_schedule.adapter.PopPlaceAdapter
import com.melrivex.class_schedule.adapter.PopPlaceTopAdapter
import com.melrivex.class_schedule.base.InitFragment
import com.melrivex.class_schedule.data.RetrofitHelper
import com.melrivex.class_schedule.data.TimesList
import com.melrivex.class_schedule.databinding.FragmentSetSingleBinding
import unnamed.ToastUtils

class SetSingleFragment : InitFragment() {
    private lateinit var binding: FragmentSetSingleBinding
    /**
     * Receives a one-element list when the user confirms a selection.
     */
    var callback: ((ArrayList<TimesList>) -> Unit)? = null
    /**
     * Breadcrumb path; once insertBase has run, index 0 is the synthetic root.
     */
    private val topArr = arrayListOf<SysGanged>()
    private val topAdapter = PopPlaceTopAdapter(topArr)
    /**
     * Entries of the level at the end of topArr. The shared adapter holds this same list, so it is
     * changed in place and then notified.
     */
    private val placeLst = arrayListOf<SysGanged>()
    private val adapter = PopPlaceAdapter(placeLst)
    /**
     * Place type of the last request, and -1 until getPlace first runs; it is copied into the
     * confirmed place.
     */
    private var type = -1
    /**
     * Result of the latest place request, read by getPlace's callers inside funs.
     */
    private val campusPlace = MutableLiveData<List<SysGanged>>()
    /**
     * Campuses of the department. When this is null or empty, the path has no campus level.
     */
    private val campus = MutableLiveData<List<SysGanged>>()


    /**
     * Fetches places of the given type for the department in CommonRepository, optionally limited
     * to one campus; that department value must be set. funs runs only after campusPlace has been
     * updated, so callers read the new list there.
     */
    private fun getPlace(type: Int, campusId: Int?, funs: () -> Unit) {
        this.type = type
        launchBusiness({ RetrofitHelper.repairApi.getPlaceList(type, CommonRepository.commonData.dept.value!!, campusId) }, {
            campusPlace.value = it.result
            funs()
        }, {}, {})
    }


    /**
     * Resets the path to just the root, whose children are the type entries with id 1 and id 0,
     * then fills in the campuses.
     */
    private fun insertBase() {
        topArr.clear()
        placeLst.clear()
        val baseTop = SysGanged(arrayListOf(), "", -1, getString(R.string.场地类型), -1, "1", "")
        topArr.add(baseTop)
        baseTop.children?.add(SysGanged(arrayListOf(), "", 1, getString(R.string.操场), -1, "1", ""))
        baseTop.children?.add(SysGanged(arrayListOf(), "", 0, getString(R.string.教室), -1, "0", ""))
        insertCampus()
    }

    /**
     * Puts the campus list under both type entries, then appends the current level's entries to
     * placeLst, which it does not clear. With only the root on the path, those are the two type
     * entries; otherwise they are the last path entry's children.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun insertCampus() {
        topArr.first().children?.get(0)?.children?.clear()
        topArr.first().children?.get(1)?.children?.clear()
        topArr.first().children?.get(0)?.children?.addAll(campus.value.orEmpty())
        topArr.first().children?.get(1)?.children?.addAll(campus.value.orEmpty())
        if (topArr.size == 1) {
            placeLst.addAll(topArr.first().children.orEmpty())
        } else {
            placeLst.addAll(topArr.last().children.orEmpty())
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentSetSingleBinding.inflate(layoutInflater)
        return binding.root
    }


    @SuppressLint("NotifyDataSetChanged")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // An empty query restores the shared adapter. Any other text shows a new adapter over only
        // the matching entries and leaves placeLst untouched.
        binding.searchEdit.doAfterChange {
            if (it.isEmpty()) {
                binding.placeList.adapter = adapter
            } else {
                val arr = arrayListOf<SysGanged>()
                val res = placeLst.filter { lst -> lst.name.contains(it) }
                arr.addAll(res)
                binding.placeList.adapter = PopPlaceAdapter(arr)
            }
        }


        binding.topList.layoutManager = LinearLayoutManager(requireContext()).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }

        binding.placeList.layoutManager = LinearLayoutManager(requireContext())
        binding.topList.adapter = topAdapter
        binding.placeList.adapter = adapter

        // Tapping breadcrumb pos keeps entries 0 to pos. For example, with a path of 4 and pos 1,
        // the loop runs for i = 1 and 2, removes two entries and leaves 2. Tapping the last entry
        // does nothing.
        topAdapter.mListener = { pos, sysGanged ->
            if (pos != topArr.size - 1) {
                for (i in pos..topArr.size - 2) {
                    topArr.removeAt(topArr.lastIndex)
                }
                // Refills the visible level for the new depth. The root is rebuilt from scratch,
                // the type level shows campuses when there are any, and deeper levels show the
                // tapped entry's children.
                when (topArr.size) {
                    1 -> {
                        insertBase()
                    }

                    2 -> {
                        placeLst.clear()
                        if (campus.value.isNullOrEmpty()) {
                            placeLst.addAll(sysGanged.children.orEmpty())
                        } else {
                            insertCampus()
                        }
                    }

                    else -> {
                        placeLst.clear()
                        placeLst.addAll(sysGanged.children.orEmpty())
                    }
                }
                topAdapter.notifyDataSetChanged()
                adapter.notifyDataSetChanged()
            }
        }

        // Pushes a copy of the tapped entry onto the path. The server is asked for places only one
        // level before them: at the root without campuses, or at the type level with campuses.
        // Other levels use the children the entry already has.
        adapter.mListener = {
            val copyRes = it.copy()
            if (campus.value.isNullOrEmpty()) {
                if (topArr.size == 1) {
                    getPlace(copyRes.id, null) {
                        copyRes.children = arrayListOf()
                        copyRes.children?.addAll(campusPlace.value.orEmpty())
                        topArr.add(copyRes)
                        topAdapter.notifyDataSetChanged()
                        placeLst.clear()
                        placeLst.addAll(copyRes.children.orEmpty())
                        adapter.notifyDataSetChanged()
                    }
                } else {
                    topArr.add(copyRes)
                    topAdapter.notifyDataSetChanged()
                    placeLst.clear()
                    placeLst.addAll(copyRes.children.orEmpty())
                    adapter.notifyDataSetChanged()
                }
            } else {
                if (topArr.size == 2) {
                    // topArr[1] is the chosen type, and its id is sent together with the tapped
                    // campus id.
                    getPlace(topArr[1].id, copyRes.id) {
                        copyRes.children = arrayListOf()
                        copyRes.children?.addAll(campusPlace.value.orEmpty())
                        topArr.add(copyRes)
                        topAdapter.notifyDataSetChanged()
                        placeLst.clear()
                        placeLst.addAll(copyRes.children.orEmpty())
                        adapter.notifyDataSetChanged()
                    }
                } else {
                    topArr.add(copyRes)
                    topAdapter.notifyDataSetChanged()
                    placeLst.clear()
                    placeLst.addAll(copyRes.children.orEmpty())
                    adapter.notifyDataSetChanged()
                }
            }
        }

        binding.contentLayout.setOnClickListener {}
        binding.confirmText.setOnClickListener {
            // Only the first selected entry in the current level is used; if none is selected, or
            // with campuses no campus has been chosen yet, the user gets a message instead.
            val place = placeLst.firstOrNull { it.isSelect }
            // With campuses, a selection counts only once the path is past the campus level, which
            // means more than two entries.
            if (place != null && (campus.value.isNullOrEmpty() || topArr.size > 2)) {
                var placeStr = ""
                // Join the level names below the root, also skipping the type level when campuses exist
                topArr.forEachIndexed { index, res ->
                    if (index > if (campus.value.isNullOrEmpty()) 0 else 1) {
                        if (placeStr.isNotEmpty()) {
                            placeStr = "$placeStr-"
                        }
                        placeStr += res.name
                    }
                }
                val list = arrayListOf<TimesList>()
                list.add(TimesList().apply {
                    times = ""
                    this.place = placeLst.firstOrNull { it.isSelect }!!
                    nameStr = placeStr
                    // With campuses, index 2 is the chosen campus and its id is sent; otherwise -1
                    // is sent.
                    nameRes = if (campus.value.isNullOrEmpty()) -1 else topArr.getOrNull(2)?.id ?: -1
                    // Sets the place's type string from the type of the last place request.
                    this.place?.type = type.toString()
                })
                callback?.invoke(list)
            } else {
                ToastUtils.showToast(R.string.场地msg)
            }
        }

        // Each campus update rebuilds the path from the root and discards any drill-down.
        campus.observe(viewLifecycleOwner) {
            insertBase()
            topAdapter.notifyDataSetChanged()
            adapter.notifyDataSetChanged()
        }

        // Runs after the listeners and observer are attached, so the result is handled.
        getCampus()
    }

    /**
     * Gives each campus the type "X" and an empty children list before publishing the list to
     * campus.
     */
    private fun getCampus() {
        launchBusiness({ RetrofitHelper.commonApi.getCampusForLevel(CommonRepository.commonData.dept.value!!) }, {
            it.result?.forEach { res ->
                res.type = "X"
                res.children = arrayListOf()
            }
            campus.value = it.result
        }, {}, {})
    }


}
