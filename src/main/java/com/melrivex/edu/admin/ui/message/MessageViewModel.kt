/*
 * Fetches message categories and messages, and marks them read, for the current role. Each call
 * runs its request inside launch with the role-derived userType. It publishes the result to its
 * own LiveData for the screen to observe.
 */
package com.melrivex.edu.admin.ui.message

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zendeza.android.common_lib.http.BaseResList
import com.zendeza.android.common_lib.http.launch
import com.zendeza.android.common_lib.ktx.throwResponseError
import com.melrivex.account.ui.account.data.DeptRepository
import com.melrivex.edu.admin.net.RetrofitHelper
import com.melrivex.edu.admin.ui.message.data.MessagePage
import com.melrivex.edu.admin.ui.message.data.MessageType

class MessageViewModel: ViewModel() {

    // 按角色类型映射消息接口所需的用户类型
    var userType = when(DeptRepository.default.roleType){
        // Computed once when the ViewModel is created; a later change of roleType is not picked up
        // unless userType is reassigned.
        0 -> 4
        1 -> 3
        2 -> 6
        else -> 5
    }

    val msgTypes = MutableLiveData<List<MessageType>>()

    val msgList = MutableLiveData<BaseResList<MessagePage>>()

    val readStatus = MutableLiveData<Int>()

    val readAll = MutableLiveData<Boolean>()

    /**获取消息列表*/
    fun getMessageList(page:Int,classification:Int){
        launch {
            val response = RetrofitHelper.msgApi.getMessagesForType(userType,classification,page)
            // The result is posted before throwResponseError inspects the response, so observers
            // receive it even when that call then throws.
            msgList.value = response.result
            throwResponseError(response)
        }
    }

    /**获取消息类型*/
    fun getMessageType(){
        launch {
            val response = RetrofitHelper.msgApi.getMessageTypeList(userType)
            msgTypes.value = response.result
            throwResponseError(response)
        }
    }

    /**全部已读*/
    fun readAll(classification: Int){
        launch {
            val response = RetrofitHelper.msgApi.readAll(userType,classification)
            readAll.value = response.result
            throwResponseError(response)
        }
    }

    /**设置已读*/
    fun readOne(msgId:Long){
        launch {
            val response = RetrofitHelper.msgApi.readOne(msgId)
            readStatus.value = response.result
            throwResponseError(response)
        }
    }

}
