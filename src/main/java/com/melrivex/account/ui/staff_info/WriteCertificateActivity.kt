/*
 * Edits one qualification certificate (type, number, level, date and up to two photos) and stores
 * it in the staff info held by UserRepository. init reads an optional certificate as JSON plus a
 * user info id from the intent, then fetches the certificate types. The certType observer fills
 * the form once those types arrive. Save runs createDetails to validate the form and copy it into
 * cert, then uploadPic uploads local photos, rebuilds cert with the remote addresses and calls
 * addCertificate, which replaces or appends the entry before finishing with an OK result.
 */
package com.melrivex.account.ui.staff_info

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zendeza.account.R
import com.zendeza.android.common_lib.about_pro.SysCerType
import com.zendeza.android.common_lib.adapter.NormalImgAdapter
import com.zendeza.android.common_lib.base.UIActivity
import com.zendeza.android.common_lib.http.launch
import com.zendeza.android.common_lib.http.oss.OSSConfig
import com.zendeza.android.common_lib.http.oss.OSSUtil
import com.zendeza.android.common_lib.http.oss.ossPut
import com.zendeza.android.common_lib.ktx.YMD2Long
import com.zendeza.android.common_lib.ktx.toYMD
import com.zendeza.android.common_lib.utils.GsonUtil
import com.zendeza.android.common_lib.widget.CustomTitleBar
import com.zendeza.android.common_lib.widget.img_picker.GlideEngine
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.engine.CompressFileEngine
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.melrivex.account.data.RetrofitHelper
import com.melrivex.account.ui.account.data.DeptRepository
import com.melrivex.account.ui.staff_info.model.SysCertificate
import com.melrivex.account.utils.UserRepository
import com.melrivex.account.widget.InputItem
import com.melrivex.account.widget.LabelItem
import java.io.File
import java.util.UUID
import top.zibin.luban.OnNewCompressListener as CompressListener
import top.zibin.luban.Luban as ImageCompressor
import unnamed.Logger

class WriteCertificateActivity : UIActivity() {

    private lateinit var picAdapter: NormalImgAdapter
    /**
     * Replaced in init whenever the intent has extras; Bundle.getLong returns 0 when the
     * "userInfoId" key is absent, so -1 only survives when there are no extras.
     */
    private var infoId: Long? = -1L
    /**
     * Holds local file paths and already uploaded http addresses in display order; createDetails
     * joins them with commas into qualificationPhoto.
     */
    private val pic = ArrayList<String>()
    private var cert: SysCertificate? = null

    /**
     * Each value posted here by getCertList triggers the observer set in init, which then fills
     * the form.
     */
    private val certType = MutableLiveData<List<SysCerType>>()
    /**
     * Lets PictureSelector hand its picked images to compressFiles.
     */
    private val compressFileEngine = CompressFileEngine { context, list, listener ->
        compressFiles(context, list, listener)
    }

    /**
     * Reached only after a save whose form passed createDetails, so cert is set; the !! also needs
     * cert.localId to be non-null or this throws. An existing entry is recognised by its server id
     * or by a positive localId.
     */
    private fun addCertificate() {
        if (cert?.localId!! > 0L || cert?.qualificationCertificateInfoId != null) {
            var index = 0
            val ssic = UserRepository.userData.newStaffInfo.value
            // The loop does not stop early, so the last matching element decides index.
            ssic?.sysQualificationCertificateInfoBO?.forEachIndexed { i, element ->
                //传参的cert不是新建的，找到原始数据所在的index
                if (cert?.qualificationCertificateInfoId != null && element.qualificationCertificateInfoId == cert?.qualificationCertificateInfoId) {
                    index = i
                } else if ((cert?.localId ?: 0L) > 0L && cert?.localId == element.localId) {
                    index = i
                }
            }
            ssic?.sysQualificationCertificateInfoBO?.set(index, cert!!)
        } else {//local id <= 0 且没有证书id, 说明是新建的cert
            // A new certificate gets the current time as a positive localId, so a later edit of it
            // takes the replace branch and is matched on localId.
            cert?.localId = System.currentTimeMillis()
            val ssic = UserRepository.userData.newStaffInfo.value
            ssic?.sysQualificationCertificateInfoBO?.add(cert!!)
        }
        // The result bundle is empty; the updated list lives in
        // UserRepository.userData.newStaffInfo.
        setResultOk(Bundle())
    }

    /**
     * Each Uri is compressed on its own, and callback is called once per Uri. It gets the
     * compressed file path on success or null on error.
     */
    private fun compressFiles(
        context: Context,
        list: ArrayList<Uri>,
        callback: OnKeyValueResultCallbackListener?
    ) {
        for (i in list) {
            ImageCompressor.with(context)
                .load(i)
                .ignoreBy(10)
                .setCompressListener(object : CompressListener {
                    override fun onStart() {
                    }

                    override fun onSuccess(source: String?, compressFile: File?) {
                        Logger.log("onSuccess:url:${i.toString()} compressFile:${compressFile}")
                        callback?.onCallback(
                            source,
                            compressFile?.absolutePath
                        )
                    }

                    override fun onError(source: String?, e: Throwable?) {
                        Logger.log(
                            e?.stackTraceToString()
                        )
                        callback?.onCallback(source, null)
                    }

                })
                .launch()
        }
    }

    /**
     * Copies the form into cert before validating, so cert is updated even when false is returned.
     * Photos are not required; only the four text fields are.
     */
    private fun createDetails(): Boolean {
        var qualificationPhoto = ""
        pic.forEach {
            if (qualificationPhoto.isNotEmpty()) {
                qualificationPhoto += ",${it}"
            } else {
                qualificationPhoto += "${it}"
            }
        }
        if (cert == null) {
            // For a new certificate, the type id is found by matching the shown label text against
            // the type names.
            cert = SysCertificate(
                certType.value?.firstOrNull { it.name == findViewById<LabelItem>(R.id.cvCertName).value }?.id,
                findViewById<InputItem>(R.id.cvCertNo).value,
                findViewById<InputItem>(R.id.cvLevel).value,
                findViewById<LabelItem>(R.id.cvDate).value?.YMD2Long(),
                qualificationPhoto
            )
            cert?.userInfoId = infoId
        } else {
            cert?.userInfoId = infoId
            // For an existing certificate, the type is taken by the picker position instead; a
            // null position selects the first type.
            cert?.qualificationId =
                certType.value?.get(findViewById<LabelItem>(R.id.cvCertName).checkDataPos ?: 0)?.id
            cert?.qualificationNumber = findViewById<InputItem>(R.id.cvCertNo).value
            cert?.qualificationLevel = findViewById<InputItem>(R.id.cvLevel).value
            cert?.qualificationTime = findViewById<LabelItem>(R.id.cvDate).value?.YMD2Long()
            cert?.qualificationPhoto = qualificationPhoto
        }
        if (findViewById<LabelItem>(R.id.cvCertName)?.value.isNullOrEmpty() ||
            findViewById<InputItem>(R.id.cvLevel)?.value.isNullOrEmpty() ||
            findViewById<LabelItem>(R.id.cvDate)?.value.isNullOrEmpty() ||
            findViewById<InputItem>(R.id.cvCertNo)?.value.isNullOrEmpty()
        ) {
            return false
        } else {
            return true
        }
    }

    /**
     * The loading indicator shown here is dismissed by the certType observer when the list
     * arrives. The !! requires a default department.
     */
    private fun getCertList() {
        showLoading(true)
        launch {
            val result = RetrofitHelper.commonApi.getQualityCer(
                DeptRepository.default.dept!!.deptId
            )
            result.result?.forEach {
                // Copies each type's name into nameStr before the list is published.
                it.nameStr = it.name
            }
            certType.value = result.result
        }
    }

    /**
     * Runs on each certType emission, binds the type picker and date picker, and loads cert's
     * saved values into the form.
     */
    private fun showDetails() {
        findViewById<LabelItem>(R.id.cvCertName).binData(certType.value ?: listOf())
        findViewById<LabelItem>(R.id.cvDate).bindTimePicker()
        cert?.apply {
            // Empty pieces are skipped, so an empty or trailing-comma photo string adds nothing.
            qualificationPhoto?.split(",")?.forEach {
                if (it.isNotEmpty()) {
                    pic.add(it)
                }
            }
            findViewById<LabelItem>(R.id.cvCertName).value =
                certType.value?.firstOrNull { this.qualificationId != null && this.qualificationId == it.id }?.name
            findViewById<InputItem>(R.id.cvLevel).value = this.qualificationLevel
            findViewById<LabelItem>(R.id.cvDate).value = this.qualificationTime?.toYMD()
            findViewById<InputItem>(R.id.cvCertNo).value = this.qualificationNumber
        }
        picAdapter = NormalImgAdapter(pic)
        // Matches setMaxSelectNum(2) in toSelector.
        picAdapter.max = 2
        picAdapter.addable = false
        picAdapter.onAddClick = {
            if (hasPermission()) toSelector()
            else requestPermission()
        }
        findViewById<RecyclerView>(R.id.rvList).adapter = picAdapter
    }

    /**
     * Opens a multi-select image gallery that passes picks through compressFileEngine. It appends
     * each picked item's realPath to pic.
     */
    private fun toSelector() {
        PictureSelector.create(this)
            .openGallery(SelectMimeType.ofImage())
            .setImageEngine(GlideEngine.createGlideEngine()).setSelectionMode(
                SelectModeConfig.MULTIPLE
            ).isSelectZoomAnim(true).setMaxSelectNum(2)
            .setCompressEngine(compressFileEngine)
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                @SuppressLint("NotifyDataSetChanged")
                override fun onResult(result: ArrayList<LocalMedia>) {
                    result.forEach {
                        pic.add(it.realPath)
                    }
                    picAdapter.notifyDataSetChanged()
                }

                override fun onCancel() {

                }
            })
    }

    /**
     * The observer is registered before getCertList is called, so the fetched types always reach
     * showDetails.
     */
    override fun init() {
        super.init()
        findViewById<CustomTitleBar>(R.id.cvTitle).initTitle(getString(R.string.资格证书信息), this)
        intent?.apply {
            extras?.apply {
                // The certificate arrives as JSON under "obj"; when it is absent, cert stays null
                // and createDetails builds a new one.
                cert = GsonUtil.fromJson(getString("obj"), SysCertificate::class.java)
                infoId = getLong("userInfoId")
            }
        }
        findViewById<AppCompatButton>(R.id.btnSave).setOnClickListener {
            // Upload and storing happen only when all required fields are filled in.
            if (createDetails()) {
                uploadPic()
            }
        }
        findViewById<TextView>(R.id.tvUpload).setOnClickListener {
            if (hasPermission()) toSelector()
            else requestPermission()
        }
        // Photos are laid out four per row.
        findViewById<RecyclerView>(R.id.rvList).layoutManager = GridLayoutManager(this, 4)
        certType.observe(this) {
            dismissLoading()
            showDetails()
        }
        getCertList()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createInit(R.layout.activity_write_certificate)
    }

    /**
     * Each non-http path is uploaded to the public bucket under a random UUID name. The original
     * extension is kept, e.g. "/x/p.jpg" becomes "<uuid>.jpg", and the returned address replaces
     * that entry in place. createDetails then runs again so qualificationPhoto holds the uploaded
     * addresses before addCertificate stores cert.
     */
    private fun uploadPic() {
        launch {
            // A picked local photo is uploaded and replaced by its address in object storage before the
            // certificate is kept.
            pic.forEachIndexed { i, it ->
                if (!it.startsWith("http")) pic[i] = ossPut(OSSConfig.PUBLIC_BUCKET, OSSUtil.getPublicPath("${UUID.randomUUID()}.${it.substringAfterLast('.')}"), it)
            }
            createDetails()
            addCertificate()
        }
    }
}
