/*
 * Declares HTTP endpoints as annotated methods that Retrofit turns into requests; relative paths
 * resolve against the base URL of the Retrofit instance that creates the service, and @Url methods
 * take their address from the caller. Methods return a one-shot Call to execute or enqueue, an
 * RxJava 2 Observable that sends the request on subscription, or an Observable of Response that
 * delivers every HTTP status as a value. Many endpoints are declared twice with identical paths,
 * once per return shape, so a path change usually needs the same change in its twin. The only
 * outside state read is AppStorage.userInfo.userId, which default arguments evaluate at each call.
 */
package th.co.belviza.venio2.listener

import io.reactivex.Observable
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url
import th.co.belviza.venio2.activity.SuperAdminModel
import th.co.belviza.venio2.adapter.model.ActivityLocationMapDetailModel
import th.co.belviza.venio2.adapter.model.ActivityLogModel
import th.co.belviza.venio2.adapter.model.DealCentricDataInquiryModel
import th.co.belviza.venio2.adapter.model.DealTableModel
import th.co.belviza.venio2.adapter.model.LabelsModel
import th.co.belviza.venio2.adapter.model.LeaveTypeDetailEmpeoModel
import th.co.belviza.venio2.adapter.model.ParticipantRequestModel
import th.co.belviza.venio2.config.AppStorage
import th.co.belviza.venio2.model.ActivityDetailModel
import th.co.belviza.venio2.model.ActivityModel
import th.co.belviza.venio2.model.ActivityReportModel
import th.co.belviza.venio2.model.ActivityServiceModel
import th.co.belviza.venio2.model.ActivityStateModel
import th.co.belviza.venio2.model.ActivityTypeModel
import th.co.belviza.venio2.model.AddExpenseModel
import th.co.belviza.venio2.model.AddressModel
import th.co.belviza.venio2.model.AfterCheckOutModel
import th.co.belviza.venio2.model.AfterCheckoutContactModel
import th.co.belviza.venio2.model.AgendaActivityGroupModel
import th.co.belviza.venio2.model.AgreementModel
import th.co.belviza.venio2.model.AmIntegrationModel
import th.co.belviza.venio2.model.AnnouncementDetailsModel
import th.co.belviza.venio2.model.AppBadgeModel
import th.co.belviza.venio2.model.ApproveCancelModel
import th.co.belviza.venio2.model.AttachmentModel
import th.co.belviza.venio2.model.BasicFilterModel
import th.co.belviza.venio2.model.CallHistoryInfoModel
import th.co.belviza.venio2.model.CallHistoryModel
import th.co.belviza.venio2.model.CaseGroupModel
import th.co.belviza.venio2.model.ChangePasswordModel
import th.co.belviza.venio2.model.ContactModel
import th.co.belviza.venio2.model.ContactModelKt
import th.co.belviza.venio2.model.ContractModel
import th.co.belviza.venio2.model.ContractTypeModel
import th.co.belviza.venio2.model.ConversationModel
import th.co.belviza.venio2.model.CreateInventoryModel
import th.co.belviza.venio2.model.CustomerCentricAllGroupModel
import th.co.belviza.venio2.model.CustomerCentricFilterModel
import th.co.belviza.venio2.model.CustomerClassificationModel
import th.co.belviza.venio2.model.CustomerCountAndFilterModel
import th.co.belviza.venio2.model.CustomerFilterMapModel
import th.co.belviza.venio2.model.CustomerGroupModel
import th.co.belviza.venio2.model.CustomerModel
import th.co.belviza.venio2.model.CustomerTargetModel
import th.co.belviza.venio2.model.CustomerTypeGroupModel
import th.co.belviza.venio2.model.DateRangeFilterModel
import th.co.belviza.venio2.model.DealBoardModel
import th.co.belviza.venio2.model.DealCentricTopicInquiryModel
import th.co.belviza.venio2.model.DealGroupModel
import th.co.belviza.venio2.model.DealModel
import th.co.belviza.venio2.model.DealStageVenioModel
import th.co.belviza.venio2.model.DealStateModel
import th.co.belviza.venio2.model.DetailModel
import th.co.belviza.venio2.model.DistanceModel
import th.co.belviza.venio2.model.EditDeleteCustomerTargetModel
import th.co.belviza.venio2.model.EditDeleteSaleTargetModel
import th.co.belviza.venio2.model.EnquiryModel
import th.co.belviza.venio2.model.EnquiryRequestModel
import th.co.belviza.venio2.model.ExpenseDetailModel
import th.co.belviza.venio2.model.ExpenseModel
import th.co.belviza.venio2.model.FeedbackAnswerDtoModel
import th.co.belviza.venio2.model.FeedbackAnswerModel
import th.co.belviza.venio2.model.FeedbackAnswersModel
import th.co.belviza.venio2.model.FeedbackCategoryModel
import th.co.belviza.venio2.model.FeedbackConversationModel
import th.co.belviza.venio2.model.FeedbackModel
import th.co.belviza.venio2.model.FeedbackTypeModel
import th.co.belviza.venio2.model.FieldCreateEditCustomerConfigModel
import th.co.belviza.venio2.model.FormModel
import th.co.belviza.venio2.model.GoogleMapDetailModel
import th.co.belviza.venio2.model.GroupActivitySummaryModel
import th.co.belviza.venio2.model.GroupConversationModel
import th.co.belviza.venio2.model.GroupCountModel
import th.co.belviza.venio2.model.GroupTeamVenioModel
import th.co.belviza.venio2.model.HeaderDealTableModel
import th.co.belviza.venio2.model.HomeActivityFilterModel
import th.co.belviza.venio2.model.HomeActivityGroupModel
import th.co.belviza.venio2.model.IncomeRangeModel
import th.co.belviza.venio2.model.InformationProfileModel
import th.co.belviza.venio2.model.LeaveActionBySelectedModel
import th.co.belviza.venio2.model.LocationTrackingGroupModel
import th.co.belviza.venio2.model.LocationTrackingModel
import th.co.belviza.venio2.model.MasterTypeModel
import th.co.belviza.venio2.model.MeasureProductModel
import th.co.belviza.venio2.model.MemoModel
import th.co.belviza.venio2.model.MyActivityCustomerModel
import th.co.belviza.venio2.model.MyActivityModel
import th.co.belviza.venio2.model.MyActivityTeam
import th.co.belviza.venio2.model.MyCardItemModel
import th.co.belviza.venio2.model.MyExpenseModel
import th.co.belviza.venio2.model.MyFeedbackModel
import th.co.belviza.venio2.model.MyInventoryModel
import th.co.belviza.venio2.model.MyPurchaseModel
import th.co.belviza.venio2.model.NewCustomerCentricFilterModel
import th.co.belviza.venio2.model.PartModel
import th.co.belviza.venio2.model.PartTypeModel
import th.co.belviza.venio2.model.ProductGroupModel
import th.co.belviza.venio2.model.ProductGroupVenioModel
import th.co.belviza.venio2.model.ProductSkuModel
import th.co.belviza.venio2.model.PurchaseRequisitionModel
import th.co.belviza.venio2.model.SaleOrderGroupModel
import th.co.belviza.venio2.model.SaleOrderModel
import th.co.belviza.venio2.model.SaleTargetSummaryModel
import th.co.belviza.venio2.model.SearchMapLocationModel
import th.co.belviza.venio2.model.SearchStaffWithStatusModel
import th.co.belviza.venio2.model.SiteItemModel
import th.co.belviza.venio2.model.StaffPlanDatesModel
import th.co.belviza.venio2.model.TargetCustomerModel
import th.co.belviza.venio2.model.TargetGroupDetailModel
import th.co.belviza.venio2.model.TargetModel
import th.co.belviza.venio2.model.TaxesModel
import th.co.belviza.venio2.model.TeamModel
import th.co.belviza.venio2.model.TodoListModel
import th.co.belviza.venio2.model.TodoModel
import th.co.belviza.venio2.model.TokenModel
import th.co.belviza.venio2.model.TopicInterestModel
import th.co.belviza.venio2.model.UnitModel
import th.co.belviza.venio2.model.UserAvailableModel
import th.co.belviza.venio2.model.UserInfoModel
import th.co.belviza.venio2.model.UserPreferenceModel
import th.co.belviza.venio2.model.UserTokenModel
import th.co.belviza.venio2.model.WorkBenefitModel
import th.co.belviza.venio2.model.WorkInGroupModel
import th.co.belviza.venio2.model.empeo.BasicCheckInModel
import th.co.belviza.venio2.model.empeo.CheckboxDataItemEmpeoModel
import th.co.belviza.venio2.model.empeo.CreateEndorseTimeModel
import th.co.belviza.venio2.model.empeo.CreateLeaveDayModel
import th.co.belviza.venio2.model.empeo.CreateLeaveHoursModel
import th.co.belviza.venio2.model.empeo.CreateOvertimeModel
import th.co.belviza.venio2.model.empeo.EmployeePDPAModel
import th.co.belviza.venio2.model.empeo.LeaveActionSelectedModel
import th.co.belviza.venio2.model.empeo.LeaveDetailsModel
import th.co.belviza.venio2.model.empeo.LeaveRequestErrorModel
import th.co.belviza.venio2.model.empeo.LeaveRequestModel
import th.co.belviza.venio2.model.empeo.LeaveUsagesModel
import th.co.belviza.venio2.model.empeo.ListLeaveModel
import th.co.belviza.venio2.model.empeo.MyDocumentModel
import th.co.belviza.venio2.model.empeo.OtherApproveModel
import th.co.belviza.venio2.model.empeo.ProfileDashBoardModel
import th.co.belviza.venio2.model.empeo.SearchLeaveGroupModel
import th.co.belviza.venio2.model.empeo.ShiftApproveModel
import th.co.belviza.venio2.model.empeo.TimeAttandanceModel
import th.co.belviza.venio2.model.empeo.TimeAttendanceDateModel
import th.co.belviza.venio2.model.empeo.TimeLineDetailEmpeoModel
import th.co.belviza.venio2.model.empeo.mapping.MappingEmpeoModel
import th.co.belviza.venio2.model.empeo.mapping.MappingListEmpeoModel
import th.co.belviza.venio2.model.venionew.ActivityLocationFuelRateModel
import th.co.belviza.venio2.model.venionew.AgendaVenioModel
import th.co.belviza.venio2.model.venionew.AgendaViewNewModel
import th.co.belviza.venio2.model.venionew.CreditTeemVenioModel
import th.co.belviza.venio2.model.venionew.CustomerGroupByType
import th.co.belviza.venio2.model.venionew.FeedCardModel
import th.co.belviza.venio2.model.venionew.FeedCompletedTasksModel
import th.co.belviza.venio2.model.venionew.MapArrayListVenioModel
import th.co.belviza.venio2.model.venionew.MapVenioModel
import th.co.belviza.venio2.model.venionew.MappingListVenioMopdel
import th.co.belviza.venio2.model.venionew.MyTaskCardItemModel
import th.co.belviza.venio2.model.venionew.OrderGroupByDateVenioModel
import th.co.belviza.venio2.model.venionew.OrderModel
import th.co.belviza.venio2.model.venionew.QuotationDealModel
import th.co.belviza.venio2.model.venionew.StaffDatesModel
import th.co.belviza.venio2.model.venionew.vwActivityLiteModel
import th.co.belviza.venio2.model.vwActivityForExpense
import th.co.belviza.venio2.model.vwActivityModel
import th.co.belviza.venio2.model.vwConversationModel
import th.co.belviza.venio2.model.vwCustomerModel
import th.co.belviza.venio2.model.vwInventoryModel
import th.co.belviza.venio2.model.vwPurchaseRequisitionModel
import th.co.belviza.venio2.model.vwUserCompanyModel
import th.co.belviza.venio2.model.vwUserCustomerVisitModel
import th.co.belviza.venio2.model.vwUserInfoModel

interface APIInterface {
    /**
     * Form-encoded POST: each map entry becomes one percent-encoded key=value pair of the body, so
     * the caller's map alone decides which fields are sent.
     */
    @FormUrlEncoded
    @POST("connect/token")
    fun getToken(@FieldMap params: Map<String, String>): Call<TokenModel>

    /**
     * Takes no arguments, so the request carries nothing beyond what the underlying HTTP client
     * adds; it parses into the same TokenModel as getToken, so one response handler can serve
     * both.
     */
    @GET("user/accesstoken/renew")
    fun renewToken(): Call<TokenModel>

    /**
     * Declared as Call<Any>, so the converter picks the runtime type of the result and callers
     * must cast it; rxGetPictureUrl reads the same path but asks for a String through an
     * Observable.
     */
    @GET("User/{userId}/Thumbnail")
    fun getPictureUrl(@Path("userId") userId: String = ""): Call<Any>

    @GET("Users/UserInfo/{userId}")
    fun getUserInfo(@Path("userId") userId: String = ""): Call<UserInfoModel>

    /**
     * The user id travels as ?userId= in the query string, unlike getUserInfo where it is a path
     * segment; Retrofit URL-encodes it either way.
     */
    @GET("User/CustomerVisited")
    fun getCustomerVisited(@Query("userId") id: String): Call<ArrayList<vwUserCustomerVisitModel>>

    @GET("MasterType/{id}")
    fun getMasterTypes(@Path("id") id: Int): Call<ArrayList<MasterTypeModel>>

    /**
     * The date range goes in the POST body while the user is a path segment, e.g.
     * getLocationTrackings("u1", range) posts the serialized range to User/LocationTrackings/u1.
     */
    @POST("User/LocationTrackings/{userId}")
    fun getLocationTrackings(
        @Path("userId") userId: String,
        @Body model: DateRangeFilterModel
    ): Call<ArrayList<LocationTrackingModel>>

    @GET("User/LocationTrackingGroup/{userId}")
    fun getLocationTrackingGroup(@Path("userId") userId: String = ""): Call<ArrayList<LocationTrackingGroupModel>>

    /**
     * Call<Void> discards any body, so the outcome is judged only by the HTTP status;
     * unRegisterFCMToken sends the same UserTokenModel to User/Notification/UnRegister.
     */
    @POST("User/Notification/Register")
    fun registerFCMToken(@Body model: UserTokenModel): Call<Void>

    @POST("User/Location/Update")
    fun saveLocationTracking(@Body model: LocationTrackingModel): Call<Void>

    @POST("Customer/CustomerGroups")
    fun getCustomerCustomerGroups(@Body model: CustomerTypeGroupModel?): Call<GroupCountModel>

    /**
     * The explicit Content-Type header replaces the media type the body converter would set, so
     * this request is labelled application/json whatever converter is registered; the customer and
     * prospect variants keep the converter's own type.
     */
    @Headers("Content-Type:application/json")
    @POST("Customer/LeadGroups")
    fun getCustomerLeadGroup(@Body model: CustomerTypeGroupModel?): Call<GroupCountModel>

    @POST("Customer/ProspectGroups")
    fun getCustomerProspectGroups(@Body model: CustomerTypeGroupModel?): Call<GroupCountModel>

    /**
     * Same endpoint as getCustomerContactsKt, which parses the identical response into
     * ContactModelKt instead of ContactModel; if the path moves, both declarations must change
     * together.
     */
    @GET("Customer/Contact/{customerId}")
    fun getCustomerContacts(@Path("customerId") customerId: Long): Call<ArrayList<ContactModel>>

    /**
     * rxGetCustomer reads this same path as an Observable, while getVwCustomer and rxGetvwCustomer
     * read Customer/CustomerDetail/{id} into vwCustomerModel.
     */
    @GET("Customer/{customerId}")
    fun getCustomer(@Path("customerId") customerId: Long): Call<CustomerModel>

    @GET("Customer/CustomerDetail/{id}")
    fun getVwCustomer(@Path("id") id: Long): Call<vwCustomerModel>

    /**
     * Because split is a non-null Boolean with a default, the query always carries it, e.g.
     * getCustomerActivityPlan(5) requests Customer/ActivityPlan/5?split=false.
     */
    @GET("Customer/ActivityPlan/{customerId}")
    fun getCustomerActivityPlan(
        @Path("customerId") customerId: Long,
        @Query("split") split: Boolean = false
    ): Call<ArrayList<MyActivityModel>>

    @GET("Customer/Plan/{customerId}")
    fun getCustomerPlans(@Path("customerId") customerId: Long): Call<ArrayList<MyActivityModel>>

    @GET("Customer/Activity/{customerId}")
    fun getCustomerActivities(@Path("customerId") customerId: Long): Call<ArrayList<MyActivityModel>>

    @GET("Customer/Feedback/{id}")
    fun getCustomerFeedbacks(@Path("id") id: Long): Call<ArrayList<MyFeedbackModel>>

    @GET("Customer/CustomerGroup")
    fun getCustomerGroupName(): Call<ArrayList<CustomerGroupModel>>

    @GET("Company/CustomerClassification")
    fun getCustomerClassification(): Call<ArrayList<CustomerClassificationModel>>

    @GET("Customer/TopicInterest")
    fun getCustomerTopicInterest(): Call<ArrayList<TopicInterestModel>>

    /**
     * The response is parsed into a CustomerModel; addCustomer posts the same model type to
     * Admin/AddCustomer with the same result type.
     */
    @POST("Customer/Add")
    fun createCustomer(@Body model: CustomerModel): Call<CustomerModel>

    /**
     * The id goes in the path while the full model rides in the body; success is read from the
     * status only, and rxEditCustomer offers the same request as Observable<Response<Void>>.
     */
    @POST("Customer/Edit/{customerId}")
    fun editCustomer(@Path("customerId") customerId: Long, @Body model: CustomerModel): Call<Void>

    /**
     * Check-in and check-out send the whole ActivityModel as the body; their twins rxCheckInPlan
     * and rxCheckOutActivity return Observable<Response<Void>>, which emits error statuses as
     * values too, so those callers must check isSuccessful themselves.
     */
    @POST("Activity/Checkin")
    fun checkInPlan(@Body model: ActivityModel): Call<Void>

    @POST("Activity/Checkout")
    fun checkOutActivity(@Body model: ActivityModel): Call<Void>

    /**
     * Returns the raw ResponseBody, which the caller has to close after reading so OkHttp can
     * release the connection.
     */
    @POST("Activity/Comment")
    fun addCommentActivity(@Body model: ActivityLogModel): Call<ResponseBody>

    /**
     * limit is a non-null Int and always sent, e.g. getUsersRecent(5) requests
     * Filter/Home/Users/Recent?limit=5.
     */
    @GET("Filter/Home/Users/Recent")
    fun getUsersRecent(@Query("limit") limit: Int): Call<ArrayList<vwUserInfoModel>>

    /**
     * getUsersAll and rxGetUsersAll share this path; the Observable form raises an HttpException
     * through onError for non-2xx replies, whereas the Call form hands them to the callback as an
     * unsuccessful Response.
     */
    @GET("Filter/Home/Users/All")
    fun getUsersAll(): Call<ArrayList<TeamModel>>

    @GET("Filter/Home/Users/All")
    fun rxGetUsersAll(): Observable<ArrayList<TeamModel>>

    /**
     * Same endpoint and result type as getCustomerTopicInterest above.
     */
    @GET("Customer/TopicInterest")
    fun getTopicInterest(): Call<ArrayList<TopicInterestModel>>

    @POST("Filter/Home/Customers")
    fun getCustomerByRanges(@Body model: DateRangeFilterModel): Call<ArrayList<CustomerModel>>

    @POST("Filter/Home/KeyActivities")
    fun getKeyActivitiesByRange(@Body model: DateRangeFilterModel): Call<ArrayList<ActivityTypeModel>>

    @POST("Activity/HomeActivity")
    fun getHomeActivity(@Body model: HomeActivityFilterModel): Call<ArrayList<vwActivityModel>>

    /**
     * The result comes wrapped in MapArrayListVenioModel rather than as a bare list, unlike
     * getDealGroupCase, which reads a plain list from a sibling Case endpoint using the same
     * BasicFilterModel body.
     */
    @POST("Case/ActivityListFilter")
    fun getCaseActivity(@Body model: BasicFilterModel): Call<MapArrayListVenioModel<HomeActivityGroupModel>>

    @POST("Case/DealListFilter")
    fun getDealGroupCase(@Body model: BasicFilterModel): Call<ArrayList<DealGroupModel>>

    @GET("Case/Categories")
    fun getFeedbackCategories(): Call<FeedbackCategoryModel>

    @GET("Case/FeedbackTypes")
    fun getFeedbackType(): Call<FeedbackTypeModel>

    @GET("Feedback/FeedbackSources")
    fun getFeedbackSources(): Call<ArrayList<MasterTypeModel>>

    /**
     * Both ids are non-null query parameters, so the URL always has both, e.g.
     * GetCustomerTarget(12, 3) requests OM/GetCustomerTarget?customerId=12&measureId=3.
     */
    @GET("OM/GetCustomerTarget")
    fun GetCustomerTarget(@Query("customerId") id: Long, @Query("measureId") measureId: Int): Call<CustomerTargetModel>

    @GET("Plan/GetKeyActivity")
    fun getKeyActivity(): Call<ArrayList<ActivityTypeModel>>

    @GET("Plan/GetSubActivity/{activityTypeId}")
    fun getDetailActivity(@Path("activityTypeId") activityTypeId: Int): Call<ArrayList<ActivityTypeModel>>

    /**
     * Takes the customer id as a String while most customer calls here take a Long; Retrofit
     * writes either form straight into the path segment.
     */
    @GET("Plan/GetContact/{customerId}")
    fun getContactPlanList(@Path("customerId") customerId: String): Call<ArrayList<ContactModel>>

    @GET("Plan/GetCustomer")
    fun getCustomerList(): Call<ArrayList<CustomerModel>>

    /**
     * The appointment date is sent as free text, so its format is fixed by the caller, not by this
     * declaration.
     */
    @GET("Plan/StartLocation")
    fun getStartLocation(@Query("dateAppointment") dateAppointment: String): Call<ArrayList<AddressModel>>

    @POST("Plan/Create")
    fun createPlan(@Body model: ActivityModel): Call<ActivityModel>

    @POST("Plan/Revise")
    fun revisePlan(@Body model: ActivityModel): Call<Void>

    @POST("Plan/Edit")
    fun editPlan(@Body model: ActivityModel): Call<Void>

    @POST("Plan/Copy/{id}")
    fun copyPlan(@Path("id") id: Long): Call<Void>

    /**
     * Approve, cancel, accept and decline all send an ApproveCancelModel to different Plan paths;
     * rxApprovePlan through rxDeclinePlan further down repeat these four with
     * Observable<Response<Void>> results.
     */
    @POST("Plan/Approve")
    fun approvePlan(@Body model: ApproveCancelModel): Call<Void>

    @POST("Plan/Cancel")
    fun rejectPlan(@Body model: ApproveCancelModel): Call<Void>

    @POST("Plan/AcceptPlans")
    fun acceptPlan(@Body model: ApproveCancelModel): Call<Void>

    @POST("Plan/DeclinePlans")
    fun declinePlan(@Body model: ApproveCancelModel): Call<Void>

    /**
     * createCase parses the reply into a FeedbackModel, while createFeedbackService posts the same
     * model type to Feedback and returns nothing.
     */
    @POST("Case")
    fun createCase(@Body model: FeedbackModel): Call<FeedbackModel>

    @GET("Case/{caseId}/Conversations")
    fun getCaseConversation(@Path("caseId") caseId: Long): Call<FeedbackConversationModel>

    @POST("Feedback")
    fun createFeedbackService(@Body model: FeedbackModel): Call<Void>

    @POST("Feedback/Delete/{feedbackId}")
    fun deleteFeedback(@Path("feedbackId") id: Long): Call<Void>

    /**
     * The case arrives wrapped in MapVenioModel, the same wrapper editCase and onLinkEvent return
     * after their PUTs.
     */
    @GET("Case/{caseId}")
    fun getEditCase(@Path("caseId") caseId: Long): Call<MapVenioModel<FeedbackModel>>

    @GET("Feedback/AnswersList/{id}")
    fun getAnswerFeedbackList(@Path("id") id: Long): Call<FeedbackAnswersModel>

    @GET("Feedback/{feedbackId}")
    fun getFeedback(@Path("feedbackId") id: Long): Call<FeedbackModel>

    /**
     * The default id 0L lets callers omit it, which produces Feedback/Answers/0.
     */
    @GET("Feedback/Answers/{id}")
    fun getFeedbackAnswers(@Path("id") id: Long = 0L): Call<ArrayList<FeedbackAnswerModel>>

    @POST("Feedback/Answer/{id}")
    fun createFeedbackAnswer(@Path("id") id: Long, @Body model: FeedbackAnswerDtoModel): Call<Void>

    @POST("Case/Answer/{id}")
    fun addAnswerCase(@Path("id") caseId: Long, @Body model: FeedbackAnswerDtoModel): Call<FeedbackAnswerModel>

    @PUT("Case/{caseId}")
    fun editCase(
        @Path("caseId") caseId: Long,
        @Body model: FeedbackModel
    ): Call<MapVenioModel<FeedbackModel>>

    @PUT("Case/{caseId}/Urgent")
    fun onLinkEvent(@Path("caseId") caseId: Long, @Body model: FeedbackModel): Call<MapVenioModel<FeedbackModel>>

    @PUT("Case/{caseId}/{statusId}")
    fun onChangStatus(
        @Path("caseId") caseId: Long,
        @Path("statusId") statusId: Int,
        @Query("feedbackId") feedbackId: Int
    ): Call<Void>

    /**
     * Coordinates are written with the standard Double-to-text conversion, so 13.75 becomes
     * "13.75", while a small magnitude such as 0.0001 appears in exponent form as 1.0E-4.
     */
    @GET("Customer/SettingFilters/{type}")
    fun getSettingFilters(
        @Path("type") id: Int,
        @Query("latitude") latitude: Double,
        @Query("longitude") longitude: Double
    ): Call<CustomerCountAndFilterModel>

    /**
     * getMyActivities, getMyExpenses and getMyFeedbacks each pass the user in the query string
     * under userId and return plain lists.
     */
    @GET("Activity/MyActivity")
    fun getMyActivities(@Query("userId") id: String): Call<ArrayList<MyActivityModel>>

    @GET("Expense/MyExpense")
    fun getMyExpenses(@Query("userId") id: String): Call<ArrayList<MyExpenseModel>>

    @GET("Feedback/MyFeedback")
    fun getMyFeedbacks(@Query("userId") id: String): Call<ArrayList<MyFeedbackModel>>

    /**
     * Query parameters are appended in declaration order, so getNewsFeed(1, 40, 20) requests
     * Activity/v1/Activity/FeedCard?type=1&skip=40&pagelength=20.
     */
    @GET("Activity/v1/Activity/FeedCard")
    fun getNewsFeed(
        @Query("type") type: Int,
        @Query("skip") skip: Int,
        @Query("pagelength") pagelength: Int
    ): Call<FeedCardModel>

    @GET("Activity/v1/Activity/FeedCompletedTask")
    fun getCompletedTask(): Call<FeedCompletedTasksModel>


    @GET
    fun getImageUrl(@Url path: String): Call<ResponseBody>

    @GET
    fun downloadFileWithDynamicUrlSync(@Url fileUrl: String?): Call<ResponseBody>

    /**
     * Participants are read by activity id here, replaced by a PUT of ParticipantRequestModel in
     * updateParticipant, and removed by user id in removeParticipant.
     */
    @GET("Plan/{activityId}/Participants")
    fun getParticipant(@Path("activityId") activityId: Int): Call<GroupTeamVenioModel>

    @PUT("Participants")
    fun updateParticipant(@Body model: ParticipantRequestModel): Call<Void>

    /**
     * enquirySearch returns a list for the request model, while enquiryGetMore posts the same
     * EnquiryRequestModel to Enquiry/More and receives a single EnquiryModel.
     */
    @POST("Enquiry/Search")
    fun enquirySearch(@Body model: EnquiryRequestModel): Call<ArrayList<EnquiryModel>>

    @POST("Enquiry/More")
    fun enquiryGetMore(@Body model: EnquiryRequestModel): Call<EnquiryModel>

    @GET("Contact/{contactId}")
    fun getContact(@Path("contactId") contactId: Long): Call<ContactModel>

    @GET("Customer/{id}/Lite")
    fun getDuplicateCustomer(@Path("id") id: Long): Call<MapVenioModel<vwCustomerModel>>

    /**
     * addContact goes through Admin/AddContact while createContact uses Contact/Add; both send and
     * receive a ContactModel.
     */
    @POST("Admin/AddContact")
    fun addContact(@Body model: ContactModel): Call<ContactModel>

    @POST("Contact/Add")
    fun createContact(@Body model: ContactModel): Call<ContactModel>

    @POST("Contact/Edit/{contactId}")
    fun editContact(@Path("contactId") contactId: Long, @Body model: ContactModel): Call<Void>

    @GET("Activity/v1/Activity/MyTaskCard")
    fun getHomeMyTask(): Call<MyTaskCardItemModel>

    /**
     * The all, owner and participant variants differ only in the last path segment and share the
     * MapArrayListVenioModel<UserInfoModel> result.
     */
    @GET("OM/DealUserAssign/all")
    fun getDealUserAssignAll(): Call<MapArrayListVenioModel<UserInfoModel>>

    @GET("OM/DealUserAssign/owner")
    fun getDealUserAssignOwner(): Call<MapArrayListVenioModel<UserInfoModel>>

    @GET("OM/DealUserAssign/participant")
    fun getDealUserAssignParticipant(): Call<MapArrayListVenioModel<UserInfoModel>>

    @GET("OM/DealGroupTodoCount")
    fun getDealTodoCount(): Call<TodoModel>

    @GET("OM/DealGroupTodo")
    fun getDealGroupTodo(): Call<ArrayList<DealGroupModel>>

    /**
     * Only dealId varies in the path; the trailing 0 is fixed, so changeDealStatus(7, state) posts
     * the serialized state to OM/ChangeStatus/7/0.
     */
    @POST("OM/ChangeStatus/{dealId}/0")
    fun changeDealStatus(@Path("dealId") dealId: Int, @Body dealState: DealStateModel): Call<Void>

    @GET("OM/GetProductGroup")
    fun getProductGroup(): Call<ArrayList<ProductGroupVenioModel>>

    @GET("OM/ProductGroupSite/{id}")
    fun getProductGroupSite(@Path("id") id: Int): Call<ArrayList<ProductGroupVenioModel>>

    @GET("Products/ProductGroups")
    fun getProductGroups(): Call<MapArrayListVenioModel<ProductGroupModel>>

    /**
     * Nullable filters vanish from the URL when null, e.g. getProduct(null, "a b", 0, 10) requests
     * product/v1/product?searchText=a%20b&skip=0&take=10, with the space percent-encoded.
     */
    @GET("product/v1/product")
    fun getProduct(
        @Query("groupId") groupId: Int?,
        @Query("searchText") searchText: String?,
        @Query("skip") skip: Int,
        @Query("take") take: Int
    ): Call<ProductGroupVenioModel>

    @GET("product/v1/product/properties/{pathId}")
    fun getProductProperties(@Path("pathId") pathId: Long): Call<MapArrayListVenioModel<ProductSkuModel>>

    @GET("product/v1/product/{pathId}")
    fun getProductSelect(@Path("pathId") pathId: Long): Call<MapVenioModel<PartModel>>

    /**
     * createDeal and editDeal post the whole DealModel to separate paths and return nothing, while
     * deleteDeal is a GET carrying only the id in its path.
     */
    @POST("OM/Deals")
    fun createDeal(@Body model: DealModel): Call<Void>

    @POST("OM/EditDeal")
    fun editDeal(@Body model: DealModel): Call<Void>

    @GET("OM/DeleteDeal/{dealId}")
    fun deleteDeal(@Path("dealId") dealId: Int): Call<Void>

    /**
     * getDealDetail and getNewDealDetail both parse a DealModel by deal id from different OM
     * paths, and getDealDetailQuotation appends /Quotation to the second.
     */
    @GET("OM/GetDealsDetail/{dealId}")
    fun getDealDetail(@Path("dealId") dealId: Int): Call<DealModel>

    @GET("OM/Deal/{dealId}")
    fun getNewDealDetail(@Path("dealId") dealId: Int): Call<DealModel>

    @GET("OM/Deal/{dealId}/Quotation")
    fun getDealDetailQuotation(@Path("dealId") dealId: Int): Call<QuotationDealModel>

    @GET("OM/Deal/Board")
    fun getDealBoard(): Call<MapArrayListVenioModel<DealBoardModel>>

    /**
     * Kotlin overloads on one path: the no-argument form requests OM/DealStage bare and the other
     * appends boardId, e.g. getDealStage(4L) requests OM/DealStage?boardId=4; the label pair below
     * follows the same pattern under two names.
     */
    @GET("OM/DealStage")
    fun getDealStage(): Call<DealStageVenioModel>

    @GET("OM/DealStage")
    fun getDealStage(@Query("boardId") boardId: Long): Call<DealStageVenioModel>

    @GET("OM/DealLabels")
    fun getDealLabels(): Call<MapArrayListVenioModel<LabelsModel>>

    @GET("OM/DealLabels")
    fun getDealLabelsFromBoardId(@Query("boardId") boardId: Long): Call<MapArrayListVenioModel<LabelsModel>>

    /**
     * customerId is nullable and dropped when null, while skip and take are non-null and always
     * sent.
     */
    @GET("OM/deals-conversation")
    fun getDealConversation(
        @Query("customerId") customerId: Long?,
        @Query("skip") skip: Int,
        @Query("take") take: Int
    ): Call<MapArrayListVenioModel<DealTableModel>>

    @GET("Customer/Conversation/{Id}")
    fun getConversation(@Path("Id") conversationId: Long): Call<vwConversationModel>

    /**
     * All four parameters are nullable, so getConversationDeal(null, null, null, null) requests
     * Customer/conversation-deals with no query string at all.
     */
    @GET("Customer/conversation-deals")
    fun getConversationDeal(
        @Query("smartSearch") smartSearch: String?,
        @Query("customerId") customerId: Long?,
        @Query("skip") skip: Int?,
        @Query("take") take: Int?
    ): Call<MapArrayListVenioModel<GroupConversationModel>>

    @PUT("Customer/Conversation")
    fun editConversation(@Body model: ConversationModel): Call<Void>

    /**
     * Work-out and work-in each have a plain and a /Home path taking the ActivityModel as body;
     * only workIn adds the isWorkin flag, always sent because it is a non-null Boolean.
     */
    @POST("Activity/WorkOut")
    fun workOut(@Body model: ActivityModel): Call<Void>

    @POST("Activity/WorkOut/Home")
    fun workOutHome(@Body model: ActivityModel): Call<Void>

    @POST("Activity/WorkIn")
    fun workIn(@Query("isWorkin") isWorkin: Boolean, @Body model: ActivityModel): Call<Void>

    @POST("Activity/WorkIn/Home")
    fun workInHome(@Body model: ActivityModel): Call<Void>

    @GET("Activity/Location/{activityId}")
    fun getAcitivityLocation(@Path("activityId") activityId: Int): Call<ActivityLocationMapDetailModel>

    /**
     * getActivity and rxGetActivity read this same path; getActivityDetail and rxGetActivityDetail
     * read a two-segment detail path, the Observable one under a v2 prefix.
     */
    @GET("Activity/{id}")
    fun getActivity(@Path("id") activityId: Long): Call<ActivityModel>

    /**
     * Form-encoded like getToken: each map entry becomes a form field in the body, and
     * getStaffPlans below posts the same kind of map to the staff path.
     */
    @FormUrlEncoded
    @POST("Activity/Team/Plans")
    fun getTeamPlan(@FieldMap params: Map<String, String>): Call<ArrayList<vwActivityModel>>

    @FormUrlEncoded
    @POST("Activity/Staff/Plans")
    fun getStaffPlans(@FieldMap params: Map<String, String>): Call<ArrayList<vwActivityModel>>

    /**
     * Both date-list calls take no arguments and parse into StaffPlanDatesModel.
     */
    @GET("Activity/Staff/Plan/Dates")
    fun getDateStaffPlan(): Call<StaffPlanDatesModel>

    @GET("Activity/Team/Plan/Dates")
    fun getDateTeamPlan(): Call<StaffPlanDatesModel>

    /**
     * The Venio agenda calls here and the Empeo calls further down take the same Date and
     * isMyActivity queries at paths that differ only by the /Empeo suffix, so a change to one
     * request shape usually applies to its counterpart.
     */
    @GET("activity/v1/Activity/AgendaView")
    fun getAgendaStaffPlanVenio(
        @Query("Date") date: String,
        @Query("isMyActivity") isMyActivity: Boolean
    ): Call<AgendaVenioModel>

    @GET("activity/v1/Activity/AgendaDate")
    fun getDatesPlanVenio(
        @Query("Date") date: String,
        @Query("isMyActivity") isMyActivity: Boolean
    ): Call<MappingListVenioMopdel<StaffDatesModel>>

    @GET("activity/v1/Activity/AgendasView")
    fun getNewAgendaViewPlanVenio(
        @Query("Date") date: String,
        @Query("isMyActivity") isMyActivity: Boolean
    ): Call<AgendaViewNewModel>

    /**
     * getActivityWorkInToday and rxGetActivityWorkInToday share this path and result type,
     * differing only in Call versus Observable delivery.
     */
    @GET("Activity/WorkInToday")
    fun getActivityWorkInToday(): Call<ActivityModel>

    @GET("Activity/WorkInToday")
    fun rxGetActivityWorkInToday(): Observable<ActivityModel>

    /**
     * The default is read from AppStorage at every call; if the stored userId is null the query is
     * omitted, giving a bare activity/v1/Activity/ActivityMyTeam, whereas getMyActivitySummary
     * falls back to an empty string and sends userId= with no value.
     */
    @GET("activity/v1/Activity/ActivityMyTeam")
    fun getMyActivityTeam(@Query("userId") userId: String? = AppStorage.userInfo.userId): Call<MapArrayListVenioModel<MyActivityTeam>>

    @GET("activity/v1/Activity/ListMyActivity")
    fun getListMyActivity(@Query("smartSearch") smartSearch: String?,
                          @Query("customerId") customerId: Long?,
                          @Query("skip") skip: Int?,
                          @Query("take") take: Int?
    ): Call<MapArrayListVenioModel<MyActivityModel>>

    @GET("activity/v1/Activity/MyActivitySummary")
    fun getMyActivitythisYear(@Query("userId") userId: String? = AppStorage.userInfo.userId): Call<MapArrayListVenioModel<MyCardItemModel>>

    /**
     * With only the defaults and a stored userId u1, this requests
     * activity/v1/Activity/ActivitySummary?userId=u1&skip=0&take=20; getMyActivitySummaryEmpeo has
     * identical defaults.
     */
    @GET("activity/v1/Activity/ActivitySummary")
    fun getMyActivitySummary(@Query("userId") userId: String = AppStorage.userInfo.userId ?: "", @Query("skip") skip: Int = 0,
                             @Query("take") take: Int = 20
    ): Call<MapArrayListVenioModel<GroupActivitySummaryModel>>


    @GET("activity/v1/Activity/InformationProfile")
    fun getMyActivityInformation(@Query("userId") userId: String? = AppStorage.userInfo.userId): Call<MapVenioModel<InformationProfileModel>>

    @GET("activity/v1/Activity/MyActivityCustomer")
    fun getMyActivityCustomer(@Query("userId") userId: String? = AppStorage.userInfo.userId): Call<MapArrayListVenioModel<MyActivityCustomerModel>>

    @GET("Activity/v1/Activity/MyActivityExpense")
    fun getMyActivityExpense(): Call<ArrayList<MyActivityModel>>

    @GET("activity/v1/Activity/WorkBenefit")
    fun getWorkBenefit(@Query("userId") userId: String? = AppStorage.userInfo.userId): Call<MapArrayListVenioModel<WorkBenefitModel>>

    /**
     * The required dateStart and dateEnd follow defaulted parameters, so Kotlin callers that keep
     * the defaults must pass the dates by name; isVenio is sent as false unless the caller passes
     * null, which drops it.
     */
    @GET("activity/v1/Activity/TimeAttendance/{userId}")
    fun getTimeAttendanceCombineWorkIn(@Path("userId") userId: String = AppStorage.userInfo.userId ?: "",
                                       @Query("isVenio") isVenio: Boolean? = false,
                                       @Query("dateStart") dateStart: String,
                                       @Query("dateEnd") dateEnd: String): Call<MapArrayListVenioModel<AgendaVenioModel>>

    /**
     * Carries only the date range and no user, unlike getTimeAttendanceCombineWorkIn, and the
     * result is wrapped in MappingListVenioMopdel.
     */
    @GET("activity/v1/Activity/TimeAttendance/Empeo")
    fun getTimeAttendanceNew(@Query("dateStart") dateStart: String,
                             @Query("dateEnd") dateEnd: String): Call<MappingListVenioMopdel<AgendaVenioModel>>

    /**
     * Both monthly calls post a DateRangeFilterModel and exist only as Observables; there are no
     * Call forms.
     */
    @POST("Activity/MonthlyActivity")
    fun rxGetMonthlyActivity(@Body model: DateRangeFilterModel): Observable<ArrayList<AgendaActivityGroupModel>>

    @POST("Activity/MonthlyMyActivity")
    fun rxGetMonthlyMyActivity(@Body model: DateRangeFilterModel): Observable<ArrayList<AgendaActivityGroupModel>>

    /**
     * Retrofit binds placeholders by name, not position, so the parameter order does not matter:
     * getActivityDetail("T", 42) requests Activity/42/T.
     */
    @GET("Activity/{id}/{type}")
    fun getActivityDetail(
        @Path("type") activityType: String,
        @Path("id") id: Long
    ): Call<ActivityDetailModel>

    @GET("maps/api/geocode/json")
    fun getPlaceDetails(
        @Query("latlng") location: String, @Query("key") key: String
    ): Call<GoogleMapDetailModel>

    /**
     * getPlaceSearchMapLocation parses a typed list, while getReverseGeoCoding returns the raw
     * ResponseBody for the caller to parse and close.
     */
    @GET("location/places/TextSearch")
    fun getPlaceSearchMapLocation(@Query("keyword") keyword: String): Call<ArrayList<SearchMapLocationModel>>

    @GET("location/places/FindFromText")
    fun getReverseGeoCoding(@Query("keyword") keyword: String): Call<ResponseBody>

    @GET("activity/v1/Activity/AgendaView/Empeo")
    fun getAgendaStaffPlanEmpeo(
        @Query("Date") date: String,
        @Query("isMyActivity") isMyActivity: Boolean
    ): Call<AgendaVenioModel>

    @GET("activity/v1/Activity/AgendaDate/Empeo")
    fun getDatesPlanEmpeo(
        @Query("Date") date: String,
        @Query("isMyActivity") isMyActivity: Boolean
    ): Call<MappingListVenioMopdel<StaffDatesModel>>

    @GET("activity/v1/Activity/AgendasView/Empeo")
    fun getNewAgendaViewPlanEmpeo(
        @Query("Date") date: String,
        @Query("isMyActivity") isMyActivity: Boolean
    ): Call<AgendaViewNewModel>

    @GET("Activity/{id}")
    fun rxGetActivity(@Path("id") activityId: Long): Observable<ActivityModel>

    @GET("v2/Activity/{id}/{type}")
    fun rxGetActivityDetail(
        @Path("type") activityType: String,
        @Path("id") id: Long
    ): Observable<ActivityDetailModel>

    @POST("Activity/Checkin")
    fun rxCheckInPlan(@Body model: ActivityModel): Observable<Response<Void>>

    /**
     * The waiting lists come in Call and Observable pairs on identical paths, the Observable forms
     * grouped further down; rxGetWaitingApproveRevisePlan exists only as an Observable.
     */
    @GET("Activity/WaitingAccept")
    fun getWaitingAcceptPlan(): Call<ArrayList<TodoModel>>

    @GET("Activity/WaitingApproves")
    fun getWaitingApprovePlan(): Call<ArrayList<TodoModel>>

    @GET("Activity/WaitingApproveRevisePlan")
    fun rxGetWaitingApproveRevisePlan(): Observable<ArrayList<TodoModel>>

    @GET("Activity/WaitingCheckins")
    fun getWaitingCheckin(): Call<ArrayList<TodoModel>>

    @GET("Activity/WaitingCheckouts")
    fun getWaitingCheckout(): Call<ArrayList<TodoModel>>

    @GET("activity/v1/Activity/MyActivitySummary/Empeo")
    fun getMyActivitythisYearEmpeo(@Query("userId") userId: String? = AppStorage.userInfo.userId): Call<MapArrayListVenioModel<MyCardItemModel>>

    @GET("activity/v1/Activity/ActivitySummary/Empeo")
    fun getMyActivitySummaryEmpeo(
        @Query("userId") userId: String = AppStorage.userInfo.userId ?: "",
        @Query("skip") skip: Int = 0,
        @Query("take") take: Int = 20
    ): Call<MapArrayListVenioModel<GroupActivitySummaryModel>>

    @POST("Activity/Checkout")
    fun rxCheckOutActivity(@Body model: ActivityModel): Observable<Response<Void>>

    @GET("Activity/Feedback/{activityId}")
    fun rxGetFeedbackList(@Path("activityId") id: Long): Observable<ArrayList<FeedbackModel>>

    @GET("Activity/Feedback/{activityId}")
    fun getFeedbackList(@Path("activityId") id: Long): Call<ArrayList<FeedbackModel>>

    /**
     * editWorkIn and editMyActivityWorkIn send identical PUTs; the second accepts a nullable
     * model, but a null body still fails when Retrofit builds the request.
     */
    @PUT("Activity/WorkIn")
    fun editWorkIn(@Body model: ActivityModel): Call<Void>

    @PUT("Activity/WorkIn")
    fun editMyActivityWorkIn(@Body model: ActivityModel?): Call<Void>

    /**
     * A null userId drops the query and requests Activity/WorkIn with no parameters.
     */
    @GET("Activity/WorkIn")
    fun getMyActivityWorkIn(@Query("userId") userId: String?): Call<ArrayList<WorkInGroupModel>>

    /**
     * rxGetCustomerConversations and rxAddConversation mirror this read and addConversation on the
     * same paths with Observable results.
     */
    @GET("Customer/CustomerConversation/{customerId}")
    fun getCustomerConversations(@Path("customerId") customerId: Long): Call<ArrayList<vwConversationModel>>

    @GET("Customer/CustomerConversation/{customerId}")
    fun rxGetCustomerConversations(@Path("customerId") customerId: Long): Observable<ArrayList<vwConversationModel>>

    @POST("Customer/AddConversation")
    fun addConversation(@Body model: ConversationModel): Call<Void>

    @POST("Customer/AddConversation")
    fun rxAddConversation(@Body model: ConversationModel): Observable<Response<Void>>

    @GET("Activity/WaitingCheckouts")
    fun rxGetWaitingCheckout(): Observable<ArrayList<TodoModel>>

    @GET("Activity/WaitingCheckins")
    fun rxGetWaitingCheckin(): Observable<ArrayList<TodoModel>>

    @GET("Activity/WaitingApproves")
    fun rxGetWaitingApprovePlan(): Observable<ArrayList<TodoModel>>

    @GET("Activity/WaitingAccept")
    fun rxGetWaitingAcceptPlan(): Observable<ArrayList<TodoModel>>

    @GET("Activity/WorkInTodo")
    fun rxGetWorkOutTodo(): Observable<ArrayList<TodoModel>>

    @POST("Plan/Approve")
    fun rxApprovePlan(@Body model: ApproveCancelModel): Observable<Response<Void>>

    @POST("Plan/Cancel")
    fun rxRejectPlan(@Body model: ApproveCancelModel): Observable<Response<Void>>

    @POST("Plan/AcceptPlans")
    fun rxAcceptPlan(@Body model: ApproveCancelModel): Observable<Response<Void>>

    @POST("Plan/DeclinePlans")
    fun rxDeclinePlan(@Body model: ApproveCancelModel): Observable<Response<Void>>

    /**
     * Expense approval and rejection come as Call and Observable<Response<Void>> pairs on two
     * paths, all sending ApproveCancelModel, the same body used for plan, memo, quotation,
     * inventory and purchase requisition decisions.
     */
    @POST("Expense/Approve")
    fun rxApproveExpense(@Body model: ApproveCancelModel): Observable<Response<Void>>

    @POST("Expense/Approve")
    fun approveExpense(@Body model: ApproveCancelModel): Call<Void>

    @POST("Expense/Cancel")
    fun rejectExpense(@Body model: ApproveCancelModel): Call<Void>

    @POST("Expense/Cancel")
    fun rxRejectExpense(@Body model: ApproveCancelModel): Observable<Response<Void>>

    @GET("Expense/WaitingApproves")
    fun getWaitingApproveExpense(): Call<ArrayList<TodoModel>>

    @GET("Expense/WaitingApproves")
    fun rxGetWaitingApproveExpense(): Observable<ArrayList<TodoModel>>

    @GET("Memo/WaitingApproves")
    fun rxGetWaitingApproveMemos(): Observable<ArrayList<TodoModel>>

    @GET("Memo/WaitingApproves")
    fun getWaitingApproveMemos(): Call<ArrayList<TodoModel>>

    /**
     * The memo is parsed into MemoModel by id; its approval and rejection follow on Memo/Approve
     * and Memo/Reject, each in Call and Observable form.
     */
    @GET("Memo/Get/{memoId}")
    fun getMemoDetail(@Path("memoId") memoId: Long): Call<MemoModel>

    @POST("Memo/Approve")
    fun approveMemo(@Body model: ApproveCancelModel): Call<Void>

    @POST("Memo/Reject")
    fun rejectMemo(@Body model: ApproveCancelModel): Call<Void>

    @POST("Memo/Reject")
    fun rxRejectMemo(@Body model: ApproveCancelModel): Observable<Response<Void>>

    @POST("Memo/Approve")
    fun rxApproveMemo(@Body model: ApproveCancelModel): Observable<Response<Void>>

    @POST("quotation/v1/Quotations/Approvals")
    fun rxApproveQuotation(@Body model: ApproveCancelModel): Observable<Response<Void>>

    @POST("quotation/v1/Quotations/Approvals")
    fun approveQuotation(@Body model: ApproveCancelModel): Call<Void>

    @POST("quotation/v1/Quotations/Rejects")
    fun rejectQuotation(@Body model: ApproveCancelModel): Call<Void>

    @GET("quotation/v1/Quotations/WaitingApproves")
    fun getWaitingApproveQuotation(): Call<MapArrayListVenioModel<TodoModel>>

    @GET("quotation/v1/Quotations/WaitingApproves")
    fun rxGetWaitingApproveQuotation(): Observable<MapArrayListVenioModel<TodoModel>>

    @POST("quotation/v1/Quotations/Rejects")
    fun rxRejectQuotation(@Body model: ApproveCancelModel): Observable<Response<Void>>

    /**
     * These Empeo approval queues exist only as Observables and wrap their items in
     * MappingListEmpeoModel.
     */
    @GET("Profile/LeaveRequests/Approves")
    fun rxGetWaitingApproveLeave(): Observable<MappingListEmpeoModel<MyDocumentModel>>

    @GET("Profile/Documents/Approves")
    fun rxGetWaitingApproveOther(): Observable<MappingListEmpeoModel<OtherApproveModel>>

    @GET("Profile/Shifts/Approves")
    fun rxGetWaitingApproveShift(): Observable<MappingListEmpeoModel<ShiftApproveModel>>

    /**
     * getLeaveDetail, getPermissionApprove and getListTimeLineDetail all put the same
     * leaveRequestId into different Profile paths, each parsing into its own model.
     */
    @GET("Profile/LeaveRequests/{leaveRequestId}")
    fun getLeaveDetail(@Path("leaveRequestId") leaveRequestId: Int): Call<LeaveDetailsModel>

    @GET("Profile/ProcessActions/{leaveRequestId}")
    fun getPermissionApprove(@Path("leaveRequestId") leaveRequestId: Int): Call<CheckboxDataItemEmpeoModel>

    @GET("Profile/WorkflowStatuses/{leaveRequestId}")
    fun getListTimeLineDetail(@Path("leaveRequestId") leaveRequestId: Int): Call<TimeLineDetailEmpeoModel>

    @GET("Profile/LeaveTypes/Categories/{leaveCategoryId}")
    fun getLeaveGroupType(@Path("leaveCategoryId") leaveCategoryId: Int): Call<LeaveTypeDetailEmpeoModel>

    /**
     * Despite its prefix this returns a Call, whose reply is parsed back into
     * LeaveActionSelectedModel, the same type sent as the body.
     */
    @PUT("Profile/ProcessActions")
    fun rxApproveLeaveDetail(@Body model: LeaveActionSelectedModel): Call<LeaveActionSelectedModel>

    /**
     * Leave, document and shift approvals share the LeaveActionBySelectedModel body and differ
     * only in the path tail.
     */
    @PUT("Profile/ProcessActions/Approves")
    fun rxApproveLeaveRequest(@Body model: LeaveActionBySelectedModel): Observable<Response<Void>>

    @PUT("Profile/ProcessActions/Approves/Documents")
    fun rxApproveDocumentRequest(@Body model: LeaveActionBySelectedModel): Observable<Response<Void>>

    @PUT("Profile/ProcessActions/Approves/Shifts")
    fun rxApproveShiftRequest(@Body model: LeaveActionBySelectedModel): Observable<Response<Void>>

    /**
     * Path values are URL-encoded, so a date string containing a slash stays inside one segment as
     * %2F instead of adding a path level.
     */
    @GET("Profile/LeaveUsages/{leaveTypeId}/{date}")
    fun getResultLeaveGroupType(
        @Path("leaveTypeId") leaveTypeId: Int,
        @Path("date") date: String
    ): Call<SearchLeaveGroupModel>

    @POST("Customer/CustomersCentric")
    fun rxGetCustomerFilterCentricFeature(@Body model: CustomerCentricFilterModel): Observable<CustomerCentricAllGroupModel>

    @POST("Customer/Map/Filter")
    fun getCustomerMapFilter(@Body model: CustomerFilterMapModel): Call<MapArrayListVenioModel<AddressModel>>

    /**
     * With the default null search the request is a bare Customer/Filter; getCustomerSearchNoInput
     * reads the same path with skip and pagelength instead of search.
     */
    @GET("Customer/Filter")
    fun getCustomerSearch(@Query("search") search:String? = null): Call<CustomerGroupByType>

    @GET("Customer/Filter")
    fun getCustomerSearchNoInput(@Query("skip") skip:Int, @Query("pagelength") pagelength : Int): Call<CustomerGroupByType>


    /**
     * getExpenses reads by activity id and getExpensesWithExpenseId by expense id, both from v2
     * paths into ExpenseModel.
     */
    @GET("v2/Activity/Expense/{ActivityId}")
    fun getExpenses(@Path("ActivityId") id: Long): Call<ExpenseModel>

    @GET("v2/Expense/{expenseId}")
    fun getExpensesWithExpenseId(@Path("expenseId") id: Long): Call<ExpenseModel>

    @POST("Expense/GetActivityForExpense")
    fun getActivityForExpense(): Call<ArrayList<vwActivityForExpense>>

    @GET("Expense/FuelRate")
    fun getFuelRate(@Query("activityId") id: Int): Call<ActivityLocationFuelRateModel>

    /**
     * All three values are non-null query parameters; groupDate is free text formatted by the
     * caller.
     */
    @GET("OM/TargetGroupDetail")
    fun targetGroupDetail(
        @Query("customerId") customerId: Int,
        @Query("groupDate") groupDate: String,
        @Query("measureId") measureId: Int
    ): Call<TargetGroupDetailModel>

    @GET("Feedback/MyFeedbackGroupByStatusName")
    fun rxGetMyFeedbackGroupByStatusName(@Query("userId") userId: String): Observable<ArrayList<MyFeedbackModel>>

    /**
     * Sale targets use two body types: assign, edit and add send TargetModel, while
     * getEditSaleTargets and deleteAllSaleTarget send EditDeleteSaleTargetModel.
     */
    @POST("OM/GetAssignTarget")
    fun getAssignTarget(@Body model: TargetModel): Call<ArrayList<GroupTeamVenioModel>>

    @POST("OM/EditSaleTargets")
    fun editSaleTarget(@Body model: TargetModel): Call<Void>

    @POST("OM/DeleteAllSaleTargets")
    fun deleteAllSaleTarget(@Body model: EditDeleteSaleTargetModel): Call<Void>

    @POST("OM/AddTarget")
    fun addTarget(@Body model: TargetModel): Call<Void>

    /**
     * Customer targets mirror sale targets with TargetCustomerModel for add and edit and
     * EditDeleteCustomerTargetModel for reading and deleting.
     */
    @POST("OM/AddTargetCustomer")
    fun AddTargetCustomer(@Body medel: TargetCustomerModel): Call<Void>

    @POST("OM/EditTargetCustomer")
    fun editTargetCustomer(@Body model: TargetCustomerModel): Call<Void>

    @POST("OM/AddSaleOrder")
    fun addSaleOrder(@Body medel: SaleOrderModel): Call<Void>

    @POST("OM/EditSaleOrder")
    fun editSaleorder(@Body medel: SaleOrderModel): Call<Void>

    @GET("OM/SaleReport/{id}")
    fun getSaleReport(@Path("id") id: Int): Call<SaleOrderModel>

    /**
     * Named with an rx prefix but returns a Call, so it is executed or enqueued like any Call;
     * rxGetWaitingOverDue, rxGetDealTodo and rxGetCallHistories are Calls in the same way.
     */
    @GET("Activity/v1/activity/FeedUpcomingTask")
    fun rxGetWaitingUpcoming(): Call<MapArrayListVenioModel<TodoModel>>

    @GET("Activity/v1/activity/FeedOverDueTask")
    fun rxGetWaitingOverDue(): Call<MapArrayListVenioModel<TodoModel>>

    @GET("OM/GetMeasureByCustomer")
    fun getMeasureByCustomer(@Query("customerId") id: Long): Call<ArrayList<MeasureProductModel>>


    @GET("Activity/v1/Activity/OngoingTasks")
    fun rxGetOnGoingTask(): Observable<vwActivityLiteModel>

    @POST("OM/GetEditCustomerTarget")
    fun GetEditCustomerTarget(@Body medel: EditDeleteCustomerTargetModel): Call<TargetCustomerModel>

    @POST("OM/GetEditSaleTargets")
    fun getEditSaleTargets(@Body model: EditDeleteSaleTargetModel): Call<TargetModel>

    @POST("OM/DeleteAllCustomerTargets")
    fun deleteAllCustomer(@Body medel: EditDeleteCustomerTargetModel): Call<Void>

    /**
     * Sale order approval and rejection post ApproveCancelModel to two OM paths and report only
     * through the status.
     */
    @POST("OM/ApproveSaleOrder")
    fun makeAsCompleteOrderSale(@Body medel: ApproveCancelModel): Call<Void>

    @POST("OM/RejectSaleOrder")
    fun rejectOrderSale(@Body medel: ApproveCancelModel): Call<Void>

    @HTTP(hasBody = true, method = "DELETE", path = "OM/SaleReport")
    fun rejectSaleReport(@Body medel: ApproveCancelModel): Call<Void>

    /**
     * Create and edit differ only in POST versus PUT on OM/SaleReport, and both parse the reply
     * into a list of SiteItemModel.
     */
    @PUT("OM/SaleReport")
    fun editSaleReport(@Body medel: SaleOrderModel): Call<ArrayList<SiteItemModel>>

    @POST("OM/SaleReport")
    fun createSaleReport(@Body medel: SaleOrderModel): Call<ArrayList<SiteItemModel>>

    /**
     * Location adds and updates come in Call and Observable<Response<Void>> pairs; editLocation
     * uses its own path with the same AddressModel body.
     */
    @POST("Customer/AddLocationCustomer/{id}")
    fun rxAddLocationCustomer(
        @Path("id") id: Long,
        @Body model: AddressModel
    ): Observable<Response<Void>>

    @POST("Customer/AddLocationCustomer/{id}")
    fun addLocationCustomer(@Path("id") id: Long, @Body model: AddressModel): Call<Void>

    @POST("Customer/Location/Edit")
    fun editLocation(@Body model: AddressModel): Call<Void>

    @POST("Customer/UpdateLocationCustomer")
    fun updateLocationCustomer(@Body model: AddressModel): Call<Void>

    @POST("Customer/UpdateLocationCustomer")
    fun rxUpdateLocationCustomer(@Body model: AddressModel): Observable<Response<Void>>

    /**
     * Removal is a GET carrying the id in the path, and the Observable emits a Response for any
     * status, so callers check isSuccessful.
     */
    @GET("Expense/Remove/{id}")
    fun rxRemoveExpenseById(@Path("id") expenseId: Long): Observable<Response<Void>>

    /**
     * The defaults differ: a null userId is left out, but productTypeId defaults to 0 and is sent
     * as ProductTypeId=0 unless the caller passes null.
     */
    @GET("OM/GetSaleTargets")
    fun getSaleTargetSummary(@Query("userId") userId: String?=null, @Query("ProductTypeId") productTypeId: Int? = 0) : Call<SaleTargetSummaryModel>

    @PUT
    fun uploadFileToGCS(@Header("Content-Type") contentType: String, @Url path: String, @Body file: RequestBody): Call<ResponseBody>

    /**
     * POSTs an empty body to the caller-supplied URL; only the status matters.
     */
    @POST
    fun setStatusFileWhenUploadFileToGCS(@Url path: String): Call<Void>

    @POST("User/Photo")
    fun uploadUserPhoto(@Body model: AttachmentModel): Call<Void>

    @GET("Activity/odo")
    fun getWorkOutToWorkInTdo(): Call<ArrayList<TodoModel>>

    @GET("Expense/Attachments/{expenseId}")
    fun getExpenseAttachments(@Path("expenseId") id: Long): Call<ArrayList<AttachmentModel>>

    @GET("Activity/WaitingApproves")
    fun test(): Call<ArrayList<TodoModel>>

    @HTTP(hasBody = true, method = "DELETE", path = "Participants/{participantUserId}")
    fun removeParticipant(@Path("participantUserId") participantUserId: String): Call<Void>

    @GET("Customer/GetConversation")
    fun rxGetConversation(): Observable<ArrayList<TodoModel>>

    /**
     * The placeholder is named activityId and takes a String, while the Kotlin parameter is id;
     * the ExpenseDetailModel rides in the body.
     */
    @POST("Expense/UpdateExpense/{activityId}")
    fun updateExpense(@Path("activityId") id: String, @Body model: ExpenseDetailModel): Call<Void>

    /**
     * The attachment list is the whole body, serialized by the converter as one collection, so an
     * empty list still sends a body.
     */
    @POST("Expense/UpdateImage/{expenseId}")
    fun updateExpenseAttachments(@Path("expenseId") id: Long, @Body listOfAttachment: ArrayList<AttachmentModel>): Call<Void>

    /**
     * The reply is parsed as a Long, so the converter must accept a bare number as the whole body.
     */
    @POST("Expense/Add")
    fun addExpense(@Body model: AddExpenseModel): Call<Long>

    /**
     * Inventory decisions come in Call and Observable<Response<Void>> pairs; the waiting list
     * exists as getWaitingApprovesInventory and rxGetWaitingApprovesInventory on one path.
     */
    @POST("Inventory/Approved")
    fun createInventoryApprove(@Body model: ApproveCancelModel): Call<Void>

    @POST("Inventory/Approved")
    fun rxCreateInventoryApprove(@Body model: ApproveCancelModel): Observable<Response<Void>>

    @POST("Inventory/Reject")
    fun createInventoryReject(@Body model: ApproveCancelModel): Call<Void>

    @POST("Inventory/Reject")
    fun rxCreateInventoryReject(@Body model: ApproveCancelModel): Observable<Response<Void>>

    @GET("Inventory/WaitingApproves")
    fun getWaitingApprovesInventory(): Call<ArrayList<TodoModel>>

    @GET("User/Notification/AppBadge")
    fun getUserAppBadge(): Call<ArrayList<AppBadgeModel>>

    @GET("Activity/Today")
    fun getTodayActivity(): Call<ArrayList<vwActivityModel>>

    @GET("Customers/Frequent/{customerType}")
    fun getCustomersFrequent(@Path("customerType") customerType: Int): Call<MapArrayListVenioModel<CustomerModel>>

    @POST("User/UpdateDefaultLocation")
    fun updateDefaultLocation(@Body model: vwUserInfoModel): Call<Void>

    /**
     * Requisitions are created from PurchaseRequisitionModel but edited with
     * vwPurchaseRequisitionModel, the type getPurchaseRequisitionDetail returns.
     */
    @POST("PurchaseRequisition/Add")
    fun createPurchaseRequisition(@Body model: PurchaseRequisitionModel): Call<Void>

    @GET("Inventory/MyInventory/{userId}")
    fun getMyInventory(@Path("userId") userId: String): Call<ArrayList<MyInventoryModel>>

    @GET("Inventory/GetPartByTypeId/{id}")
    fun getPartByTypeId(@Path("id") id: Int): Call<ArrayList<PartModel>>

    @GET("Inventory/GetPartGroupByType")
    fun getPartsGroupByType(): Call<ArrayList<PartTypeModel>>


    @POST("PurchaseRequisition/Edit")
    fun editPurchaseRequisition(@Body model: vwPurchaseRequisitionModel): Call<Void>

    @POST("Admin/AddCustomer")
    fun addCustomer(@Body model: CustomerModel): Call<CustomerModel>

    @POST("Expense/AddEditExpense")
    fun addEditExpense(@Body model: ExpenseModel): Call<Void>

    @POST("Expense/UpdateRemark/{expenseId}")
    fun updateExpenseRemark(@Path("expenseId") id: Long, @Body model: ExpenseModel): Call<Void>

    @POST("Expense/DeleteExpense/{expenseDetailId}")
    fun deleteExpense(@Path("expenseDetailId") id: Long): Call<Void>

    /**
     * Requisition approval and rejection follow the same Call and Observable pairing as expenses
     * and inventory, all with ApproveCancelModel.
     */
    @POST("PurchaseRequisition/Approve")
    fun approvePurchaseRequest(@Body model: ApproveCancelModel): Call<Void>

    @POST("PurchaseRequisition/Approve")
    fun rxApprovePurchaseRequest(@Body model: ApproveCancelModel): Observable<Response<Void>>

    @POST("PurchaseRequisition/Reject")
    fun rejectPurchaseRequest(@Body model: ApproveCancelModel): Call<Void>

    @POST("PurchaseRequisition/Reject")
    fun rxRejectPurchaseRequest(@Body model: ApproveCancelModel): Observable<Response<Void>>

    @GET("PurchaseRequisition/WaitingApproves")
    fun getWaitingApprovePurchaseRequest(): Call<ArrayList<TodoModel>>

    @GET("PurchaseRequisition/WaitingApproves")
    fun rxGetWaitingApprovePurchaseRequest(): Observable<ArrayList<TodoModel>>

    /**
     * Details come back as vwInventoryModel, while createInventory and editInventory both send
     * CreateInventoryModel.
     */
    @GET("Inventory/GetDetailsInventory/{id}")
    fun getInventoryDetails(@Path("id") id: Long): Call<vwInventoryModel>

    @POST("Inventory/EditInventory")
    fun editInventory(@Body model: CreateInventoryModel): Call<Void>

    @POST("Inventory/CreateInventory")
    fun createInventory(@Body model: CreateInventoryModel): Call<Void>

    @GET("PurchaseRequisition/Detail/{id}")
    fun getPurchaseRequisitionDetail(@Path("id") id: Long): Call<vwPurchaseRequisitionModel>

    @GET("User/GetUserCompany")
    fun getUserCompany(): Call<ArrayList<vwUserCompanyModel>>

    /**
     * A GET carrying the chosen company id as a query; the reply is parsed into UserInfoModel, the
     * same type getUserInfo returns.
     */
    @GET("User/SwitchCompany")
    fun switchCompany(@Query("companyId") companyId: Int): Call<UserInfoModel>

    @GET("PurchaseRequisition/MyPurchase/{userId}")
    fun getMyPurchaseRequisition(@Path("userId") userId: String): Call<ArrayList<MyPurchaseModel>>

    /**
     * With the default null userId the request is a bare OM/GetMeasureByEmployee.
     */
    @GET("OM/GetMeasureByEmployee")
    fun getMeasureByEmployee(@Query("userId") userId: String? = null): Call<ArrayList<MeasureProductModel>>

    @GET("OM/SaleOrderById/{id}")
    fun getSaleOrderById(@Path("id") id: Int): Call<SaleOrderModel>

    @GET("OM/GetMeasureByProductGroupId")
    fun getMeasureByGroupId(@Query("productGroupId") productGroupId: Int): Call<ArrayList<MeasureProductModel>>

    /**
     * Same path as getPictureUrl; here the converter must turn the body into a String.
     */
    @GET("User/{userId}/Thumbnail")
    fun rxGetPictureUrl(@Path("userId") userId: String = ""): Observable<String>

    @GET("Inventory/WaitingApproves")
    fun rxGetWaitingApprovesInventory(): Observable<ArrayList<TodoModel>>

    @GET("OM/DealTodo")
    fun rxGetDealTodo(): Call<ArrayList<TodoModel>>

    @GET("OM/DealGroupTodoCount")
    fun rxGetDealTodoCount(): Observable<TodoModel>

    @POST("User/Notification/UnRegister")
    fun unRegisterFCMToken(@Body model: UserTokenModel): Call<Void>

    /**
     * With both defaults null the request is a bare OM/DealsGroup; each id is added only when
     * given.
     */
    @GET("OM/DealsGroup")
    fun getDealsGroup(
        @Query("customerId") customerId: Long? = null, @Query("userId") userId: String? = null
    ): Call<ArrayList<DealGroupModel>>

    @GET("OM/MyDeals")
    fun getMyDeals(
        @Query("smartSearch") smartSearch: String?, @Query("customerId") customerId: Long?, @Query("skip") skip: Int?, @Query("take") take: Int?
    ): Call<MapArrayListVenioModel<DealGroupModel>>

    /**
     * The Kotlin parameter smartSearch is sent under the query name search, because the annotation
     * value sets the key, unlike getMyDeals, which sends smartSearch.
     */
    @GET("quotation/v1/quotations/groupdeals")
    fun getOmMyDeals(
        @Query("search") smartSearch: String?, @Query("customerId") customerId: Long?
    ): Call<MapArrayListVenioModel<DealGroupModel>>

    /**
     * The header call and the table call take different inquiry models and return separate lists,
     * one of HeaderDealTableModel and one of DealTableModel.
     */
    @POST("OM/HeaderDealTable")
    fun viewHeaderDealTable(@Body model: DealCentricTopicInquiryModel): Call<ArrayList<HeaderDealTableModel>>

    @POST("OM/DealTable")
    fun viewDealTable(@Body model: DealCentricDataInquiryModel): Call<ArrayList<DealTableModel>>

    @GET("Customer/Case/{customerId}")
    fun getCustomerCase(@Path("customerId") customerId: Long): Call<MapArrayListVenioModel<CaseGroupModel>>

    /**
     * getMyCase(0, 20) with stored user u1 requests Case?skip=0&pagelength=20&userId=u1; a null
     * stored id falls back to an empty string, sending userId= with no value.
     */
    @GET("Case")
    fun getMyCase(@Query("skip") skip: Int, @Query("pagelength") pagelength: Int, @Query("userId") userId : String=AppStorage.userInfo.userId ?: ""): Call<MapArrayListVenioModel<CaseGroupModel>>

    @GET("OM/SaleOrder/{customerId}")
    fun getSaleOrder(@Path("customerId") customerId: Long): Call<ArrayList<SaleOrderGroupModel>>

    @GET("Customer/{customerId}")
    fun rxGetCustomer(@Path("customerId") customerId: Long): Observable<CustomerModel>

    @GET("Customer/CustomerDetail/{id}")
    fun rxGetvwCustomer(@Path("id") id: Long): Observable<vwCustomerModel>

    @POST("Customer/Edit/{customerId}")
    fun rxEditCustomer(@Path("customerId") customerId: Long, @Body model: CustomerModel): Observable<Response<Void>>

    @GET("Activity/{activityId}/distance")
    fun getDistance(@Path("activityId") activityId: Long): Call<MapVenioModel<DistanceModel>>

    @POST("Activity/Timeline/{id}")
    fun getTimeline(@Path("id") id: Long): Call<ArrayList<ActivityStateModel>>

    @GET("activity/v1/activity/{dealId}/TimelineActivityWithDeal")
    fun getTimelineWithDeal(@Path("dealId") dealId: Long): Call<MapArrayListVenioModel<ActivityLogModel>>

    /**
     * id is a nullable Int, but a null path value fails when the request is built, so callers must
     * supply one.
     */
    @GET("activity/v1/activity/{type}/{id}/TimelineIntegration")
    fun getTimeLineIntegration(@Path("type") type: String, @Path("id") id: Int?): Call<MapArrayListVenioModel<ActivityLogModel>>

    /**
     * The checkout to-do is read per activity, and the contact and location updates below PUT to
     * paths keyed by the same activity id.
     */
    @GET("Activity/{activityId}/checkout/todo")
    fun getTodoAfterCheckout(@Path("activityId") activityId: Long): Call<MapVenioModel<AfterCheckOutModel>>

    @PUT("contact/activity/{activityId}")
    fun updateContactAfterCheckout(@Path("activityId") activityId: Long, @Body contactModel: AfterCheckoutContactModel): Call<Void>


    @PUT("customer/checkout/{activityId}/location")
    fun updateLocationAfterCheckout(@Path("activityId") activityId: Long, @Body model: AddressModel): Call<Void>

    @GET("todos")
    fun getTodos(): Call<MapVenioModel<TodoListModel>>

    @GET("Profile")
    fun rxGetProfile(): Observable<ProfileDashBoardModel>

    /**
     * Despite the get prefix this returns an Observable; the year is a path segment.
     */
    @GET("Profile/TimeAttendances/{year}/Abnormals")
    fun getTimeAttendance(@Path("year") year: String) : Observable<TimeAttandanceModel>

    @GET("Profile/LeaveUsages/{year}")
    fun getTimeLeaveUsages(@Path("year") year: String) : Call<ArrayList<LeaveUsagesModel>>

    /**
     * Path order is take then skip: getListLeaveDetail(10, 20) requests
     * Profile/TimeAttendances/take/10/skip/20.
     */
    @GET("Profile/TimeAttendances/take/{takeRow}/skip/{skipRow}")
    fun getListLeaveDetail(@Path("takeRow") takeRow: Int, @Path("skipRow") skipRow: Int) : Call<ListLeaveModel>

    @POST("Profile/CheckIn")
    fun onBasicCheckIn(@Body model: BasicCheckInModel): Call<Void>

    /**
     * getTimeAttendanceDate and rxGetTimeAttendanceDate read the same path into
     * TimeAttendanceDateModel.
     */
    @GET("Profile/TimeAttendances/{date}")
    fun getTimeAttendanceDate(@Path("date") date: String) : Call<TimeAttendanceDateModel>

    @GET("Profile/TimeAttendances/{date}")
    fun rxGetTimeAttendanceDate(@Path("date") date: String): Observable<TimeAttendanceDateModel>

    /**
     * The reply is parsed into LeaveRequestErrorModel rather than a Void, so callers read the
     * outcome from the body as well as the status.
     */
    @POST("Profile/LeaveRequests")
    fun addLeaveRequests(@Body medel: LeaveRequestModel): Call<LeaveRequestErrorModel>

    @GET("Unit/Units")
    fun getUnit(): Call<MapArrayListVenioModel<UnitModel>>

    @GET("Profile/TimeAttendances/{date}/EndorseTimes")
    fun getStatusCreateEndorseTime(@Path("date") date: String)  : Call<MappingEmpeoModel<CreateEndorseTimeModel>>

    /**
     * Overtime and hour durations share the same path up to the time range and differ only by the
     * trailing /Overtimes: getStatusCreateLeaveHours("D", 3, "A", "B") requests
     * Profile/LeaveDurations/D/LeaveTypes/3/Hours/A/B.
     */
    @GET("Profile/LeaveDurations/{date}/LeaveTypes/{leaveTypeId}/Hours/{timeFrom}/{timeTo}/Overtimes")
    fun getStatusCreateLeaveOverTime(@Path("date") date: String, @Path("leaveTypeId") leaveTypeId: Int,
                                     @Path("timeFrom") timeFrom: String, @Path("timeTo") timeTo: String)  : Call<MappingEmpeoModel<CreateOvertimeModel>>

    /**
     * The day form puts the leave type first, before the two dates, while in the hour forms the
     * date leads.
     */
    @GET("Profile/LeaveDurations/{leaveTypeId}/Days/{dateFrom}/{dateTo}")
    fun getStatusCreateLeaveDay(@Path("leaveTypeId") leaveTypeId: Int,
                                @Path("dateFrom") dateFrom: String, @Path("dateTo") dateTo: String)  : Call<MappingEmpeoModel<CreateLeaveDayModel>>

    @GET("Profile/LeaveDurations/{date}/LeaveTypes/{leaveTypeId}/Hours/{timeFrom}/{timeTo}")
    fun getStatusCreateLeaveHours(@Path("date") date: String, @Path("leaveTypeId") leaveTypeId: Int,
                                  @Path("timeFrom") timeFrom: String, @Path("timeTo") timeTo: String)  : Call<MappingEmpeoModel<CreateLeaveHoursModel>>

    @PUT("Profile/PDPA")
    fun updateUserInfoPDPAEmpeo(@Body model: EmployeePDPAModel): Call<Void>

    @PUT("User/PDPA")
    fun updateUserInfoPDPA(): Call<Void>

    @POST("User/Preference")
    fun updateUserPreference(@Body model: UserPreferenceModel): Call<Void>

    /**
     * Observable<Response<Void>> emits non-2xx replies as values too, so a refused change arrives
     * in onNext and must be checked with isSuccessful.
     */
    @POST("Account/ChangePassword")
    fun rxChangePassword(@Body model: ChangePasswordModel): Observable<Response<Void>>

    @GET("Customer/SourceOfLead")
    fun getSourceOfLead(): Call<MapArrayListVenioModel<MasterTypeModel>>

    @GET("Customer/IncomeRange")
    fun getCustomerIncomeRange():Call<MapArrayListVenioModel<IncomeRangeModel>>

    @GET("Customer/Contact/{customerId}")
    fun getCustomerContactsKt(@Path("customerId") customerId: Long): Call<ArrayList<ContactModelKt>>

    @GET("Customer/Map/Setting")
    fun getFilterCustomerCentricMap():Call<MapArrayListVenioModel<NewCustomerCentricFilterModel>>

    /**
     * The body is the bare list of conversation ids, serialized as one collection, while the deal
     * id goes into the path.
     */
    @POST("OM/{dealId}/conversations")
    fun postDealLinkConversation(
        @Path("dealId") dealId: Int,
        @Body conversationId: ArrayList<Int>
    ): Call<Void>

    /**
     * The Administratives calls list companies, fetch users by POST with no body, and return a
     * SuperAdminToken for a user id through getMockTokenSuperAdmin.
     */
    @GET("Administratives/Companies")
    fun getCompanySuperAdmin(): Call<MapArrayListVenioModel<SuperAdminModel.SuperCompanyModel>>

    @GET("contract/v1/ContractType")
    fun getContractType(@Query("getAll") getAll:Boolean): Call<MapArrayListVenioModel<ContractTypeModel>>

    @GET("contract/v1/Contract/{id}")
    fun getContract(@Path("id") id: Long?): Call<MapVenioModel<ContractModel>>

    @GET("contract/v1/Contract/{id}/editor")
    fun getContractEdit(@Path("id") id: Long?): Call<MapVenioModel<ContractModel>>

    @POST("contract/v1/Contract")
    fun createContract(@Body model: ContractModel): Call<MapVenioModel<ContractModel>>

    @PUT("contract/v1/Contract/{id}")
    fun editContract(@Path("id") id: Long?, @Body model: ContractModel): Call<MapVenioModel<ContractModel>>

    @GET("contract/v1/Contract/Customer/{id}")
    fun getContractCustomer(@Path("id") id: Long): Call<MapArrayListVenioModel<ContractModel>>

    /**
     * Both contract lists page with skip and pagelength; the team form also puts a user id in the
     * path, defaulted from AppStorage at each call.
     */
    @GET("contract/v1/Contract/me/Contracts")
    fun getContractMyTabActivity(@Query("skip") skip: Int,
                                 @Query("pagelength") pagelength: Int): Call<MapArrayListVenioModel<ContractModel>>

    @GET("contract/v1/Contract/{userId}/Contracts")
    fun getContractMyTeamTabActivity(@Path("userId") userId: String? = AppStorage.userInfo.userId,
                                     @Query("skip") skip: Int,
                                     @Query("pagelength") pagelength: Int): Call<MapArrayListVenioModel<ContractModel>>

    @GET("contract/v1/Contract/{id}/Agreements")
    fun getListServiceAgreement(@Path("id") id: Long?): Call<MapVenioModel<AgreementModel>>

    @GET("contract/v1/Contract/Agreements/{activityServiceId}")
    fun getActivityService(@Path("activityServiceId") activityServiceId: Long): Call<MapVenioModel<DetailModel>>

    /**
     * The trailing slash is part of the relative path, so the request goes to
     * contract/v1/Contract/Agreements/ with the slash kept.
     */
    @POST("contract/v1/Contract/Agreements/")
    fun addActivityService(@Body model: ActivityServiceModel): Call<MapVenioModel<ActivityServiceModel>>

    @PUT("contract/v1/Contract/Agreements/{activityServiceId}")
    fun putActivityService(
        @Path("activityServiceId") activityServiceId: Long,
        @Body model: ActivityServiceModel
    ): Call<MapVenioModel<ActivityServiceModel>>

    @DELETE("contract/v1/Contract/Agreements/{activityServiceId}")
    fun deleteActivityService(@Path("activityServiceId") activityServiceId: Long): Call<MapVenioModel<Boolean>>

    @GET("Administratives/OnBehalfOf/{userId}")
    fun getMockTokenSuperAdmin(@Path("userId") userId: String): Call<SuperAdminModel.SuperAdminToken>

    @POST("Administratives/Users/{companyId}/Filter")
    fun getUserSuperAdmin(@Path("companyId") companyId: String): Call<MapArrayListVenioModel<SuperAdminModel.SuperUserModel>>

    /**
     * Starting and ending a call both send CallHistoryModel and receive it wrapped in
     * MapVenioModel, the first by POST and the second by PUT.
     */
    @POST("customer/v1/Customer/Make-A-Call")
    fun makeACall(@Body model: CallHistoryModel): Call<MapVenioModel<CallHistoryModel>>

    @PUT("customer/v1/Customer/Call-End")
    fun makeCallEnd(@Body model: CallHistoryModel): Call<MapVenioModel<CallHistoryModel>>

    /**
     * getCallHistories and rxGetCallHistories are identical Calls on one path.
     */
    @GET("customer/v1/Customer/CallHistory")
    fun getCallHistories(): Call<MapArrayListVenioModel<CallHistoryModel>>

    @GET("customer/v1/Customer/CallHistory")
    fun rxGetCallHistories(): Call<MapArrayListVenioModel<CallHistoryModel>>

    @GET("customer/v1/Customer/{historyId}/CallHistoryInfo")
    fun getCallHistoryInfo(@Path("historyId") historyId: Long): Call<MapVenioModel<CallHistoryInfoModel>>

    /**
     * The defaults give skip 0 and take 10: getAnnouncement() requests
     * announcement/v1/Announcements?skip=0&take=10.
     */
    @GET("announcement/v1/Announcements")
    fun getAnnouncement(@Query("skip") skip: Int = 0,
                        @Query("take") take: Int = 10): Call<MapArrayListVenioModel<AnnouncementDetailsModel>>

    @POST("announcement/v1/Announcements/{id}/Acknowledge")
    fun onAcknowledge(@Path("id") id: String): Call<Void>

    @GET("customer/v1/customer/fields")
    fun getCustomerFieldConfig(): Call<MapArrayListVenioModel<FieldCreateEditCustomerConfigModel>>

    /**
     * Create and edit return nothing, while reviseQuotation parses the revised OrderModel from its
     * reply.
     */
    @POST("quotation/v1/quotations")
    fun createQuotation(@Body medel: OrderModel): Call<Void>

    @PUT("quotation/v1/Quotations/{orderId}")
    fun editQuotation(@Path("orderId") orderId: Int, @Body medel: OrderModel): Call<Void>

    @POST("quotation/v1/Quotations/Revises/{orderId}")
    fun reviseQuotation(@Path("orderId") orderId: Int, @Body model: OrderModel): Call<OrderModel>

    /**
     * Deletion is a POST with ApproveCancelModel, the same body shape as rejectQuotation.
     */
    @POST("quotation/v1/Quotations/Delete")
    fun deleteQuotation(@Body model: ApproveCancelModel): Call<Void>

    @GET("quotation/v1/Quotations/{orderId}")
    fun getDataQuotation(@Path("orderId") orderId: Int): Call<OrderModel>

    @GET("quotation/v1/Quotations/{id}/{type}")
    fun getQuotationDetail(@Path("id") id: Int, @Path("type") type: Int): Call<QuotationDealModel>

    @GET("quotation/v1/Quotations/Customer/{customerId}")
    fun getCustomerQuotation(@Path("customerId") customerId: Long): Call<OrderGroupByDateVenioModel>

    @GET("quotation/v1/Quotations/MyQuotations/{userId}")
    fun getMyOrders(@Path("userId") userId: String): Call<OrderGroupByDateVenioModel>

    @GET("quotation/v1/quotations/CreditTerms")
    fun getCreditTerms(): Call<CreditTeemVenioModel>

    @GET("quotation/v1/quotations/Products")
    fun getProductQuotation(): Call<ProductGroupVenioModel>

    @GET("quotation/v1/Quotations/Deals")
    fun getDealItemForQuotation(): Call<DealGroupModel>

    @POST("quotation/v1/Quotations/Taxes/Filter")
    fun getTaxes(@Body model: TaxesModel): Call<MapArrayListVenioModel<TaxesModel>>

    @GET("quotation/v1/Quotations/{orderId}/GeneratePDF")
    fun getFilePDF(@Path("orderId") orderId: Int): Call<ResponseBody>

    @GET("quotation/v1/Quotations/{orderId}/SendPDF")
    fun getSendFilePDF(@Path("orderId") orderId: Int): Call<Void>

    /**
     * The user id defaults from AppStorage into a path segment, so a null stored id fails when the
     * request is built; featureId and activityId are non-null and always sent.
     */
    @GET("User/{id}/integrations/am/{featureId}")
    fun getChannelAmIntegration(
        @Path("id") userId: String? = AppStorage.userInfo.userId,
        @Path("featureId") featureId: Int,
        @Query("activityId") activityId: Long
    ): Call<MapVenioModel<AmIntegrationModel>>

    @GET("DynamicForm/formlist/{featureId}/{activityId}")
    fun getDynamicFromList(@Path("featureId") featureId: Int, @Path("activityId") activityId: Long): Call<ArrayList<FormModel>>

    /**
     * A null teamId requests Team/GroupTeams with no query.
     */
    @GET("Team/GroupTeams")
    fun getGroupTeams(@Query("teamId") teamId: Int? = null): Call<ArrayList<GroupTeamVenioModel>>

    @POST("Team/{moduleType}/Users")
    fun getTeamUsers(
        @Path("moduleType") moduleType: Int,
        @Body model: SearchStaffWithStatusModel
    ): Call<GroupTeamVenioModel>

    /**
     * moduleType defaults to 0 in the path, so getDealStaffsToAssignCustomerOwner(isAll = true)
     * requests Team/0/Assign/Groups?isAll=true; isAll must be named when the default is kept.
     */
    @GET("Team/{moduleType}/Assign/Groups")
    fun getDealStaffsToAssignCustomerOwner(
        @Path("moduleType") moduleType: Int? = 0,
        @Query("isAll") isAll: Boolean
    ): Call<GroupTeamVenioModel>

    @POST("Plan/StaffsStatus")
    fun getStaddStatus(@Body medel: SearchStaffWithStatusModel): Call<ArrayList<UserAvailableModel>>

    @POST("Plan/StaffsWithStatus")
    fun getStaffWithStatus(@QueryMap params: Map<String, String>): Call<ArrayList<UserAvailableModel>>

    /**
     * Both maps are appended to the query, the first then the second; the empty default for the
     * second adds nothing, and each Boolean is written as true or false.
     */
    @POST("Plan/StaffsWithStatusGroupTeam")
    fun getStaffWithStatusGroupTeam(@QueryMap params1: Map<String, String>,
        @QueryMap params2: Map<String, Boolean> = emptyMap()): Call<ArrayList<GroupTeamVenioModel>>

    @GET("Plan/StaffsWithStatusAssign")
    fun getStaffsToAssignCustomerOwner(): Call<ArrayList<GroupTeamVenioModel>>

    /**
     * Creating and updating a report use POST and PUT on the same path, and both return the
     * ActivityModel wrapped in MapVenioModel.
     */
    @POST("activity/v1/Activity/ActivityReport")
    fun createActivityReport(@Body model: ActivityReportModel): Call<MapVenioModel<ActivityModel>>

    @PUT("activity/v1/Activity/ActivityReport")
    fun updateActivityReport(@Body model: ActivityReportModel): Call<MapVenioModel<ActivityModel>>

}
