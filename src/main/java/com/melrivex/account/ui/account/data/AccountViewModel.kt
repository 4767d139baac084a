/*
 * Holds the state behind the account screens: login, registration, SMS password reset, password
 * change, phone binding, avatar upload and basic-profile editing. Form-change methods check input
 * at once and publish a state object or a string resource id to LiveData, while action methods run
 * network calls inside the base class's launch and publish the results to LiveData fields the
 * screens observe. Some calls share state: regFormChanged stores regForm for register,
 * baseDataChanged builds baseForm for updateRegUserInfo, and modifyPwdFormChange stores
 * _modifyForm for modifyPwd, so each form method must run before its submit. Login stores the
 * token and its expiry before it fetches user info.
 */
package com.melrivex.account.ui.account.data

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.zendeza.account.R
import com.zendeza.android.common_lib.about_pro.Account
import com.zendeza.android.common_lib.base.InputViewModel
import com.zendeza.android.common_lib.http.WrapperRes
import com.zendeza.android.common_lib.http.launch
import com.zendeza.android.common_lib.http.oss.OSSConfig
import com.zendeza.android.common_lib.http.oss.OSSUtil
import com.zendeza.android.common_lib.http.oss.ossPut
import com.zendeza.android.common_lib.utils.throwResponseError
import com.melrivex.account.data.RetrofitHelper
import com.melrivex.account.ui.account.data.model.FindPwdFormState
import com.melrivex.account.ui.account.data.model.LoggedInUser
import com.melrivex.account.ui.account.data.model.LoginFormState
import com.melrivex.account.ui.account.data.model.RegForm
import com.melrivex.account.ui.account.data.model.RegFormState
import com.melrivex.account.ui.setting.model.ModifyFormState
import com.melrivex.account.ui.setting.model.ModifyPwd
import com.melrivex.account.ui.setting.model.StuUserInfo
import unnamed.CacheManager
import unnamed.Logger
import unnamed.ToastUtils
import unnamed.ValidatorUtils
import java.io.File
import kotlin.Result
import java.util.HashMap
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * loginRepository defaults to the shared LoginRepository.default, but baseDataChanged, checkOld
 * and updateAvatar read LoginRepository.default directly, so a repository passed in here does not
 * reach those paths.
 */
class AccountViewModel(
    private val loginRepository: LoginRepository = LoginRepository.default
) : InputViewModel() {
    // 登录表单状态
    private val _loginForm = MutableLiveData<LoginFormState>()
    val loginFormState: LiveData<LoginFormState> = _loginForm

    // 登录结果
    private val _loginResult = MutableLiveData<Result<Unit>>()
    /**
     * Exposed as the same object as _loginResult, typed as mutable.
     */
    val loginResult: MutableLiveData<Result<Unit>> = _loginResult

    //注册表单状态
    val regFormState = MutableLiveData<RegFormState>()

    //短信验证码
    val smsRes = MutableLiveData<Boolean>(false)

    //注册
    val regRes = MutableLiveData<WrapperRes<Boolean>>()

    //手机号重置密码
    val findForm = MutableLiveData<FindPwdFormState>()

    //手机号重置密码返回结果
    val resFind = MutableLiveData<Boolean>(false)

    //上传头像
    val resHeader = MutableLiveData<String>()

    //更新头像
    val resAvatar = MutableLiveData<Boolean>()

    //更新本人基本信息
    val resBase = MutableLiveData<Boolean>()

    //基本信息详情
    val resBaseData = MutableLiveData<StuUserInfo>()

    /**
     * Null until baseDataChanged(...) first runs; updateRegUserInfo dereferences it with !!, and
     * baseDataChanged() returns false while it is null.
     */
    var baseForm: LoggedInUser? = null

    //基本信息表单校验
    val baseFormState = MutableLiveData<Int?>()

    //绑定结果
    val _bindState = MutableLiveData<WrapperRes<Boolean>>()

    private val _modifyForm = MutableLiveData<ModifyPwd>()
    val _modifyFormState = MutableLiveData<ModifyFormState>()

    /**
     * Holds the response after a successful password change and null after a failed one.
     */
    val _requestResult = MutableLiveData<WrapperRes<Boolean>?>()


    /**
     * Sends the cached account's phone as the current number along with the new one, and publishes
     * the whole response, including non-OK ones, without passing it to throwResponseError.
     */
    fun updatePhone(phone: String, code: String, area: String) {
        launch {
            val res = RetrofitHelper.userApi.modifyPhone(
                loginRepository.account?.phone,
                phone,
                code,
                area
            )
            _bindState.value = res
        }

    }

    /**
     * The key keeps the text after the last dot as its extension: "/x/app.apk" gives
     * "mmoa_release_1.0.apk", while "a/photo.jpg" gives "<random uuid>.jpg". A path with no dot
     * yields the whole path as the extension. Being suspend, it runs in the caller's coroutine.
     */
    suspend fun uploadApk(path: String) {
        val key =
            (if (path.endsWith("apk")) "mmoa_release_1.0" else UUID.randomUUID()
                .toString()) + "." + (path.split(".").last())
        Logger.log("===$path")
        ossPut(
            OSSConfig.PUBLIC_BUCKET,
            OSSUtil.getPublicPath(key),
            path
        )
    }

    /**
     * Two modes. With an empty username, both first and last names are required and each must be
     * at least 2 characters, e.g. ("", "Al", null, "B") gives the Last error. With a username, it
     * must be at least 2 characters, and any name that is given must also be at least 2, e.g.
     * ("Jo", "A", null, null) gives the First error. The second name is checked only in the
     * username mode.
     */
    fun baseDataChanged(userName: String?, first: String?, second: String?, last: String?) {
        baseForm = LoggedInUser(
            userName = userName,
            firstName = first,
            secondName = second,
            lastName = last
        )
        // Copies identity fields from the cached user so the update request carries them; each is
        // null when no user is cached.
        baseForm?.let {
            it.phone = LoginRepository.default.user?.phone
            it.avatar = LoginRepository.default.user?.avatar
            it.areaCode = LoginRepository.default.user?.areaCode
            it.userId = LoginRepository.default.user?.userId
        }

        baseFormState.value = if (userName.isNullOrEmpty()) {
            if (first.isNullOrEmpty() && last.isNullOrEmpty()) {
                R.string.username不匹配
            } else if (!first.isNullOrEmpty() && first.length >= 2 && !last.isNullOrEmpty() && last.length >= 2) {
                null
            } else {
                !second.isNullOrEmpty() && second.isNotEmpty()
                // Reached when at least one of first and last is present but the pair is not both
                // valid, so the first bad one is reported.
                if (first.isNullOrEmpty() || first.length < 2) {
                    R.string.First不匹配
                } else if (last.isNullOrEmpty() || last.length < 2) {
                    R.string.Last不匹配
                } else {
                    null
                }
            }
        } else if (userName.length < 2) {
            R.string.username不匹配
        } else if (!first.isNullOrEmpty() && first.length < 2) {
            R.string.First不匹配
        } else if (!second.isNullOrEmpty() && second.length < 2) {
            R.string.Second不匹配
        } else if (!last.isNullOrEmpty() && last.length < 2) {
            R.string.Last不匹配
        } else null

    }

    /**
     * The first failing check wins: the old password must equal the cached account's, then the new
     * one must pass isPasswordValid, then the confirmation must match. Each state is copied from a
     * fresh ModifyFormState, so only one error field is set.
     */
    private fun checkModify() {
        val mdf = ModifyFormState()
        _modifyFormState.value = when {
            !checkOld(_modifyForm.value?.oldPassword) -> mdf.copy(oldPwdError = com.zendeza.android.common_lib.R.string.oldPWDERR)
            !isPasswordValid(_modifyForm.value?.newPassword) -> mdf.copy(pwdError = com.zendeza.android.common_lib.R.string.passwordHint)
            _modifyForm.value?.newPassword != _modifyForm.value?.confirmPwd -> mdf.copy(
                confirmPwdError = com.zendeza.android.common_lib.R.string.confirmPWDErr
            )
            else -> mdf.copy(isDatavarid = true)
        }
    }

    /**
     * Text with '@' is checked as an email, and 11 characters starting with "1" as a phone number;
     * anything else passes if it is not blank.
     */
    private fun isUserNameValid(username: String): Boolean {
        return if (username.contains('@')) {
            ValidatorUtils.isEmailValid(username)
        } else if (username.startsWith("1") && username.length == 11) {
            ValidatorUtils.isPhoneValid(username)
        } else {
            username.isNotBlank()
        }
    }

    /**
     * Checks run in order and only the first failure is published, so an empty phone is reported
     * only once both passwords and the code pass. The confirmation is checked for length 6 or more
     * before the match test.
     */
    fun findFormChanged(phone: String, pwd1: String, pwd2: String, code: String) {
        findForm.value = when {
            !ValidatorUtils.isPasswordValid(pwd1) -> FindPwdFormState(pwdErr = R.string.请输入620位数字与字母组合密码)
            pwd2.isEmpty() || pwd2.length < 6 -> FindPwdFormState(pwd2Err = R.string.请输入620位数字与字母组合密码)
            pwd1 != pwd2 -> FindPwdFormState(pwd2Err = R.string.confirmPWDErr)
            code.isEmpty() -> FindPwdFormState(codeErr = R.string.请输入短信验证码)
            phone.isEmpty() -> FindPwdFormState(phoneErr = R.string.手机号不能为空)
            else -> FindPwdFormState(isDataValid = true)
        }
    }

    /**
     * Stops at the first non-OK response and publishes its message as a failure, so a rejected
     * login stores no token or account.
     */
    fun login(account: Account) {
        firstTry = true
        launch {
            val res = withContext(Dispatchers.IO) {
                loginRepository.loginByPhone(account)
            }
            if (!isResponseOk(res.statusCode)) {
                _loginResult.value = Result.failure(Throwable(res.statusMessage))
                return@launch
            }

            //cache token
            LoginRepository.token = res.result?.access_token ?: ""
            // Expiry is now plus expires_in times 60,000 ms, treating expires_in as minutes: 120
            // gives 7,200,000 ms ahead. A missing result counts as 0, an expiry of now.
            CacheManager.getInstance()
                .put("token_time", System.currentTimeMillis() + (res.result?.expires_in ?: 0L) * 60 * 1000)
            //cache account
            loginRepository.cacheAccount(account)

            DeptRepository.default.getUserDeptList()

            //get user info
            val loginRes = withContext(Dispatchers.IO) {
                loginRepository.getUserInfo()
            }
            // Success here is a statusCode of exactly "200", not the base class's isResponseOk.
            if (loginRes.statusCode == "200") {
                _loginResult.value = Result.success(Unit)
            } else {
                _loginResult.value = Result.failure(Throwable(loginRes.statusMessage))
            }
        }


    }

    var firstTry = false
    /**
     * Only blankness is checked here, not the phone format; the first blank field sets the error
     * and the other fields are left unset in the state.
     */
    fun loginDataChanged(username: String, password: String) {
        when {
            username.isBlank() -> _loginForm.value =
                LoginFormState(usernameError = R.string.手机号不能为空)
            username.isEmpty() -> _loginForm.value =
                LoginFormState(usernameError = R.string.请输入正确的手机号码)
            password.isBlank() -> _loginForm.value =
                LoginFormState(passwordError = R.string.密码不能为空)
            else -> {
                _loginForm.value = LoginFormState(isDataValid = true)
            }
        }
    }

    /**
     * Compares against the cached account's password; with no cached account, only a null input
     * matches.
     */
    fun checkOld(oldPwd: String?): Boolean {
        return oldPwd == LoginRepository.default.account?.password
    }

    private var regForm: RegForm? = null

    /**
     * Stores the form for register() before validating, so it is kept even when invalid. Any name
     * that is given must be at least 2 characters. With a username of 2 or more, first and last
     * names are optional; otherwise both are required, e.g. first "Li" with no last name gives the
     * last-name error. The phone, a 6+ character SMS code, a valid password and a matching
     * confirmation are then checked in that order.
     */
    fun regFormChanged(regForm: RegForm) {
        this.regForm = regForm
        if (!regForm.firstName.isNullOrEmpty() && regForm.firstName!!.length < 2) {
            regFormState.value = RegFormState(firsNameError = R.string.englishNameHint)
            return
        }
        if (!regForm.lastName.isNullOrEmpty() && regForm.lastName!!.length < 2) {
            regFormState.value = RegFormState(lastNameError = R.string.englishNameHint)
            return
        }
        if (!regForm.userName.isNullOrEmpty() && regForm.userName!!.length < 2) {
            regFormState.value = RegFormState(R.string.englishNameHint)
            return
        }
        if (regForm.userName != null && regForm.userName!!.length >= 2) {
            if (regForm.phone.isNullOrEmpty()) {
                regFormState.value = RegFormState(phoneError = R.string.请输入注册手机号码)
                return
            }
            if (regForm.smsCode.isNullOrEmpty() || regForm.smsCode!!.length < 6) {
                regFormState.value = RegFormState(codeError = R.string.请输入短信验证码)
                return
            }
            if (!ValidatorUtils.isPasswordValid(regForm.password)) {
                regFormState.value = RegFormState(passwordError = R.string.请输入620位数字与字母组合密码)
                return
            }
            if (regForm.pwd.isNullOrEmpty() || regForm.pwd != regForm.password) {
                regFormState.value = RegFormState(confirmError = R.string.confirmPWDErr)
                return
            }
            regFormState.value = RegFormState(null, null, null, null, null, null, null, true)
            return
        }
        // No usable username and neither name given.
        if (regForm.firstName.isNullOrEmpty() && regForm.lastName.isNullOrEmpty()) {
            regFormState.value = RegFormState(R.string.englishNameHint)
            return
        }
        if (!regForm.firstName.isNullOrEmpty() && regForm.firstName!!.length >= 2) {
            if (!regForm.lastName.isNullOrEmpty() && regForm.lastName!!.length >= 2) {
                if (regForm.phone.isNullOrEmpty()) {
                    regFormState.value = RegFormState(phoneError = R.string.请输入注册手机号码)
                    return
                }
                if (regForm.smsCode.isNullOrEmpty() || regForm.smsCode!!.length < 6) {
                    regFormState.value = RegFormState(codeError = R.string.请输入短信验证码)
                    return
                }
                if (!ValidatorUtils.isPasswordValid(regForm.password)) {
                    regFormState.value = RegFormState(passwordError = R.string.请输入620位数字与字母组合密码)
                    return
                }
                if (regForm.pwd.isNullOrEmpty() || regForm.pwd != regForm.password) {
                    regFormState.value = RegFormState(confirmError = R.string.confirmPWDErr)
                    return
                }
                regFormState.value = RegFormState(null, null, null, null, null, null, null, true)
                return
            }
            regFormState.value = RegFormState(lastNameError = R.string.englishNameHint)
            return
        }
        regFormState.value = RegFormState(firsNameError = R.string.englishNameHint)
    }

    /**
     * Publishes result before passing the response to throwResponseError, so observers get the
     * value even for an error response.
     */
    fun findPwd(phone: String, area: String, pwd1: String, pwd2: String, code: String) {
        launch {
            val res = RetrofitHelper.userApi.findPwdForSms(phone, area, pwd1, pwd2, code)
            resFind.value = res.result
            throwResponseError(res)
        }
    }

    fun getCacheUser() {
        loginRepository.account
    }

    /**
     * The file is uploaded under a random UUID key with the original extension on the IO
     * dispatcher. An upload failure posts false (postValue, as this is off the main thread) and
     * rethrows, so no update request is sent. apply then sets the uploaded value on the cached
     * user object itself, which must exist because of the !!.
     */
    fun updateAvatar(localPath: String) {
        val key: String = UUID.randomUUID().toString() + "." + (localPath.split(".").last())
        launch {
            val s = withContext(Dispatchers.IO) {
                try {
                    ossPut(
                        "mmkt-edu1",
                        OSSUtil.getPrivatePath(key),
                        localPath
                    )
                } catch (e: Exception) {
                    resAvatar.postValue(false)
                    throw e
                }
            }
            val res = RetrofitHelper.userInfoApi.updateAvatar(LoginRepository.default.user?.apply {
                avatar = s
            }!!)
            resAvatar.value = res.result
            throwResponseError(res)
        }
    }

    /**
     * Fetches the record id first, then the record; a missing id is sent as -1.
     */
    fun getUserBaseInfo() {
        launch {
            val res = RetrofitHelper.studentStatusApi.getStuUserInfo(
                RetrofitHelper.studentStatusApi.getStuUserInfoId().result ?: -1
            )
            resBaseData.value = res.result
            throwResponseError(res)
        }
    }

    /**
     * Requires regFormChanged to have run first, and sends the stored form whether or not it
     * passed.
     */
    fun register() {
        launch {
            val res = RetrofitHelper.userApi.register(regForm!!)
            regRes.value = res
            throwResponseError(res)
        }
    }

    /**
     * The client string is uppercased before sending, and smsRes becomes true only for a
     * statusCode of exactly "200".
     */
    fun sendCode(area: String, phone: String, auth: String, client: String) {
        launch {
            val res = RetrofitHelper.userApi.sendSms(
                area,
                phone,
                client.uppercase(),
                auth
            )
            smsRes.value = res.statusCode == "200"
            throwResponseError(res)
        }
    }

    fun updateRegUserInfo() {
        launch {
            val res = RetrofitHelper.userInfoApi.updateRegUserInfo(baseForm!!)
            resBase.value = res.result
            throwResponseError(res)
        }
    }

    fun uploadHeaderFile(path: String) {
        launch {
            val file = File(path)
            val requestFile = file.asRequestBody("image/*".toMediaTypeOrNull())
            val part = MultipartBody.Part.createFormData(
                "avatarfile", file.name, requestFile
            )
            val res = RetrofitHelper.userApi.updateHeader(part)
            throwResponseError(res)
            resHeader.value = res.result
        }
    }

    /**
     * Reports whether any name in baseForm differs from the loaded profile. Before the profile
     * loads, pre is null, so any non-null name counts as a change, while all-null names count as
     * unchanged.
     */
    fun baseDataChanged(): Boolean {
        val new = baseForm ?: return false
        val pre = resBaseData.value?.sysPersonalInformationBO
        if (new.userName != pre?.userName) return true
        if (new.firstName != pre?.firstName) return true
        if (new.secondName != pre?.secondName) return true
        if (new.lastName != pre?.lastName) return true
        return false
    }

    /**
     * Reads _modifyForm before launching and needs modifyPwdFormChange to have run, or the !!
     * throws.
     */
    fun modifyPwd() {
        val map = HashMap<String, String>()
        map["originPassword"] = _modifyForm.value!!.oldPassword
        map["twicePassword"] = _modifyForm.value!!.confirmPwd
        map["password"] = _modifyForm.value!!.newPassword
        launch {
            val res = RetrofitHelper.userApi.modifyPwd(map)
            if (isResponseOk(res.statusCode)) {
                // The screen clears the login after a successful change (once), so the user must
                // log in again. A failure shows the server message and publishes null.
                _requestResult.value = res
            } else {
                ToastUtils.show(res.statusMessage)
                _requestResult.value = null
            }
        }
    }

    /**
     * Stores the input first, since checkModify reads it from _modifyForm.
     */
    fun modifyPwdFormChange(oldPwd: String, newPwd: String, confirm: String) {
        _modifyForm.value = ModifyPwd(oldPwd, newPwd, confirm)
        checkModify()
    }
}
