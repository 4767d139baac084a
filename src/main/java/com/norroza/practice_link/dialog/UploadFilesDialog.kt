/*
 * Lets the user pick images, uploads them to object storage, then sends one UploadFiles record per
 * uploaded key to the practice API. onViewCreated sets up the image adapter, which checks storage
 * and camera permissions before opening the selector, and the confirm button, which disables
 * itself and calls commit. commit uploads on the IO dispatcher, builds the records and posts the
 * API response to res. The res observer restores the button, shows the status message and runs
 * onConfirm. The pic list is shared by the adapter, the selector call and commit.
 */
package com.norroza.practice_link.dialog

import android.Manifest
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.zendeza.android.common_lib.CommonRepository
import com.zendeza.android.common_lib.R as CommonR
import com.zendeza.android.common_lib.adapter.EditableImgAdapter
import com.zendeza.android.common_lib.base.ImgBean
import com.zendeza.android.common_lib.http.WrapperRes
import com.zendeza.android.common_lib.http.launch
import com.zendeza.android.common_lib.http.oss.ossPuts
import com.zendeza.android.common_lib.ktx.hasPermission
import com.zendeza.android.common_lib.ktx.requestPermission
import com.zendeza.android.common_lib.ktx.toSelector
import com.zendeza.android.common_lib.ktx.txtRes
import com.norroza.practice_link.R
import com.norroza.practice_link.data.model.UploadFiles
import com.norroza.practice_link.databinding.DialogUploadFilesBinding
import com.norroza.practice_link.net.RetrofitHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ToastUtils

class UploadFilesDialog : DialogFragment() {
    private lateinit var binding: DialogUploadFilesBinding
    private lateinit var picAdapter: EditableImgAdapter
    var onCancel: () -> Unit = { dismiss() }
    /**
     * The default dismisses; a replacement must dismiss itself if the dialog should close. It runs
     * after every posted response, whatever its status message says.
     */
    var onConfirm: (() -> Unit)? = { dismiss() }
    /**
     * Passed to both the adapter and toSelector; commit pairs each uploaded key with the entry at
     * the same index here.
     */
    private val pic = ArrayList<ImgBean>()
    /**
     * Copied into every UploadFiles record; -1 is sent if the caller never sets it.
     */
    var arrangementsId = -1L

    private val res = MutableLiveData<WrapperRes<Boolean>>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogUploadFilesBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // -1 is MATCH_PARENT for both width and height, so the window fills the screen.
        requireDialog().window?.setLayout(-1, -1)
    }

    override fun onStart() {
        super.onStart()
        requireDialog().window?.setBackgroundDrawableResource(CommonR.color.transparent)
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.mainContent.setOnClickListener {
            dismiss()
        }
        binding.rvPic.layoutManager = GridLayoutManager(requireContext(), 6)
        binding.rvFiles.layoutManager = LinearLayoutManager(requireContext())
        picAdapter = EditableImgAdapter(pic).apply {
            max = 3
            setEditable(true)
            // The selector opens only when all three permissions are already held; otherwise this
            // tap just requests them, so the user must tap again after granting.
            mListener = {
                if (this@UploadFilesDialog.hasPermission(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA
                    )
                ) {
                    requireContext().toSelector(picAdapter, pic)
                } else this@UploadFilesDialog.requestPermission(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA
                )
            }
        }
        binding.rvPic.adapter = picAdapter
        binding.tvConfirm.setOnClickListener {
            // With no images nothing is uploaded and the button stays enabled.
            if (pic.isEmpty()) ToastUtils.showRes(R.string.附件hint)
            else {
                // The button stays disabled until the res observer or commit's error block
                // restores it, so a second tap cannot start another upload.
                binding.tvConfirm.isEnabled = false
                binding.tvConfirm.text = "loading ..."
                commit()
            }
        }
        res.observe(viewLifecycleOwner) { result ->
            binding.tvConfirm.txtRes(CommonR.string.confirm)
            binding.tvConfirm.isEnabled = true
            ToastUtils.show(result.statusMessage)
            onConfirm?.invoke()
        }
    }

    private fun commit() {
        // The first block receives a value with a message; it shows that message and restores the
        // button text and enabled state.
        launch({
            ToastUtils.show(it.message)
            binding.tvConfirm.txtRes(CommonR.string.confirm)
            binding.tvConfirm.isEnabled = true
        }) {
            // Upload the picked images first, then register the returned keys
            val server = withContext(Dispatchers.IO) {
                try {
                    val list = ArrayList<String>()
                    pic.forEach {
                        // A null path throws here; the catch prints the trace and rethrows, so the
                        // failure still leaves this block.
                        list.add(it.path!!)
                    }
                    ossPuts("mmkt-edu1", list)
                } catch (e: Exception) {
                    e.printStackTrace()
                    throw e
                }
            }
            val tmp: MutableList<UploadFiles> = ArrayList()
            server.forEach {
                // A null userInfoId throws. The file name is the last path segment, e.g.
                // "/sdcard/a/b.jpg" gives "b.jpg". Because indexOf returns the first match,
                // duplicate keys would all take the first matching image's name.
                val uploadFiles = UploadFiles(arrangementsId, CommonRepository.commonData.userInfoId.value!!,
                    pic[server.indexOf(it)].path!!.split("/").last(), 3, it)
                tmp.add(uploadFiles)
            }
            // postValue hands the result to the main thread, where the observer in onViewCreated
            // picks it up.
            res.postValue(RetrofitHelper.practiceApi.uploadFiles(tmp))
        }
    }
}
