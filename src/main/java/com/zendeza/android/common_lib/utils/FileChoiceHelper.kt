/*
 * Lets an activity pick images in three ways: a multi-select gallery that compresses each pick,
 * the system image picker, or the camera writing to a new file. showAddDialog opens a choice
 * dialog, and cameraAndGalleryListener turns the tapped item into one of those launches, then
 * dismisses it. Results of the system picker and the camera come back to the host activity under
 * the request codes below. The camera's output path is kept in the companion so the activity's
 * result handler can read it.
 */
package com.zendeza.android.common_lib.utils

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider

import com.zendeza.android.common_lib.popuwindow.ChoicePicDialog
import com.zendeza.android.common_lib.widget.img_picker.GlideEngine
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.engine.CompressFileEngine
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener

import java.io.File
import java.io.IOException
import java.util.ArrayList

import top.zibin.luban.OnNewCompressListener as CompressListener
import top.zibin.luban.Luban as ImageCompressor
import unnamed.Logger
import unnamed.ToastUtils
import unnamed.UriPathUtil

/**
 * 文件选择处理类，包括图库选择图片，拍照
 */
class FileChoiceHelper(private val context: AppCompatActivity) {

    companion object {
        /**
         * Companion-level, so it is shared by every helper; takeCamera sets it to the photo file
         * before the camera starts, and it keeps the last value otherwise.
         */
        var path: String = ""
        /**
         * Request codes for startActivityForResult; chooseGallery and chooseSysGallery both use
         * GALLERAY, so their results can't be told apart by code.
         */
        const val CAMERA: Int = 272
        const val GALLERAY: Int = 273
        const val SDCARD: Int = 274
    }

    private var imgmgUri: Uri? = null

    private var pic: ArrayList<String> = arrayListOf()

    /**
     * 所有，包括视频和照片
     */
    var isAll: Boolean = false

    /**
     * 图片过滤的后缀
     */
    var imgFilter: Array<String> = arrayOf(".png", ".jpg", ".jpeg", ".gif", ".webp")

    /**
     * Caps the selection count in choiceForSelector and is sent as "max" by chooseGallery; set it
     * before calling either.
     */
    var MAX = 6

    /**
     * Last dialog made by showAddDialog, kept so the callbacks can dismiss it; null until then.
     */
    var dialog: ChoicePicDialog? = null

    /**
     * 使用PictureSelector进行图片选择
     * @param addPic 返回，选择后得到所有文件路径
     */
    fun choiceForSelector(addPic: (all: ArrayList<String>) -> Unit) {
        PictureSelector.create(context)
            .openGallery(SelectMimeType.ofImage())
            .setImageEngine(GlideEngine.createGlideEngine())
            .setSelectionMode(SelectModeConfig.MULTIPLE)
            .isSelectZoomAnim(true)
            .setMaxSelectNum(MAX)
            .setCompressEngine(compressFileEngine)
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: java.util.ArrayList<LocalMedia>) {
                    val fileString = arrayListOf<String>()
                    result.forEach {
                        // Collects realPath of each item in the order returned; an empty result
                        // gives an empty list.
                        fileString.add(it.realPath)
                    }
                    addPic.invoke(fileString)
                }

                override fun onCancel() {
                    // Cancel only dismisses the dialog; addPic is not called.
                    dialog?.dismiss()
                }
            })
    }

    /**
     * Compresses each source on its own, asynchronously; images under 10 KB are skipped by
     * ignoreBy, and each source is answered through call.
     */
    private val compressFileEngine =
        CompressFileEngine { context, source, call ->
            source.forEach {
                ImageCompressor.with(context)
                    .load(it)
                    .ignoreBy(10)
                    .setCompressListener(object : CompressListener {

                        override fun onStart() {

                        }

                        override fun onSuccess(source: String?, compressFile: File?) {
                            Logger.log("onSuccess:url:${it} compressFile:${compressFile}")
                            // Passing back the source with its output lets the selector match
                            // results that may finish in any order.
                            call?.onCallback(source, compressFile?.absolutePath)
                        }

                        override fun onError(source: String?, e: Throwable?) {
                            Logger.log(e?.stackTraceToString())
                            // A null output reports failure for that source.
                            call?.onCallback(source, null)
                        }
                    }).launch()
            }
        }

    /**
     * 启动图片的查看
     * @param ex 要选中的
     * @param isAll 是否包含视频
     */
    fun chooseGallery(ex: ArrayList<String>?, isAll: Boolean) {

        // Keys read by the receiving screen: "data" holds preselected paths and may be null,
        // "isAll" allows video, "max" is MAX.
        val bundle = Bundle()
        bundle.putStringArrayList("data", ex)
        bundle.putBoolean("isAll", isAll)
        bundle.putInt("max", MAX)
        val intent = Intent()

        intent.putExtras(bundle)

        context.startActivityForResult(intent, GALLERAY)

    }

    /**
     * 启动系统图库
     */
    fun chooseSysGallery() {
        // Lets the user pick an image from any content provider; the choice arrives under
        // GALLERAY.
        val picPath: Intent = Intent(Intent.ACTION_GET_CONTENT)
        picPath.type = "image/*"
        context.startActivityForResult(picPath, GALLERAY)
    }

    /**
     * @param ex 地址集合
     * @param isAll 是否全部
     */
    fun setPic(ex: ArrayList<String>, isAll: Boolean) {
        pic = ex
        this.isAll = isAll
    }

    /**
     * 选择，选择图片或视频
     * @param camera 相机
     * @param gallery 图库
     * @param sdcard sdCard文件
     */
    @JvmOverloads
    fun showAddDialog(
        camera: Int = 0, gallery: Int = 0,
        sdcard: Int = 8
    ) {

        // If newInstance returns null nothing is shown; the listener is attached before show.
        dialog = ChoicePicDialog.newInstance(camera, gallery, sdcard)
            ?.apply {
                setOnDialogItemListener(cameraAndGalleryListener)
            }
        dialog?.show(context.supportFragmentManager, "FileChoiceHelper")

    }

    private fun choiceVideo() {
    }

    /**
     * 拍摄照片
     */
    fun takeCamera() {
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // Ensure that there's a camera activity to handle the intent
        takePictureIntent.resolveActivity(context.packageManager)?.also {
            // Create the File where the photo should go
            val photoFile: File? = try {
                // An IOException yields null, so the camera is not started.
                UriPathUtil.createImageFile()
            } catch (ex: IOException) {
                // Error occurred while creating the File
                ex.printStackTrace()
                null
            }
            // Continue only if the File was successfully created
            photoFile?.also {
                imgmgUri = null
                // The authority must match the FileProvider declared for this package, or
                // getUriForFile fails.
                imgmgUri = FileProvider.getUriForFile(
                    context,
                    "${context.packageName}.fileprovider", photoFile
                )
                path = photoFile.absolutePath
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imgmgUri)

                context.startActivityForResult(takePictureIntent, CAMERA)

                FileUtils.notifySystemToScan(path, context)
            }

        } ?: ToastUtils.show("未发现摄像头")
    }

    //addDialog 选择项，按对话框回调的选项值处理
    private val cameraAndGalleryListener = ChoicePicDialog.OnDialogItemListener { _: View, which: Int ->
        when (which) {
            // 16 opens the camera, 32 the system picker, 48 only closes; other values are ignored.
            // apply runs the dismiss after the launch.
            16 -> takeCamera().apply { dialog?.dismiss() }
            32 -> chooseSysGallery().apply { dialog?.dismiss() }
            48 -> {
                dialog?.dismiss()
            }
        }
        // The listener returns Unit for every item.
        Unit
    }
}
