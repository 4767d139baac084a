package unnamed

/**
 * Result of a [PermissionHelper] request: granted ones (allGranted when none was refused), and refused ones
 * (doNotAskAgain when the system will not ask again, so only the settings page can grant them).
 */
interface PermissionCallback {
    /**
     * Both callbacks can run for one request when some permissions are granted and others refused.
     */
    fun onGranted(permissions: List<String>, allGranted: Boolean)

    fun onDenied(permissions: List<String>, doNotAskAgain: Boolean)
}
