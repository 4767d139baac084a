package unnamed

/**
 * Checks of what a user types in the account forms.
 */
object ValidatorUtils {

    private val EMAIL = Regex("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$")

    /** Mainland mobile number: 11 digits starting with 13..19. */
    private val PHONE = Regex("^1[3-9]\\d{9}$")

    /** 6 to 20 characters, letters and digits only, with at least one of each. */
    private val PASSWORD = Regex("^(?=.*\\d)(?=.*[A-Za-z])[A-Za-z\\d]{6,20}$")

    /** An http or https address: host (or IP), optional port and path. */
    private val URL = Regex("^https?://[\\w.-]+(:\\d{1,5})?(/\\S*)?$")

    fun isEmailValid(email: String): Boolean = EMAIL.matches(email)

    fun isPhoneValid(phone: String): Boolean = PHONE.matches(phone)

    /**
     * A null password is invalid rather than an error. abc123 passes, while 123456 fails for lack
     * of a letter.
     */
    fun isPasswordValid(password: String?): Boolean = password != null && PASSWORD.matches(password)

    fun isUrlValid(url: String): Boolean = URL.matches(url)
}
