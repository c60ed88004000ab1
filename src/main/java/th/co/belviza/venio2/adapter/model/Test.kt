/*
 * Holds state and view references for an activity detail screen: the signed-in user's info, an
 * activity id and model, a tab state, an ownership flag, a progress dialog and many views marked
 * with BindView. The class has no methods, so it only declares these fields. Each BindView
 * annotation pairs a view field with a layout id. None of the lateinit fields is assigned here, so
 * each one must be set from outside before it is read, or Kotlin throws
 * UninitializedPropertyAccessException.
 */
package th.co.belviza.venio2.adapter.model

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView

import com.afollestad.materialdialogs.MaterialDialog
import com.mindorks.butterknifelite.annotations.BindView

import th.co.velreria.empeo.R
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.config.AppStorage
import th.co.belviza.venio2.model.ActivityModel
import th.co.belviza.venio2.model.UserInfoModel

class Test {
    /**
     * Fetched from AppStorage when the object is built, not on each access.
     */
    private var userModel: UserInfoModel = AppStorage.getUserInfo()

    /**
     * Defaults to -1 until a value is assigned.
     */
    private var activityId: Long = -1

    /**
     * A lateinit field cannot be compared with null; inside the class, use ::state.isInitialized
     * to test whether it has been set.
     */
    private lateinit var state: AppEnumerator.TabActivityDetailState
    /**
     * This is a nullable Boolean, so callers must handle null as a third case apart from true and
     * false.
     */
    var isActivityOwner: Boolean?=null

    /**
     * It is lateinit and non-null, so it must receive an ActivityModel before the first read.
     */
    private lateinit var activityModel: ActivityModel

    /**
     * The type of each bound field must match the view that its id names in the layout, or setting
     * the field during binding fails.
     */
    @BindView(R.id.nsv_container)
    private lateinit var nsvContainer: NestedScrollView

    @BindView(R.id.tv_start)
    private lateinit var tvStart: TextView

    @BindView(R.id.tv_location)
    private lateinit var tvLocation: TextView

    @BindView(R.id.tv_return)
    private lateinit var tvReturn: TextView

    @BindView(R.id.tv_assignby)
    private lateinit var tvAssignBy: TextView

    @BindView(R.id.tv_assigndate)
    private lateinit var tvAssignDate: TextView

    @BindView(R.id.tv_subject)
    private lateinit var tvSubject: TextView

    @BindView(R.id.tv_return_static)
    private lateinit var tvReturnStatic: TextView

    @BindView(R.id.tv_detail_activity)
    private lateinit var tvDetailActivity: TextView

    @BindView(R.id.tv_start_static)
    private lateinit var tvStartStatic: TextView

    @BindView(R.id.tv_name)
    private lateinit var tvName: TextView

    @BindView(R.id.framelayout_container)
    private lateinit var flContainer: FrameLayout

    @BindView(R.id.tv_address)
    private lateinit var tvAddress: TextView

    @BindView(R.id.rcv_team_member)
    private lateinit var rcvTeamGroupAdapter: RecyclerView

    @BindView(R.id.lin_navigation)
    private lateinit var linNavigation: LinearLayout

    @BindView(th.co.belviza.venio2.R.id.imv_navigation)
    private lateinit var imvNavigation: ImageView

    @BindView(R.id.tv_visit)
    private lateinit var tvVisit: TextView

    @BindView(th.co.belviza.venio2.R.id.tv_visit_static)
    private lateinit var tvVisitStatic: TextView

    @BindView(R.id.rcv_tag_contact)
    private lateinit var rcvContact: RecyclerView

    @BindView(R.id.lin_phone)
    private lateinit var linPhone: LinearLayout

    @BindView(th.co.belviza.venio2.R.id.imv_phone)
    private lateinit var imvPhone: ImageView

    @BindView(R.id.lin_customer_detail)
    private lateinit var linCustomerDetail: LinearLayout

    @BindView(th.co.belviza.venio2.R.id.tv_customer_detail)
    private lateinit var tvCustomerDetail: TextView

    @BindView(R.id.lin_appointment_place)
    private lateinit var linAppointMentPlace: LinearLayout

    @BindView(R.id.tv_appointment_place_km)
    private lateinit var tvAppointmentKM: TextView

    @BindView(R.id.tv_appointment_place_km)
    private lateinit var tvDistance: TextView

    @BindView(th.co.belviza.venio2.R.id.tv_appointment_place_title)
    private lateinit var tvAppointmentTitle: TextView

    @BindView(th.co.belviza.venio2.R.id.tv_description_title)
    private lateinit var tvDescriptionTitle: TextView

    @BindView(R.id.tv_description)
    private lateinit var tvDescription: TextView

    @BindView(R.id.lin_reminder_plan_detail)
    private lateinit var linReminder: LinearLayout

    @BindView(th.co.belviza.venio2.R.id.imv_reminder_plan_detail)
    private lateinit var imvReminder: ImageView

    @BindView(th.co.belviza.venio2.R.id.tv_plan_info_title)
    private lateinit var tvPlanInfoTitle: TextView

    @BindView(R.id.tv_plan_datetime)
    private lateinit var tvPlanDateTime: TextView

    @BindView(R.id.lin_description)
    private lateinit var linDescription: LinearLayout

    @BindView(th.co.belviza.venio2.R.id.tv_checkin_info_title)
    private lateinit var tvCheckInInfoTitle: TextView

    @BindView(R.id.lin_checkin_info)
    private lateinit var linCheckInInfo: LinearLayout

    /**
     * The field name and the layout id differ here: tvCustomerName is bound to tv_company_name,
     * and tvTagStatus is bound to tv_status.
     */
    @BindView(R.id.tv_company_name)
    private lateinit var tvCustomerName: TextView

    @BindView(R.id.tv_checkin_datetime)
    private lateinit var tvCheckInDateTime: TextView

    @BindView(R.id.imv_profile)
    private lateinit var imvProfile: ImageView

    @BindView(R.id.tv_status)
    private lateinit var tvTagStatus: TextView

    @BindView(R.id.lin_tag_status)
    private lateinit var linTagStatus: LinearLayout

    @BindView(th.co.belviza.venio2.R.id.imv_customer_detail)
    private lateinit var imvCustomerDetail: ImageView

    @BindView(th.co.belviza.venio2.R.id.lin_bottom_section)
    private lateinit var linBottomSection: LinearLayout

    @BindView(th.co.belviza.venio2.R.id.lin_team_container)
    private lateinit var linTeamContainer: LinearLayout

    @BindView(R.id.tv_team_name)
    private lateinit var tvTeamName: TextView

    /**
     * This field has no BindView annotation, so view binding never fills it; it has to be assigned
     * in code before use.
     */
    private lateinit var dialogProgress: MaterialDialog
}
