/*
 * Shows the list of message categories. The view model is created when the view is inflated. A
 * fetch starts once the view exists and again on pull-to-refresh, and each result delivered
 * through msgTypes is added to an adapter that shares the msgType list. Tapping a category
 * serializes it to JSON under the key msgType and routes to /main/msgList, where it is read back
 * to choose which messages to load.
 */
package com.melrivex.edu.admin.ui.message

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.zendeza.android.common_lib.base.UIFragment
import com.zendeza.android.common_lib.ktx.refreshData
import com.zendeza.android.common_lib.ktx.show
import com.zendeza.android.common_lib.utils.GsonUtil
import com.gyf.immersionbar.ImmersionBar
import com.melrivex.edu.admin.R
import com.melrivex.edu.admin.ui.message.data.MessageType

class MessageFragment : UIFragment() {
    /**
     * Backing list handed to typeAdapter by reference; setAdapter reads this same list for the
     * empty-state check.
     */
    private val msgType = ArrayList<MessageType>()
    private val typeAdapter = MessageTypeAdapter(msgType)
    private lateinit var msgViewModel: MessageViewModel

    private fun setAdapter(data: List<MessageType>) {
        // Adds this response with page 1, then shows the no-data label only while msgType is
        // empty.
        typeAdapter.addData(data, 1)
        requireView().findViewById<AppCompatTextView>(R.id.tvNoData)
            .show(msgType.isEmpty())
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Created here, before onViewCreated, because onViewCreated observes this lateinit field
        // and calls it.
        msgViewModel = ViewModelProvider(this)[MessageViewModel::class.java]
        return inflater.inflate(R.layout.fragment_msg, null)
    }

    override fun onResume() {
        super.onResume()
        // Reapplied on each resume, not once at creation.
        ImmersionBar.with(this)
            .fitsSystemWindows(true)
            .statusBarColor(2131034879)
            .statusBarDarkFont(true, 0.2f)
            .init()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<RecyclerView>(R.id.rvList).layoutManager = LinearLayoutManager(view.context)
        requireView().findViewById<RecyclerView>(R.id.rvList).adapter = typeAdapter.apply {
            onPaging = {  }
            mListener = { _, data ->
                val bundle = Bundle()
                bundle.putString("msgType", GsonUtil.toJson(data))
                toRouteActivity("/main/msgList", bundle)
            }
        }
        requireView().findViewById<ImageView>(R.id.ivRead).setOnClickListener {

        }
        // Observed with viewLifecycleOwner so the observer ends with the view, not with the
        // fragment.
        msgViewModel.msgTypes.observe(viewLifecycleOwner) { list ->
            setAdapter(list)
        }
        requireView().findViewById<SwipeRefreshLayout>(R.id.refresh).refreshData {
            getMsg()
        }
        getMsg()
    }


    private fun getMsg(){
        msgViewModel.getMessageType()
    }

}
