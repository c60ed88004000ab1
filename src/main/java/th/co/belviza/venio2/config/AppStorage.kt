package th.co.belviza.venio2.config

import com.google.gson.Gson
import com.pixplicity.easyprefs.library.Prefs
import java.util.Date

import th.co.belviza.venio2.R
import th.co.belviza.venio2.config.AppEnumerator.ExpenseCategory
import th.co.belviza.venio2.model.TokenModel
import th.co.belviza.venio2.model.UserInfoModel

/**
 * The signed-in user, the tokens and the session values. They are held in memory and saved to the
 * default preferences, so they survive a restart of the process. Some callers use the Java
 * accessor form (getUserInfo(), setUserInfo() ...), which is declared next to each property.
 */
object AppStorage {

    private const val KEY_USER_INFO = "app_storage_user_info"
    private const val KEY_USER_LOGIN_DATA = "app_storage_user_login_data"
    private const val KEY_FIRST_TIME_LOGIN = "app_storage_first_time_login"
    private const val KEY_START_CALL_TIME = "app_storage_start_call_time"
    private const val KEY_END_CALL_TIME = "app_storage_end_call_time"

    private val gson = Gson()
    private var cachedUserInfo: UserInfoModel? = null
    private var cachedUserLoginData: TokenModel? = null

    /** An empty user until one is stored. */
    var userInfo: UserInfoModel
        get() = cachedUserInfo ?: (read(KEY_USER_INFO, UserInfoModel::class.java) ?: UserInfoModel()).also { cachedUserInfo = it }
        set(value) {
            cachedUserInfo = value
            Prefs.putString(KEY_USER_INFO, gson.toJson(value))
        }

    /** An empty token until one is stored. */
    var userLoginData: TokenModel
        get() = cachedUserLoginData ?: (read(KEY_USER_LOGIN_DATA, TokenModel::class.java) ?: TokenModel()).also { cachedUserLoginData = it }
        set(value) {
            cachedUserLoginData = value
            Prefs.putString(KEY_USER_LOGIN_DATA, gson.toJson(value))
        }

    var isFirstTimeLogin: Boolean
        get() = Prefs.getBoolean(KEY_FIRST_TIME_LOGIN, false)
        set(value) = Prefs.putBoolean(KEY_FIRST_TIME_LOGIN, value)

    var firstTimeLogin: Boolean
        get() = isFirstTimeLogin
        @JvmName("storeFirstTimeLogin")
        set(value) {
            isFirstTimeLogin = value
        }

    /** When the current phone call to a customer started and ended. */
    var startCallTime: Date?
        get() = readDate(KEY_START_CALL_TIME)
        set(value) = writeDate(KEY_START_CALL_TIME, value)

    var endCallTime: Date?
        get() = readDate(KEY_END_CALL_TIME)
        set(value) = writeDate(KEY_END_CALL_TIME, value)

    @JvmName("userInfoOf")
    fun getUserInfo(): UserInfoModel = userInfo

    @JvmName("putUserInfo")
    fun setUserInfo(value: UserInfoModel) {
        userInfo = value
    }

    @JvmName("userLoginDataOf")
    fun getUserLoginData(): TokenModel = userLoginData

    @JvmName("putUserLoginData")
    fun setUserLoginData(value: TokenModel) {
        userLoginData = value
    }

    @JvmName("putFirstTimeLogin")
    fun setFirstTimeLogin(value: Boolean) {
        isFirstTimeLogin = value
    }

    @JvmName("startCallTimeOf")
    fun getStartCallTime(): Date? = startCallTime

    @JvmName("putStartCallTime")
    fun setStartCallTime(value: Date?) {
        startCallTime = value
    }

    @JvmName("endCallTimeOf")
    fun getEndCallTime(): Date? = endCallTime

    @JvmName("putEndCallTime")
    fun setEndCallTime(value: Date?) {
        endCallTime = value
    }

    /** Grey icon of an expense category; an unknown id gets the icon of OTHER. */
    fun getExpenseIconWithId(typeId: Int): Int = when (typeId) {
        ExpenseCategory.FUEL.typeId -> R.drawable.ic_expense_fuel
        ExpenseCategory.ACCOMMODATION.typeId -> R.drawable.ic_expense_accommodation
        ExpenseCategory.ENTERTAINMENT.typeId -> R.drawable.ic_expense_entertainment
        ExpenseCategory.TRAVELLING.typeId -> R.drawable.ic_expense_travelling
        ExpenseCategory.TRAINING.typeId -> R.drawable.ic_expense_training
        ExpenseCategory.MEETING.typeId -> R.drawable.ic_expense_meeting
        ExpenseCategory.STAFF_ALLOWANCE.typeId -> R.drawable.ic_expense_staff_allowance
        else -> R.drawable.ic_expense_other
    }

    /** Coloured icon of an expense category; an unknown id gets the icon of OTHER. */
    fun getActiveExpenseIconWithId(typeId: Int): Int = when (typeId) {
        ExpenseCategory.FUEL.typeId -> R.drawable.ic_expense_fuel_active
        ExpenseCategory.ACCOMMODATION.typeId -> R.drawable.ic_expense_accommodation_active
        ExpenseCategory.ENTERTAINMENT.typeId -> R.drawable.ic_expense_entertainment_active
        ExpenseCategory.TRAVELLING.typeId -> R.drawable.ic_expense_travelling_active
        ExpenseCategory.TRAINING.typeId -> R.drawable.ic_expense_training_active
        ExpenseCategory.MEETING.typeId -> R.drawable.ic_expense_meeting_active
        ExpenseCategory.STAFF_ALLOWANCE.typeId -> R.drawable.ic_expense_staff_allowance_active
        else -> R.drawable.ic_expense_other_active
    }

    private fun <T> read(key: String, type: Class<T>): T? =
        Prefs.getString(key, "").takeIf { it.isNotEmpty() }?.let { gson.fromJson(it, type) }

    private fun readDate(key: String): Date? = Prefs.getLong(key, -1L).takeIf { it >= 0 }?.let { Date(it) }

    private fun writeDate(key: String, value: Date?) {
        if (value == null) Prefs.remove(key) else Prefs.putLong(key, value.time)
    }
}
