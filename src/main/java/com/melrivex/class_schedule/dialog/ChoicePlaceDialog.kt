/*
 * Shows a full-screen dialog for picking a place by drilling down a tree: a horizontal breadcrumb
 * row (topArr) holds the levels chosen so far, and a vertical list (placeLst) shows the children
 * of the deepest level. The campus list loads first. Its observer builds the root level, and
 * tapping items then fetches more places from the server and pushes them onto the breadcrumb.
 * Tapping a breadcrumb entry pops back to that level. Confirm reports the place type, a
 * dash-joined path and the selected item through onConfirm.
 */
package com.melrivex.class_schedule.dialog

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
import com.melrivex.class_schedule.base.BaseDialogFragment
import com.melrivex.class_schedule.data.CourseInfoItem
import com.melrivex.class_schedule.data.RetrofitHelper
import com.melrivex.class_schedule.databinding.DialogChoicePlaceBinding
import unnamed.ToastUtils

class ChoicePlaceDialog : BaseDialogFragment() {

    private lateinit var binding: DialogChoicePlaceBinding
    var lessonItems: CourseInfoItem? = null

    /**
     * The adapters keep references to these lists, so the code changes the lists in place and then
     * notifies the adapter instead of replacing the lists.
     */
    val topArr = arrayListOf<SysGanged>()
    val topAdapter = PopPlaceTopAdapter(topArr)

    val placeLst = ArrayList<SysGanged>()
    val adapter = PopPlaceAdapter(placeLst)

    var onConfirm: ((Int, String, SysGanged) -> Unit)? = null

    /**
     * Holds the place type from the last getPlace call and is passed to onConfirm; it stays -1 if
     * no request was made.
     */
    private var type = -1
    /**
     * The department value is force-unwrapped, so this throws if it is not loaded yet. The type is
     * stored before the request, even if the request later fails. funs runs only on success, after
     * campusPlace has been updated.
     */
    private fun getPlace(type: Int, campusId: Int?, funs: () -> Unit) {
        this.type = type
        launchBusiness(
            {
                RetrofitHelper.repairApi.getPlaceList(type, CommonRepository.commonData.dept.value!!.toLong(), campusId)
            }, {
                campusPlace.value = it.result
                funs()
            }, {}, {}
        )
    }

    val campusPlace = MutableLiveData<List<SysGanged>>()

    /**
     * Resets both lists to a single root level whose children are the playground and classroom
     * entries, then fills them through insertCampus.
     */
    private fun insertBase() {
        topArr.clear()
        placeLst.clear()
        val base = SysGanged(arrayListOf(), "", -1, getString(R.string.场地类型), -1, "1", "")
        topArr.add(base)
        base.children?.add(SysGanged(arrayListOf(), "", 1, getString(R.string.操场), -1, "1", ""))
        base.children?.add(SysGanged(arrayListOf(), "", 0, getString(com.melrivex.class_schedule.R.string.教室), -1, "0", ""))
        insertCampus()
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun insertCampus() {
        // Both place-type entries get the same campus list as children; an empty or null campus
        // list leaves them without children.
        topArr.first().children?.get(0)?.children?.clear()
        topArr.first().children?.get(1)?.children?.clear()
        topArr.first().children?.get(0)?.children?.addAll(campus.value ?: emptyList())
        topArr.first().children?.get(1)?.children?.addAll(campus.value ?: emptyList())
        // At the root level the list shows the place types; otherwise it shows the children of the
        // deepest breadcrumb level.
        if (topArr.size == 1) {
            placeLst.addAll(topArr.first().children ?: emptyList())
        } else {
            placeLst.addAll(topArr.last().children ?: emptyList())
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = DialogChoicePlaceBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // -1 is MATCH_PARENT, so the window fills the screen in both directions.
        requireDialog().window?.setLayout(-1, -1)
    }

    override fun onStart() {
        super.onStart()
        requireDialog().window?.setBackgroundDrawableResource(com.zendeza.android.common_lib.R.color.transparent)
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.edtSearchName.doAfterChange {
            // Clearing the search text switches back to the shared adapter. Any other text shows a
            // new adapter over a filtered copy, so placeLst itself is never filtered.
            if (it.isEmpty()) {
                binding.rvPlace.adapter = adapter
            } else {
                val fl = placeLst.filter { p ->
                    p.name.contains(it)
                }
                val fList = ArrayList(fl)
                binding.rvPlace.adapter = PopPlaceAdapter(fList)
            }
        }
        binding.rvTop.layoutManager =
            LinearLayoutManager(requireContext()).apply { orientation = LinearLayoutManager.HORIZONTAL }
        binding.rvPlace.layoutManager = LinearLayoutManager(requireContext())
        binding.rvTop.adapter = topAdapter
        binding.rvPlace.adapter = adapter

        topAdapter.mListener = { position, t ->
            if (position != topArr.size - 1) {
                // drop every level after the tapped one
                for (i in (position..<topArr.size - 1)) {
                    // This runs topArr.size-1-position times. Example: with 4 levels, tapping
                    // position 1 removes 2 entries and leaves 2.
                    topArr.removeAt(topArr.lastIndex)
                }
                when (topArr.size) {
                    1 -> {
                        insertBase()
                    }

                    2 -> {
                        placeLst.clear()
                        if (campus.value.isNullOrEmpty()) {
                            placeLst.addAll(t.children ?: emptyList())
                        } else {
                            // Calls insertCampus again, which rebuilds the campus entries and
                            // lists the children of the last remaining level.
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

        adapter.mListener = { co ->
            val cop = co.copy()
            if (campus.value.isNullOrEmpty()) {
                if (topArr.size == 1) {
                    getPlace(cop.id, null) {
                        cop.children = arrayListOf()
                        cop.children?.addAll(campusPlace.value ?: emptyList())

                        topArr.add(cop)
                        topAdapter.notifyDataSetChanged()
                        placeLst.clear()
                        placeLst.addAll(cop.children ?: emptyList())
                        adapter.notifyDataSetChanged()
                    }
                } else {
                    // Deeper levels already carry their children from an earlier fetch, so they
                    // are pushed without a request.
                    topArr.add(cop)
                    topAdapter.notifyDataSetChanged()
                    placeLst.clear()
                    placeLst.addAll(cop.children ?: emptyList())
                    adapter.notifyDataSetChanged()
                }
            } else {
                if (topArr.size == 2) {
                    getPlace(topArr[1].id, cop.id) {
                        cop.children = arrayListOf()
                        cop.children?.addAll(campusPlace.value ?: emptyList())

                        topArr.add(cop)
                        topAdapter.notifyDataSetChanged()
                        placeLst.clear()
                        placeLst.addAll(cop.children ?: emptyList())
                        adapter.notifyDataSetChanged()
                    }
                } else {
                    topArr.add(cop)
                    topAdapter.notifyDataSetChanged()
                    placeLst.clear()
                    placeLst.addAll(cop.children ?: emptyList())
                    adapter.notifyDataSetChanged()
                }
            }

        }

        binding.rootLayout.setOnClickListener {
            dismiss()
        }

        binding.tvConfirm.setOnClickListener {
            // Only the current level's list is searched, so a selection made at a level the user
            // has since left is not found.
            val selected = placeLst.firstOrNull { it.isSelect }
            if (selected != null) {
                var pathStr = ""
                // the leading levels (place type, and campus when present) are left out of the path
                topArr.forEachIndexed { index, ganged ->
                    if (index > if (campus.value.isNullOrEmpty()) 0 else 1) {
                        pathStr += if (pathStr.isEmpty()) {
                            ganged.name
                        } else {
                            "-${ganged.name}"
                        }
                    }
                }
                onConfirm?.invoke(type, pathStr, selected)
            } else {
                ToastUtils.show(R.string.场地msg)
            }
        }

        // Each campus update, including a null result, rebuilds the tree from the root and drops
        // any drill-down already made.
        campus.observe(viewLifecycleOwner) {
            insertBase()
            topAdapter.notifyDataSetChanged()
            adapter.notifyDataSetChanged()
        }
        getCampus()
    }

    private val campus = MutableLiveData<List<SysGanged>>()
    private fun getCampus() {
        launchBusiness({
            RetrofitHelper.commonApi.getCampusForLevel(
                CommonRepository.commonData.dept.value!!.toLong()
            )
        }, {
            // Each campus is marked with type "X" and given an empty child list, so insertCampus
            // and later fetches can add children to it.
            it.result?.forEach { co ->
                co.type = "X"
                co.children = arrayListOf()
            }
            campus.value = it.result
        }, {}, {})
    }
}
