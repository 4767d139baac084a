/*
 * Runs the avatar screen. It shows the current avatar from LoginRepository, and a tap on setHeader
 * opens a single-image gallery picker that compresses the chosen image with Luban before
 * uploadFile shows loading and calls updateAvatar. Two view-model observers handle the upload
 * outcome, and both set CommonRepository headerRefresh to true after redrawing the avatar.
 * onActivityResult also handles request codes 272 and 273, and code 3, which is the system crop
 * intent started by photoClip. Saved crops are written to header.png and uploaded by path.
 */
package com.melrivex.account.ui.setting

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Route
import com.zendeza.account.R
import com.zendeza.android.common_lib.CommonRepository
import com.zendeza.android.common_lib.R as CommonR
import com.zendeza.android.common_lib.base.UIActivity
import com.zendeza.android.common_lib.ktx.glidePrivate
import com.zendeza.android.common_lib.utils.BitmapUtil
import com.zendeza.android.common_lib.utils.DirManager
import com.zendeza.android.common_lib.utils.FileChoiceHelper
import com.zendeza.android.common_lib.widget.img_picker.GlideEngine
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.engine.CompressFileEngine
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.melrivex.account.ui.account.data.AccountViewModel
import com.melrivex.account.ui.account.data.LoginRepository
import kotlinx.android.synthetic.main.activity_set_header.*
import top.zibin.luban.OnNewCompressListener as CompressListener
import top.zibin.luban.Luban as ImageCompressor
import unnamed.Logger
import java.io.File
import java.util.ArrayList

@Route(path = "/account/acSetHeader")
class SetHeaderActivity : UIActivity() {
    private lateinit var homeViewModel: AccountViewModel

    override fun init() {
        super.init()
        cvTitle.setOnBackClick {
            onBackPressed()
        }
        homeViewModel = ViewModelProvider(
            this,
            ViewModelProvider.NewInstanceFactory()
        )
            .get(AccountViewModel::class.java)
        // Falls back to an empty string when there is no user or no avatar, and that empty path
        // still goes to setHeader.
        val header = LoginRepository.default.user?.avatar?:""
        setHeader(header)
        // The emitted value is not used. The avatar is read again from LoginRepository.user each
        // time.
        homeViewModel.resAvatar.observe(this) {
            dismissLoading()
            val header = LoginRepository.default.user?.avatar?:""
            setHeader(header)
            CommonRepository.commonData.headerRefresh.value = true
        }
        // A null result only hides the loading indicator. A non-null value is written into the
        // logged-in user's avatar before it is shown and the refresh flag is raised.
        homeViewModel.resHeader.observe(this){
            dismissLoading()
            if(it!=null) {
                LoginRepository.default.user?.avatar=it
                setHeader(it)
                CommonRepository.commonData.headerRefresh.value = true
            }
        }
        setHeader.setOnClickListener {
            // Without permission, the picker is not opened on this tap. The confirm dialog closes
            // and then requests permission, so the user must tap again once permission is granted.
            if(hasPermission()) {
                PictureSelector.create(this).openGallery(SelectMimeType.ofImage())
                    .setImageEngine(GlideEngine.createGlideEngine())
                    .setSelectionMode(SelectModeConfig.SINGLE)
                    .isSelectZoomAnim(true)
                    .setMaxSelectNum(1)
                    .setCompressEngine(compressFileEngine)
                    .forResult(object : OnResultCallbackListener<LocalMedia> {
                        override fun onResult(result: ArrayList<LocalMedia>) {
                            // Max selection is one, so first() is the only item. compressPath is
                            // null when compression was skipped or failed, for example when the
                            // engine reported null, and the real path is uploaded instead.
                            val path = result.first().run { compressPath ?: realPath }
                            uploadFile(path)
                        }

                        override fun onCancel() {
                        }

                    })
            }else{
                val des = getString(CommonR.string.相机相册权限提示, cvTitle.titleTxtView.text.toString())
                showConfirmAlert(des){
                    it.dismiss()
                    requestPermission()
                }
            }
        }
        btnVersion.setOnClickListener {
            toRouteActivity("/common/speech")
        }
        ivHeader.setOnClickListener {
        }
    }

    /**
     * Compresses each source on its own and reports each result through call. ignoreBy(10) leaves
     * files under 10 KB uncompressed. On error it reports a null path so the picker keeps the
     * original file.
     */
    private val compressFileEngine = CompressFileEngine { context, source, call ->
        source.forEach { url ->
            ImageCompressor.with(context)
                .load(url).ignoreBy(10)
                .setCompressListener(object : CompressListener {
                    override fun onSuccess(source: String?, compressFile: File?) {
                        Logger.log("onSuccess:url:${url.toString()} compressFile:$compressFile")
                        call?.onCallback(source, compressFile?.absolutePath)
                    }

                    override fun onError(source: String?, e: Throwable?) {
                        Logger.log(e?.stackTraceToString())
                        call?.onCallback(source, null)
                    }

                    override fun onStart() {
                    }

                }).launch()
        }
    }

    /**
     * Asks the system crop activity for a 1:1 crop scaled to 200x200 and returned as a bitmap in
     * the "data" extra, which the request-code-3 branch of onActivityResult reads.
     */
    private fun photoClip(uri: Uri) {
        val intent = Intent("com.android.camera.action.CROP")
        intent.setDataAndType(uri, "image/*")
        intent.putExtra("crop", "true")
        intent.putExtra("aspectX", 1) // 裁剪框比例
        intent.putExtra("aspectY", 1)
        intent.putExtra("outputX", 200) // 输出图片大小
        intent.putExtra("outputY", 200)
        intent.putExtra("return-data", true)
        startActivityForResult(intent, 3)
    }

    /**
     * Shows loading first. Every observer above calls dismissLoading when the view model answers.
     */
    fun uploadFile(path:String){
        showLoading(true)
        homeViewModel.updateAvatar(path)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results other than RESULT_OK are ignored for every request code.
        if(resultCode== RESULT_OK)
        when(requestCode){
            272 -> {
                // Shows the file at FileChoiceHelper.path at once and uploads the same path,
                // without waiting for the server.
                setHeader( FileChoiceHelper.path)
                uploadFile( FileChoiceHelper.path)
            }
            273 -> {
                // Both non-null assertions throw if the result carries no Intent or no Uri.
                val uri = data!!.data!!
                photoClip(uri)
            }
            274->{
                data!!.getStringArrayListExtra("paths")
            }
            3->{
                // The bitmap is shown at once, then saved to header.png in the image directory,
                // replacing any earlier file, and that path is uploaded.
                if(data?.extras!=null) {
                    val bitmap = data.getParcelableExtra<Bitmap>("data")
                    ivHeader.setImageBitmap(bitmap)
                    BitmapUtil.saveBitmap2Local(
                        bitmap!!,
                        DirManager.getImgPath() + "/"+"header.png"
                    )
                    uploadFile( DirManager.getImgPath() + "/"+"header.png")
                }

            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createInit(R.layout.activity_set_header)
    }

    /**
     * Every avatar display goes through glidePrivate, whether the input is a URL, a local file
     * path or an empty string.
     */
    private fun setHeader(path:String){
        ivHeader.glidePrivate(path)
    }


}
