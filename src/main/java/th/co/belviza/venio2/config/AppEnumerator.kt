/*
 * Holds the constant tables the app compares against: ids for statuses, permissions, preferences,
 * tabs, filters and types that go to and from the server, plus date and number format patterns and
 * screen state enums. Most enums pair each constant with one integer or string key. The find and
 * Filter functions at the end scan an enum's values() in declaration order and return the first
 * constant whose key equals the argument, or null. ConversationQuantified takes its keys from
 * Mastertype and TargetInterval from Interval, so those ids stay aligned.
 */
package th.co.belviza.venio2.config

import th.co.belviza.venio2.R

/**
 * Ids and names shared with the server and between screens. Some callers use the Java getter form
 * (getId(), getRawValue() ...), so those enums also declare it, over a plain field.
 */
object AppEnumerator {

    /**
     * Ids sit in separate ranges: 1–15 for the plan and activity flow, then one block per hundred.
     * These are 201–203 (with FEEDBACK_IN_PROGRESS), 301–303, inventory request 401–403, purchase
     * request 501–503, memo 601–604, deal 701–704 and sale order 801–803. statusName repeats
     * across blocks: "Rejected" for 6, 303, 403, 503 and 603, and "In Progress" for 3 and 202.
     * Only statusId identifies a status.
     */
    enum class Statuses(@JvmField val statusId: Int, val statusName: String, val backgroundRes: Int? = null) {
        WAITING_APPROVE_PLAN(1, "Pending Approval"),
        WAITING_CHECK_IN(2, "Waiting Check-in"),
        /**
         * backgroundRes is set only here and on DONE_ACTIVITY. Every other status keeps the null
         * default, so readers of it must handle null.
         */
        IN_PROGRESS(3, "In Progress", R.drawable.bg_tagview_inprogress_plan),
        DONE_ACTIVITY(4, "Done", R.drawable.bg_tagview_doneactivity),
        CANCEL_PLAN(5, "Cancelled"),
        REJECT_ACTIVITY(6, "Rejected"),
        WAITING_APPROVE_REVISE_PLAN(7, "Pending Revise Approval"),
        WAITING_INVITATION(8, "Waiting Accept"),
        WAITING_REVISE(9, "Waiting Revise"),
        PENDING_REPORT(10, "PendingReport"),
        PENDING_PLAN(11, "Pending Plan"),
        COMPLETE(12, "Complete"),
        COMPLETED(13, "Completed"),
        ACCEPT(14, "Accepted"),
        DECLINE(15, "Declined"),
        OPEN(201, "Open"),
        FEEDBACK_IN_PROGRESS(202, "In Progress"),
        CLOSE(203, "Closed"),
        WAITING_APPROVE(301, "Waiting Approve"),
        APPROVED(302, "Approved"),
        REJECT(303, "Rejected"),
        WAITING_APPROVE_INVENTORY_REQUEST(401, "Waiting Approve"),
        APPROVE_INVENTORY_REQUEST(402, "Approved"),
        REJECT_INVENTORY_REQUEST(403, "Rejected"),
        WAITING_APPROVE_PURCHASE_REQUEST(501, "Waiting Approve"),
        APPROVE_PURCHASE_REQUEST(502, "Approved"),
        REJECT_INVENTORt_REQUEST(503, "Rejected"),
        WAITING_APPROVE_MEMO(601, "Waiting Approve"),
        APPROVED_MEMO(602, "Approved"),
        REJECTED_MEMO(603, "Rejected"),
        CANCEL_MEMO(604, "Cancelled"),
        DEAL_NEW(701, "Open"),
        DEAL_IN_PROGRESS(702, "In Progress"),
        WON(703, "Won"),
        MISS(704, "Missed"),
        SALE_ORDER_OPEN(801, "Open"),
        SALE_ORDER_COMPLETED(802, "Completed"),
        SALE_ORDER_REJECT(803, "Rejected");

        fun getStatusId(): Int = statusId
    }

    /**
     * Ids 901–904 are quotation states with display text. The comment kinds 911–916 leave value at
     * its default.
     */
    enum class StatusForQuotation(val id: Int, val value: String = "") {
        WAITING_APPROVE(901, "Waiting Approve"), SENT(902, "Sent"), APPROVED(903, "Approved"), REJECTED(904, "Rejected"),
        CREATE_QUOTATION_COMMENT(911), APPROVED_QUOTATION_COMMENT(912), REJECTED_QUOTATION_COMMENT(913),
        EDITED_QUOTATION_COMMENT(914), REVISED_QUOTATION_COMMENT(915), SENT_QUOTATION_COMMENT(916)
    }

    /**
     * Ids start at 1001, above both Statuses (up to 803) and StatusForQuotation (901–916), so ids
     * from these three enums don't collide.
     */
    enum class LogStatusTimelineActivityWithDeal(val id: Int) {
        CHECK_IN_COMMENT(1001), CHECK_OUT_COMMENT(1002), REVISED_QUOTATION_COMMENT(1003), REVISED_FROM_QUOTATION_COMMENT(1004)
    }

    /**
     * Contract ids restart at 1 and overlap Statuses ids. 1 is OPEN here but WAITING_APPROVE_PLAN
     * there, so a number alone doesn't tell which enum it belongs to.
     */
    enum class ContractStatuses(val statusId: Int, val typeStatusName: String) {
        OPEN(1, "Open"), ACTIVE(2, "Active"), COMPLETE(3, "Complete"), CANCEL(4, "Cancel")
    }

    enum class ContractIntentState(val statusId: Int) { INTENT_ADD_SERVICE_AGREEMENT(1), INTENT_EDIT_SERVICE_AGREEMENT(2) }

    enum class ContractActionType(val id: Int) { CREATE(1) }

    /**
     * Invitation ids also restart at 1: ACCEPT is 2 here but Statuses.ACCEPT is 14, so one can't
     * stand in for the other.
     */
    enum class InvitationStatus(val statusId: Int) { WAITING(1), ACCEPT(2), DECLINE(3) }

    /**
     * Patterns use the letter codes of Java's SimpleDateFormat and DateTimeFormatter. In an
     * English locale, "hh:mm a" prints 14:05 as 02:05 PM, while "HH:mm" prints 14:05. "H" and "m"
     * drop the leading zero, so 09:05 gives 9 and 5. DAYLY and FORMAT_14 hold the same pattern.
     */
    enum class DateTimeStringFormat(@JvmField val rawValue: String) {
        FORMAT_1("dd/MM/yyyy"),
        FORMAT_4("yyyy-MM-dd"),
        FORMAT_5("yyyy-MM-dd HH:mm"),
        FORMAT_8("yyyy-MM-dd HH:mm:ss"),
        FORMAT_9("HH:mm"),
        FORMAT_10("EEEE d MMMM yyyy"),
        FORMAT_11("hh:mm a"),
        FORMAT_12("MMMM yyyy"),
        FORMAT_14("d MMMM yyyy"),
        FORMAT_15("d MMM yyyy"),
        FORMAT_17("dd MMM yyyy"),
        FORMAT_18("dd MMM yyyy HH:mm"),
        /**
         * The quoted T is literal text, so a value is the date, a T, then the time to the second,
         * with no zone or fraction.
         */
        FORMAT_19("yyyy-MM-dd'T'HH:mm:ss"),
        FORMAT_20("dd MMMM yyyy"),
        FORMAT_21("EEE, d MMM yyyy HH:mm"),
        FORMAT_22("dd/MM/yyyy HH:mm"),
        FORMAT_23("d MMM yyyy, HH:mm"),
        FORMAT_26("H"),
        FORMAT_27("m"),
        FORMAT_28("d"),
        FORMAT_44("EEE"),
        FORMAT_45("MMM"),
        DAYLY("d MMMM yyyy"),
        MONTHLY("MMMM"),
        /**
         * "M" is the month number, not a quarter. A quarter has to be derived from it, e.g. month
         * 8 gives (8 - 1) / 3 + 1 = 3.
         */
        QUARTERLY("M"),
        YEARLY("yyyy");

        fun getRawValue(): String = rawValue
    }

    /** String.format patterns: PATTERN_1 takes hour and minute, PATTERN_4 day, month, year, PATTERN_8 year, month, day. */
    enum class DateTimeStringPattern(val rawValue: String) { PATTERN_1("%02d:%02d"), PATTERN_4("%02d/%02d/%d"), PATTERN_8("%d-%02d-%02d") }

    /**
     * Both constants hold the same text, so comparing rawValue can't tell them apart.
     */
    enum class TimeStringFormat(val rawValue: String) { ZERO_TIME_ZERO_COLON("00:00"), ZERO_TIME_ZEO_COLON("00:00") }

    /** DecimalFormat patterns. */
    enum class DecimalString(val patterns: String) {
        /**
         * 1234.56 formats as "1,234.56" here, "1,234.6" with the one-digit pattern and "1,235"
         * with NONE_DIGIT_WITH_PREFIX. 3 gives "3.00" here but "3" with either optional pattern.
         */
        TWO_DIGIT_WITH_PREFIX("#,##0.00"),
        OPTIONAL_TWO_DIGIT_WITH_PREFIX_EVEN_ZERO("#,##0.##"),
        OPTIONAL_ONE_DIGIT_WITH_PREFIX_EVEN_ZERO("#,##0.#"),
        NONE_DIGIT_WITH_PREFIX("#,##0"),
        /**
         * This pattern has no grouping and no required integer digit, so 1234.56 prints "1234.56"
         * and 0.5 prints ".5".
         */
        OPTIONAL_NUMBER("#.##")
    }

    /**
     * The _WITH_SPACE constants are the plain sign with one space on each side, e.g. " - " against
     * "-".
     */
    enum class Sign(val rawValue: String) {
        BAHT("\u0E3F"), BLANK(""), COLON(":"), COLON_WITH_SPACE(" : "), HYPHEN("-"), HYPHEN_WITH_SPACE(" - ")
    }

    /**
     * One list for customer type, status and sort filters, so every id is unique. CUSTOMER, LEAD and
     * PROSPECT ids are the server's customer type ids, as in CustomerState. Base filters show
     * defaultValue as the chip label.
     */
    enum class Filter(val id: Int, val value: String, val apiKey: String, val isBaseFilter: Boolean = false, val defaultValue: String = value) {
        /**
         * The base filters are ALL, ACTIVE, NO_FILTER and ALL_GROUP. None passes defaultValue, so
         * every chip label equals value, e.g. "All Types" for ALL while its apiKey is "All".
         */
        ALL(0, "All Types", "All", true),
        CUSTOMER(1, "Customer", "Customer"),
        LEAD(2, "Lead", "Lead"),
        PROSPECT(3, "Prospect", "Prospect"),
        ACTIVE(4, "Active", "Active", true),
        IN_ACTIVE(5, "Inactive", "Inactive"),
        NO_FILTER(6, "No Filter", "NoFilter", true),
        RECENTLY_CREATED(7, "Recently Created", "RecentlyCreated"),
        RECENTLY_PLANNED(8, "Recently Planned", "RecentlyPlanned"),
        RECENTLY_VISITED(9, "Recently Visited", "RecentlyVisited"),
        RECENTLY_MODIFIED(10, "Recently Modified", "RecentlyModified"),
        NEVER_VISITED(11, "Never Visited", "NeverVisited"),
        ALL_GROUP(12, "All Groups", "AllGroup", true)
    }

    enum class FilterCentricTab(val type: String) { NEARBY("Nearby"), OWNER("Owner"), ALL("All") }

    enum class FilterHeaderGroup(val id: Int, val value: String) { RECENTLY_VISITED(1, "Recently visited"), NEVER_VISITED(2, "Never visited") }

    /**
     * Ids run 1–38 with no gaps. TabTeamActivityViewPagerAdapter matches page ids against getId()
     * in a when, where a duplicate id would send both tabs to the first matching branch.
     */
    enum class TabItem(@JvmField val id: Int) {
        HOME_FRAGMENT(1), PLAN_FRAGMENT(2), CUSTOMER_CENTRIC_FRAGMENT(3), TODO_FRAGMENT(4), MY_ACTIVITY_FRAGMENT(5),
        ACTIVITY(6), EXPENSE(7), FEEDBACK(8), TIMELINE(9), ACTIVITY_SHEET(10), EXPENSE_SHEET(11), FEEDBACK_SHEET(12),
        EDIT_EXPENSE(13), EDIT_FEEDBACK(14), TIME_ATTENDANCE(15), DEAL(16), WORK_IN(17), QUOTAION(18), CUSTOMER(19),
        LOCATIONTRACKING(20), PURCHASE_REQUEST(21), INVENTORY(22), SELF_ASSIGNMENT(23), TEAM_ASSIGNMENT(24),
        TAKING_PART_ASSIGNMENT(25), DEAL_ASSIGN(26), CUSTOMER_OWNER_ASSIGNMENT(27), CUSTOMER_NEARBY(28), CUSTOMER_OWNER(29),
        CUSTOMER_ALL(30), CUSTOMER_ABOUT(31), CUSTOMER_TARGET(32), CONVERSATION(33), CUSTOMER_SALE_ORDER(34), CONTRACT(35),
        CUSTOMER_FEEDBACK(36), PLAN(37), FILE_MANAGEMENT(38);

        fun getId(): Int = id
    }

    /**
     * rawValue equals ordinal + 1 for every constant (PENDING_CHECK_IN is 4 at ordinal 3), but
     * only rawValue is the declared id.
     */
    enum class TodoType(val rawValue: Int) {
        PENDING_APPROVE_PLAN(1), PENDING_APPROVE_REVISE_PLAN(2), PENDING_APPROVE_EXPENSE(3), PENDING_CHECK_IN(4),
        PENDING_CHECKOUT(5), PENDING_REPORT(6), PENDING_INVITE(7), PENDING_INVENTORY(8), PENDING_PURCHASE(9),
        PENDING_CONVERSATION(10), PENDING_CALL_HISTORY(11), PENDING_WORK_OUT(12), PENDING_WORK_FROM_HOME(13),
        PENDING_WAITING_DEAL(14), PENDING_WAITING_OVER_DUE(15), PENDING_WAITING_UP_COMING(16),
        PENDING_WAITING_APPROVE_QUOTATION(17), PENDING_WAITING_APPROVE_MEMO(18), PENDING_WAITING_APPROVE_DOCUMENT(19),
        PENDING_WAITING_APPROVE_LEAVE_DETAIL(20), PENDING_WAITING_APPROVE_SHIFT_DETAIL(21),
        PENDING_WAITING_APPROVE_OVERTIME_DETAIL(22), PENDING_WAITING_APPROVE_ENDORSE_DETAIL(23),
        PENDING_WAITING_APPROVE_OUTSIDE_DETAIL(24), PENDING_WAITING_APPROVE_EXCHANGE_DETAIL(25)
    }

    /** Server preference ids; the user's preferences map is keyed by the id as text. */
    enum class Preference(val id: Int) {
        LANGUAGE(1), IS_ENABLE_PIN(2), IS_ALLOW_USING_ACTIVITY(3), IS_ALLOW_USING_EXPENSE(4), IS_ALLOW_USING_FEEDBACK(5),
        IS_ALLOW_USING_DEAL(6), IS_ALLOW_USING_WORK_IN(7), IS_ALLOW_USING_INVENTORY(8), IS_ALLOW_USING_PURCHASE_REQUEST(9),
        IS_ALLOW_USING_SALE_ORDER(10), IS_ALLOW_USING_CUSTOMER_OWNER(11), IS_ALLOW_QUOTATION_MODULE(12),
        IS_ALLOW_PREFERENCE_CONTRACT(13), IS_ALLOW_LEAD_MANAGEMENT(14), IS_ALLOW_SALE_TARGET(15), IS_ALLOW_CUSTOMER_TARGET(16),
        IS_ALLOW_CHECK_IN_WITHOUT_APPROVE(17), IS_ALLOW_ONLY_CAMERA(18), IS_ALLOW_AM_INTEGRATION(19), IS_ALLOW_FULE_POLICY(20),
        IS_USING_FLEET_CARD(21), IS_SHOW_VISIT_LOCATION_ONLY(22), IS_ADJUST_LOCATION_ENABLED(23), ADJUST_LOCATION_RADIUS(24),
        UPDATE_LOCATION_AUTOMATICALLY_RADIOUS(25), DURATION_EDIT_EXPENSE_EXPIRED(26), DURATION_EDIT_FEEDBACK_EXPIRED(27),
        INTERVAL_TARGET(28), CUSTOMER_INERVEL_TARGET(29);

        /**
         * Built once per constant when the enum initialises, e.g. "1" for LANGUAGE and "29" for
         * CUSTOMER_INERVEL_TARGET, so map lookups need no conversion at each call.
         */
        @JvmField
        val textId: String = id.toString()

        fun getTextId(): String = textId
    }

    /**
     * Ids are grouped by tens per feature: plan 1–4, activity 11–14, expense 21–23, feedback
     * 31–34, customer 41–45, and so on up to work-in 121–122. The first id of each group is its
     * VIEW permission.
     */
    enum class UserPermissions(val rawValue: Int) {
        PLAN_VIEW(1), PLAN_ADD(2), PLAN_UPDATE(3), PLAN_DELETE(4),
        ACTIVITY_VIEW(11), ACTIVITY_CHECK_IN(12), ACTIVITY_CHECK_OUT(13), ACTIVITY_LOCATION(14),
        EXPENSE_VIEW(21), EXPENSE_ADD(22), EXPENSE_UPDATE(23),
        FEEDBACK_VIEW(31), FEEDBACK_ADD(32), FEEDBACK_UPDATE(33), FEEDBACK_DELETE(34),
        CUSTOMER_VIEW(41), CUSTOMER_ADD(42), CUSTOMER_EDIT(43), CUSTOMER_ASSIGN(44), CUSTOMER_ACCESS_ALL(45),
        CUSTOMER_TARGET_VIEW(51), CUSTOMER_TARGET_ADD(52), CUSTOMER_TARGET_EDIT(53),
        SALE_TARGET_VIEW(61), SALE_TARGET_ADD(62), SALE_TARGET_EDIT(63), SALE_TARGET_ASSIGN(64),
        CUSTOMER_SALE_ORDER_VIEW(71), CUSTOMER_SALE_ORDER_ADD(72), CUSTOMER_SALE_ORDER_EDIT(73), CUSTOMER_SALE_ORDER_APPROVE_Reject(74),
        CONTRACT_VIEW(81), CONTRACT_ADD(82), CONTRACT_EDIT(83), CONTRACT_APPROVE(84), CONTRACT_ACCESS_ALL(85), CONTRACT_CANCELLED(86),
        INVENTORY_VIEW(91), INVENTORY_ADD(92),
        QUOTATION_VIEW(101), QUOTATION_ADD(102),
        DEAL_VIEW(111), DEAL_ADD(112),
        WORK_IN_VIEW(121), WORK_IN_ADD(122)
    }

    enum class ExpenseCategory(val typeId: Int) {
        FUEL(1), ACCOMMODATION(2), ENTERTAINMENT(3), TRAVELLING(4), TRAINING(5), MEETING(6), STAFF_ALLOWANCE(7), OTHER(8)
    }

    enum class ExpenseItemState { ACTIVE, INACTIVE, ATTACHMENT, REMARK }

    /**
     * WAITING_ACCEPT reuses "Activity", so rawValue can't tell it from ACTIVITY; compare the
     * constants instead.
     */
    enum class ActivityDetailType(val rawValue: String) { ACTIVITY("Activity"), EXPENSE("Expense"), FEEDBACK("Feedback"), WAITING_ACCEPT("Activity") }

    /**
     * detailId is a Long, unlike most ids here. Comparing it with an Int variable needs toLong(),
     * because Kotlin rejects == between Int and Long.
     */
    enum class Activities(val detailId: Long, val rawValue: String) {
        CHECK_IN(1L, "Check In"), CHECK_OUT(2L, "Check Out"), TASK(3L, "Task"), EXPENSE(4L, "Expense")
    }

    enum class ActivityGroupType(val id: Int) { WITH_CUSTOMER(1), WITHOUT_CUSTOMER(2), ONLINE(3) }

    enum class GroupType(val id: Int) { VISIT(1), WORKING(2) }

    enum class CreateEditCustomerContactActivityState {
        CREATE_CUSTOMER, EDIT_CUSTOMER, CREATE_LEAD, EDIT_LEAD, CREATE_PROSPECT, EDIT_PROSPECT, CREATE_CONTACT, EDIT_CONTACT
    }

    enum class AddCustomerContactState { ADD_CUSTOMER, ADD_CONTACT }

    enum class CreateFeedbackActivityState { CREATE, CREATE_ADHOC, EDIT }

    enum class CheckInOutActivityState { CHECK_IN, CHECK_OUT, CREATE_ADHOC, EDIT }

    enum class EventFragmentActivityViewType { DEFAULT, ONLY_VISIT_LOCATION }

    enum class PlanEventsActivityState {
        CREATE_PLAN, EDIT_PLAN, REVISE_PLAN, CREATE_PLAN_CUSTOMER_DETAIL, CREATE_PLAN_FROM_CUSTOMER_CONVERSATION,
        CREATE_PLAN_AFTER_CHECK_OUT, CREATE_PLAN_NEXT_STEP_HANG_UP
    }

    enum class PlanFragmentState { SELF_ACTIVITY, TEAM_ACTIVITY }

    /** raw is what RoboConfig.state stores; its default 0 is the self tab. */
    enum class PlanFragmentTab(val raw: Int) { SELF_ACTIVITY(0), TEAM_ACTIVITY(1) }

    enum class MyActivityFragmentState { SELF_TAB, TEAM_TAB }

    enum class TabActivityDetailState { ACTIVITY, ACTIVITY_DETAIL, PLAN }

    enum class TabExpenseDetailState { ACTIVITY_DETAIL, ENQUIRY }

    enum class TabFeedbackDetailState { FEEDBACK_DETAIL, FEEDBACK_LIST }

    enum class SearchActivityState {
        GET_CUSTOMER, GET_CONTACT, GET_STAFF, GET_FEEDBACK_CATEGORY, GET_ACTIVITY_DETAIL, GET_KEY_ACTIVITY, GET_CUSTOMER_GROUP
    }

    enum class SecuritySettingState { CREATE_PIN, CHANGE_PIN }

    enum class PasscodeState(val rawValue: Int) { TYPE_SET_PASSCODE(0), TYPE_CHECK_PASSCODE(1), TYPE_SET_PASSCODE_ONBOARDING(2) }

    enum class ImageState { SERVER, STORAGE }

    enum class ItemCategory { PLAN, ACTIVITY }

    enum class MarginType { TOP, BOTTOM, LEFT, RIGHT }

    enum class EmptyState { NO_RESULT_FOUND }

    /** The server's customerType ids; Filter uses the same ones. */
    enum class CustomerState(val id: Int, val value: String) { CUSTOMER(1, "Customer"), LEAD(2, "Lead"), PROSPECT(3, "Prospect") }

    enum class CustomerType(val id: Int, val value: String) { BUSINESS(1, "Business"), INDIVIDUAL(2, "Individual") }

    enum class CustomerFieldName(val typeName: String) {
        CUSTOMER_CODE("CustomerCode"), SECONDARY_NAME("SecondaryName"), CUSTOMER_ALIAS("CustomerAlias"),
        CUSTOMER_GROUP("CustomerGroup"), CUSTOMER_CLASSIFICATION("CustomerClassification"), SOURCE_OF_LEAD("SourceOfLead"),
        CUSTOMER_INTERESTS("CustomerInterests"), POSITION("Position"), BIRTH_DATE("BirthDate"), GENDER("Gender"),
        MARITAL_STATUS("MaritalStatus"), INCOME("Income")
    }

    enum class CustomerFieldState(val id: Int) { HINDDEN(0), SHOW(1), SHOWANDREQUIRED(2) }

    enum class CustomerDetailTypeLayout(val id: Int) {
        TYPE_PHONE(1), TYPE_EMAIL(2), TYPE_SOCAIL(3), TYPE_ADD_LOCATION(4), TYPE_ADD_NOTE(5), TYPE_ADD_ALIAS(6),
        TYPE_ADD_ASSIGN(7), TYPE_ADD_INTEREST(8)
    }

    enum class CustomerCentricSearch(val typeId: Int) {
        Recommended(1), Recent(2), Frequence(3), YourCustomer(4), InCompany(5), LEAD(6), PROSPECT(7), CUSTOMER(8)
    }

    enum class TypeCustomerCustomerCentric(val id: Int) {
        NEARBY(1), RECENTLY_CONTACT(2), RECENTLY_VISIT(3), UPCOMING(4), NOT_RECENTLY_VISITED(5), NEVER_VISITED(6)
    }

    enum class TypeLeadCustomerCentric(val id: Int) {
        UNASSIGNED(1), NEW(2), ONGOING(3), UNQUALIFIED(4), UPCOMING(5), PENDING_CONVERSATION(6), NO_RECENT_ACTIVITIES(7)
    }

    enum class TypeProspecCustomerCentric(val id: Int) { NEW(1), UPCOMING(2), PENDING_CONVERSATION(3), ONGOING(4), UNQUALIFIED(5) }

    enum class NewCustomerPicker(@JvmField val id: Int) {
        ChooseCustomer(1), GotoDetail(2);

        fun getId(): Int = id
    }

    enum class NavigationCustomerCentricMap(val id: Int) { DETAIL(1), CALL(2), NAVI(3) }

    enum class TypeMapType(val state: Int) { DEFAULT(1), SATELITE(2), TERRAIN(3) }

    enum class DialogListType(val orderId: Int, val value: String) { ADD_LEAD(1, "Add Lead"), ADD_PROSPECT(2, "Add Prospect"), ADD_CUSTOMER(3, "Add Customer") }

    enum class FlagCheckPageCustomerDetail(val id: Int) { FLAG_CHECK_PAGE_CUSTOMER_DETAIL(1) }

    enum class LeadState(val id: Int, val rawValue: String) { NEW(1, "New"), FOLLOW_UP(2, "Follow Up"), INTERESTED(3, "Interested"), UNQUALIFIED(4, "Unqualified") }

    enum class Gender(val id: Int, val value: String) { MALE(1, "Male"), FEMALE(2, "Female") }

    enum class MarriageStatus(val id: Int, val value: String) { SINGLE(1, "Single"), MARRIED(2, "Married"), DIVORCED(3, "Divorced"), WIDOWED(4, "Widowed") }

    enum class AddressType(val id: Int) { HOME(1), OFFICE(2) }

    enum class LocationType(val id: Int, val rawValue: String) { HOME(1, "Home"), OFFICE(2, "Office") }

    enum class CaseRelateInformation(val id: Int, val value: String) { LINK_WITH_ACTIVITY(1, "Link with activity"), LINK_WITH_DEAL(2, "Link with deal") }

    enum class GroupCaseId(val id: Int, val value: String) {
        LAST_RESPONSE(1, "Last Response"), ASSIGN_TO_YOU(2, "Assigned to You"), YOUR_CASE(3, "Your Case"),
        RELATE_WITH_YOU(4, "Related with You"), CLOSED_CASE(5, "Closed Case")
    }

    /** Master data types: conversation types, call outcomes and quantified answers. */
    enum class Mastertype(val typeId: Int, val typeName: String, val hasChild: Boolean = false) {
        /**
         * hasChild is true for five types: CONVERSATION_TYPE, CALL, SOCIAL, SMS and QUANTIFIED.
         * The other thirteen take the false default. Ids 1–18 are unique, so
         * findMasterTypeByTypeId matches at most one.
         */
        CONVERSATION_TYPE(1, "Conversation Type", true),
        CALL(2, "Call", true),
        EMAIL(3, "Email"),
        SOCIAL(4, "Social", true),
        SMS(5, "SMS", true),
        OTHER(6, "Other"),
        CONNECTED(7, "Connected"),
        NO_ANSWER(8, "No Answer"),
        BUSY(9, "Busy"),
        WRONG_NUMBER(10, "Wrong Number"),
        LEFT_A_MESSAGE(11, "Left a Message"),
        LEFT_A_VOICE_MAIL(12, "Left a Voice Mail"),
        RESPONSE(13, "Responded"),
        NOT_RESPONSE(14, "Not Responded"),
        QUANTIFIED(15, "Quantified", true),
        INTEREST(16, "Interested"),
        NOT_INTEREST(17, "Not Interested"),
        NOT_ABLE_TO_REACH(18, "Not Sure")
    }

    enum class ConversationQuantified(val typeId: Int, val value: String, val resource: Int) {
        /**
         * Each entry copies typeId and typeName from its Mastertype namesake, so
         * findConversationQuantified(17) and findMasterTypeByTypeId(17) both resolve to
         * NOT_INTEREST. value keeps the Mastertype name, e.g. "Not Sure" for NOT_ABLE_TO_REACH,
         * while resource is the string resource id.
         */
        INTEREST(Mastertype.INTEREST.typeId, Mastertype.INTEREST.typeName, R.string.common_conversation_interested),
        NOT_INTEREST(Mastertype.NOT_INTEREST.typeId, Mastertype.NOT_INTEREST.typeName, R.string.common_conversation_not_interested),
        NOT_ABLE_TO_REACH(Mastertype.NOT_ABLE_TO_REACH.typeId, Mastertype.NOT_ABLE_TO_REACH.typeName, R.string.common_conversation_not_sure)
    }

    enum class ConversationNextStep(val id: Int, val value: String, val resource: Int) {
        /**
         * findConversationNextStep(3) returns NONE, a real constant. An unknown or null id returns
         * null, so a choice of none and no match stay distinct.
         */
        FOLLOW_UP(1, "Follow Up", R.string.txt_follow_up),
        CREATE_PLAN(2, "Create Plan", R.string.planeventsfragment_createplan_text),
        NONE(3, "None", R.string.conversation_next_step_none)
    }

    enum class TypeConversation(val id: Int) { TODO(1), TABCONVERSATION(2) }

    enum class AfterCheckOutNextStep(val nextStepType: String) {
        APPOINTMENT("Appointment"), CREATE_DEAL("Create Deal"), CREATE_CASE("Create Case"),
        CREATE_QUOTATION("Create Quotation"), CREATE_EXPENSE("Create Expense")
    }

    enum class NextStepHangUp(val nextStepType: String) { CONVERSATION("Conversation"), APPOINTMENT("Appointment"), CREATE_CASE("Create Case") }

    /**
     * honorFlag 3 equals STAR's 1 plus FIREWORKS' 2, matching the combined name.
     */
    enum class CheckHonor(val honorFlag: Int) { STAR(1), FIREWORKS(2), STAR_WITH_FIREWORKS(3) }

    enum class AgendaPlan(val id: Int) {
        Activity(1), Workin(2), TimeAttendance(3), CompanyHoliday(4), LeadFollowup(5), DealFollowup(6), OverDueFollowup(7), BirthDayContact(8)
    }

    /**
     * ThisApp and buildFlavor hold the same lowercase names as AppConstant's flavor constants,
     * while ThisAppTimeAttendance differs only in case. String == is case-sensitive, so "Venio"
     * equals ThisAppTimeAttendance.VENIO.rawValue but not ThisApp.VENIO.rawValue.
     */
    enum class ThisApp(val rawValue: String) { VENIO("venio"), EMPEO("empeo") }

    /** Which app an agenda item comes from, as the server names it. */
    enum class ThisAppTimeAttendance(val rawValue: String) { VENIO("Venio"), EMPEO("Empeo") }

    enum class buildFlavor(val rawValue: String) { VENIO("venio"), EMPEO("empeo") }

    enum class StatusAttendanceEmpeo(val id: Int) { WORKIN_STATUS(1), WORKOUT_STATUS(2) }

    enum class StatusTimeAttendance(val id: Int) {
        NORMAL(1), ABSENT(2), LATE(3), EARLY(4), NO_STAMP_IN(5), NO_STAMP_OUT(6), HOLIDAY(7), HOLIDAY_WORK(8)
    }

    enum class StatusLeaveTimelineEmpeo(val id: Int) {
        TIMELINE_DRAFT_PLANE(1), TIMELINE_SEND_PLANE(2), TIMELINE_APPROVE_PLANE(3), TIMELINE_REJECT_PLANE(4),
        TIMELINE_CANCEL_PLANE(5), TIMELINE_RETURN_PLANE(6)
    }

    enum class leaveCategoryId(val id: Int) { LEAVE(1), OVERTIME(2), ENDORSE(3), OUTSIDE(4), EXCHANGE(5) }

    enum class StatusProcessId(val id: Int) { APPROVE(1), REJECT(2) }

    enum class EmpeoDashBoard(val id: Int) { TYPE_LEAVE_ARRAY(1), TYPE_LEAVE_MODEL(2) }

    enum class ProjectStatus(val number: Int) { NO_START(1), ON_TRACK(2), AT_RISK(3), OFF_TRACK(4) }

    /** value is the empeo function code of the menu, where it has one. */
    enum class StatusQuickMenu(val id: Int, val value: String? = null) {
        /**
         * Ids 1–13 leave value null and only 14–17 carry a code, so a null check on value
         * separates the two groups.
         */
        TYPE_CREATE_PLAN(1), TYPE_CHECK_IN(2), TYPE_CREATE_CONVERSATION(3), TYPE_CREATE_WORK_IN(4), TYPE_CREATE_DEAL(5),
        TYPE_CREATE_QUOTATION(6), TYPE_CREATE_CASE(7), TYPE_CREATE_EXPENSE(8), TYPE_CREATE_ORDER(9), TYPE_CREATE_INVENTORY(10),
        TYPE_CREATE_PR(11), TYPE_CREATE_CONTRACT(12), TYPE_BASIC_CHECK_IN(13),
        TYPE_CREATE_LEAVE(14, "ESS001"), TYPE_CREATE_OT(15, "ESS002"), TYPE_WORK_IN_EMPEO(16, "ESS003"), TYPE_CREATE_ENDORSE_TIME(17, "ESS004")
    }

    enum class StatusHomeMyTask(val id: Int) { APPROVE(1), LEAD(2), DEAL(3), CASE(4), QUOTATION(5) }

    enum class CompletedTasks(val id: Int) { Activity(1), Case(2), Deals(3), SaleOrder(4), Quotation(5) }

    enum class CardNewFeeds(val typeId: Int) {
        FeedActivity(1), FeedActivityParticipant(2), FeedReport(3), FeedCheckin(4), FeedCheckout(5), FeedComment(6),
        FeedExpense(7), FeedConversation(8), FeedDeal(9), FeedDealFollowUp(10), FeedDealUpdateStage(11), FeedDealWonMiss(12),
        FeedQuotation(13), FeedSalesOrder(14), FeedCase(15), FeedCaseConversation(16), FeedCreateContract(17),
        FeedCompleteContract(18), FeedMaskCompleteContract(19)
    }

    enum class TypeNewFeeds(val typeId: Int) {
        TypeAll(0), TypeAM(1), TypeExpense(2), TypeCase(3), TypeDeal(4), TypeSO(5), TypeQuotation(6), TypeConversation(7), TypeContract(8)
    }

    enum class ReportState(val id: Int) { CREATE(1), UPDATE(2) }

    enum class TabSummaryMyActivity(val id: Int) {
        PLAN(1), ACTIVITY(2), CASE(3), DEAL(4), SALESORDER(5), QUOTATION(6), WORKIN(7), EXPENSE(8), LEAVE(9),
        ENDORSE(10), OUTSIDE(11), EXCHANGE(12), COLLECT(13), OT(14), EXCHANGECOLLECT(15)
    }

    enum class TypeCardSummary(val id: Int) {
        ABSENT(1), LATE(2), EARLY(3), VISIT(4), NEW_LEAD(5), WON_DEAL(6), COMPLETE_ORDER(7), TOTAL_CASE(8), SENT_QUOTATION(9)
    }

    enum class TodoCardOverdueUpcoming(val id: Int) { ACTIVITY(1), CONVERSATION(2), DEAL(3) }

    enum class DealTimeline(val id: Int) {
        CREATE_DEAL(1), EDIT_DEAL(2), UPDATE_STAGE_DEAL(3), WON_DEAL(4), MISS_DEAL(5), FOLLOW_UP_DEAL(6), LINK_QUOTATION(7), UNLINK_QUOTATION(8)
    }

    enum class TypeTimeline(val type: String) { ACTIVITY("Activity"), DEAL("Deal"), EXPENSE("Expense"), QUOTATION("Quotation"), CONTRACT("Contract") }

    enum class QuotationEventBusType(val id: Int) {
        ADD_PRODUCT(1), INVOKE_ADD_PRODUCT(2), SELECT_DEAL(3), TOTAL_PRICE(4), PLUS_ITEM(5), MINUS_ITEM(6), DELETE_ITEM(7),
        QTY_CHANGE(8), PRICE_CHANGE(9), DISCOUNT_CHANGE(10), NOTE_CHANGE(11), EDIT_PRODUCT_NAME(12), EDIT_PRODUCT_NAME_ADAPTER(13),
        EDIT_PRODUCT_NAME_ADAPTER_SAME_ORDER(14), REMOVE_PRODUCT_NAME_ADAPTER_SAME_ORDER(15), REFRESH_PRODUCT_SAME_ORDER(16),
        SELECT_PROPERTY(17), SET_CURRENT_TAB(18), UPDATE_EDIT_BUTTON(19), HIDE_EDIT_BUTTON(20), UPDATE_IS_SEND_FILE(21),
        UPDATE_QUOTATION_DETAIL(22)
    }

    enum class SaleOrderWithDiscountType(val id: Int) {
        PLUS(1), MINUTE(2), DISCOUNT_CHANGE(3), PRICE_CHANGE(4), QTY_CHANGE(5), DELETE(6), EDIT_PRODUCT_NAME_ADAPTER(7)
    }

    enum class SaleOrerType(val id: Int) { SALE_ORDER(1), SALE_QUOTATION(2), SALE_REPORT(3) }

    enum class BottomSheetSaleOrderType(val id: Int) { SALE_ORDER(1), SALE_REPORT(2) }

    enum class SaleOrderType(val id: Int, val rawValue: String) {
        TODAY(1, "Today"), YESTERDAY(2, "Yesterday"), LASTWEEK(3, "Last Week"), LASTMONTH(4, "Last Month"), LASTYEAR(5, "Last Year")
    }

    enum class taxType(val typeId: Int) { VAT(1), WHT(2) }

    enum class TypeFeaturePreviewPDF(val typeId: Int) { QUOTATION(1) }

    enum class FieldPdfSettingQuotation(val field: Int, val fieldName: String) {
        QUOTATION_NO(1, "Quotation No."), QUOTATION_DATE(2, "Quotation Date"), VALID_UNIT(3, "Valid Until"),
        PRODUCT_CODE(4, "Product Code"), PRODUCT_UNIT(5, "Unit"), QUANTITY(6, "Quantity"), UNIT_PRICE(7, "Unit Price"),
        VAT_INFO(8, "VAT"), WHT_INFO(9, "WHT"), TOTAL_PRICE(10, "Total Price"), SIGNATURE(11, "Signature")
    }

    enum class FieldPdfSettingSaleOrder(val fieldName: String) { REPORT_NO("Sales Order No."), REPORT_DATE("Sales Order Date") }

    /**
     * freq and unit are set for the four periodic types, and NONE leaves both at their defaults.
     * Ids don't follow declaration order: NONE comes last but has the lowest id, 0.
     */
    enum class FrequencyAgreementType(val id: Int, val type: String, val freq: Int = 0, val unit: String = "") {
        YEARLY(1, "Yearly", 12, "Time/Year"), QUARTERLY(2, "Quarterly", 3, "Time/Quarter"), MONTHLY(3, "Monthly", 4, "Time/Month"),
        WEEKLY(4, "Weekly", 7, "Time/Week"), NONE(0, "None")
    }

    enum class Interval(@JvmField val id: Int) {
        DAY(1), MONTH(2), QUARTER(3), YEAR(4);

        fun getId(): Int = id
    }

    /** Read from the same INTERVAL_TARGET preference as Interval, so the ids match. */
    enum class TargetInterval(val id: Int, val rawValue: String) {
        /**
         * Ids reuse Interval's, giving MONTHLY 2, QUARTERLY 3 and YEARLY 4. DAY has no counterpart
         * here, so findTargetInterval(1) returns null.
         */
        MONTHLY(Interval.MONTH.id, "Monthly"), QUARTERLY(Interval.QUARTER.id, "Quarterly"), YEARLY(Interval.YEAR.id, "Yearly")
    }

    enum class PatternSelect(@JvmField val id: Int) {
        NORMAL(0), SELECT_ONE_BY_ONE(1), SELECT_ONE_BY_ONE_THEN_FINISH(2), NOT_EDIT_MY_PROFILE(3);

        fun getId(): Int = id
    }

    enum class PatternSelectContact(val id: Int) { NORMAL(0), ONE_BY_ONE(1) }

    enum class TypeOfCallBack(val id: Int) { LIST_OF_SELECT_CONTACT(1) }

    enum class TeamListGroupTypeId(val id: Int) { RECENTSELECT(1) }

    enum class StatusIntentTeamMember(val id: Int) { ADD_MEMBER(2001) }

    enum class RequireCodePermission(val value: Int) { LOCATION(1001), BLUETOOTH(1002), CALENDAR(1003) }

    /**
     * These are standard HTTP status codes. 401 Unauthorized is kept apart in HttpResponseCode, so
     * a check for it reads HttpResponseCode.UNAUTHORIZED.code.
     */
    enum class StatusCode(val code: Int) { BAD_REQUEST(400), CONFLICT(409), INTERNAL_SERVER_ERROR(500) }

    enum class HttpResponseCode(val code: Int) { UNAUTHORIZED(401) }

    /** Values of the "ClickAction" field of a push message. */
    enum class NotificationAction(val value: String) {
        /**
         * Each value equals its constant's name, so valueOf(text) and a scan of value find the
         * same constant for a known action. An unknown action makes valueOf throw
         * IllegalArgumentException.
         */
        VIEW_TODO("VIEW_TODO"), VIEW_PLAN("VIEW_PLAN"), VIEW_EXPENSE("VIEW_EXPENSE"), VIEW_FEEDBACK("VIEW_FEEDBACK"),
        VIEW_PENDING_CHECK_IN("VIEW_PENDING_CHECK_IN"), VIEW_ACTIVITY("VIEW_ACTIVITY"), VIEW_CUSTOMER("VIEW_CUSTOMER"),
        VIEW_MEMO("VIEW_MEMO"), SWITCH_COMPANY("SWITCH_COMPANY"), VIEW_QUOTATION("VIEW_QUOTATION"), VIEW_DEAL("VIEW_DEAL"),
        VIEW_CONVERSATION("VIEW_CONVERSATION")
    }

    enum class BadgeGroup(val value: String) { TODO("Todo") }

    /** Values of the "type" query parameter of a deep link. */
    enum class URISchemeHost(val hostName: String) {
        /**
         * Values are lowercase, and Kotlin == on String is case-sensitive, so "Deal" does not
         * equal DEAL.hostName.
         */
        ACTIVITY("activity"), EXPENSE("expense"), CASE("case"), DEAL("deal"), QUOTATION("quotation"), CONTRACT("contract"), TODO("todo")
    }

    enum class EnquiryType(val value: Int) {
        PLAN_ACTIVITY(1), EXPENSE(2), FEEDBACK(3), CUSTOMER_VISITED(4), INVENTORY_REQUEST(5), PURCHASE_REQUEST(6)
    }

    /**
     * value holds the ISO 639-1 codes for English and Thai.
     */
    enum class ApplicationLanguage(val id: Int, val value: String) { ENGLISH(1, "en"), THAI(2, "th") }

    enum class LoginApproach(val approach: String) { OFFICE365("office365") }

    enum class typePDPA(val id: Int) { ACCEPT(1), DECLINE(2) }

    enum class AmIntegrateType(val id: Int) { DISABLE(0) }

    enum class AmIntegrateFeatureId(val id: Int) { CHECKIN(1), CHECKOUT(2) }

    enum class InputType(val id: Int) { NUMBER_DECIMAL(1) }

    enum class ItemValueEvent(val rawValue: Int) { ZeroItemValue(0) }

    /**
     * This is a linear scan in declaration order, and ids are unique across all 38 statuses.
     * findStatusById(202) gives FEEDBACK_IN_PROGRESS. An unknown id such as 16, or null, gives
     * null because no statusId is null.
     */
    fun findStatusById(statusId: Int?): Statuses? = Statuses.values().firstOrNull { it.statusId == statusId }

    /**
     * findLeadState(4) gives UNQUALIFIED; 0, 5 or null give null.
     */
    fun findLeadState(id: Int?): LeadState? = LeadState.values().firstOrNull { it.id == id }

    fun findTargetInterval(id: Int?): TargetInterval? = TargetInterval.values().firstOrNull { it.id == id }

    fun findMasterTypeByTypeId(typeId: Int?): Mastertype? = Mastertype.values().firstOrNull { it.typeId == typeId }

    fun findConversationQuantified(typeId: Int?): ConversationQuantified? =
        ConversationQuantified.values().firstOrNull { it.typeId == typeId }

    fun findConversationNextStep(id: Int?): ConversationNextStep? = ConversationNextStep.values().firstOrNull { it.id == id }

    /**
     * The label must match exactly and with the same case: "Inactive" finds IN_ACTIVE, but
     * "inactive" finds nothing.
     */
    fun findFilterByValue(value: String?): Filter? = Filter.values().firstOrNull { it.value == value }

    /**
     * Filter ids 0–12 are unique, so FilterById(6) is always NO_FILTER and FilterById(13) is null.
     */
    fun FilterById(id: Int?): Filter? = Filter.values().firstOrNull { it.id == id }

    /** Matches the API key or the label, so both a chosen label and a stored key find the filter. */
    fun FilterApikeyOrValue(text: String?): Filter? = Filter.values().firstOrNull { it.apiKey == text || it.value == text }

    /**
     * FilterHeaderGroup labels differ in case from Filter's ("Recently visited" against "Recently
     * Visited"), so this looks up by id only. FilterHeaderGroupById(2) gives NEVER_VISITED.
     */
    fun FilterHeaderGroupById(id: Int?): FilterHeaderGroup? = FilterHeaderGroup.values().firstOrNull { it.id == id }
}
