package unnamed

/**
 * Runs a command line and collects what it prints.
 */
object CommandRunner {

    /** output is the command's standard output, or null when it could not be run. */
    class CommandResult(val output: String?)

    /**
     * Runs the command, through "su" when isRoot, and waits for it to end.
     */
    fun execCommand(command: List<String>, isRoot: Boolean): CommandResult = try {
        /**
         * With su, the arguments are joined with spaces, so an argument that contains spaces
         * becomes several.
         */
        val process = ProcessBuilder(if (isRoot) listOf("su", "-c", command.joinToString(" ")) else command).start()
        /**
         * Reads standard output to its end before waiting. A non-zero exit still returns the
         * output.
         */
        val output = process.inputStream.bufferedReader().use { it.readText() }
        process.waitFor()
        CommandResult(output)
    } catch (e: Exception) {
        e.printStackTrace()
        CommandResult(null)
    }
}
