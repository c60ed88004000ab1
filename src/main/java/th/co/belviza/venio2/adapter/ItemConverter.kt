/*
 * Builds the rows that the recycler adapters display and copies data between the activity model
 * classes. Each create function either fills a new item inside apply, or sets an ItemType, and
 * sometimes an id or date, on the model it was given and returns that same instance. Private
 * helpers keep the display formats uniform: baht for currency text, inputText for numbers placed
 * in edit boxes, format for dates through DateTimeStringFormat, and text or getString for resource
 * strings. The object holds no state of its own; the only shared input is the application context
 * behind mContext.
 */
package th.co.belviza.venio2.adapter

import android.content.Context
import java.util.Calendar
import java.util.Date
import th.co.belviza.venio2.R
import th.co.belviza.venio2.activity.TotalDetailStyle1Item
import th.co.belviza.venio2.adapter.model.ActiveExpenseItem
import th.co.belviza.venio2.adapter.model.ActivityFuelRateCardItem
import th.co.belviza.venio2.adapter.model.ActivityLocationFuelRateItem
import th.co.belviza.venio2.adapter.model.ActivityLogModel
import th.co.belviza.venio2.adapter.model.AgendaViewInfoItem
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.CardCallHistoryItem
import th.co.belviza.venio2.adapter.model.CardCheckInItem
import th.co.belviza.venio2.adapter.model.CardCheckOutItem
import th.co.belviza.venio2.adapter.model.CardConversationItem
import th.co.belviza.venio2.adapter.model.CardDetailInferenceStyle1Item
import th.co.belviza.venio2.adapter.model.CardEquipmentInferenceItem
import th.co.belviza.venio2.adapter.model.CardExpenseItem
import th.co.belviza.venio2.adapter.model.CardExpenseTabItem
import th.co.belviza.venio2.adapter.model.CardFeedbackDetailItem
import th.co.belviza.venio2.adapter.model.CardFeedbackTabItem
import th.co.belviza.venio2.adapter.model.CardInventoryItem
import th.co.belviza.venio2.adapter.model.CardItemSheetViewItem
import th.co.belviza.venio2.adapter.model.CardPurchaseItem
import th.co.belviza.venio2.adapter.model.CardPurchaseRequestInferenceItem
import th.co.belviza.venio2.adapter.model.CardReportItem
import th.co.belviza.venio2.adapter.model.CardSelfActivityTabItem
import th.co.belviza.venio2.adapter.model.CardWaitingApproveDocumentDetailItem
import th.co.belviza.venio2.adapter.model.CardWaitingApproveItem
import th.co.belviza.venio2.adapter.model.CardWaitingApproveLeaveDetailItem
import th.co.belviza.venio2.adapter.model.CardWaitingApproveMemoItem
import th.co.belviza.venio2.adapter.model.CardWaitingApproveQuotationItem
import th.co.belviza.venio2.adapter.model.CardWaitingApproveShiftDetailItem
import th.co.belviza.venio2.adapter.model.CardWaitingOverdueItem
import th.co.belviza.venio2.adapter.model.CardWaitingPendingDealsItem
import th.co.belviza.venio2.adapter.model.CardWaitingUpComingItem
import th.co.belviza.venio2.adapter.model.CardWorkOutItem
import th.co.belviza.venio2.adapter.model.CheckListChoicesItem
import th.co.belviza.venio2.adapter.model.ClickableGroupStyle1Item
import th.co.belviza.venio2.adapter.model.ContactDetailItem
import th.co.belviza.venio2.adapter.model.ContactDetailLiteItem
import th.co.belviza.venio2.adapter.model.ContactPictureLiteItem
import th.co.belviza.venio2.adapter.model.ContentItem
import th.co.belviza.venio2.adapter.model.CreateExpenseHeaderItem
import th.co.belviza.venio2.adapter.model.CustomTagSelectItem
import th.co.belviza.venio2.adapter.model.CustomTextViewPickerItem
import th.co.belviza.venio2.adapter.model.CustomerCentricItem
import th.co.belviza.venio2.adapter.model.CustomerDetailHeaderItem
import th.co.belviza.venio2.adapter.model.CustomerTargetSummaryItem
import th.co.belviza.venio2.adapter.model.CustomerVisitedItem
import th.co.belviza.venio2.adapter.model.DateActivityExpenseAdHocItem
import th.co.belviza.venio2.adapter.model.DealItem
import th.co.belviza.venio2.adapter.model.DealPendingItem
import th.co.belviza.venio2.adapter.model.DeleteButtonItem
import th.co.belviza.venio2.adapter.model.EnquiryFooterItem
import th.co.belviza.venio2.adapter.model.EnquiryHeaderItem
import th.co.belviza.venio2.adapter.model.ExpenseItem
import th.co.belviza.venio2.adapter.model.FeedbackAnswerAttachementItem
import th.co.belviza.venio2.adapter.model.FeedbackAnswerItem
import th.co.belviza.venio2.adapter.model.FeedbackItem
import th.co.belviza.venio2.adapter.model.FeedbackLiteItem
import th.co.belviza.venio2.adapter.model.FeedbackUserDetailItem
import th.co.belviza.venio2.adapter.model.FilterItem
import th.co.belviza.venio2.adapter.model.InActiveExpenseItem
import th.co.belviza.venio2.adapter.model.Input3TextItem
import th.co.belviza.venio2.adapter.model.InputGroupStyle1Item
import th.co.belviza.venio2.adapter.model.InputStyle1ExpenseItem
import th.co.belviza.venio2.adapter.model.InputStyle2ExpenseItem
import th.co.belviza.venio2.adapter.model.InputStyle3ExpenseItem
import th.co.belviza.venio2.adapter.model.InputStyle4ExpenseItem
import th.co.belviza.venio2.adapter.model.InputStyle5ExpenseItem
import th.co.belviza.venio2.adapter.model.InputStyle6ExpenseItem
import th.co.belviza.venio2.adapter.model.InputStyleHintOverItem
import th.co.belviza.venio2.adapter.model.InputSwitchItem
import th.co.belviza.venio2.adapter.model.InventoryItemItem
import th.co.belviza.venio2.adapter.model.InventoryRequestItem
import th.co.belviza.venio2.adapter.model.LocationAddressItem
import th.co.belviza.venio2.adapter.model.LocationTrackingDataItemModel
import th.co.belviza.venio2.adapter.model.MyActivityHeaderItem
import th.co.belviza.venio2.adapter.model.PurchaseRequestItem
import th.co.belviza.venio2.adapter.model.RecyclerDataItem
import th.co.belviza.venio2.adapter.model.RecyclerViewItem
import th.co.belviza.venio2.adapter.model.SearchListFooterItem
import th.co.belviza.venio2.adapter.model.SearchListItem
import th.co.belviza.venio2.adapter.model.SelfActivityItem
import th.co.belviza.venio2.adapter.model.StatusDisplayItem
import th.co.belviza.venio2.adapter.model.SubmitButtonExpenseItem
import th.co.belviza.venio2.adapter.model.TagButtonAddImageFirstPositionItem
import th.co.belviza.venio2.adapter.model.TagImageItem
import th.co.belviza.venio2.adapter.model.TagTextItem
import th.co.belviza.venio2.adapter.model.TargetProgressItem
import th.co.belviza.venio2.adapter.model.TeamActivityAppointmentItem
import th.co.belviza.venio2.adapter.model.TeamActivityItem
import th.co.belviza.venio2.adapter.model.TeamMemberDetailItem
import th.co.belviza.venio2.adapter.model.TeamProfilePictureItem
import th.co.belviza.venio2.adapter.model.TimelineItem
import th.co.belviza.venio2.adapter.model.TodoHeaderItem
import th.co.belviza.venio2.adapter.model.TotalExpenseItem
import th.co.belviza.venio2.adapter.model.UserContactProfileItem
import th.co.belviza.venio2.adapter.model.UserProfileImageWithNameItem
import th.co.belviza.venio2.adapter.model.WorkInItem
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.config.AppEnumerator.DateTimeStringFormat
import th.co.belviza.venio2.domain.usecase.teammember.StaffView
import th.co.belviza.venio2.domain.usecase.teammember.TeamView
import th.co.belviza.venio2.fragment.CustomQuarterDialogFragment
import th.co.belviza.venio2.manager.ApplicationContext
import th.co.belviza.venio2.model.ActivityModel
import th.co.belviza.venio2.model.AgendaActivityResultModel
import th.co.belviza.venio2.model.CallHistoryModel
import th.co.belviza.venio2.model.ContactModel
import th.co.belviza.venio2.model.ContactModelKt
import th.co.belviza.venio2.model.ContractTypeModel
import th.co.belviza.venio2.model.CustomerCentricModel
import th.co.belviza.venio2.model.DealCustomerItem
import th.co.belviza.venio2.model.DealModel
import th.co.belviza.venio2.model.ExpenseDetailModel
import th.co.belviza.venio2.model.FeedbackCategoryModel
import th.co.belviza.venio2.model.FeedbackModel
import th.co.belviza.venio2.model.FeedbackTypeModel
import th.co.belviza.venio2.model.GroupTeamVenioModel
import th.co.belviza.venio2.model.TodoModel
import th.co.belviza.venio2.model.UserAvailableModel
import th.co.belviza.venio2.model.UserInfoModel
import th.co.belviza.venio2.model.WorkBenefitModel
import th.co.belviza.venio2.model.empeo.BasicCheckInModel
import th.co.belviza.venio2.model.empeo.LeaveCategoryIdModel
import th.co.belviza.venio2.model.empeo.LeaveUsagesModel
import th.co.belviza.venio2.model.empeo.TimeLineDetailEmpeoModel
import th.co.belviza.venio2.model.venionew.ActivityLocationFuelRateModel
import th.co.belviza.venio2.model.venionew.AgendaItemModel
import th.co.belviza.venio2.model.venionew.AgendaViewUserModel
import th.co.belviza.venio2.model.venionew.CustomerDBDModel
import th.co.belviza.venio2.model.venionew.CustomerFilterView
import th.co.belviza.venio2.model.venionew.CustomerGroupByType
import th.co.belviza.venio2.model.venionew.vwActivityLiteModel
import th.co.belviza.venio2.model.vwActivityModel
import th.co.belviza.venio2.util.isToday
import th.co.belviza.venio2.util.toStringDateTime
import th.co.belviza.venio2.util.toStringDecimal

/**
 * Turns models into the list items that the recycler adapters show, and converts between the
 * activity models. Texts from resources are read through the application context.
 */
object ItemConverter {

    /** The application context; null until CustomApplication has stored it. */
    val mContext: Context?
        get() = ApplicationContext.instance.mContext

    /** The string for resId, or "" when there is no context yet. */
    fun getString(resId: Int): String = mContext?.getString(resId) ?: ""

    /**
     * Read as a DecimalFormat pattern, this groups thousands and shows at most two decimals with
     * no trailing zeros, so 1234.5 shows as 1,234.5 and 1000.0 as 1,000. It is passed to
     * toStringDecimal wherever an amount is displayed.
     */
    private const val AMOUNT = "#,##0.##"

    /**
     * A null resource id stays a null text, so the item field stays unset instead of becoming an
     * empty string.
     */
    private fun text(resId: Int?): String? = resId?.let { getString(it) }

    /**
     * Null-safe date formatting: a null date gives a null string instead of throwing. The enum's
     * rawValue is the pattern handed to toStringDateTime.
     */
    private fun Date?.format(format: DateTimeStringFormat): String? = this?.toStringDateTime(format.rawValue)

    /**
     * Currency text is the baht sign, a space, then the value in AMOUNT format. A null amount is
     * shown as zero, so null and 0.0 both give the sign followed by 0.
     */
    private fun baht(value: Double?): String =
        "${AppEnumerator.Sign.BAHT.rawValue} ${(value ?: 0.0).toStringDecimal(AMOUNT)}"

    /** A number as an input box shows it: whole values without ".0", no grouping. */
    private fun Number?.inputText(): String? = this?.toDouble()?.let {
        // Whole values drop the fraction by going through Long, so 12.0 gives "12" and an Int 5
        // gives "5", while 12.5 stays "12.5". Fractions use Double.toString, so a very small one
        // such as 0.0001 prints as 1.0E-4. Unlike AMOUNT, there is no grouping.
        if (it % 1.0 == 0.0) it.toLong().toString() else it.toString()
    }

    /**
     * Shared base for the rectangle tags. The string id is also parsed as a Long for idLong and
     * itemId, so "12" gives 12 while a non-numeric or null id gives null. Both side icons start
     * hidden, and defaultText starts equal to text.
     */
    private fun rectangleTag(id: String?, text: String?): TagTextItem = TagTextItem().apply {
        this.id = id
        idLong = id?.toLongOrNull()
        itemId = idLong
        this.text = text
        defaultText = text
        itemType = ItemType.TYPE_RECTANGLE_TAG_TEXT
        allowShowLeftResource = false
        allowShowRightResource = false
    }

    // region Activity models

    fun convertTodoModelToActivityModel(todo: TodoModel): ActivityModel = ActivityModel(
        activityId = todo.activityId ?: todo.id,
        subject = todo.subject,
        statusId = todo.statusId,
        statusName = todo.statusName,
        keyActivity = todo.keyActivity,
        detailActivity = todo.detailActivity,
        dateAppointmentStart = todo.dateAppointmentStart ?: todo.dateStart,
        dateAppointmentEnd = todo.dateAppointmentEnd ?: todo.dateEnd,
        dateCreated = todo.dateCreated,
        notes = todo.notes ?: todo.note,
        pictureUrl = todo.pictureUrl,
        customerId = todo.customerId?.toLong(),
        customerName = todo.customerName,
        customer = todo.customerModel,
        assignToUserId = todo.assignToUserId,
        location = todo.location,
        locationName = todo.locationName,
        totalDistance = todo.distance,
        attachments = todo.attachmentList,
        formTemplate = todo.formTemplate,
        activityReport = todo.activityReport,
        activityReportAttachments = todo.activityReportAttachments
    )

    /**
     * A null input yields an empty ActivityModel() rather than null. Fields are copied one to one,
     * with renames such as detailActivities to detailActivity, userId to assignToUserId, distance
     * to totalDistance and attachmentList to attachments. Unlike the to-do conversion, it also
     * carries the check-in and check-out dates, the ad hoc flag, the cancel reason and the
     * coordinates.
     */
    fun convertVwActivityModelToActivityModel(vwActivity: vwActivityModel?): ActivityModel {
        val model = vwActivity ?: return ActivityModel()
        return ActivityModel(
            activityId = model.activityId,
            subject = model.subject,
            statusId = model.statusId,
            statusName = model.statusName,
            keyActivity = model.keyActivity,
            detailActivity = model.detailActivities,
            dateAppointmentStart = model.dateAppointmentStart,
            dateAppointmentEnd = model.dateAppointmentEnd,
            dateCheckin = model.dateCheckin,
            dateCheckout = model.dateCheckout,
            dateCreated = model.dateCreated,
            isAdHoc = model.isAdHoc,
            cancelReason = model.cancelReason,
            notes = model.notes,
            pictureUrl = model.pictureUrl,
            customerId = model.customerId,
            customerName = model.customerName,
            customer = model.customer,
            assignedBy = model.assignedBy,
            assignTo = model.assignToUserFullName,
            assignToUserId = model.userId,
            assignToUser = model.assignToUser,
            assignToUsers = model.assignToUserList,
            latitude = model.latitude,
            longitude = model.longitude,
            location = model.location,
            locationName = model.locationName,
            totalDistance = model.distance,
            attachments = model.attachmentList,
            formTemplate = model.formTemplate,
            activityReport = model.activityReport,
            activityReportAttachments = model.activityReportAttachments
        )
    }

    /**
     * Same mapping as the full view model, plus the visit latitude, longitude and location name.
     * The picture URL comes from the lite model's url field. This input is non-null, so there is
     * no empty-model fallback.
     */
    fun convertVwActivityLiteModelToActivityModel(model: vwActivityLiteModel): ActivityModel = ActivityModel(
        activityId = model.activityId,
        subject = model.subject,
        statusId = model.statusId,
        statusName = model.statusName,
        keyActivity = model.keyActivity,
        detailActivity = model.detailActivities,
        dateAppointmentStart = model.dateAppointmentStart,
        dateAppointmentEnd = model.dateAppointmentEnd,
        dateCheckin = model.dateCheckin,
        dateCheckout = model.dateCheckout,
        dateCreated = model.dateCreated,
        isAdHoc = model.isAdHoc,
        cancelReason = model.cancelReason,
        notes = model.notes,
        pictureUrl = model.url,
        customerId = model.customerId,
        customerName = model.customerName,
        customer = model.customer,
        assignedBy = model.assignedBy,
        assignTo = model.assignToUserFullName,
        assignToUserId = model.userId,
        assignToUser = model.assignToUser,
        assignToUsers = model.assignToUserList,
        latitude = model.latitude,
        longitude = model.longitude,
        location = model.location,
        locationName = model.locationName,
        visitLatitude = model.visitLatitude,
        visitLongitude = model.visitLongitude,
        visitLocationName = model.visitLocationName,
        totalDistance = model.distance,
        attachments = model.attachmentList,
        formTemplate = model.formTemplate,
        activityReport = model.activityReport,
        activityReportAttachments = model.activityReportAttachments
    )

    /**
     * The location name fills both processAction and processAction_EN, so both languages show the
     * same text. A null timestamp leaves dateProcessAction null.
     */
    fun createTimeLineDetailEmpeoModel(model: BasicCheckInModel): TimeLineDetailEmpeoModel =
        TimeLineDetailEmpeoModel().apply {
            userId = model.userId
            processAction = model.locationName
            processAction_EN = model.locationName
            remark = model.remark
            dateProcessAction = model.dateTimeStamp.format(DateTimeStringFormat.FORMAT_18)
        }

    /**
     * Field-by-field copy into the Kotlin contact model. The only rename is position, which
     * becomes role.
     */
    fun createContactModelKt(model: ContactModel): ContactModelKt = ContactModelKt(
        customerId = model.customerId,
        contactId = model.contactId,
        staffCode = model.staffCode,
        contactName = model.contactName,
        nameContact = model.nameContact,
        engContactName = model.engContactName,
        role = model.position,
        email = model.email,
        phone = model.phone,
        mobile = model.mobile,
        notes = model.notes,
        isActive = model.isActive,
        createdByUserId = model.createdByUserId,
        dateCreated = model.dateCreated,
        modifiedByUserId = model.modifiedByUserId,
        dateModified = model.dateModified,
        teamId = model.teamId,
        pictureUrl = model.pictureUrl,
        customerName = model.customerName,
        picture = model.picture,
        birthDate = model.birthDate,
        attachments = model.attachments
    )

    /**
     * Null in gives null out, and an empty list gives an empty ArrayList. Otherwise there is one
     * LeaveUsagesModel per benefit, in the same order, with both language variants of each text
     * copied.
     */
    fun createLeaveBenefitMyActivity(models: ArrayList<WorkBenefitModel>?): ArrayList<LeaveUsagesModel>? =
        models?.mapTo(ArrayList()) {
            LeaveUsagesModel().apply {
                leaveTypeName = it.leaveTypeName
                leaveTypeName_EN = it.leaveTypeName_EN
                benefitUsedTotalDays = it.benefitUsedTotalDays
                benefitUsedWithoutPrefix = it.benefitUsedWithoutPrefix
                benefitUsedWithoutPrefix_EN = it.benefitUsedWithoutPrefix_EN
                benefitTotalDays = it.benefitTotalDays
                benefit = it.benefit
                benefit_EN = it.benefit_EN
                isLimit = it.isLimit
            }
        }

    /**
     * The three values pass straight to the constructor in the same order.
     */
    fun createLeaveCategoryId(id: Int, headerResId: Int, todoType: Int): LeaveCategoryIdModel =
        LeaveCategoryIdModel(id, headerResId, todoType)

    // endregion

    // region Headers and simple rows

    fun createMyActivityHeader(text: String?, typeItemMain: Int?, itemColor: Int, headerIcon: Int? = null): MyActivityHeaderItem =
        MyActivityHeaderItem().apply {
            // The title arrives as ready text, not as a resource id.
            title = text
            bgColorResInt = itemColor
            headerIconResInt = headerIcon
            isHeader = true
            // A null typeItemMain keeps whatever itemType MyActivityHeaderItem starts with; only a
            // given value overrides it.
            typeItemMain?.let { itemType = it }
        }

    /**
     * A plan header is the same item with no icon.
     */
    fun createPlanHeader(text: String?, typeItemMain: Int?, itemColor: Int): MyActivityHeaderItem =
        createMyActivityHeader(text, typeItemMain, itemColor)

    /**
     * Uses the default background colour and leaves itemType unchanged, because typeItemMain is
     * null.
     */
    fun createLocationTrackingHeader(text: String?): MyActivityHeaderItem =
        createMyActivityHeader(text, null, R.color.colorDefaultBackground)

    fun createTodoHeader(titleResId: Int?, headerType: Int?, iconResId: Int): TodoHeaderItem = TodoHeaderItem().apply {
        // Resolved through text(), so a null titleResId leaves the title null.
        title = text(titleResId)
        this.headerType = headerType
        categoryImageResId = iconResId
        isHeader = true
    }

    fun createEmployeeHeader(teamName: String?, teamId: Int): TodoHeaderItem = TodoHeaderItem().apply {
        title = teamName
        // The team id doubles as the item id, widened to Long.
        itemId = teamId.toLong()
        isHeader = true
    }

    /**
     * Unlike the activity header, this one does not set isHeader or itemType.
     */
    fun createCustomerDetailHeader(text: String?, headerIcon: Int?, bgColor: Int): CustomerDetailHeaderItem =
        CustomerDetailHeaderItem().apply {
            title = text
            headerIconResInt = headerIcon
            bgColorResInt = bgColor
        }

    fun createExpenseHeader(expenseTypeId: Int?, titleResInt: Int, isAddable: Boolean = false): CreateExpenseHeaderItem =
        CreateExpenseHeaderItem().apply {
            this.expenseTypeId = expenseTypeId
            // This overload reads the title from a resource; the overload below takes ready text.
            title = getString(titleResInt)
            this.isAddable = isAddable
        }

    /** section groups the rows under this header; isAllowShowMore adds the show-more toggle. */
    fun createExpenseHeader(
        title: String?,
        hasRemoveButton: Boolean = false,
        textRight: String? = null,
        isAllowShowMore: Boolean = false,
        section: Int? = null
    ): CreateExpenseHeaderItem = CreateExpenseHeaderItem().apply {
        this.title = title
        // hasRemoveButton goes into the same isAddable flag that the resource-title overload sets,
        // so both overloads drive one field.
        isAddable = hasRemoveButton
        this.textRight = textRight
        this.isAllowShowMore = isAllowShowMore
        // isShowMore starts equal to isAllowShowMore, so a header with the toggle begins with it
        // set and one without begins unset.
        isShowMore = isAllowShowMore
        this.section = section
    }

    fun createEnquiryHeader(headerTextResource: Int, headerIconResource: Int): EnquiryHeaderItem =
        EnquiryHeaderItem().apply {
            // The text is resolved once, when the item is built, so a later language change does
            // not update items that already exist.
            text = getString(headerTextResource)
            iconResInt = headerIconResource
        }

    fun createEnquiryFooter(textResource: Int, type: Int?): EnquiryFooterItem = EnquiryFooterItem().apply {
        text = getString(textResource)
        // type is passed through unchanged, and null is allowed.
        this.type = type
    }

    fun createContent(content: String?): ContentItem = ContentItem(content)

    /**
     * The button label is resolved from the resource id when the item is built.
     */
    fun createSubmitButton(buttonTextResource: Int): SubmitButtonExpenseItem =
        SubmitButtonExpenseItem().apply { text = getString(buttonTextResource) }

    fun createSearchListFooter(titleResId: Int, iconResId: Int): SearchListFooterItem =
        SearchListFooterItem().apply {
            title = getString(titleResId)
            this.iconResId = iconResId
        }

    /**
     * Both resource ids go straight to the constructor.
     */
    fun createDeleteButton(imageResource: Int, backgroundResource: Int): DeleteButtonItem =
        DeleteButtonItem(imageResource, backgroundResource)

    fun createFilter(filterContent: String?): FilterItem = FilterItem(filterContent)

    fun createCustomTextViewPicker(text: String?): CustomTextViewPickerItem = CustomTextViewPickerItem(text)

    /**
     * The type goes to the constructor, and the key is stored as contentKey beside the content.
     */
    fun createItemSheetView(key: String?, content: String?, type: CardItemSheetViewItem.Type): CardItemSheetViewItem =
        CardItemSheetViewItem(type).apply {
            this.content = content
            contentKey = key
        }

    fun createRecyclerView(itemList: ArrayList<BaseItem>, groupId: String? = null): RecyclerViewItem =
        RecyclerViewItem().apply {
            this.itemList = itemList
            // groupId defaults to null when the nested list has no group.
            this.groupId = groupId
        }

    fun createRecyclerData(images: ArrayList<TagImageItem>): RecyclerDataItem =
        RecyclerDataItem().apply { listOfImageItem = images }

    /**
     * A null total shows as zero. 1500.0 gives the baht sign, a space and 1,500.
     */
    fun createTotalExpense(total: Double?): TotalExpenseItem = TotalExpenseItem().apply { totalExpense = baht(total) }

    /**
     * Number only, without the currency sign, so 2500.0 gives 2,500.
     */
    fun createTotalDetailStyle1(total: Double): TotalDetailStyle1Item =
        TotalDetailStyle1Item().apply { this.total = total.toStringDecimal(AMOUNT) }

    /**
     * Keeps both the raw Date and its FORMAT_18 text. A null date gives a null text.
     */
    fun createStatusDisplay(status: String?, dateTime: Date?): StatusDisplayItem =
        StatusDisplayItem(status, dateTime, dateTime.format(DateTimeStringFormat.FORMAT_18))

    /**
     * The count is kept both as a number and as its text, e.g. 3 and "3".
     */
    fun createDealPendingItem(topic: String?, number: Int): DealPendingItem = DealPendingItem(topic, number, "$number")

    // endregion

    // region Tags and attachments

    fun createTagText(
        id: String?,
        idLong: Long?,
        text: String?,
        leftImageResource: Int?,
        textColorResId: Int?,
        backgroundResInt: Int?,
        rightImageResource: Int?
    ): TagTextItem = TagTextItem().apply {
        this.id = id
        this.idLong = idLong
        // itemId mirrors idLong, so a tag without a numeric id has no item id.
        itemId = idLong
        this.text = text
        // defaultText keeps the starting text alongside text.
        defaultText = text
        this.leftImageResource = leftImageResource
        this.textColorResId = textColorResId
        this.backgroundResInt = backgroundResInt
        this.rightImageResource = rightImageResource
    }

    /** module is the numeric id; backGroundColor a background resource, backGroundDrawableString a colour code. */
    fun createTagText(
        id: String?,
        title: String?,
        drawable: Int? = null,
        module: Long? = null,
        backGroundColor: Int? = null,
        backGroundDrawableString: String? = null
    ): TagTextItem = createTagText(id, module, title, drawable, null, backGroundColor, null).apply {
        // Delegates with module as idLong and leaves the text colour and the right image unset.
        // The colour code is the only field this overload adds.
        colorCode = backGroundDrawableString
    }

    fun createTagTextRectangle(id: String?, text: String?, showLeftResource: Boolean, showRightResource: Boolean): TagTextItem =
        rectangleTag(id, text).apply {
            // The shared rectangle defaults hide both side icons; these flags switch them back on
            // as requested.
            allowShowLeftResource = showLeftResource
            allowShowRightResource = showRightResource
        }

    fun createCaseCategory(model: FeedbackCategoryModel): TagTextItem =
        rectangleTag(model.feedbackCategoryId?.toString(), model.feedbackCategoryName)

    /**
     * Same id conversion as the category tag, using the type id and type name.
     */
    fun createCaseCaseCategory(model: FeedbackTypeModel): TagTextItem =
        rectangleTag(model.feedbackTypeId?.toString(), model.feedbackTypeName)

    /**
     * The only rectangle tag here that allows selecting several at once. The enum's id and value
     * become the tag's id and text.
     */
    fun createCaseRelateInformation(model: AppEnumerator.CaseRelateInformation): TagTextItem =
        rectangleTag(model.id.toString(), model.value).apply { allowMultiSelect = true }

    /**
     * Same id conversion as the case category tags.
     */
    fun createContractType(model: ContractTypeModel): TagTextItem =
        rectangleTag(model.contractTypeId?.toString(), model.contractTypeName)

    /**
     * Images built here are deletable. The thumbnail is optional, and fileType defaults to a
     * picture.
     */
    fun createTagImage(
        imageFilePathOrUrl: String?,
        isUrl: Boolean,
        fileType: TagImageItem.FileType = TagImageItem.FileType.PICTURE,
        thumbnailPath: String? = null
    ): TagImageItem = TagImageItem(
        isUrl = isUrl,
        thumbnailPath = thumbnailPath,
        imageFilePathOrUrl = imageFilePathOrUrl,
        isDeletable = true,
        fileType = fileType
    )

    /**
     * The one deletable flag is passed to both isDeletable and isDeleteAble, which keeps the two
     * properties in step.
     */
    fun createTagAttachment(
        url: String?,
        isUrl: Boolean,
        isDeletable: Boolean,
        fileType: TagImageItem.FileType = TagImageItem.FileType.PICTURE
    ): TagImageItem = TagImageItem(
        isUrl = isUrl,
        imageFilePathOrUrl = url,
        isDeletable = isDeletable,
        isDeleteAble = isDeletable,
        fileType = fileType
    )

    /**
     * Sets both deletable flags the same way as createTagAttachment, for the
     * add-image-first-position item.
     */
    fun createTagButtonAddImageFirstPosition(
        path: String?,
        isUrl: Boolean,
        isDeletable: Boolean,
        fileType: TagButtonAddImageFirstPositionItem.FileType
    ): TagButtonAddImageFirstPositionItem = TagButtonAddImageFirstPositionItem(
        isUrl = isUrl,
        imageFilePathOrUrl = path,
        isDeletable = isDeletable,
        isDeleteAble = isDeletable,
        fileType = fileType
    )

    /**
     * By default the status is hidden with no status value, and the picture URL is not marked as
     * full.
     */
    fun createUserProfileImageWithName(
        userId: String?,
        firstName: String?,
        lastName: String?,
        pictureUrl: String?,
        alwaysHideStat: Boolean = true,
        status: Int? = null,
        isFullUrl: Boolean = false
    ): UserProfileImageWithNameItem = UserProfileImageWithNameItem().apply {
        this.userId = userId
        this.firstName = firstName
        this.lastName = lastName
        this.pictureUrl = pictureUrl
        this.alwaysHideStat = alwaysHideStat
        this.status = status
        this.isFullUrl = isFullUrl
    }

    /** The starting input is text; some callers name it value. */
    fun createInputStyleHintOver(type: InputStyleHintOverItem.Type, text: String? = null, value: String? = null): InputStyleHintOverItem =
        InputStyleHintOverItem(type, text ?: value)

    // endregion

    // region Team members

    fun createTitleTeamListModel(model: GroupTeamVenioModel): BaseItem = teamHeader(model.teamName)

    /**
     * Both overloads build the same team header from the team name alone.
     */
    fun createTitleTeamListModel(model: TeamView): BaseItem = teamHeader(model.teamName)

    /**
     * The team name is stored in referenceString rather than in a title field, and the item is
     * typed TYPE_TEAM_HEADER.
     */
    private fun teamHeader(teamName: String?) = BaseItem(ItemType.TYPE_TEAM_HEADER).apply {
        referenceString = teamName
        isHeader = true
    }

    /**
     * These list functions change itemType on the model passed in and return that same instance. A
     * model placed in two lists shows the type set last in both of them.
     */
    fun createListOfRecentlySelected(model: GroupTeamVenioModel): GroupTeamVenioModel =
        model.apply { itemType = ItemType.TYPE_TEAM_MEMBER_RECENTLY_SELECT }

    fun createListOfRecentlySelected(model: TeamView): TeamView =
        model.apply { itemType = ItemType.TYPE_TEAM_MEMBER_RECENTLY_SELECT }

    /**
     * Changes the type in place, like the functions above; the model becomes an in-company row.
     */
    fun createTeamListOfInCompany(model: UserAvailableModel): UserAvailableModel =
        model.apply { itemType = ItemType.TYPE_TEAM_MEMBER_IN_COMPANY }

    fun createTeamListOfInCompany(model: StaffView): StaffView =
        model.apply { itemType = ItemType.TYPE_TEAM_MEMBER_IN_COMPANY }

    /**
     * Besides the type, this also sets isSelected on the caller's model.
     */
    fun createTealListSelected(model: UserAvailableModel): UserAvailableModel = model.apply {
        itemType = ItemType.TYPE_TEAM_MEMBER_SELECTED
        isSelected = true
    }

    /** A selected-strip entry for a member known only by id and profile picture. */
    fun setDataTeamListSelected(profile: UserProfileImageWithNameItem, userId: String): UserAvailableModel =
        createTealListSelected(UserAvailableModel().apply {
            this.userId = userId
            // Non-null name parts are joined with a space, so Ann and Lee give "Ann Lee", Ann and
            // null give "Ann", and both null give an empty string.
            fullname = listOfNotNull(profile.firstName, profile.lastName).joinToString(" ")
            pictureUrl = profile.pictureUrl
            // The new entry is marked available, then typed as selected through
            // createTealListSelected.
            available = true
        })

    fun createTeamMemberDetail(userId: String?, fullname: String?, role: String?, pictureUrl: String?): TeamMemberDetailItem =
        TeamMemberDetailItem().apply {
            // userId is stored as memberUserId.
            memberUserId = userId
            this.fullname = fullname
            this.role = role
            this.pictureUrl = pictureUrl
        }

    fun createTeamProfilePicture(id: Int, teamName: String?, listPictureUrls: ArrayList<String>?): TeamProfilePictureItem =
        TeamProfilePictureItem().apply {
            teamId = id
            this.teamName = teamName
            listOfProfileUrl = listPictureUrls
        }

    /** A pending approver on the quotation timeline. */
    fun createWaitingApprove(model: UserInfoModel): ActivityLogModel = ActivityLogModel(
        userInfo = model,
        createdByUserId = model.userId
    )

    // endregion

    // region Customer search

    fun createHeaderSearchCustomer(model: CustomerGroupByType): BaseItem =
        BaseItem(ItemType.TYPE_CUSTOMER_SEARCH_HEADER).apply {
            // TypeId is read from the model both for typeIds and for the header label lookup.
            typeIds = model.TypeId
            // The label is the name of the first CustomerCentricSearch constant with the same
            // typeId. With no match, referenceString is null.
            referenceString = AppEnumerator.CustomerCentricSearch.values().firstOrNull { it.typeId == model.TypeId }?.name
        }

    fun createListOfSearchCustomerBox(model: CustomerGroupByType, statusId: Int): CustomerGroupByType = model.apply {
        itemType = ItemType.TYPE_CUSTOMER_SEARCH_BOX
        typeIds = model.TypeId
        // Changes the caller's model: its type, its TypeId copied to typeIds, and statusId as the
        // item id.
        itemId = statusId.toLong()
    }

    /**
     * Only the type changes; the model is returned as it is.
     */
    fun createListOfSearchCustomerList(model: CustomerFilterView): CustomerFilterView =
        model.apply { itemType = ItemType.TYPE_CUSTOMER_SEARCH_LIST }

    fun createListOfSearchCustomerDBD(model: CustomerDBDModel, statusId: Int): CustomerDBDModel = model.apply {
        itemType = ItemType.TYPE_CUSTOMER_SEARCH_DBD
        // statusId becomes the item id of the caller's DBD model.
        itemId = statusId.toLong()
    }

    /** style 1 is the thin line after the frequent group, other values a full divider. */
    fun createListOfSearchCustomerLine(style: Int): BaseItem =
        BaseItem(ItemType.TYPE_CUSTOMER_LINE_SPACE).apply { typeIds = style }

    /**
     * This item carries only its type, with no text or id.
     */
    fun createButtonSeemore(): BaseItem = BaseItem(ItemType.TYPE_CUSTOMER_SEE_MORE)

    fun createSearchList(
        text: String?,
        id: String?,
        isAvailable: Boolean? = null,
        pictureUrl: String? = null,
        textBottom: String? = null,
        aliasString: String? = null
    ): SearchListItem = SearchListItem().apply {
        this.text = text
        this.id = id
        // isAvailable, pictureUrl, textBottom and aliasString default to null, so a plain row
        // needs only a text and an id.
        this.isAvailable = isAvailable
        this.pictureUrl = pictureUrl
        this.textBottom = textBottom
        this.aliasString = aliasString
    }

    fun createCustomerCentric(model: CustomerCentricModel?, tabType: String?): CustomerCentricItem =
        CustomerCentricItem(model, tabType)

    fun createCustomerVisited(
        customerId: Long?,
        customerName: String?,
        date: Date?,
        funnelName: String?,
        planItem: Int?,
        activityItem: Int?,
        contactItem: Int?
    ): CustomerVisitedItem = CustomerVisitedItem().apply {
        this.customerId = customerId
        this.customerName = customerName
        dateActivity = date
        // The funnel name is stored in the subject field.
        subject = funnelName
        // The plan, activity and contact counts stay nullable.
        numberOfPlan = planItem
        numberOfActivity = activityItem
        numberOfContact = contactItem
    }

    // endregion

    // region Contacts

    fun createContactDetail(
        contactId: Long?,
        contactName: String?,
        position: String?,
        mobile: String?,
        email: String?,
        pictureUrl: String?
    ): ContactDetailItem = ContactDetailItem().apply {
        this.contactId = contactId
        this.contactName = contactName
        // position and mobile are stored as contactPosition and phoneNumber.
        contactPosition = position
        phoneNumber = mobile
        this.email = email
        this.pictureUrl = pictureUrl
    }

    fun createContactDetailLite(title: String?, content: String?): ContactDetailLiteItem = ContactDetailLiteItem().apply {
        this.title = title
        this.content = content
    }

    fun createContactPictureLite(title: String?, itemList: ArrayList<BaseItem>): ContactPictureLiteItem =
        ContactPictureLiteItem().apply {
            this.title = title
            this.itemList = itemList
        }

    fun createContactProfile(
        customerName: String?,
        pictureUrl: String?,
        contactId: Long?,
        customerId: Long?,
        contactName: String?,
        contactNameEN: String?,
        phone: String?,
        mobile: String?,
        notes: String?
    ): UserContactProfileItem = UserContactProfileItem(
        contactId, customerId, customerName, contactName, contactNameEN, phone, mobile, notes
    ).apply { this.pictureUrl = pictureUrl }

    fun createLocationAddressItem(address: String?, time: Date?): LocationAddressItem = LocationAddressItem().apply {
        // The address and time are stored as given; the time is not formatted here.
        this.address = address
        this.time = time
    }

    fun createLocationTracking(date: Date?, timeRange: String?, locationFound: String?): LocationTrackingDataItemModel =
        LocationTrackingDataItemModel().apply {
            dateTime = date
            // Keeps the Date along with its FORMAT_17 text; a null date leaves both null.
            this.date = date.format(DateTimeStringFormat.FORMAT_17)
            this.timeRange = timeRange
            this.locationFound = locationFound
        }

    // endregion

    // region Plans and activities

    fun createAgendaViewInfo(model: AgendaActivityResultModel?, state: AgendaViewInfoItem.State?): AgendaViewInfoItem =
        AgendaViewInfoItem(model, state)

    /** The member row of a plan day; tab is the PlanFragmentTab it is shown in. */
    fun createPlanStatus(model: AgendaViewUserModel, date: Date, tab: Int): AgendaViewUserModel = model.apply {
        // Changes the caller's model so it becomes a time-attendance row dated to the plan day.
        itemType = ItemType.TYPE_NEW_AGENDA_TIMEATTENDANCE
        baseItemDate = date
        // The tab number is kept in itemId, widened to Long.
        itemId = tab.toLong()
    }

    /**
     * Changes and returns the given agenda, typed as a plan view row for that date and state.
     */
    fun createPlanDetail(agenda: AgendaItemModel, date: Date, state: AgendaViewInfoItem.State): AgendaItemModel = agenda.apply {
        itemType = ItemType.TYPE_NEW_AGENDA_VIEW
        baseItemDate = date
        this.state = state
    }

    /** listEvenData is one device-calendar event: title, begin, end, description, all-day. */
    fun createPlanDetailFromCalendar(
        agenda: AgendaItemModel,
        date: Date,
        state: AgendaViewInfoItem.State,
        listEvenData: ArrayList<Any>
    ): AgendaItemModel = agenda.apply {
        // Typed as a device-calendar row instead of a plan row.
        itemType = ItemType.TYPE_NEW_AGENDA_CALENDAR_VIEW
        baseItemDate = date
        this.state = state
        // Each field is read by position with a safe cast, so a short list or a value of the wrong
        // type leaves that field null.
        subject = listEvenData.getOrNull(0) as? String
        startDate = listEvenData.getOrNull(1) as? Date
        endDate = listEvenData.getOrNull(2) as? Date
        // The all-day flag at index 4 is not read here.
        description = listEvenData.getOrNull(3) as? String
    }

    fun createSelfActivity(
        id: Long?,
        dateStart: Date,
        dateEnd: Date?,
        keyActivity: String?,
        detailActivity: String?,
        locationName: String?,
        location: String?,
        statusName: String?,
        locationIconResId: Int,
        statusIconResId: Int,
        hasAttachFile: Boolean,
        model: BaseItem? = null
    ): SelfActivityItem = SelfActivityItem().apply {
        // The id serves as both id and item id.
        this.id = id
        itemId = id
        // Start and end are shown as FORMAT_9 times. A null end date gives a null end time.
        startTime = dateStart.format(DateTimeStringFormat.FORMAT_9)
        endTime = dateEnd.format(DateTimeStringFormat.FORMAT_9)
        // The row's list date is its start date.
        baseItemDate = dateStart
        this.keyActivity = keyActivity
        this.detailActivity = detailActivity
        this.locationName = locationName
        this.location = location
        this.statusName = statusName
        this.locationIconResId = locationIconResId
        this.statusIconResId = statusIconResId
        this.hasAttachFile = hasAttachFile
        this.model = model
        // The same model is offered to both typed fields. Each field gets it only when its cast
        // fits, otherwise null.
        vwActivity = model as? vwActivityModel
        todo = model as? TodoModel
    }

    fun createTeamActivity(
        activityId: Long?,
        pictureUrl: String?,
        staffName: String?,
        activityName: String?,
        customerName: String?,
        startDate: Date?,
        endDate: Date?,
        locationName: String?,
        locationAction: String?,
        statusName: String?,
        iconClock: Int,
        iconPin: Int,
        iconStatus: Int,
        todoType: Int? = null,
        isHasAttachment: Boolean = false
    ): TeamActivityItem = TeamActivityItem().apply {
        // The activity id serves as both id and item id.
        id = activityId
        itemId = activityId
        this.pictureUrl = pictureUrl
        this.staffName = staffName
        // The activity name and the customer name fill keyActivity and detailActivity.
        keyActivity = activityName
        detailActivity = customerName
        startTime = startDate.format(DateTimeStringFormat.FORMAT_9)
        endTime = endDate.format(DateTimeStringFormat.FORMAT_9)
        // The row is dated by its start, so a null start leaves both baseItemDate and startTime
        // null.
        baseItemDate = startDate
        this.locationName = locationName
        // locationAction is stored as location.
        location = locationAction
        this.statusName = statusName
        timeIconResId = iconClock
        locationIconResId = iconPin
        statusIconResId = iconStatus
        this.todoType = todoType
        hasAttachFile = isHasAttachment
    }

    fun createCardSelfActivity(modelSelfActivity: vwActivityModel?, typeItemMain: TodoModel?): CardSelfActivityTabItem =
        CardSelfActivityTabItem(modelSelfActivity, typeItemMain)

    /** own marks the signed-in user's own records, which can be opened to work out. */
    fun createWorkIn(activity: ActivityModel, own: Boolean): WorkInItem = WorkInItem(
        date = activity.dateCheckin.format(DateTimeStringFormat.FORMAT_17),
        time = listOfNotNull(
            activity.dateCheckin.format(DateTimeStringFormat.FORMAT_9),
            activity.dateCheckout.format(DateTimeStringFormat.FORMAT_9)
        ).joinToString(" - "),
        description = activity.locationName,
        detail = activity.notes,
        activity = activity,
        attachments = activity.attachments,
        statusId = activity.statusId,
        statusName = activity.statusName,
        isWorkFromHome = activity.isWorkFromHome,
        dateWorkInIsToday = activity.dateCheckin?.isToday()
    ).apply {
        // The time text built above joins the check-in and check-out times with " - ". With only a
        // check-in it is that time alone, and with neither it is empty. dateWorkInIsToday is null
        // when there is no check-in.
        baseItemDate = activity.dateCheckin
        isClickAble = own
    }

    fun createTargetProgress(
        won: Double,
        potential: Double,
        target: Double,
        startDate: Date,
        endDate: Date,
        style: CustomQuarterDialogFragment.Style,
        interval: Int
    ): TargetProgressItem {
        // The period format depends on the style: YEARLY uses the YEARLY pattern, MONTHLY uses
        // FORMAT_12, and every other style uses FORMAT_15.
        val format = when (style) {
            CustomQuarterDialogFragment.Style.YEARLY -> DateTimeStringFormat.YEARLY
            CustomQuarterDialogFragment.Style.MONTHLY -> DateTimeStringFormat.FORMAT_12
            else -> DateTimeStringFormat.FORMAT_15
        }
        // periodTime is "start - end" in the chosen pattern, and the interval is carried in
        // typeIds.
        return TargetProgressItem(
            periodTime = "${startDate.format(format)} - ${endDate.format(format)}",
            won = won,
            potential = potential,
            target = target
        ).apply { typeIds = interval }
    }

    /**
     * Arguments are passed by name, so their order differs from the constructor's without mixing
     * up values.
     */
    fun createCustomerTargetSummary(
        target: Double,
        won: Double,
        wallet: Double,
        potential: Double,
        hasTarget: Boolean,
        measure: String?
    ): CustomerTargetSummaryItem = CustomerTargetSummaryItem(
        target = target,
        won = won,
        potential = potential,
        wallet = wallet,
        hasTarget = hasTarget,
        measure = measure
    )

    /**
     * The deal value is shown as baht text and the expected close date as FORMAT_17. The note
     * doubles as the filter string.
     */
    fun createDealItem(deal: DealModel): DealItem = DealItem(
        deal = deal,
        expectedCloseDateDisplay = deal.expectedCloseDate.format(DateTimeStringFormat.FORMAT_17),
        totalDisplay = baht(deal.dealValue),
        filterString = deal.note,
        statusId = deal.statusId,
        statusName = deal.statusName
    )

    /**
     * Returns its argument unchanged.
     */
    fun createCustomerDealItem(item: DealCustomerItem): DealCustomerItem = item

    // endregion

    // region To-do cards

    fun createCardCheckIn(todo: TodoModel): CardCheckInItem = CardCheckInItem().apply { todoModel = todo }

    fun createCardCheckOut(todo: TodoModel): CardCheckOutItem = CardCheckOutItem().apply { todoModel = todo }

    fun createCardExpense(todo: TodoModel): CardExpenseItem = CardExpenseItem().apply { todoModel = todo }

    fun createCardExpenseTab(todo: TodoModel): CardExpenseTabItem = CardExpenseTabItem().apply { todoModel = todo }

    fun createCardPendingReport(todo: TodoModel): CardReportItem = CardReportItem().apply { todoModel = todo }

    fun createTeamActivityAppointment(todo: TodoModel): TeamActivityAppointmentItem = TeamActivityAppointmentItem(
        todoModel = todo,
        title = todo.subject,
        dateTimeStart = todo.dateStart,
        dateTimeEnd = todo.dateEnd,
        description = todo.note
    )

    /**
     * This card takes the to-do through its constructor.
     */
    fun createCardFeedbacktab(todo: TodoModel): CardFeedbackTabItem = CardFeedbackTabItem(todo)

    fun createCardInventory(todo: TodoModel): CardInventoryItem = CardInventoryItem().apply { todoModel = todo }

    fun createCardPurchase(todo: TodoModel): CardPurchaseItem = CardPurchaseItem().apply { todoModel = todo }

    fun createCardPendingWaitingDeals(todo: TodoModel): CardWaitingPendingDealsItem = CardWaitingPendingDealsItem().apply {
        todoModel = todo
        todoType = AppEnumerator.TodoType.PENDING_WAITING_DEAL.rawValue
    }

    fun createCardWaitingApprove(todo: TodoModel): CardWaitingApproveItem = CardWaitingApproveItem().apply { todoModel = todo }

    fun createCardWorkOut(todo: TodoModel): CardWorkOutItem = CardWorkOutItem(todo = todo)

    /**
     * Wraps a whole call-history list in one card typed PENDING_CALL_HISTORY.
     */
    fun createCardCallHistory(list: ArrayList<CallHistoryModel>): CardCallHistoryItem = CardCallHistoryItem(
        callHistoryModel = list,
        todoType = AppEnumerator.TodoType.PENDING_CALL_HISTORY.rawValue
    )

    /**
     * All overdue to-dos go into one card typed PENDING_WAITING_OVER_DUE.
     */
    fun createCardWaitingOverdue(list: ArrayList<TodoModel>): CardWaitingOverdueItem = CardWaitingOverdueItem(
        todoModels = list,
        todoType = AppEnumerator.TodoType.PENDING_WAITING_OVER_DUE.rawValue
    )

    fun createCardWaitingUpcoming(todo: TodoModel): CardWaitingUpComingItem = CardWaitingUpComingItem(
        todoModel = todo,
        todoType = AppEnumerator.TodoType.PENDING_WAITING_UP_COMING.rawValue
    )

    fun createCardWaitingApproveMemo(todo: TodoModel): CardWaitingApproveMemoItem = CardWaitingApproveMemoItem(
        todoModel = todo,
        todoType = AppEnumerator.TodoType.PENDING_WAITING_APPROVE_MEMO.rawValue
    )

    fun createCardWaitingApproveQuotation(todo: TodoModel): CardWaitingApproveQuotationItem = CardWaitingApproveQuotationItem(
        todoModel = todo,
        todoType = AppEnumerator.TodoType.PENDING_WAITING_APPROVE_QUOTATION.rawValue
    )

    fun createCardWaitingApproveLeaveDetail(todo: TodoModel, todoType: Int): CardWaitingApproveLeaveDetailItem =
        CardWaitingApproveLeaveDetailItem(todoModel = todo, todoType = todoType, headerType = todoType)

    fun createCardWaitingApproveDocumentDetail(todo: TodoModel, todoType: Int): CardWaitingApproveDocumentDetailItem =
        CardWaitingApproveDocumentDetailItem(todoModel = todo, todoType = todoType, headerType = todoType)

    fun createCardWaitingApproveShiftDetail(todo: TodoModel, todoType: Int): CardWaitingApproveShiftDetailItem =
        CardWaitingApproveShiftDetailItem(todoModel = todo, todoType = todoType, headerType = todoType)

    fun createCardConversation(
        typeId: Int,
        todo: TodoModel,
        isVisibleSingleButton: Boolean?,
        header: String?,
        date: Date?,
        dueDate: Date?,
        subject: String?,
        imgUrl: String?
    ): CardConversationItem = CardConversationItem(isVisibleSingleButton).apply {
        // typeId goes to typeIds. The header, dates, subject and image URL fill title, start, end,
        // description and pictureUrl.
        typeIds = typeId
        todoModel = todo
        title = header
        dateTimeStart = date
        // The due date is stored as the end date.
        dateTimeEnd = dueDate
        description = subject
        pictureUrl = imgUrl
    }

    // endregion

    // region Enquiry rows

    fun createExpense(
        expenseId: Long,
        pictureUrl: String?,
        staffName: String?,
        date: Date?,
        expenseType: String?,
        expenseName: String?,
        statusName: String?,
        price: Double?,
        imageId: ArrayList<Int>?,
        todoType: Int?,
        isHasAttachment: Boolean
    ): ExpenseItem = ExpenseItem().apply {
        // The expense id serves as both id and item id.
        id = expenseId
        itemId = expenseId
        this.pictureUrl = pictureUrl
        this.staffName = staffName
        // The date is shown in FORMAT_1; a null date stays null.
        dateExpense = date.format(DateTimeStringFormat.FORMAT_1)
        // The type and name are joined with the colon sign, skipping nulls. Both present give
        // type, sign, name; one present gives that one alone; neither gives an empty string.
        keyDetailActivity = listOfNotNull(expenseType, expenseName).joinToString(AppEnumerator.Sign.COLON_WITH_SPACE.rawValue)
        this.statusName = statusName
        // The price is shown as baht text, and a null price shows as zero.
        totalAmount = baht(price)
        // The icon id list is stored as expenseTypeIds.
        expenseTypeIds = imageId
        this.todoType = todoType
        hasAttachFile = isHasAttachment
    }

    fun createFeedbackLite(
        feedbackId: Long,
        keyActivity: String?,
        detailActivity: String?,
        feedbackNote: String?,
        feedbackCategories: ArrayList<String>?
    ): FeedbackLiteItem = FeedbackLiteItem().apply {
        id = feedbackId
        itemId = feedbackId
        // The key and detail activity are joined with the same null-skipping colon join as the
        // expense row.
        keyDetailActivity = listOfNotNull(keyActivity, detailActivity).joinToString(AppEnumerator.Sign.COLON_WITH_SPACE.rawValue)
        description = feedbackNote
        listOfFeedbackCategoryName = feedbackCategories
    }

    fun createInventoryRequest(
        inventoryId: Long?,
        pictureUrl: String?,
        isMSOUser: Boolean,
        empFirstName: String?,
        empLastName: String?,
        date: String?,
        subject: String?,
        docNo: String?,
        inventoryStatusId: Int?,
        inventoryStatusName: String?,
        todoType: Int?
    ): InventoryRequestItem = InventoryRequestItem().apply {
        id = inventoryId
        itemId = inventoryId
        // The picture URL is stored as imagePath, and isMSOUser as isUrl.
        imagePath = pictureUrl
        isUrl = isMSOUser
        name = empFirstName
        lastName = empLastName
        // The request date arrives as text and is stored as it is.
        dateRequest = date
        detail = subject
        code = docNo
        statusId = inventoryStatusId
        // The status id and name fill statusId and tagStatus.
        tagStatus = inventoryStatusName
        this.todoType = todoType
    }

    fun createPurchaseRequest(
        purchaseRequestId: Long?,
        pictureUrl: String?,
        firstName: String?,
        lastname: String?,
        date: Calendar?,
        subject: String?,
        vendorName: String?,
        prNo: String?,
        statusName: String?,
        todoType: Int?
    ): PurchaseRequestItem = PurchaseRequestItem().apply {
        id = purchaseRequestId
        itemId = purchaseRequestId
        imagePath = pictureUrl
        name = firstName
        lastName = lastname
        // The Calendar's Date is formatted in FORMAT_1; a null Calendar gives null.
        dateRequest = date?.time.format(DateTimeStringFormat.FORMAT_1)
        this.subject = subject
        // vendorName is stored as vendor.
        vendor = vendorName
        code = prNo
        tagStatus = statusName
        this.todoType = todoType
    }

    // endregion

    // region Feedback

    fun createFeedback(
        number: Int,
        feedbackTypeName: String?,
        feedbackCategory: String?,
        feedbackFrom: String?,
        feedbackFromName: String?,
        note: String?,
        feedbackAnswer: String?,
        titleResInt: Int? = null
    ): FeedbackItem = FeedbackItem().apply {
        // The number is shown as its decimal text, e.g. 7 gives "7".
        feedbackNumber = number.toString()
        this.feedbackTypeName = feedbackTypeName
        this.feedbackCategory = feedbackCategory
        this.feedbackFrom = feedbackFrom
        fromName = feedbackFromName
        description = note
        answer = feedbackAnswer
        // With no title resource, the title stays null.
        title = text(titleResInt)
    }

    /**
     * Same name as the overload above but with a different parameter and return type. This one
     * wraps the whole FeedbackModel in a detail card.
     */
    fun createFeedback(model: FeedbackModel): CardFeedbackDetailItem = CardFeedbackDetailItem(model)

    fun createFeedbackUserDetail(fullname: String?, role: String?, dateCreated: Date?, pictureUrl: String?): FeedbackUserDetailItem =
        FeedbackUserDetailItem().apply {
            this.fullname = fullname
            this.role = role
            // The creation date is stored as FORMAT_18 text; null stays null.
            createdDate = dateCreated.format(DateTimeStringFormat.FORMAT_18)
            this.pictureUrl = pictureUrl
        }

    fun createFeedbackAnswer(name: String?, answer: String?, dateString: String?, pictureUrl: String?, isOwner: Boolean): FeedbackAnswerItem =
        FeedbackAnswerItem().apply {
            txtHeader = name
            txtContent = answer
            // The date arrives already formatted and is stored as it is.
            txtDateTimeCreated = dateString
            this.pictureUrl = pictureUrl
            this.isOwner = isOwner
            // Besides being stored, isOwner chooses between the owner and the other-user answer
            // types.
            itemType = if (isOwner) ItemType.TYPE_FEEDBACK_ANSWER_OWNER else ItemType.TYPE_FEEDBACK_ANSWER
        }

    fun createFeedbackAnswerAttachment(
        name: String?,
        answer: String?,
        dateString: String?,
        pictureUrl: String?,
        attachments: ArrayList<TagImageItem>,
        isOwner: Boolean
    ): FeedbackAnswerAttachementItem = FeedbackAnswerAttachementItem().apply {
        txtHeader = name
        txtContent = answer
        txtDateTimeCreated = dateString
        this.pictureUrl = pictureUrl
        listOfAttachmentItem = attachments
        this.isOwner = isOwner
        // Makes the same owner choice of item type as the plain answer, using the attachment
        // variants.
        itemType = if (isOwner) ItemType.TYPE_FEEDBACK_ANSWER_ATTACHMENT_OWNER else ItemType.TYPE_FEEDBACK_ANSWER_ATTACHMENT
    }

    fun createCheckListChoices(text: String?, id: Int? = null, expenseDetailId: Long? = null): CheckListChoicesItem =
        CheckListChoicesItem().apply {
            this.text = text
            this.id = id
            // expenseDetailId is stored in longId, next to the Int id.
            longId = expenseDetailId
        }

    /** The caller's labels: status is who acted, remark the status name and comment the remark. */
    fun createTimeline(pictureUrl: String?, date: Date?, status: String?, remark: String?, comment: String?): TimelineItem =
        TimelineItem().apply {
            this.pictureUrl = pictureUrl
            // One Date fills both fields: FORMAT_17 for the date and FORMAT_9 for the time.
            this.date = date.format(DateTimeStringFormat.FORMAT_17)
            time = date.format(DateTimeStringFormat.FORMAT_9)
            fullname = status
            statusName = remark
            this.remark = comment
        }

    // endregion

    // region Expense

    /** Summary card of one category: its details' texts and their summed amounts. */
    fun createActiveExpense(typeId: Int, details: ArrayList<ExpenseDetailModel>, category: String?, pathActive: String?): ActiveExpenseItem =
        ActiveExpenseItem().apply {
            this.typeId = typeId
            this.category = category
            pathIconActive = pathActive
            // The total is the sum of each detail's three amounts; an empty list gives 0.0.
            total = details.sumByDouble { detailAmount(it) }
            totalDisplay = baht(total)
            // One line per detail, joined with "<br>". The label is the title, else the note, else
            // the category, else empty, followed by that detail's baht amount. For example,
            // details of 100 and 50.5 give two lines and a total of 150.5.
            content = details.joinToString("<br>") { detail ->
                "${detail.title ?: detail.note ?: category.orEmpty()} ${baht(detailAmount(detail))}"
            }
        }

    /** One detail row: its quantity in group 1 and its amount in group 2. */
    fun createActiveExpense(typeId: Int?, detail: ExpenseDetailModel): ActiveExpenseItem = ActiveExpenseItem().apply {
        this.typeId = typeId
        expenseDetailId = detail.expenseDetailId
        title1 = detail.title ?: detail.note
        // The quantity becomes input text, so 2.0 gives "2".
        value1 = detail.quantity.inputText()
        title2 = detail.categoryName
        // value2 is the plain formatted amount, and unit2 carries the sign separately.
        // totalDisplay holds the combined baht text.
        value2 = detailAmount(detail).toStringDecimal(AMOUNT)
        unit2 = AppEnumerator.Sign.BAHT.rawValue
        total = detailAmount(detail)
        totalDisplay = baht(total)
    }

    /**
     * Null parts count as zero, so 100.0, null and 20.0 give 120.0.
     */
    private fun detailAmount(detail: ExpenseDetailModel): Double =
        (detail.amount1 ?: 0.0) + (detail.amount2 ?: 0.0) + (detail.amount3 ?: 0.0)

    fun createInActiveExpense(typeId: Int, title: String?, pathInActive: String?): InActiveExpenseItem =
        InActiveExpenseItem().apply {
            this.typeId = typeId
            this.title = title
            pathIconInActive = pathInActive
        }

    fun createDateActivityExpenseAdHoc(
        activityId: Long?,
        date: Date?,
        keyDetailActivity: String?,
        isAvailableSelectDate: Boolean = true,
        isAvailableSelectActivity: Boolean = true
    ): DateActivityExpenseAdHocItem = DateActivityExpenseAdHocItem().apply {
        this.activityId = activityId
        // The date is stored as FORMAT_1 text. Both selection flags default to true.
        dateString = date.format(DateTimeStringFormat.FORMAT_1)
        this.keyDetailActivity = keyDetailActivity
        this.isAvailableSelectDate = isAvailableSelectDate
        this.isAvailableSelectActivity = isAvailableSelectActivity
    }

    fun createExpenseInputStyle1(
        expenseId: Long?,
        expenseTypeId: Int?,
        title1ResInt: Int,
        title2ResInt: Int,
        hint1ResInt: Int,
        hint2ResInt: Int,
        data1: Double?,
        data2: Double?
    ): InputStyle1ExpenseItem = InputStyle1ExpenseItem().apply {
        this.expenseId = expenseId
        this.expenseTypeId = expenseTypeId
        title1 = getString(title1ResInt)
        title2 = getString(title2ResInt)
        hint1 = getString(hint1ResInt)
        hint2 = getString(hint2ResInt)
        // Both values go through inputText, so 3.0 shows as "3" and null stays null.
        this.data1 = data1.inputText()
        this.data2 = data2.inputText()
    }

    fun createExpenseInputStyle2(
        expenseId: Long?,
        expenseTypeId: Int?,
        title1ResInt: Int,
        title2ResInt: Int,
        title3ResInt: Int,
        hint1ResInt: Int,
        hint2ResInt: Int,
        hint3ResInt: Int,
        data1: Double?,
        data2: Double?,
        data3: Double?
    ): InputStyle2ExpenseItem = InputStyle2ExpenseItem().apply {
        this.expenseId = expenseId
        this.expenseTypeId = expenseTypeId
        title1 = getString(title1ResInt)
        title2 = getString(title2ResInt)
        title3 = getString(title3ResInt)
        hint1 = getString(hint1ResInt)
        hint2 = getString(hint2ResInt)
        hint3 = getString(hint3ResInt)
        this.data1 = data1.inputText()
        this.data2 = data2.inputText()
        this.data3 = data3.inputText()
    }

    /** A numbered course row: resString is the section label shown before sectionNumber. */
    fun createExpenseInputStyle3(
        id: Long?,
        typeId: Int?,
        resString: Int,
        data1: String?,
        data2: Double?,
        data3: Double?,
        data4: Double?,
        data5: Double?,
        hint1ResInt: Int,
        hint2ResInt: Int,
        hint3ResInt: Int,
        hint4ResInt: Int,
        hint5ResInt: Int,
        title1ResInt: Int,
        title2ResInt: Int,
        title3ResInt: Int,
        title4ResInt: Int,
        title5ResInt: Int,
        sectionNumber: Int
    ): InputStyle3ExpenseItem = InputStyle3ExpenseItem().apply {
        expenseId = id
        expenseTypeId = typeId
        // The section header text is resolved once, when the row is built.
        sectionHeader = getString(resString)
        this.sectionNumber = sectionNumber
        // data1 is already text and is stored as it is. data2 to data5 are numbers formatted with
        // inputText.
        this.data1 = data1
        this.data2 = data2.inputText()
        this.data3 = data3.inputText()
        this.data4 = data4.inputText()
        this.data5 = data5.inputText()
        hint1 = getString(hint1ResInt)
        hint2 = getString(hint2ResInt)
        hint3 = getString(hint3ResInt)
        hint4 = getString(hint4ResInt)
        hint5 = getString(hint5ResInt)
        title1 = getString(title1ResInt)
        title2 = getString(title2ResInt)
        title3 = getString(title3ResInt)
        title4 = getString(title4ResInt)
        title5 = getString(title5ResInt)
    }

    fun createExpenseInputStyle4(
        expenseId: Long?,
        expenseTypeId: Int?,
        sectionHeaderResInt: Int,
        sectionNumber: Int,
        title1ResInt: Int,
        title2ResInt: Int,
        hint1ResInt: Int,
        hint2ResInt: Int,
        data1: String?,
        data2: Double?
    ): InputStyle4ExpenseItem = InputStyle4ExpenseItem().apply {
        this.expenseId = expenseId
        this.expenseTypeId = expenseTypeId
        sectionHeader = getString(sectionHeaderResInt)
        this.sectionNumber = sectionNumber
        title1 = getString(title1ResInt)
        title2 = getString(title2ResInt)
        hint1 = getString(hint1ResInt)
        hint2 = getString(hint2ResInt)
        // data1 is stored as the given text; data2 goes through inputText.
        this.data1 = data1
        this.data2 = data2.inputText()
    }

    fun createExpenseInputStyle5(
        expenseId: Long?,
        expenseTypeId: Int?,
        title1ResInt: Int,
        hint1ResInt: Int,
        data1: Double?
    ): InputStyle5ExpenseItem = InputStyle5ExpenseItem().apply {
        this.expenseId = expenseId
        this.expenseTypeId = expenseTypeId
        title1 = getString(title1ResInt)
        hint1 = getString(hint1ResInt)
        // The single value goes through inputText.
        this.data1 = data1.inputText()
    }

    /** Fuel: mileage at start and end, distance, amount, and the fuel rate for the amount. */
    fun createExpenseInputStyle6(
        expenseId: Long?,
        expenseTypeId: Int,
        title1ResInt: Int,
        title2ResInt: Int,
        title3ResInt: Int,
        title4ResInt: Int,
        hint1ResInt: Int,
        hint2ResInt: Int,
        hint3ResInt: Int,
        hint4ResInt: Int,
        milesStart: Number?,
        milesEnd: Number?,
        distance: Double?,
        amount: Double?,
        rate: Double?
    ): InputStyle6ExpenseItem = InputStyle6ExpenseItem().apply {
        this.expenseId = expenseId
        this.expenseTypeId = expenseTypeId
        title1 = getString(title1ResInt)
        title2 = getString(title2ResInt)
        title3 = getString(title3ResInt)
        title4 = getString(title4ResInt)
        hint1 = getString(hint1ResInt)
        hint2 = getString(hint2ResInt)
        hint3 = getString(hint3ResInt)
        hint4 = getString(hint4ResInt)
        // Mileages accept any Number, so an Int 12000 and a Double 12000.0 both show as "12000".
        input1 = milesStart.inputText()
        input2 = milesEnd.inputText()
        input3 = distance.inputText()
        input4 = amount.inputText()
        // The fuel rate stays a Double instead of becoming input text.
        fuelRate = rate
    }

    fun createInputSwitch(title: String?, isOn: Boolean?): InputSwitchItem = InputSwitchItem().apply {
        leftTitle = title
        // isOn is nullable and stored as given.
        this.isOn = isOn
    }

    /**
     * Both fuel items copy the same two fields from the model; they differ only in item class.
     */
    fun createFuleRateCard(model: ActivityLocationFuelRateModel): ActivityFuelRateCardItem =
        ActivityFuelRateCardItem().apply {
            fuelConsumptionRates = model.fuelConsumptionRates
            activityLocation = model.activityLocation
        }

    fun createLocationInFuel(model: ActivityLocationFuelRateModel): ActivityLocationFuelRateItem =
        ActivityLocationFuelRateItem().apply {
            fuelConsumptionRates = model.fuelConsumptionRates
            activityLocation = model.activityLocation
        }

    // endregion

    // region Inventory and purchase

    fun createInventoryItem(
        id: Long?,
        qty: Int?,
        price: Double?,
        amount: Int?,
        total: Double?,
        imagePath: String?,
        itemName: String?,
        unit: String?,
        productCode: String?,
        index: Int? = null,
        state: Int? = null
    ): InventoryItemItem = InventoryItemItem().apply {
        // The fields are renamed: id to itemId, unit to itemCategory, productCode to partCode,
        // index to queueSequence and state to section.
        itemId = id
        this.qty = qty
        this.price = price
        this.amount = amount
        this.total = total
        this.imagePath = imagePath
        this.itemName = itemName
        itemCategory = unit
        partCode = productCode
        queueSequence = index
        section = state
    }

    fun createPurchaseItem(
        partId: Long?,
        purchaseItemId: Long?,
        partName: String?,
        price: Double?,
        qty: Int?,
        pictureUrl: String?
    ): InventoryItemItem = InventoryItemItem().apply {
        itemId = partId
        this.purchaseItemId = purchaseItemId
        itemName = partName
        this.price = price
        this.qty = qty
        // For purchase items, amount mirrors qty.
        amount = qty
        // A null price or quantity counts as zero, so 25.5 times 4 gives 102.0 and a null price
        // gives 0.0.
        total = (price ?: 0.0) * (qty ?: 0)
        imagePath = pictureUrl
    }

    fun createCardEquipmentInference(
        title: String?,
        userImagePath: String?,
        name: String?,
        total: String?,
        id: String?,
        date: Calendar?,
        staticTotal: String?,
        statusText: String?
    ): CardEquipmentInferenceItem = CardEquipmentInferenceItem().apply {
        this.title = title
        this.userImagePath = userImagePath
        this.name = name
        this.total = total
        this.id = id
        // The Calendar's Date is formatted in FORMAT_17; a null Calendar gives null.
        this.date = date?.time.format(DateTimeStringFormat.FORMAT_17)
        this.staticTotal = staticTotal
        tagStatus = statusText
    }

    fun createCardPurchaseRequestInference(
        title: String?,
        userImagePath: String?,
        name: String?,
        total: String?,
        id: String?,
        date: Calendar?,
        staticTotal: String?,
        statusText: String?,
        description: String?
    ): CardPurchaseRequestInferenceItem = CardPurchaseRequestInferenceItem().apply {
        this.title = title
        this.userImagePath = userImagePath
        this.name = name
        this.total = total
        this.id = id
        // Handles the date the same way as the equipment card.
        this.date = date?.time.format(DateTimeStringFormat.FORMAT_17)
        this.staticTotal = staticTotal
        tagStatus = statusText
        // The description is the only field added beyond the equipment card's fields.
        this.description = description
    }

    fun createDetailInferenceStyle1(title: String?, content1: String?, content2: String?, content3: String? = null): CardDetailInferenceStyle1Item =
        CardDetailInferenceStyle1Item().apply {
            this.title = title
            this.content1 = content1
            this.content2 = content2
            this.content3 = content3
            // Shown only when content3 is non-null, so an empty string still shows the third line.
            isShowContent3 = content3 != null
        }

    fun createClickableGroupStyle1Item(labelTitle: String?, hint: String?): ClickableGroupStyle1Item =
        ClickableGroupStyle1Item().apply {
            this.labelTitle = labelTitle
            this.hint = hint
        }

    fun createInputGroupStyle1Item(labelTitle: String?, hint: String?): InputGroupStyle1Item =
        InputGroupStyle1Item().apply {
            this.labelTitle = labelTitle
            this.hint = hint
        }

    fun createCustomTagSelectItem(textLeft: String?, textRight: String?, textBottom: String?): CustomTagSelectItem =
        CustomTagSelectItem().apply {
            this.textLeft = textLeft
            this.textRight = textRight
            this.textBottom = textBottom
        }

    /** Rows of a bottom-sheet address list: branch, place name and address. */
    fun createInput3Text(topic: String?, header: String?, content: String?, isShowRightResource: Boolean = false): Input3TextItem =
        Input3TextItem(topic = topic, header = header, content = content, addressModel = null, isShowRightResource = isShowRightResource)

    // endregion
}
