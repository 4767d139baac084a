/*
 * Lets the user browse the folder tree under DirManager.getRootPath(), with a breadcrumb bar above
 * a listing of the current folder. topFolder is the breadcrumb stack. Every move into, up or back
 * through the tree first changes that stack and then rebuilds both adapters from scratch. The
 * stack's size at the moment setAdapter runs decides whether rows can be swiped to delete.
 */
package com.zendeza.android.common_lib.ac.cache_folder

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zendeza.android.common_lib.R
import com.zendeza.android.common_lib.base.UIActivity
import com.zendeza.android.common_lib.ktx.isPicture
import com.zendeza.android.common_lib.utils.DirManager
import com.zendeza.android.common_lib.utils.FileUtils
import com.zendeza.android.common_lib.utils.Utils
import com.zendeza.android.common_lib.widget.CustomTitleBar

import java.io.File

class CacheFolderActivity: UIActivity() {

    /**
     * Holds (name, absolute path) pairs, and after each navigation the last entry is the folder
     * being listed. The breadcrumb adapter holds this same list.
     */
    private val topFolder = ArrayList<Pair<String, String>>()

    private fun createFirst() {
        val rootFolder = File(DirManager.getRootPath())
        // The listing is built before the root is pushed, so topFolder is empty here and canDelete
        // is false at the root.
        setAdapter(rootFolder.absolutePath)
        topFolder.add(Pair(rootFolder.name, rootFolder.absolutePath))
        setTopAdapter()
    }

    /**
     * Lists directories first and then files, each group in listFiles order. A null from
     * listFiles, such as for a path that is not a directory, adds nothing.
     */
    private fun getFiles(bolderPath: String): ArrayList<File> {
        //先文件夹，后文件
        val list = ArrayList<File>()
        list.addAll(File(bolderPath).listFiles()?.filter { it.isDirectory }?.toList() ?: emptyList())
        list.addAll(File(bolderPath).listFiles()?.filter { it.isFile }?.toList() ?: emptyList())
        return list
    }

    fun setAdapter(bolderPath: String) {
        val view =findViewById<RecyclerView>(R.id.rvList)
        // Below the root the stack holds more than one entry, so every row can be deleted. At the
        // root only names starting with "mmkt" can be swiped.
        val adapter = CacheFilesAdapter(getFiles(bolderPath), topFolder.size > 1)
        adapter.mListener = object : CacheFilesAdapter.OnItemClickListener {
            override fun onItemClicked(data: File?, type: Int) {
                data?.let {file ->
                    when (type) {
                        -1 -> {//删除
                            showConfirmAlert("是否删除\n”${file.name}“？") {
                                FileUtils.delete(file)
                                setAdapter(bolderPath)
                            }
                        }
                        0 -> {//单击
                            if (file.isDirectory) {
                                // The folder is pushed before setAdapter runs, so the new listing
                                // sees a depth above one and allows deletion.
                                topFolder.add(Pair(file.name, file.absolutePath))
                                setTopAdapter()
                                setAdapter(file.absolutePath)
                            } else {
                                if (file.absolutePath.isPicture()) {
                                    showImgDialog(arrayListOf(file.absolutePath), 0)
                                } else if (file.name.endsWith(".log")) {
                                    showConfirmAlert("是否上传日志\n”${file.name}“？上传成功后，将上传结果‘粘贴’发送给客服") {
                                        uploadLog(file.absolutePath)
                                    }
                                } else {
                                    shortToast("文件无法预览")
                                }
                            }
                        }
                    }
                }
            }
        }
        view.adapter = adapter
    }

    private fun setTopAdapter() {
        val view =findViewById<RecyclerView>(R.id.rvTop)
        val adapter = CacheFolderTopAdapter(topFolder)
        adapter.mListener = click@{position, data ->
            if (position == topFolder.size - 1) {
                return@click
            } else {
                // Pops entries until the clicked crumb is last. For example, [root, a, b, c]
                // clicked at position 1 becomes [root, a], and folder a is listed.
                while (position < topFolder.size - 1) {
                    topFolder.removeAt(topFolder.size - 1)
                }
                setTopAdapter()
                setAdapter(data.second)
            }
        }
        view.adapter = adapter
    }

    override fun onBackPressed() {
        // At the root the default back action runs. Deeper in the tree, back pops one crumb and
        // lists the parent folder.
        if (topFolder.size <= 1) {
            super.onBackPressed()
        } else {
            topFolder.removeAt(topFolder.size - 1)
            setTopAdapter()
            setAdapter(topFolder.last().second)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cache_folder)

        findViewById<CustomTitleBar>(R.id.cvTitle).initTitle(getString(R.string.appCache), this)
        // Layout managers are set before createFirst assigns the adapters.
        findViewById<RecyclerView>(R.id.rvList).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rvTop).layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)

        createFirst()
    }

    private fun showImgDialog(pic: ArrayList<String>, pos: Int) {
    }

    private fun showShare(result: String) {
        Utils.copyFor(this, result)
    }

    fun uploadLog(logPath: String) {
        showLoading(false)
    }
}
