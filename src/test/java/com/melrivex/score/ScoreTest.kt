/*
 * Checks the score screens through the UI. It covers a student's own term list with itemized
 * parts, the colour of a failed score, and a class teacher reaching a student's scores through
 * class management. Every test here runs on a screen 1600dp high.
 */
package com.melrivex.score

import android.graphics.Color
import android.widget.TextView
import com.melrivex.edu.admin.R
import com.melrivex.score.ui.StudentScoreActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import testsupport.AppTest

/** Scores: a student's own, term by term with the itemized parts; a class teacher's view of a student's. */
@Config(qualifiers = "h1600dp")
class ScoreTest : AppTest() {
    /**
     * Passes the full list of screen texts as the failure message, so a failed check shows what
     * was on screen.
     */
    private fun shows(vararg t: String) = assertTrue("${texts()}", texts().containsAll(t.toList()))

    private fun myScores() {
        loginAs("13800000001")
        click(waitFor("我的成绩"))
        next()
        // Every student test waits for 总学分：7.0 before acting. Picking a term later changes it to
        // 总学分：4.0.
        waitFor("总学分：7.0")
    }

    @Test
    fun aStudentPicksATermAndOpensTheItemizedScoreOfACourse() {
        myScores()
        shows("GPA：1.89", "程序设计基础", "大学英语")
        click(R.id.llTop)
        click("2023-2024学年 Fall")
        waitFor("总学分：4.0")
        shows("GPA：2.17", "程序设计基础", "高等数学")
        assertTrue("大学英语" !in texts())
        click("查看分项成绩")
        shows("总成绩：88", "平时成绩（30.0%）：90\n期末考试（70.0%）：87")
    }

    @Test
    fun aFailedCourseIsRedAndRepeatAndSpecialCasesAreLabelled() {
        myScores()
        val scores = texts()
        assertTrue(scores.contains("重修"))
        assertTrue(scores.any { it.contains("特殊情况：缓考") })
        // The score 52 must be drawn in #E93939 and the score 88 in #666666.
        assertEquals(Color.parseColor("#E93939"), (view("52") as TextView).currentTextColor)
        assertEquals(Color.parseColor("#666666"), (view("88") as TextView).currentTextColor)
    }

    @Test
    fun aClassTeacherOpensAStudentsScoresFromTheClassList() {
        loginAs("13800000002")
        click(waitFor("班级管理"))
        next()
        click("带班管理")
        next()
        click(waitFor("2023级软件技术1班"))
        next()
        click(waitFor("成绩管理"))
        val scores = next()
        assertEquals(StudentScoreActivity::class.java, scores.javaClass)
        waitFor("总学分：7.0")
        shows("GPA：1.89", "程序设计基础", "高等数学")
    }
}
