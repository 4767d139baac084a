package com.melrivex.class_manage

import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import org.junit.Test
import stubs.ArchiveEndpoints
import stubs.StubServer

class GenSeedTest {
    @Test
    fun gen() {
        StubServer.start(); StubServer.reset()
        val m = ArchiveEndpoints::class.java.getDeclaredMethod("snapshot", ArchiveEndpoints.Archive::class.java, JsonObject::class.java).apply { isAccessible = true }
        fun review(id: Long, who: Long, time: Long, vararg ch: Pair<String, Any>) {
            val a = ArchiveEndpoints.archive(who)!!
            val p = a.sections.getAsJsonObject("sysPersonalInformationBO").deepCopy()
            ch.forEach { (k, v) -> p.add(k, if (v is Number) JsonPrimitive(v) else JsonPrimitive(v as String)) }
            val req = JsonObject().apply { add("sysPersonalInformationBO", p); addProperty("instructorId", 2001) }
            val snap = (m.invoke(ArchiveEndpoints, a, req) as kotlin.Pair<*, *>).first
            val r = ArchiveEndpoints.Review(id, who, 0, 101, 2001, 0, 0, auditStartTime = time, createTime = time, updateTime = time,
                snapshot = StubServer.gson.toJson(snap), request = req)
            println("SEED " + StubServer.gson.toJson(r))
        }
        review(1, 1001, 1709256600000, "phone" to "13900000001", "nationId" to 2)
        review(2, 1011, 1709344800000, "phone" to "13900000011")
    }
}
