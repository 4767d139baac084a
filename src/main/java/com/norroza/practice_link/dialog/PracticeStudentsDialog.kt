/*
 * Shows a full-screen dialog listing the students of a practice arrangement or a diploma design
 * title, filtered by class and by a name search, one page at a time. A set titleId loads through
 * getDesignData and a set arrangementsId loads through getData; if both are set, both run. Each
 * load fetches the classes, keeps classPos within range, posts them to classLst, then fetches one
 * page of students for the chosen class and posts it to classStudents, whose observer passes it to
 * setAdapter. Searching, picking a class and pull-to-refresh reset pageNum to 1, while the
 * adapters' onPaging increments it before reloading.
 */
package com.norroza.practice_link.dialog

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import com.zendeza.android.common_lib.R
import com.zendeza.android.common_lib.http.BaseResList
import com.zendeza.android.common_lib.http.launch
import com.zendeza.android.common_lib.ktx.setRepeatClick
import com.zendeza.android.common_lib.ktx.show
import com.zendeza.android.common_lib.ktx.showMenuPop
import com.zendeza.android.common_lib.ktx.throwResponseError
import com.norroza.practice_link.adapter.PracticeStudents2Adapter
import com.norroza.practice_link.adapter.PracticeStudentsAdapter
import com.norroza.practice_link.data.model.ClassList
import com.norroza.practice_link.data.model.ClassStudents
import com.norroza.practice_link.databinding.DialogLinkStudentsBinding
import com.norroza.practice_link.net.RetrofitHelper
import com.norroza.practice_link.ui.ac.PracticeEvidenceActivity
import unnamed.ToastUtils

class PracticeStudentsDialog : DialogFragment() {
    private lateinit var binding: DialogLinkStudentsBinding
    /**
     * Index into classLst; it is set back to 0 when a reloaded list is too short for it.
     */
    private var classPos = 0
    var onConfirm: (() -> Unit)? = null
    var onCancel: () -> Unit = { dismiss() }
    /**
     * Must be set before an item in adapter2 is tapped, because that listener reads it with !!.
     */
    var arrangementsId: Long? = null
    /**
     * A value of 1 makes setAdapter use adapter2; any other value uses adapter.
     */
    var arrangementsType: Int = 0
    var titleId: Long? = null

    private val classLst = MutableLiveData<List<ClassList>>()
    /**
     * Both adapters are built on this one list, so setAdapter checks it whichever adapter is
     * shown.
     */
    private val students = arrayListOf<ClassStudents>()
    private val adapter = PracticeStudentsAdapter(students).apply {
        // Increments pageNum before reloading, so the request asks for the next page, for example
        // 2 after the first.
        onPaging = {
            pageNum++
            titleId?.let {
                getDesignData()
            }
            arrangementsId?.let {
                getData()
            }
        }
    }
    private val adapter2 = PracticeStudents2Adapter(students).apply {
        // Opens PracticeEvidenceActivity with the arrangement and the userInfoId of the tapped
        // student.
        mListener = { _, data ->
            startActivity(Intent(requireActivity(), PracticeEvidenceActivity::class.java).apply {
                putExtra("arrangementsId", arrangementsId!!)
                putExtra("userInfoId", data.userInfoId)
            })
        }
        onPaging = {
            pageNum++
            titleId?.let {
                getDesignData()
            }
            arrangementsId?.let {
                getData()
            }
        }
    }
    private val classStudents = MutableLiveData<BaseResList<ClassStudents>>()


    /**
     * Starts at 1; setAdapter treats page 1 as a fresh list and re-attaches the adapter.
     */
    private var pageNum = 1

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogLinkStudentsBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        val window = requireDialog().window
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onStart() {
        super.onStart()
        val window = requireDialog().window
        // A transparent window background lets the layout's own background show across the
        // full-screen window set in onResume.
        window?.setBackgroundDrawableResource(R.color.transparent)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            tvCancel.setOnClickListener { dismiss() }
            edtSearchName.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                // Every edit to the search text starts again from page 1, so each keystroke
                // triggers a new load.
                override fun afterTextChanged(s: Editable?) {
                    pageNum = 1
                    titleId?.let {
                        getDesignData()
                    }
                    arrangementsId?.let {
                        getData()
                    }
                }
            })
            rvList.layoutManager = LinearLayoutManager(requireContext())
            rvList.adapter = adapter
            tvClass.setRepeatClick {
                // Falls back to an empty menu if the classes have not loaded yet.
                binding.tvClass.showMenuPop(classLst.value ?: emptyList()) {
                    classPos = it
                    binding.tvClass.text = classLst.value!![it].nameStr
                    pageNum = 1
                    titleId?.let {
                        getDesignData()
                    }
                    arrangementsId?.let {
                        getData()
                    }
                }
            }
            refresh.setOnRefreshListener {
                // The spinner is hidden at once instead of waiting for the reload to finish.
                refresh.isRefreshing = false
                pageNum = 1
                titleId?.let {
                    getDesignData()
                }
                arrangementsId?.let {
                    getData()
                }
            }
            classStudents.observe(this@PracticeStudentsDialog) {
                setAdapter(it)
            }
            classLst.observe(this@PracticeStudentsDialog) {
                it?.let {
                    if (it.isNotEmpty()) {
                        // A selection that is still valid is kept; for example, classPos 3 on a
                        // two-item list becomes 0.
                        if (classPos !in it.indices) classPos = 0
                        binding.tvClass.text = it[classPos].nameStr
                    }
                }
            }
            titleId?.let {
                getDesignData()
            }
            arrangementsId?.let {
                getData()
            }
        }
    }

    private fun getData() {
        // The first block handles failures from the second: it stops the refresh spinner and shows
        // the error message.
        launch({
            binding.refresh.isRefreshing = false
            ToastUtils.show(it.message)
        }) {
            val resClass = RetrofitHelper.practiceApi.getParticipateClass(arrangementsId)
            val classLst = arrayListOf<ClassList>()
            resClass.result?.forEach {
                classLst.add(ClassList().apply {
                    nameStr = it.name
                    classId = it.id
                })
            }
            // The index is checked against the new list before posting, so the label and the
            // student query use the same class.
            if (classPos !in classLst.indices) classPos = 0
            this@PracticeStudentsDialog.classLst.postValue(classLst)
            // The class list is posted before this response check runs.
            resClass.throwResponseError()
            // The class filter is read from the list just built
            val classId = classLst.getOrNull(classPos)?.classId
            // classId is null when no classes came back, and the current search text and pageNum
            // go with the request.
            val res = RetrofitHelper.practiceApi.getPracticeLinkStudents(arrangementsId, classId, binding.edtSearchName.text.toString(), pageNum)
            classStudents.postValue(res.result)
            res.throwResponseError()
        }
    }

    private fun getDesignData() {
        launch({
            binding.refresh.isRefreshing = false
            ToastUtils.show(it.message)
        }) {
            val resClass = RetrofitHelper.practiceApi.getDiplomaDesignClass(titleId)
            resClass.result?.forEach {
                // A missing className becomes an empty label in the class menu.
                it.nameStr = it.className ?: ""
            }
            // A null result leaves classPos unchanged.
            resClass.result?.let { if (classPos !in it.indices) classPos = 0 }
            classLst.postValue(resClass.result)
            resClass.throwResponseError()
            // Reads the class filter from the list just received.
            val classId = resClass.result?.getOrNull(classPos)?.classId
            val res = RetrofitHelper.practiceApi.getParticipateStudents(titleId, classId, binding.edtSearchName.text.toString(), pageNum)
            classStudents.postValue(res.result)
            res.throwResponseError()
        }
    }


    private fun setAdapter(students: BaseResList<ClassStudents>) {
        // Type 1 uses the adapter whose items open the evidence screen
        when (arrangementsType) {
            1 -> {
                // On page 1 the list view gets this adapter, which replaces the one set in
                // onViewCreated; later pages only append through addData.
                if (pageNum == 1) binding.rvList.adapter = adapter2
                adapter2.addData(students, pageNum)
            }

            else -> {
                if (pageNum == 1) binding.rvList.adapter = adapter
                adapter.addData(students, pageNum)
            }
        }
        // The empty-state view is shown when the list shared by both adapters holds no students.
        binding.tvNoData.show(this.students.isEmpty())
    }
}
