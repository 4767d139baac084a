/*
 * Shows a teacher's list of practice links, filtered by school year and term, campus, link type
 * and a search text, with pull-to-refresh and paging. Each filter is kept as a position into the
 * activity-shared view model's calendar and campus lists or the local types list. Each filter
 * change resets pageNum to 1 and calls getData, which picks one of two requests by type position.
 * The results go to one of two adapters, swapped onto the RecyclerView on page 1. The first load
 * waits until both the calendar and campus LiveData hold values.
 */
package com.norroza.practice_link.ui.frg

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.zendeza.android.common_lib.CommonRepository
import com.zendeza.android.common_lib.base.BaseData
import com.zendeza.android.common_lib.http.BaseResList
import com.zendeza.android.common_lib.ktx.setRepeatClick
import com.zendeza.android.common_lib.ktx.show
import com.zendeza.android.common_lib.ktx.showMenuPop
import com.zendeza.android.common_lib.ktx.showSinglePop
import com.zendeza.android.common_lib.utils.GsonUtil
import com.zendeza.android.common_lib.widget.ClearEditText
import com.norroza.practice_link.R
import com.norroza.practice_link.adapter.DiplomaDesignLinkAdapter
import com.norroza.practice_link.adapter.LinkListAdapter
import com.norroza.practice_link.base.InitFragment
import com.norroza.practice_link.data.model.DiplomaProDesign
import com.norroza.practice_link.data.model.LinkList
import com.norroza.practice_link.data.model.ReqTeacherDiplomaDesign
import com.norroza.practice_link.data.vm.PracticeLinkModel
import com.norroza.practice_link.databinding.FragmentLinkListBinding
import com.norroza.practice_link.net.RetrofitHelper
import com.norroza.practice_link.ui.ac.DiplomaDesignDetailsActivity
import com.norroza.practice_link.ui.ac.LinkListDetailsActivity

class LinkListTeacherFragment : InitFragment(){

    private lateinit var binding: FragmentLinkListBinding
    /**
     * Position into viewModel.calendar, overwritten from viewModel.calendarPos at the end of
     * onViewCreated; campusPos and typePos work the same way for the campus list and types.
     */
    var calendarPos = 0
    var campusPos =0
    var typePos = 0
    /**
     * Scoped to the activity, so the calendar and campus lists and calendarPos are shared with the
     * host activity.
     */
    private val viewModel: PracticeLinkModel by viewModels({ requireActivity() })
    /**
     * One page counter serves both adapters; 1 means a fresh load, and any filter change or
     * refresh sets it back to 1.
     */
    var pageNum = 1
    private val dataLst = ArrayList<LinkList>()
    private val adapter = LinkListAdapter(dataLst)
    private val types = ArrayList<BaseData>()

    private val designLst = ArrayList<DiplomaProDesign>()
    private val designAdapter = DiplomaDesignLinkAdapter(designLst)

    init {
        adapter.mListener = { _, data ->
            val bundle = Bundle()
            bundle.putString("obj", GsonUtil.toJson(data))
            startActivity(LinkListDetailsActivity::class.java,bundle)
        }
        // Requests the next page with the filters as they stand now; the design adapter's callback
        // below does the same with the same counter.
        adapter.onPaging = {
            pageNum =pageNum+1
            getData()
        }
        designAdapter.mListener = { _, data ->
            val bundle = Bundle()
            bundle.putString("design", GsonUtil.toJson(data))
            startActivity(DiplomaDesignDetailsActivity::class.java,bundle)
        }
        designAdapter.onPaging = {
            pageNum =pageNum+1
            getData()
        }


    }


    /**
     * Ids do not follow list order: position 3 carries id 4 and position 4 carries id 3. getData
     * and the type menu branch on position 3, not on the id.
     */
    private fun createType(){
        types.clear()
        types.add(BaseData().apply {
            id = 0
            name = getString(R.string.军训)
            nameStr = getString(R.string.军训)
        })
        types.add(BaseData().apply {
            id = 1
            name = getString(R.string.实习)
            nameStr = getString(R.string.实习)
        })
        types.add(BaseData().apply {
            id = 2
            name = getString(R.string.课程设计)
            nameStr = getString(R.string.课程设计)
        })
        types.add(BaseData().apply {
            id = 4
            name = getString(R.string.毕业设计)
            nameStr = getString(R.string.毕业设计)
        })
        types.add(BaseData().apply {
            id = 3
            name = getString(R.string.其他环节)
            nameStr = getString(R.string.其他环节)
        })
        // Needs typePos below 5, the size of the list just built.
        binding.tvType.text = types[typePos].nameStr
    }

     /**
      * For type position 3, sends a ReqTeacherDiplomaDesign built from the user info id, year,
      * term, dept, campus and the edtSearchName text. Otherwise it sends the link-list query with
      * the type id and the edtSearchLink text. The ?. calls pass null while the calendar or campus
      * list is not loaded. The two trailing lambdas switch the refresh indicator on and off.
      */
     fun getData(){

        // index 3 of types is the diploma design entry, which uses its own request
        if (typePos!=3){
            // Sends the id, not the position: for example typePos 4 sends types[4].id = 3, and
            // typePos 2 sends 2.
            launchBusiness({ RetrofitHelper.practiceApi.getTeacherLinkList(CommonRepository.commonData.dept.value, viewModel.calendar.value?.get(calendarPos)?.studentYearId, viewModel.calendar.value?.get(calendarPos)?.termId, viewModel.campus.value?.get(campusPos)?.id,null, types[typePos].id,requireView().findViewById<ClearEditText>(R.id.edtSearchLink).text.toString(),null,pageNum) }, {
                setAdapter(it.result)
            }, {
                binding.refresh.isRefreshing = true
            },{
                binding.refresh.isRefreshing = false
            })
        }else{
            launchBusiness({ RetrofitHelper.practiceApi.getTeacherDiplomaDesign(ReqTeacherDiplomaDesign(CommonRepository.commonData.userInfoId.value,viewModel.calendar.value?.get(calendarPos)?.studentYearId, viewModel.calendar.value?.get(calendarPos)?.termId,CommonRepository.commonData.dept.value,viewModel.campus.value?.get(campusPos)?.id,requireView().findViewById<ClearEditText>(R.id.edtSearchName).text.toString()),pageNum) }, {
                setDiplomaDesignAdapter(it.result)
            }, {
                binding.refresh.isRefreshing = true
            },{
                binding.refresh.isRefreshing = false
            })
        }

    }

    private fun setAdapter(page: BaseResList<LinkList>?){
        // On page 1 this reattaches the link adapter, since an earlier type choice may have left
        // designAdapter on the list.
        if (pageNum == 1)
            binding.rvList.adapter = adapter
        adapter.addData(page,pageNum)
        // The empty view is decided by dataLst after addData, the list this adapter was built on.
        binding.tvNoData.show(dataLst.isEmpty())
    }

    private fun setDiplomaDesignAdapter(page: BaseResList<DiplomaProDesign>?){
        // Same swap in the other direction, for results of the design request.
        if (pageNum == 1)
            binding.rvList.adapter = designAdapter
        designAdapter.addData(page,pageNum)
        binding.tvNoData.show(designLst.isEmpty())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentLinkListBinding.inflate(inflater)
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.rvList.layoutManager = LinearLayoutManager(requireContext())
        // Matches the default typePos 0, which is not the design entry.
        binding.rvList.adapter = adapter
        binding.cvTitle.initTitle(getString(R.string.环节列表),requireActivity())
        binding.tvStuNum.setRepeatClick {
            // Stores the picked index and reloads from page 1; the campus picker below does the
            // same for campusPos.
            binding.tvStuNum.showSinglePop(viewModel.calendar.value,requireContext().getString(R.string.学年学期)) {index ->
                calendarPos = index
                pageNum =1
                getData()
            }
        }
        binding.tvCampus.setRepeatClick {
            binding.tvCampus.showSinglePop(viewModel.campus.value,requireContext().getString(R.string.校区)) {index ->
                campusPos = index
                pageNum =1
                getData()
            }
        }

        binding.tvType.setRepeatClick {
            binding.tvType.showMenuPop(types,requireContext().getString(R.string.环节类型)) {
                typePos = it
                // Shows only the search box whose text getData reads for the chosen type.
                requireView().findViewById<LinearLayoutCompat>(R.id.llLink).show(it!=3)
                requireView().findViewById<LinearLayoutCompat>(R.id.llName).show(it==3)
                pageNum =1
                getData()
            }
        }
        binding.refresh.setOnRefreshListener {
            pageNum =1
            getData()
        }


        // Whichever of campus or calendar arrives second triggers the first load, and every later
        // update reloads. The !! assumes a non-null list once observed.
        viewModel.campus.observe(viewLifecycleOwner) {
            binding.tvCampus.text = viewModel.campus.value!![campusPos].nameStr
            if (viewModel.calendar.value!=null){
                getData()
            }
        }
        viewModel.calendar.observe(viewLifecycleOwner) {
            binding.tvStuNum.text = viewModel.calendar.value!![calendarPos].nameStr
            if (viewModel.campus.value!=null){
                getData()
            }
        }
        // Observers registered with viewLifecycleOwner are not called before the view is started,
        // so calendarPos and types are set before their first getData call.
        calendarPos = viewModel.calendarPos
        createType()
    }
}
