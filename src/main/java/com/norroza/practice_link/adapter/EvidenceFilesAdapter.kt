/*
 * Displays evidence files as list rows, showing an image thumbnail for pictures and the file name
 * for everything else. Tapping the thumbnail opens a full-screen photo activity, and tapping the
 * name opens a web screen through the viewer URL that toWebAc builds. Upload taps, and download
 * taps on files that are not pictures, are handed to the owner through listener with a code.
 * Picture downloads are saved here, from the bitmap already shown in the thumbnail.
 */
package com.norroza.practice_link.adapter

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.zendeza.android.common_lib.ac.PhotoViewActivity
import com.zendeza.android.common_lib.ktx.glidePrivate
import com.zendeza.android.common_lib.ktx.isPicture
import com.zendeza.android.common_lib.ktx.privateSign
import com.zendeza.android.common_lib.ktx.setRepeatClick
import com.zendeza.android.common_lib.ktx.show
import com.zendeza.android.common_lib.ktx.visible
import com.zendeza.android.common_lib.ktx.waitSign
import com.zendeza.android.common_lib.utils.BitmapUtil
import com.norroza.practice_link.data.model.EvidenceFiles
import com.norroza.practice_link.databinding.ItemEvidenceFilesBinding
import com.alibaba.android.arouter.launcher.ARouter as Router
import unnamed.ToastUtils
import java.io.File
import java.net.URLEncoder

class EvidenceFilesAdapter(private val mDataList: List<EvidenceFiles>) :
    RecyclerView.Adapter<EvidenceFilesAdapter.ViewHolder>() {

    /**
     * Set by the owner and called with the row's item, using -1 for an upload tap and 1 for a
     * download tap on a file that is not a picture; while it is null those taps do nothing.
     */
    var listener: ((Int, EvidenceFiles) -> Unit)? = null
    /**
     * Viewer URL template with a single %s slot, which toWebAc fills with the encoded file URL.
     */
    private val OFFICE_365 = "https://office.viewer.example/?draw=1&ssl=1&p=1&furl=%s"

    /**
     * office 打开
     */
    private fun toWebAc(p :String,name:String) {
        // Routes to the "/common/acWeb" path with a bundle holding "url" and "title", and
        // navigation() starts it.
        val postcard = Router.getInstance().build("/common/acWeb").apply {
            val bundle = Bundle()
            // The file URL is signed first when waitSign() says so, every "http:" in it is turned
            // into "https:", and it is then encoded into the viewer template's furl slot.
            bundle.putString("url", String.format(OFFICE_365, URLEncoder.encode((if (p.waitSign())p.privateSign() else p).replace("http:","https:"), "UTF-8")))
            bundle.putString("title", name)
            with(bundle)
        }
        postcard.navigation()
    }

    inner class ViewHolder(binding: ItemEvidenceFilesBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val tvName: AppCompatTextView = binding.tvName
        val ivPic: AppCompatImageView = binding.ivPic
        val tvDownload: AppCompatTextView = binding.tvDownload
        val tvUpload: AppCompatTextView = binding.tvUpload
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        mDataList[position].apply {
            // isPicture picks which view shows. Both branches set the visibility of both views on
            // every bind, because a reused holder may still carry the other kind of row's state.
            if (fileUrl.isPicture()) {
                //是图片啊
                holder.tvName.visible(false)
                holder.ivPic.show(true)
                holder.ivPic.glidePrivate(fileUrl)
            } else {
                holder.ivPic.show(false)
                holder.tvName.visible(true)
                holder.tvName.text = fileName
            }
            // Click handlers are reassigned on every bind, so a reused holder acts on its current
            // item, which is captured through the apply receiver.
            holder.ivPic.setRepeatClick {
                holder.ivPic.context.startActivity(Intent(holder.ivPic.context, PhotoViewActivity::class.java).apply {
                    putExtra("url", fileUrl)
                })
            }
            holder.tvName.setRepeatClick {
                toWebAc(fileUrl,fileName)
            }
            holder.tvUpload.setOnClickListener {
                listener?.invoke(-1, this)
            }
            holder.tvDownload.setOnClickListener {
                if (fileUrl.isPicture()) {
                    // Above API 28 (P) the bitmap goes through BitmapUtil.saveImageToGallery. On
                    // 28 and below it is written as a file into a folder named after the package,
                    // under the public Pictures directory.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                        val bitmap = (holder.ivPic.drawable as? BitmapDrawable)?.bitmap
                            ?: run { ToastUtils.show("保存失败"); return@setOnClickListener }
                        // The saved name is the last "/" segment of fileUrl, so ".../docs/a.jpg"
                        // gives "a.jpg"; the older branch names the file the same way.
                        BitmapUtil.saveImageToGallery(
                            holder.tvDownload.context,
                            fileUrl.split("/").last(),
                            bitmap
                        )
                    } else {
                        val photoDir =
                            File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), holder.ivPic.context.packageName)
                        // mkdirs also creates any missing parent folders, and its result is not
                        // checked before saving.
                        if (!photoDir.exists()) {
                            photoDir.mkdirs()
                        }
                        // This relies on the thumbnail already being shown as a BitmapDrawable;
                        // if it is not one, nothing is saved.
                        val bit = (holder.ivPic.drawable as? BitmapDrawable)?.bitmap
                            ?: run { ToastUtils.show("保存失败"); return@setOnClickListener }
                        // The toast text is chosen by the boolean that saveBitmap2Local returns:
                        // the first string on true, the failure string on false.
                        ToastUtils.show(if (BitmapUtil.saveBitmap2Local(bit, photoDir.absolutePath + File.separator + fileUrl.split("/").last())) "已保存" else "保存失败")
                    }
                } else {
                    listener?.invoke(1, this)
                }
            }
        }
    }

    /**
     * The row is inflated without attaching it to parent, and RecyclerView attaches it itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            ItemEvidenceFilesBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        // One row per item, with no header row.
        return mDataList.size
    }

}
