/*
 * Stand-in for the school's server: its records. Each module's tables are lists in memory, filled from the arrays of
 * stubs/data/<module>.json and refilled from them by StubServer.reset().
 */
package stubs

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File

class Table<T : Any>(private val file: String, private val key: String, private val type: Class<T>, private val id: (T) -> Long) :
    Iterable<T> {
    val rows = mutableListOf<T>()

    override fun iterator() = rows.iterator()
    fun add(row: T): T = row.also { rows.add(it) }
    fun removeIf(pred: (T) -> Boolean): Int = rows.size.also { rows.removeAll(pred) } - rows.size

    /** One more than the largest id in the table. */
    fun nextId(): Long = (rows.maxOfOrNull(id) ?: 0L) + 1

    internal fun load(data: JsonObject?) {
        rows.clear()
        data?.getAsJsonArray(key)?.forEach { rows.add(StubServer.gson.fromJson(it, type)) }
    }

    internal val seedFile get() = file
}

object Records {
    private val tables = mutableListOf<Table<*>>()

    fun <T : Any> table(module: String, key: String, type: Class<T>, id: (T) -> Long): Table<T> =
        Table(module, key, type, id).also { it.load(seed(module)); tables.add(it) }

    fun reset() {
        val cache = HashMap<String, JsonObject?>()
        tables.forEach { it.load(cache.getOrPut(it.seedFile) { seed(it.seedFile) }) }
    }

    /** stubs/data/<module>.json, found from the working directory upwards (tests run in app/). */
    private fun seed(module: String): JsonObject? {
        var dir: File? = File(System.getProperty("user.dir")).absoluteFile
        while (dir != null) {
            val f = File(dir, "stubs/data/$module.json")
            if (f.isFile) return JsonParser.parseString(f.readText()).asJsonObject
            dir = dir.parentFile
        }
        System.err.println("[stub] no seed file stubs/data/$module.json above ${System.getProperty("user.dir")}")
        return null
    }
}
