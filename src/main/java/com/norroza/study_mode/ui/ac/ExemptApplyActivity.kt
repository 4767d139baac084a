/*
 * Collects an exemption application: the user picks a reason, writes a remark, may attach images,
 * and submits for either a course or a link page passed in through intent extras. init loads the
 * reasons into status, which fills the reason popup and controls whether the reason view is shown.
 * The commit handler builds the request objects. It uploads any images first, then calls submit.
 * submit's result goes into subStatus, and a true value makes the screen call setResultOk with an
 * empty Bundle.
 */
package com.norroza.study_mode.ui.ac

import android.os.Bundle
import android.widget.PopupWindow
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zendeza.android.common_lib.CommonRepository
import com.zendeza.android.common_lib.adapter.EditableImgAdapter
import com.zendeza.android.common_lib.base.ImgBean
import com.zendeza.android.common_lib.base.UIActivity
import com.zendeza.android.common_lib.http.oss.ossPuts
import com.zendeza.android.common_lib.ktx.launchWithLoading
import com.zendeza.android.common_lib.ktx.show
import com.zendeza.android.common_lib.popuwindow.PopListUtils
import com.zendeza.android.common_lib.utils.GsonUtil
import com.zendeza.android.common_lib.widget.ClearEditText
import com.zendeza.android.common_lib.widget.CustomTitleBar
import com.norroza.study_mode.R
import com.norroza.study_mode.data.ApplyExemptLink
import com.norroza.study_mode.data.ExemptCourse
import com.norroza.study_mode.data.ExemptLinkPage
import com.norroza.study_mode.data.ReqApplyExempt
import com.norroza.study_mode.data.ResExemptReason
import com.norroza.study_mode.net.RetrofitHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ExemptApplyActivity:UIActivity() {

    /**
     * Filled by getReason and read by showReason and the commit handler, so statusPos indexes into
     * this list.
     */
    private val status = MutableLiveData<List<ResExemptReason>>()

    /**
     * Stays -1 until a reason is chosen, and the commit handler rejects the tap with a toast while
     * it is negative.
     */
    private var statusPos = -1

    private lateinit var picAdapter: EditableImgAdapter
    /**
     * Shared with picAdapter and toSelector, and its paths are what uploadPic sends.
     */
    private val pic = ArrayList<ImgBean>()

    /**
     * Parsed from the "obj" extra; if it is non-null, a course request is built and submit sends
     * it.
     */
    private var obj: ExemptCourse?=null
    private var link:ExemptLinkPage?=null

    private var reqApply: ReqApplyExempt?=null

    private var reqLink:ApplyExemptLink?=null

    /**
     * Set from the server result, and only true triggers the OK result.
     */
    private val subStatus = MutableLiveData<Boolean>()

    /**
     * Uses an empty list when reasons are not loaded yet; the label shows nameStr, which getReason
     * copies from reason.
     */
    private fun showReason(){
        PopListUtils.showSinglePop(this, getString(R.string.免修原因), status.value?:emptyList(), object :
            PopListUtils.OnPopSingleResult{
            override fun onResult(pos: Int, pop: PopupWindow) {
                pop.dismiss()
                statusPos = pos
                findViewById<TextView>(R.id.tvReason).text = status.value!![pos].nameStr
            }

        }).showAsDropDown(findViewById(R.id.tvReason))
    }

    /**
     * Relies on the commit handler having built reqLink when obj is null. With obj present,
     * reqApply is sent even if a link request was also built.
     */
    private suspend fun submit(){
        val r = if (obj==null) RetrofitHelper.exemptApi.applyExemptLink(reqLink!!)
                else RetrofitHelper.exemptApi.applyExemptCourse(reqApply!!)
        subStatus.value = r.result
    }

    /**
     * Uploads every picked path in one ossPuts call on the IO dispatcher. A failure dismisses the
     * loading view and rethrows, so submit is never reached.
     */
    private suspend fun uploadPic(){
        withContext(Dispatchers.IO){
            try {
                val list = pic.map { it.path!! }
                ossPuts("example-bucket",list)
            }catch (e:Exception){
                dismissLoading()
                e.printStackTrace()
                throw e
            }
        }.forEach {
            // Append each uploaded URL to fileUrl, comma-separated
            reqApply?.apply {
                // Builds a comma-separated list, e.g. uploads "a" then "b" give "a,b", for the
                // course request and the link request alike.
                fileUrl = if (`fileUrl`.isNullOrEmpty()) it else "$fileUrl,$it"
            }
            reqLink?.apply { fileUrl = if (fileUrl.isNullOrEmpty()) it else "$fileUrl,$it" }
        }
        // Runs only after every returned URL has been appended, so the request carries all images.
        submit()
    }

    override fun init() {
        super.init()
        findViewById<CustomTitleBar>(R.id.cvTitle).initTitle(getString(R.string.免修原因),this)
        obj =  GsonUtil.fromJson(intent.extras?.getString("obj"), ExemptCourse::class.java)
        link =  GsonUtil.fromJson(intent.extras?.getString("link"), ExemptLinkPage::class.java)
        findViewById<TextView>(R.id.tvReason).setOnClickListener {
            showReason()
        }
        findViewById<TextView>(R.id.tvCommit).setOnClickListener {
            // The reason check guards every status.value!![statusPos] lookup below.
            if (statusPos>=0){
                obj?.let {
                    reqApply = ReqApplyExempt(
                        userInfoId = CommonRepository.commonData.userInfoId.value!!.toLong(),
                        exemptionReasonId = status.value!![statusPos].exemptionReasonId,
                        exemptionReason = status.value!![statusPos].reason,
                        campusId = it.campusId,
                        courseName = it.courseName,
                        teachTaskId = it.teachTaskId,
                        remark = findViewById<ClearEditText>(R.id.edvRemark).text.toString()
                    )
                }
                // Built independently of reqApply, so both requests exist when both extras were
                // supplied.
                link?.let {
                    reqLink = ApplyExemptLink().apply {
                        remark = findViewById<ClearEditText>(R.id.edvRemark).text.toString()
                        exemptionReasonId = status.value!![statusPos].exemptionReasonId
                        exemptionReason = status.value!![statusPos].reason
                        tacheType = it.tacheType
                        campusId = it.campusId
                        userInfoId = CommonRepository.commonData.userInfoId.value!! as Long
                        arrangementsId = it.arrangementsId
                        titleId = it.titleId
                    }
                }

                // Without images the upload step is skipped and the request goes straight to
                // submit.
                if (pic.isNotEmpty()) launchWithLoading { uploadPic() }
                else launchWithLoading { submit() }
            }else{
                shortToast(getString(R.string.免修原因hint))
            }
        }

        // Loading can start before the observers below, because LiveData hands its latest value to
        // an observer once it is active.
        getReason()

        status.observe(this){
            findViewById<TextView>(R.id.tvReason).show(!it.isNullOrEmpty())
        }

        subStatus.observe(this){
            if (it==true){
                setResultOk(Bundle())
            }
        }

        findViewById<RecyclerView>(R.id.rvList).apply {
            // Lays the image thumbnails out six per row.
            layoutManager = GridLayoutManager(this@ExemptApplyActivity,6)
        }

        picAdapter = EditableImgAdapter(pic).apply {
            max = 3
            setEditable(true)
            // Opens the image selector only when permission is held; otherwise it asks for
            // permission, and the user must tap again.
            mListener = {
                if (hasPermission()){
                    toSelector(picAdapter,pic)
                }else{
                    requestPermission()
                }
            }
        }

        findViewById<RecyclerView>(R.id.rvList).adapter = picAdapter

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createInit(R.layout.activity_exempt_apply)
    }

    /**
     * A null result leaves status unchanged, so the reason view keeps its prior visibility.
     */
    private fun getReason(){
        launchWithLoading {
            RetrofitHelper.exemptApi.getExemptReason().result?.let { list ->
                status.value = list.onEach {
                    it.nameStr = it.reason
                }
            }
        }
    }

}
