package com.zendeza.android.common_lib

object Config {

    /**
     * HOST_RELEASE is the first entry, so index 0 is the default environment.
     */
    private var HOST_RELEASE = "https://edu.company.example/prod/"
    private val HOST_PRE = "https://jwpre.company-test.example/prod/"
    private val HOST_UAT = "https://jwuat.company-test.example/prod/"
    private val HOST_LOCAL = "http://10.55.200.2:8080/gateway/"

    /**
     * Follows the current selection, which defaults to 0. The system property "edu.host", when set,
     * takes its place: the start and the tests point the app at the server on this machine with it.
     */
    val HOST: String
        get() = System.getProperty("edu.host") ?: list[selected].host

    private val list = listOf(
        SchoolBean("release", HOST_RELEASE),
        SchoolBean("pre", HOST_PRE),
        SchoolBean("uat", HOST_UAT),
        SchoolBean("local", HOST_LOCAL),
    )

    fun getHOST(name: String): String {
        list.forEach { if (name == it.name) return it.host }
        // An unknown name falls back to the first entry.
        return list.first().host
    }

    private var selected = 0

    fun getSchoolList() = list

    /** The names of the environments, in list order, for the selection spinner. */
    val schoolList: List<String>
        @JvmName("getSchoolNames") get() = list.map { it.name }

    fun selectOne(name: String) {
        // An unknown name sets -1, which makes the next HOST read throw an index error.
        selected = list.indexOfFirst { it.name == name }
    }

    fun selectOne(pos: Int) {
        // No range check; pos must be a valid list index.
        selected = pos
    }
}
