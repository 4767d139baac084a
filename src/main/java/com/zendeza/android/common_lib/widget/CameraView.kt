/*
 * A SurfaceView that opens a device camera, sizes itself and the camera's picture and preview
 * sizes from the screen dimensions, and shows a live preview. The init block reads the screen size
 * and registers the view as its own surface callback. surfaceCreated opens camera 0 or 1 and binds
 * it to the holder, surfaceChanged applies parameters and starts the preview, and surfaceDestroyed
 * releases the camera. changeCamera flips the back/front flag and repeats the open path, and
 * takePicture forwards to whichever camera is held in mCamera.
 */
package com.zendeza.android.common_lib.widget

import android.content.Context
import android.content.pm.PackageManager
import android.hardware.Camera
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.WindowManager
import android.widget.RelativeLayout

import java.io.IOException

import unnamed.ToastUtils

class CameraView(context: Context, attrs: AttributeSet?) : SurfaceView(context, attrs),
    SurfaceHolder.Callback, Camera.AutoFocusCallback {
    private var mCamera: Camera? = null
    private var isBack = true //前后摄像头
    private var mScreenWidth = 0 //屏幕宽
    private var mScreenHeight = 0 //屏幕高
    private val dffault = 4f / 3
    private val mHolder: SurfaceHolder = holder
    /**
     * Result of the last open attempt; cameraCreate stops early when it is false, and it is only
     * updated when no camera was held.
     */
    private var isOpen = false
    override fun surfaceCreated(holder: SurfaceHolder) {
        cameraCreate(holder)
    }

    private fun cameraCreate(holder: SurfaceHolder) {
        val context = context
        if (!checkCameraHardware(context)) return
        // A camera that is already held is kept, and the earlier isOpen value decides whether
        // setup continues.
        if (mCamera == null) {
            isOpen = safeCameraOpen(if (isBack) 0 else 1)
        }
        if (!isOpen) return
        mCamera!!.setDisplayOrientation(ORIENTATION) //设置相机旋转90
        try {
            mCamera!!.setPreviewDisplay(holder)
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        if (mCamera != null) {
            // Screen dimensions are passed instead of the surface's own width and height.
            setCameraParams(mScreenWidth, mScreenHeight)
            mCamera!!.startPreview()
        }
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        releaseCameraAndPreview()
    }

    /*
     * 配置相机参数
     */
    private fun setCameraParams(width: Int, height: Int) {
        val params = mCamera!!.parameters
        val pl = params.supportedPictureSizes
        // The ratio is height over width, e.g. 1920/1080 ≈ 1.778 on a portrait 1080x1920 screen,
        // which matches a camera size such as 1920x1080. If nothing matches, the current picture
        // size is kept.
        var newPictureSize: Camera.Size? = getProperSize(pl, height.toFloat() / width)
        if (newPictureSize == null) {
            newPictureSize = params.pictureSize
        }
        val newPictureWidth = newPictureSize!!.width
        val newPictureHeight = newPictureSize.height
        params.setPictureSize(newPictureWidth, newPictureHeight)
        val pictureWidth = height
        // The view height becomes the screen height, and its width follows the picture ratio, e.g.
        // 1920 * (1080/1920) = 1080.
        val pictureHeight = (pictureWidth.toFloat() * (newPictureHeight.toFloat() / newPictureWidth)).toInt()
        layoutParams =
            RelativeLayout.LayoutParams(pictureHeight, height) //设置SurfaceView的尺寸。(在XML里设置的尺寸无效，因为后面又改变了)
        val sizeList = params.supportedPreviewSizes
        val previewSize = getProperSize(sizeList, height.toFloat() / width)
        // With no matching size, the preview size is left unchanged.
        if (previewSize != null) params.setPreviewSize(previewSize.width, previewSize.height)
        params.jpegQuality = 100 // 设置照片质量
        if (params.supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            params.focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE // 连续对焦模式
        }
        mCamera!!.setDisplayOrientation(ORIENTATION)
        mCamera!!.parameters = params
    }

    private fun getProperSize(pictureSizeList: List<Camera.Size>, screenRatio: Float): Camera.Size? {
        var bestSize: Camera.Size? = null
        for (s in pictureSizeList) {
            // Ratios are compared for exact float equality with no tolerance, so only sizes whose
            // ratio computes to the identical float are taken.
            if (s.width.toFloat() / s.height - screenRatio != 0f) continue
            //先查找与传入宽高比相同的尺寸
            bestSize = s
            break
        }

        // 没有找到时，查找与屏幕宽高比相同的尺寸
        if (bestSize == null) {
            for (s in pictureSizeList) {
                // The fallback pass compares against screen width over height, again exactly. Null
                // is returned when neither pass finds a match.
                if (s.width.toFloat() / s.height == mScreenWidth.toFloat() / mScreenHeight) {
                    //如果没有找到合适的，则找到一个比例相同的值
                    bestSize = s
                    break
                }
            }
        }
        return bestSize
    }

    /**
     * 检查设备是否有摄像头
     */
    private fun checkCameraHardware(context: Context): Boolean {
        return context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA)
    }

    /**
     * 获取屏幕宽高
     */
    private fun getScreenMatrix(context: Context) {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val dm = DisplayMetrics()
        wm.defaultDisplay.getMetrics(dm)
        mScreenWidth = dm.widthPixels
        mScreenHeight = dm.heightPixels
    }

    /**
     * 释放相机
     */
    private fun releaseCameraAndPreview() {
        if (mCamera != null) {
            mCamera!!.stopPreview()
            mCamera!!.release()
            mCamera = null
        }
    }

    /**
     * Autofocus results are ignored.
     */
    override fun onAutoFocus(success: Boolean, camera: Camera) {}

    /*
     * 安全打开相机，打开相机异常将返回false
     */
    private fun safeCameraOpen(id: Int): Boolean {
        var qOpened = false
        try {
            // Any held camera is released first, because a camera has to be released before it can
            // be opened again.
            releaseCameraAndPreview()
            mCamera = Camera.open(id)
            qOpened = mCamera != null
        } catch (e: Exception) {
            e.printStackTrace()
            // On failure, a toast is shown and false is returned.
            ToastUtils.show("摄像头不存在")
        }
        return qOpened
    }

    /*
     * 切换前后摄像头
     */
    fun changeCamera() {
        releaseCameraAndPreview()
        isBack = !isBack
        // mCamera is null here, so the camera for the new flag is opened. setCameraParams is not
        // rerun, so the preview starts with that camera's current parameters.
        cameraCreate(holder)
        startPreview()
    }

    /**
     * 启动预览
     */
    fun startPreview() {
        if (mCamera != null) mCamera!!.startPreview()
    }


    /**
     * 拍照
     */

    fun takePicture(
        mShutterCallback: Camera.ShutterCallback?,
        rawPictureCallback: Camera.PictureCallback?,
        jpegPictureCallback: Camera.PictureCallback?
    ) {
        mCamera?.takePicture(mShutterCallback, rawPictureCallback, jpegPictureCallback)
    }

    companion object {
        /**
         * Degrees passed to setDisplayOrientation.
         */
        private const val ORIENTATION = 90
    }

    init {
        // 获取屏幕的宽高
        getScreenMatrix(context)
        holder.addCallback(this)
        // Push-buffer surfaces are what camera preview needs on older Android versions; newer
        // versions ignore this setting.
        mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS)
    }
}
