package com.melrivex.class_schedule

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import testsupport.AppTest

/**
 * The records screen that [button] opens lists two requests for 高等数学: filters them to the pending one, opens it,
 * checks that it shows [details], revokes it (the server's record then has checkStatus 4) and goes back to the list,
 * which no longer holds a pending request.
 */
internal fun AppTest.revokeThePendingRequest(button: String, details: List<String>, checkStatus: () -> Int) {
    click(waitFor(button))
    val list = next()
    waitUntil("both requests") { texts().count { it == "课程：[MA101]高等数学" } == 2 }
    // The filter opens on 全部; 待审批 narrows it to the pending one.
    click("全部"); click("待审批")
    waitUntil("the pending one") { texts().count { it == "课程：[MA101]高等数学" } == 1 }
    click("课程：[MA101]高等数学")
    next()
    waitFor("待审批")
    assertTrue(texts().containsAll(details))
    click("撤销"); click("确定")
    waitFor("已撤销")
    assertEquals(4, checkStatus())
    // back() must return to the same list screen, not a new one.
    assertTrue(back() === list)
    waitFor("暂无数据")
}
