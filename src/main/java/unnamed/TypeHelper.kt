package unnamed

/**
 * forClass returns its argument unchanged and adds no check of its own.
 */
object TypeHelper {

    /** The class itself, whose cast() checks and converts a value. */
    fun <T> forClass(clazz: Class<T>): Class<T> = clazz
}
