/*
 * Integer codes carried with event bus messages so receivers can tell which action or refresh is
 * meant. Every value in this object is distinct, so a receiver matching on them selects at most
 * one case. A new code should be checked against the whole object, since the groups' ranges
 * interleave.
 */
package th.co.belviza.venio2.adapter

object ItemTypeEventBus {

    /*-------------------------------- RefreshView ---------------------------------------*/
    const val TYPE_REFRESH_VIEW = 100025

    /*-------------------------------- Scroll To Top ---------------------------------------*/
    const val TYPE_SCROLL_TO_TOP = 100031

    /*-------------------------------- Pull To Refresh ---------------------------------------*/
    const val TYPE_PULL_TO_REFRESH = 100028
    /**
     * Disable and enable form a consecutive pair, 100032 and 100033, right after
     * TYPE_SCROLL_TO_TOP's 100031.
     */
    const val TYPE_DISABLE_PULL_REFRESH = 100032
    const val TYPE_ENABLE_PULL_REFRESH = 100033
    /**
     * These three and TYPE_SELECT_ALL_TEAM use five-digit values, 10001 to 10010, unlike the
     * six-digit codes around them.
     */
    const val TYPE_REMOVE_PARTICIPANT_MEMBER = 10001
    const val TYPE_REFRESH_ACTIVITY_DETAIL = 10002
    const val TYPE_UPDATE_LIST_DIALOG = 10003
    const val TYPE_SELECT_ALL_TEAM = 10010
    const val TYPE_SELECT_USER = 100011

    /*-------------------------------- Dashboard ---------------------------------------*/
    const val TYPE_OPEN_WORK_IN = 100020
    const val TYPE_OPEN_WORK_OUT = 100021
    const val TYPE_OPEN_HOME_MAP_VIEW = 100030
    const val TYPE_OPEN_ACTIVITY_DETAIL = 100029
    /**
     * Each check-in code is even and its check-out code is the next odd value: 100026/100027,
     * 100034/100035, 100036/100037.
     */
    const val TYPE_OPEN_DIALOG_CHECK_IN = 100026
    const val TYPE_OPEN_DIALOG_CHECK_OUT = 100027
    const val TYPE_OPEN_CHECK_IN = 100034
    const val TYPE_OPEN_CHECK_OUT = 100035
    const val TYPE_BASIC_CHECK_IN = 100036
    const val TYPE_BASIC_CHECK_OUT = 100037

    /*-------------------------------- Refresh ---------------------------------------*/
    const val TYPE_REFRESH_ACTIVITY = 100409
    /**
     * Refresh codes come from two ranges: 100038 to 100041 here, and 100401 to 100411, which the
     * sales and work flow groups below also use.
     */
    const val TYPE_REFRESH_ANNOUNCEMENT = 100041
    const val TYPE_REFRESH_CALENDAR_INTEGRATE = 100040
    const val TYPE_REFRESH_CONTRACT = 100135
    const val TYPE_REFRESH_CUSTOMER = 100407
    const val TYPE_REFRESH_ONGOING_TASK = 100039
    const val TYPE_REFRESH_BASIC_CHECK_IN = 100038
    const val TYPE_REFRESH_PLAN = 100401
    /**
     * The agreement codes use round values, 100600 and 100700.
     */
    const val TYPE_REFRESH_AGREEMENT = 100600
    const val TYPE_REFRESH_AGREEMENT_EDIT = 100700

    // sales
    const val TYPE_REFRESH_DEAL = 100406
    const val TYPE_REFRESH_ORDER = 100405
    const val TYPE_REFRESH_QUOTATION = 100410

    // work flow
    const val TYPE_REFRESH_EXPENSE = 100404
    const val TYPE_REFRESH_CREATE_CASE = 100403
    const val TYPE_REFRESH_TIMEATTENDANCE = 100411

    /*-------------------------------- My Daily ---------------------------------------*/
    const val TYPE_UPDATE_SALE_REPORT = 100023
    /**
     * These three fill 100022 to 100024, between the dashboard's 100021 and TYPE_REFRESH_VIEW's
     * 100025.
     */
    const val TYPE_INTENT_TO_SALE_REPORT = 100022
    const val TYPE_UPDATE_WORK_OUT = 100024

    /*-------------------------------- My Task ---------------------------------------*/
    const val TYPE_MY_TASK_TO_TAB_MY_SELF = 100100
    const val TYPE_MY_TASK_TO_TAB_CUSTOMER = 100101
    const val TYPE_MY_TASK_TO_TAB_TODO = 100102

    /*-------------------------------- My Team ---------------------------------------*/
    const val TYPE_TEAM_LIST_ADD = 100300
    const val TYPE_TEAM_LIST_REMOVE = 100301
    /**
     * Despite its name this belongs to the 1003xx team range, not the 1001xx my task range.
     */
    const val TYPE_MY_TASK_TO_TAB_PLAN = 100302

    /*-------------------------------- call back order ---------------------------------------*/
    const val TYPE_CALL_BACK_ORDER_DETAIL = 100200
    /**
     * Order callbacks occupy 100200 to 100203.
     */
    const val TYPE_INIT_PACEL = 100201
    const val TYPE_PLUS_MINUS_ORDER = 100202
    const val TYPE_CALL_BACK_ORDER_CHECKLIST = 100203

    /*-------------------------------- Conversation ---------------------------------------*/
    const val TYPE_REFRESH_ADD_CONVERSATION = 100402


    /*-------------------------------- Home ---------------------------------------*/
    const val TYPE_REFRESH_ALL_HOME = 100408

    /*-------------------------------- Save Activity Report---------------------------------------*/
    const val TYPE_ON_SAVE_ACTIVITY_REPORT = 100500
}
