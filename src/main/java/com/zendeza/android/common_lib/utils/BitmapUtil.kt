/*
 * Loads, converts and saves bitmaps: it turns drawables into bitmaps, encodes bitmaps as PNG bytes
 * or JPEG files, pulls a video frame, blurs with RenderScript and writes images to a path or to
 * the MediaStore gallery. The two scaleBitmapTo565 overloads decode at a quarter of each dimension
 * in RGB_565 and re-encode as JPEG, and doScale is a path-based wrapper over the first of them.
 */
package com.zendeza.android.common_lib.utils

import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.PixelFormat
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.NinePatchDrawable
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import unnamed.Logger
import unnamed.ToastUtils
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream

object BitmapUtil {

    /**
     * Hands both paths to the path overload of scaleBitmapTo565 and returns newPath unchanged;
     * IOException from opening or writing the output propagates to the caller.
     */
    @Throws(IOException::class)
    fun doScale(newPath: String, oldPath: String): String {
        val tmpArr = oldPath.split("/")
        scaleBitmapTo565(oldPath, newPath)
        return newPath
    }

    /**
     * Gives the BitmapDrawable's own backing bitmap rather than a copy, renders a
     * NinePatchDrawable into a new bitmap at its intrinsic size, and returns null for every other
     * drawable type.
     */
    fun drawable2Bitmap(drawable: Drawable): Bitmap? {
        if (drawable is BitmapDrawable) {
            return drawable.bitmap
        } else if (drawable is NinePatchDrawable) {
            // Non-opaque drawables get ARGB_8888 to keep alpha, while opaque ones use RGB_565 at
            // two bytes per pixel instead of four.
            val bitmap: Bitmap = Bitmap.createBitmap(
                drawable.intrinsicWidth,
                drawable.intrinsicHeight,
                if (drawable.opacity != PixelFormat.OPAQUE) Bitmap.Config.ARGB_8888 else Bitmap.Config.RGB_565
            )
            val canvas: Canvas = Canvas(bitmap)
            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
            drawable.draw(canvas)
            return bitmap
        } else {
            return null
        }
    }

    /**
     * The unchecked cast throws ClassCastException for any drawable that is not a BitmapDrawable.
     */
    fun drawableToBitmap(dra: Drawable): Bitmap {
        val bd: BitmapDrawable = dra as BitmapDrawable
        return bd.getBitmap()
    }

    fun bmpToByteArray(bmp: Bitmap, needRecycle: Boolean): ByteArray {
        val output: ByteArrayOutputStream = ByteArrayOutputStream()
        // PNG is lossless, so the quality argument has no effect here, and compression must finish
        // before the optional recycle below.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output)
        if (needRecycle) {
            bmp.recycle()
        }
        val result: ByteArray = output.toByteArray()
        try {
            output.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    fun getBoundsDrawable(context: Context, resId: Int): Drawable? {
        val drawable: Drawable? = context.getDrawable(resId)
        drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        return drawable
    }

    fun getVideoThumb(path: String): Bitmap? {
        val media: MediaMetadataRetriever = MediaMetadataRetriever()
        try {
            media.setDataSource(path)
            // Without a time argument the retriever picks a frame near the start, and the result
            // may be null; the finally block releases the retriever even when setDataSource
            // throws.
            return media.frameAtTime
        } finally {
            media.release()
        }
    }

    /**
     * Blurs in place: the output allocation is copied back into the input bitmap, and that same
     * bitmap is returned. ScriptIntrinsicBlur accepts radii in the range 0 to 25, and the U8_4
     * element expects 4-channel, 8-bit pixels.
     */
    fun rsBlur(context: Context?, bit: Bitmap, radius: Float): Bitmap {
        val script: RenderScript = RenderScript.create(context)
        
        // 输入
        val inAlloc: Allocation = Allocation.createFromBitmap(script, bit)

        // 输出
        val outAlloc: Allocation = Allocation.createTyped(script, inAlloc.type)
        val blurScript: ScriptIntrinsicBlur = ScriptIntrinsicBlur.create(script, Element.U8_4(script))
        blurScript.setInput(inAlloc)
        // Set the blur radius
        blurScript.setRadius(radius)
        // Start the ScriptIntrinsicBlur
        blurScript.forEach(outAlloc)

        // Copy the output to the blurred bitmap
        outAlloc.copyTo(bit)
        // Destroying the context also ends the allocations and script created from it, so nothing
        // may use them after this.
        script.destroy()
        return bit
    }


    /**
     * Creates missing parent directories, then writes the bitmap as JPEG at quality 100, so any
     * alpha channel is lost. It returns false only when an IOException is caught.
     */
    fun saveBitmap2Local(bit: Bitmap, savePath: String): Boolean {
        try {
            val file: File = File(savePath)
            if (!file.exists()) {
                file.parentFile?.mkdirs()
                file.createNewFile()
            }

            val fos = FileOutputStream(file)
            bit.compress(Bitmap.CompressFormat.JPEG, 100, fos)
            fos.flush()
            fos.close()
            return true
        } catch (e: IOException) {
            e.printStackTrace()
            return false
        }
    }

    fun saveImageToGallery(context: Context, fileName: String, bit: Bitmap) {
        val contentValues = ContentValues()
        // For fileName "a" the entry is named "image_a.jpg" and stored under Pictures/ followed by
        // the app's package name.
        contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, "image_${fileName}.jpg")
        contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
        contentValues.put(
            MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/${context.packageName}"
        )

        val contentResolver = context.contentResolver
        val uri: Uri? = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
        if (uri != null) {
            try {
                val fos: OutputStream? = contentResolver.openOutputStream(uri)
                if (fos != null) {
                    bit.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                    fos.close()
                    ToastUtils.show("saved to gallery")
                }
            } catch (e: IOException) {
                e.printStackTrace()
                ToastUtils.show("Failed to save image")
            }
        } else {
            ToastUtils.show("Failed to save image")
        }
    }

    /** 将指定路径的图片以RGB_565的格式重新编码，并保存到
     * 指定路径
     * @param oldPath String 原图片路径
     * @param newPath String 新图片路径
     */
    @Throws(IOException::class)
    fun scaleBitmapTo565(oldPath: String, newPath: String) {
        val option: BitmapFactory.Options = BitmapFactory.Options()
        option.inPreferredConfig = Bitmap.Config.RGB_565
        // With a sample size of 4, a 4000x3000 source decodes to 1000x750. At RGB_565 that is
        // 1,500,000 bytes, which the integer division in the log reports as 1M.
        option.inSampleSize = 4
        val bit: Bitmap? = BitmapFactory.decodeFile(oldPath, option)
        val m: Matrix = Matrix()
        if (bit != null) {
            // The identity matrix applies no transform, so the bitmap that is written has the same
            // size and pixels as the decoded one.
            val bi: Bitmap = Bitmap.createBitmap(bit, 0, 0, bit.width, bit.height, m, true)
            Logger.debug(
                "scale", "$oldPath\n$newPath\n压缩后图片的大小${bit.byteCount / 1024 / 1024}M" + "宽度为${bit.width}" + "高度为${bit.height}"
            )
            val fos: FileOutputStream = FileOutputStream(File(newPath))
            bi.compress(Bitmap.CompressFormat.JPEG, 70, fos)
            fos.flush()
            fos.close()
        } else {
            // An unreadable source only logs an error, and no output file is written.
            Logger.error("scaleBitmapTo565--无效的路径")
        }
    }


    /** 将图片数据以RGB_565的格式重新编码，并保存到
     * 指定路径
     * @param dt ByteArray 图片数据源
     * @param newPath String 新图片路径
     */
    @Throws(IOException::class)
    fun scaleBitmapTo565(dt: ByteArray, newPath: String) {
        val option: BitmapFactory.Options = BitmapFactory.Options()
        option.inPreferredConfig = Bitmap.Config.RGB_565
        option.inSampleSize = 4
        // The result is stored in a non-null type, so undecodable data ends here with a
        // NullPointerException instead of being logged.
        val bit: Bitmap = BitmapFactory.decodeByteArray(dt, 0, dt.size, option)
        Logger.debug(
            "scale", "$newPath\n压缩后图片的大小${bit.byteCount / 1024 / 1024}M" + "宽度为${bit.width}" + "高度为${bit.height}"
        )
        val fos: FileOutputStream = FileOutputStream(File(newPath))
        // This overload encodes at JPEG quality 90, whereas the path overload uses 70.
        bit.compress(Bitmap.CompressFormat.JPEG, 90, fos)
        fos.flush()
        fos.close()
    }
}
