/*
 * Binds a mixed list of agenda, time-attendance, activity, header and content rows into a
 * RecyclerView, and supplies sticky-header data to HeaderItemDecoration. Callers fill itemList and
 * the optional callbacks. getItemViewType reads each BaseItem's itemType, onCreateViewHolder
 * inflates the matching layout and holder, and onBindViewHolder casts the item to the model that
 * holder expects before passing it to a setup method. The agenda setups first reset shared views,
 * then run a chain of helpers keyed on thisApp and thisFunctionId, where later helpers overwrite
 * views set by earlier ones, so the call order decides the final look. Clicks reach
 * onRecyclerClickCallback with the bound model.
 */
package th.co.belviza.venio2.adapter.reyclerview

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import java.util.Calendar
import java.util.Date
import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.ItemConverter
import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.adapter.holder.AgendaNewShareViewDetailViewHolder
import th.co.belviza.venio2.adapter.holder.AgendaNewShareViewDetailViewHolder.AgendaNewViewFromCalendarInfoViewHolder
import th.co.belviza.venio2.adapter.holder.AgendaNewShareViewDetailViewHolder.AgendaNewViewInfoViewHolder
import th.co.belviza.venio2.adapter.holder.AgendaNewShareViewDetailViewHolder.AgendaViewInfoViewHolder
import th.co.belviza.venio2.adapter.holder.AgendaShareViewHolder
import th.co.belviza.venio2.adapter.holder.AgendaShareViewHolder.AgendaTimeAttendanceViewHolder
import th.co.belviza.venio2.adapter.holder.AgendaShareViewHolder.NewAgendaTimeAttendanceViewHolder
import th.co.belviza.venio2.adapter.holder.ContentViewHolder
import th.co.belviza.venio2.adapter.holder.MyActivityHeaderViewHolder
import th.co.belviza.venio2.adapter.holder.SelfActivityViewHolder
import th.co.belviza.venio2.adapter.holder.TeamActivityViewHolder
import th.co.belviza.venio2.adapter.itemdecorator.HeaderItemDecoration
import th.co.belviza.venio2.adapter.model.AgendaViewInfoItem
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.ContentItem
import th.co.belviza.venio2.adapter.model.MyActivityHeaderItem
import th.co.belviza.venio2.adapter.model.SelfActivityItem
import th.co.belviza.venio2.adapter.model.TeamActivityItem
import th.co.belviza.venio2.config.AppBuilder
import th.co.belviza.venio2.config.AppConstant
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.config.AppEnumerator.AgendaPlan
import th.co.belviza.venio2.config.AppEnumerator.DateTimeStringFormat
import th.co.belviza.venio2.config.AppEnumerator.DateTimeStringPattern
import th.co.belviza.venio2.config.AppEnumerator.PlanFragmentTab
import th.co.belviza.venio2.config.AppEnumerator.Sign
import th.co.belviza.venio2.config.AppEnumerator.ThisAppTimeAttendance
import th.co.belviza.venio2.listener.OnItemRecyclerClick
import th.co.belviza.venio2.listener.OnPassingDataBack
import th.co.belviza.venio2.listener.OnRecyclerClickCallback
import th.co.belviza.venio2.manager.ApplicationContext
import th.co.belviza.venio2.model.venionew.AgendaItemModel
import th.co.belviza.venio2.model.venionew.AgendaVenioModel
import th.co.belviza.venio2.model.venionew.AgendaViewUserModel
import th.co.belviza.venio2.util.DateDiffUtil
import th.co.belviza.venio2.util.DownloadImageUtil
import th.co.belviza.venio2.util.TimeAgo
import th.co.belviza.venio2.util.afterTime
import th.co.belviza.venio2.util.between
import th.co.belviza.venio2.util.callLog
import th.co.belviza.venio2.util.displayTimeDiff
import th.co.belviza.venio2.util.getHourTimeDiff
import th.co.belviza.venio2.util.getMinutTimeDiff
import th.co.belviza.venio2.util.getString
import th.co.belviza.venio2.util.isBlankToDefault
import th.co.belviza.venio2.util.isSameDay
import th.co.belviza.venio2.util.localizeText
import th.co.belviza.venio2.util.setCircleImageNew
import th.co.belviza.venio2.util.toCalendar
import th.co.belviza.venio2.util.toStringDateTime
import th.co.belviza.venio2.util.toTimeString

/**
 * Implements OnItemRecyclerClick so the self and team activity holders can report clicks by
 * position. It also implements StickyHeaderInterface, so the decoration can find
 * MyActivityHeaderItem rows, ask for their layout and bind them as pinned headers. All three of
 * those lookups use the same itemList as the normal binding path, so headers and rows always agree
 * on positions.
 */
class PlanRecyclerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(),OnItemRecyclerClick,HeaderItemDecoration.StickyHeaderInterface {

    /**
     * Rows in display order, and the single source for binding, header lookup and click
     * forwarding. Each element's itemType must match one branch of onCreateViewHolder, and its
     * runtime class must match the cast in onBindViewHolder for that holder, or the bind throws.
     */
    var itemList: ArrayList<BaseItem> = ArrayList()
    /**
     * Receives the bound model object, not the clicked view, for every row type that wires a
     * callback. It is nullable, so rows bound before it is set simply drop their clicks.
     */
    var onRecyclerClickCallback: OnRecyclerClickCallback<Any>? = null
    /**
     * Read once from ApplicationContext when the adapter is constructed. Several setup methods and
     * bindHeaderData unwrap it with !!, so it must be non-null before any row that loads a profile
     * picture or colours a header is bound.
     */
    private val context: Context? = ApplicationContext.instance.mContext

    /**
     * Receives every position passed to getItemViewType. RecyclerView asks for view types while it
     * lays out rows, so this callback follows the positions being created or rebound.
     */
    var onRecyclerScrolling: OnPassingDataBack<in Int>? = null
    /**
     * When true, getItemViewType skips the onRecyclerScrolling callback. The item type lookup
     * itself is unaffected.
     */
    var blindScrollingEvent = false

    var startTime: Date? = null
    var endTime: Date? = null

    /**
     * Styles an old-style agenda row for a time-attendance entry whose thisApp is
     * ThisAppTimeAttendance.EMPEO. It rechecks that pair itself, so a call for any other item
     * changes nothing. A non-null siteName selects the work-in layout, with the site in tvWorkin.
     * Otherwise it shows the leave type as subject and the description, each hidden when blank. It
     * finishes with a document-status circle.
     */
    private fun agendaEmpeoHasActivity(holder: AgendaNewShareViewDetailViewHolder.AgendaViewInfoViewHolder, item: AgendaItemModel) {

        if (item.thisApp == AppEnumerator.ThisAppTimeAttendance.EMPEO.rawValue &&
            item.thisFunctionId == AppEnumerator.AgendaPlan.TimeAttendance.id
        ) {
                    // The container is hidden only when all four fields are null. The branches
                    // below still run and set texts on views inside it.
                    if ((item.startOfDay == null && item.endOfDay == null && item.leaveTypeName == null && item.description == null)) {
                holder.linContainer?.visibility = View.GONE
            }
            // The test is for null, not blank, so an empty siteName still takes the work-in branch
            // and shows the work-in label followed by a space.
            if (item.siteName != null) {
                //hide subject
                holder.tvSubject?.visibility = View.GONE
                holder.tvCustomerName?.visibility = View.GONE
                //show Work-in
                holder.tvWorkin?.visibility = View.VISIBLE
                holder.tvWorkin?.text = getString(R.string.workin) + " " + item.siteName
                //hide description because work in have no description
                holder.tvDescription?.visibility = View.GONE
                //hide status
                holder.imvStatus?.visibility = View.GONE
            }else{
                //show Leave type //if badges have no data -> hide TextView
                if (item.leaveTypeName.isNullOrBlank()) holder.tvSubject?.visibility = View.GONE else  holder.tvSubject?.visibility = View.VISIBLE
                // localizeText picks between the Thai and the English name. toString() turns a
                // null name into text, but when leaveTypeName is null or blank, the line above has
                // already hidden tvSubject.
                holder.tvSubject?.text = localizeText(
                    th = item.leaveTypeName.toString(),
                    en = item.leaveTypeName_EN.toString()
                )

                //show Leave description, hide it when empty
                if (item.description.isNullOrBlank()) holder.tvDescription?.visibility = View.GONE else  holder.tvDescription?.visibility = View.VISIBLE
                holder.tvDescription?.text = item.description
                holder.tvCustomerName?.visibility = View.GONE
            }

            // Maps documentStatusId to a status circle: 1 draft, 2 waiting approval, 3 revise, 5
            // cancel and 6 reject, going by the drawable names. Any other value, including 4 and
            // null, falls to the done drawable. For example, 4 gives circle_status_empeo_done_doc.
            val statusEmpeo = when (item.documentStatusId) {
                1 -> R.drawable.circle_status_empeo_draft_doc
                2 -> R.drawable.circle_status_empeo_waiting_approve_doc
                3 -> R.drawable.circle_status_empeo_revise_doc
                5 -> R.drawable.circle_status_empeo_cancel_doc
                6 -> R.drawable.circle_status_empeo_reject_doc
                else -> R.drawable.circle_status_empeo_done_doc
            }
            // A null documentStatusId hides the icon instead of showing the done drawable that the
            // else branch would pick.
            if (item.documentStatusId != null) {
                holder.imvStatus?.setBackgroundResource(statusEmpeo)
            } else {
                holder.imvStatus?.visibility = View.GONE
            }
        }

    }

    private fun agendaEmpeoHasWorkIn(holder: AgendaNewShareViewDetailViewHolder.AgendaViewInfoViewHolder, item: AgendaItemModel) {

            //show Work-in & hide Work-form-home
            if (item.siteName != null) {
                holder.imgWorkFromHome?.visibility = View.GONE
                holder.tvSubject?.visibility = View.GONE
                holder.tvCustomerName?.visibility = View.GONE
                holder.tvWorkin?.visibility = View.VISIBLE
                holder.tvWorkin?.text = getString(R.string.workin) + " " + item.siteName
                //hide description because work in have no description
                holder.tvDescription?.visibility = View.GONE
                //hide status
                holder.imvStatus?.visibility = View.GONE
            }


    }

    /**
     * Shows a birthday row. The date range is shown in FORMAT_9, and a cake icon sits in the
     * follow-up bell slot instead of the status circle. customerName is the subject and
     * contactName the description. setUpNewAgendaDetail calls this after setNewStateDisplay, so
     * the tvTimeTeam text set here replaces the one computed there.
     */
    private fun agendaNewBirthDay(holder: AgendaNewShareViewDetailViewHolder.AgendaNewViewInfoViewHolder, item: AgendaItemModel) {

            holder.tvTimeTeam?.text = "${item.startDate?.toStringDateTime(
                AppEnumerator.DateTimeStringFormat.FORMAT_9.rawValue
            )} - ${item.endDate?.toStringDateTime(
                AppEnumerator.DateTimeStringFormat.FORMAT_9.rawValue)}"

            holder.imgStatusLeadFollowUp?.visibility = View.VISIBLE
            holder.imvStatus?.visibility = View.GONE
            holder.tvCustomerName?.visibility = View.GONE

            //show Subject
            if (item.customerName.isNullOrBlank()) holder.tvSubject?.visibility = View.GONE else holder.tvSubject?.visibility = View.VISIBLE
            holder.tvSubject?.text = item.customerName ?: "-"
            //show Description
            if (item.contactName.isNullOrBlank()) holder.tvDescription?.visibility = View.GONE else holder.tvDescription?.visibility = View.VISIBLE
            holder.tvDescription?.text = item.contactName ?: "-"

            holder.imgStatusLeadFollowUp?.setBackgroundResource(R.drawable.ic_icon_cake)

    }

    /**
     * Styles a new-style EMPEO time-attendance row. The status drawable is always applied, so a
     * null documentStatusId shows the done circle, and imvStatus stays visible as
     * setUpNewAgendaDetail left it. A siteName puts the work-in text inside tvSubject and hides
     * tvWorkin. Otherwise the subject and description are shown only when not blank.
     */
    private fun agendaNewEmpeoHasActivity(holder: AgendaNewShareViewDetailViewHolder.AgendaNewViewInfoViewHolder, item: AgendaItemModel) {

            val statusEmpeo = when (item.documentStatusId) {
                1 -> R.drawable.circle_status_empeo_draft_doc
                2 -> R.drawable.circle_status_empeo_waiting_approve_doc
                3 -> R.drawable.circle_status_empeo_revise_doc
                5 -> R.drawable.circle_status_empeo_cancel_doc
                6 -> R.drawable.circle_status_empeo_reject_doc
                else -> R.drawable.circle_status_empeo_done_doc
            }
            holder.tvCustomerName?.visibility = View.GONE
            holder.imvStatus?.setBackgroundResource(statusEmpeo)

            if (item.siteName != null) {
                //show Subject
                holder.tvSubject?.visibility = View.VISIBLE
                //hide Description
                holder.tvDescription?.visibility = View.GONE
                //hide Work-in (this case we have the site name for work in )
                holder.tvWorkin?.visibility = View.GONE
                //for case Work-in display only Subject
                holder.tvSubject?.text = getString(R.string.workin) + " " +item.siteName
            }else {
                //show Leave type //if badges have no data -> hide TextView
                if (item.subject.isNullOrBlank()) holder.tvSubject?.visibility = View.GONE else  holder.tvSubject?.visibility = View.VISIBLE
                holder.tvSubject?.text = localizeText(
                    th = item.subject.toString(),
                    en = item.subject_EN.toString()
                )

                //show Description, hide it when empty
                if (item.description.isNullOrBlank()) holder.tvDescription?.visibility = View.GONE else  holder.tvDescription?.visibility = View.VISIBLE
                holder.tvDescription?.text = item.description

            }

    }

    /**
     * setUpNewAgendaDetail uses this for CompanyHoliday rows of both the EMPEO and the VENIO app
     * value. A siteName shows the work-in text in tvSubject. Otherwise it shows the holiday name
     * and description, each hidden when blank. tvCustomerName is hidden in both cases.
     */
    private fun agendaNewEmpeoHasHoliday(holder: AgendaNewShareViewDetailViewHolder.AgendaNewViewInfoViewHolder, item: AgendaItemModel) {


            //show Work-in
            if (item.siteName != null) {
                //show subject
                holder.tvSubject?.visibility = View.VISIBLE
                //hide description
                holder.tvDescription?.visibility = View.GONE
                //hide Work in
                holder.tvWorkin?.visibility = View.GONE
                //show Work in name -> but display at Subject A.K.A tvSubject -_-!
                holder.tvSubject?.text = getString(R.string.workin) + " " + item.siteName
            }else {
                //show Holiday name
                if (item.subject.isNullOrBlank()) holder.tvSubject?.visibility = View.GONE else  holder.tvSubject?.visibility = View.VISIBLE
                holder.tvSubject?.text = localizeText(item.subject.toString(),item.subject_EN
                    ?: item.subject.toString()) // fall back to subject when there is no English subject
                //show Holiday description
                if (item.description.isNullOrBlank()) holder.tvDescription?.visibility = View.GONE else  holder.tvDescription?.visibility = View.VISIBLE
                holder.tvDescription?.text = item.description
            }
            holder.tvCustomerName?.visibility = View.GONE

    }

    private fun agendaNewEmpeoHasWorkIn(holder: AgendaNewShareViewDetailViewHolder.AgendaNewViewInfoViewHolder, item: AgendaItemModel) {

            //show Work-in & hide Work-form-home
            if (item.siteName != null) {
                holder.imgWorkFromHome?.visibility = View.GONE
                holder.tvSubject?.visibility = View.GONE
                holder.tvCustomerName?.visibility = View.GONE
                holder.tvWorkin?.visibility = View.VISIBLE
                holder.tvWorkin?.text = getString(R.string.workin) + " " + item.siteName
                //hide description because work in have no description
                holder.tvDescription?.visibility = View.GONE
                //hide status
                holder.imvStatus?.visibility = View.GONE
            }


    }

    /**
     * Work-from-home layout for new-style rows. It sets the fixed label, the home icon background
     * and the optional description, hides the participant strip and customer name, and picks a
     * status circle from statusId. agendaNewVenioHasWorkin calls it when isWorkFromHome is true,
     * and it replaces that helper's other branch entirely.
     */
    private fun agendaNewSetDetailWorkFromHome(
            holder: AgendaNewShareViewDetailViewHolder.AgendaNewViewInfoViewHolder,
            item: AgendaItemModel
    ) {
        holder.apply {
            rcvTeamMember?.visibility = View.GONE
            tvCustomerName?.visibility = View.GONE
            imvStatus?.visibility = View.VISIBLE
            tvSubject?.visibility = View.VISIBLE
            imgWorkFromHome?.setBackgroundResource(R.drawable.ic_icon_home_active)
            tvSubject?.text = getString(R.string.work_from_home)

            // A blank description hides the view; otherwise the view is shown with the text.
            if (item.description.isNullOrBlank())
                tvDescription?.visibility = View.GONE
            else {
                tvDescription?.visibility = View.VISIBLE
                tvDescription?.text = item.description
            }


            // Mapping used here: WAITING_APPROVE_REVISE_PLAN gives circle_status_waiting_approve,
            // WAITING_APPROVE_PLAN gives the revise-plan drawable, and PENDING_REPORT shares the
            // in-progress drawable. A null or unknown statusId gets circle_status_waiting_approve.
            when (item.statusId) {
                AppEnumerator.Statuses.WAITING_APPROVE_REVISE_PLAN.statusId -> imvStatus?.setBackgroundResource(
                        R.drawable.circle_status_waiting_approve
                )
                AppEnumerator.Statuses.WAITING_APPROVE_PLAN.statusId -> imvStatus?.setBackgroundResource(
                        R.drawable.circle_status_waiting_approve_revise_plan
                )
                AppEnumerator.Statuses.IN_PROGRESS.statusId -> imvStatus?.setBackgroundResource(
                        R.drawable.circle_status_inprogress
                )
                AppEnumerator.Statuses.WAITING_CHECK_IN.statusId -> imvStatus?.setBackgroundResource(
                        R.drawable.circle_status_waiting_checkin
                )
                AppEnumerator.Statuses.DONE_ACTIVITY.statusId -> imvStatus?.setBackgroundResource(
                        R.drawable.circle_status_done
                )
                AppEnumerator.Statuses.CANCEL_PLAN.statusId -> imvStatus?.setBackgroundResource(
                        R.drawable.circle_status_cancel_plan
                )
                AppEnumerator.Statuses.PENDING_REPORT.statusId -> imvStatus?.setBackgroundResource(
                        R.drawable.circle_status_inprogress
                )
                else -> imvStatus?.setBackgroundResource(R.drawable.circle_status_waiting_approve)
            }

        }

    }

    /**
     * Fills a VENIO activity row with the time range, subject, customer name, description and
     * status circle. The inner block picks an icon, but the when at the end runs unconditionally
     * and overwrites it, so the second table decides the icon actually shown. To change the
     * displayed icon, edit that table. The method ends with setNewStateDisplay, which
     * setUpNewAgendaDetail calls again right after it returns.
     */
    private fun agendaNewVenioHasActivity(
            holder: AgendaNewShareViewDetailViewHolder.AgendaNewViewInfoViewHolder,
            item: AgendaItemModel
    ) {
        holder.apply {
            if (item.thisApp == AppEnumerator.ThisAppTimeAttendance.VENIO.rawValue) {
                if (item.thisFunctionId == AppEnumerator.AgendaPlan.Activity.id) {
                    // setNewStateDisplay writes tvTimeTeam again for rows in the TEAM or SELF
                    // state, so this text survives only when state is null or another value.
                    tvTimeTeam?.text = "${item.startDate?.toStringDateTime(
                            AppEnumerator.DateTimeStringFormat.FORMAT_9.rawValue
                    )} - ${item.endDate?.toStringDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_9.rawValue)}"
                    tvSubject?.text = item.subject
                    tvCustomerName?.apply {
                        if (!item.customerName.isNullOrBlank()) this.visibility = View.VISIBLE
                        else this.visibility = View.GONE
                    }
                    tvCustomerName?.text = item.customerName ?: "-"

                    if (item.description.isNullOrBlank())
                        tvDescription?.visibility = View.GONE
                    else tvDescription?.visibility = View.VISIBLE
                    tvDescription?.text = item.description ?: "-"

                    when (item.statusId) {
                        AppEnumerator.Statuses.WAITING_APPROVE_PLAN.statusId -> {
                            imvStatus?.setBackgroundResource(R.drawable.circle_status_waiting_approve)
                        }
                        AppEnumerator.Statuses.WAITING_APPROVE_REVISE_PLAN.statusId -> {
                            imvStatus?.setBackgroundResource(R.drawable.circle_status_waiting_approve_revise_plan)
                        }
                        AppEnumerator.Statuses.IN_PROGRESS.statusId -> {
                            imvStatus?.setBackgroundResource(R.drawable.circle_status_inprogress)
                        }
                        AppEnumerator.Statuses.WAITING_CHECK_IN.statusId -> {
                            imvStatus?.setBackgroundResource(R.drawable.circle_status_waiting_checkin)
                        }
                        AppEnumerator.Statuses.DONE_ACTIVITY.statusId -> {
                            imvStatus?.setBackgroundResource(R.drawable.circle_status_done)
                        }
                        AppEnumerator.Statuses.CANCEL_PLAN.statusId -> {
                            imvStatus?.setBackgroundResource(R.drawable.circle_status_cancel_plan)
                        }
                        AppEnumerator.Statuses.PENDING_REPORT.statusId -> {
                            imvStatus?.setBackgroundResource(R.drawable.circle_status_inprogress)
                        }
                        // StatusAttendanceEmpeo ids are compared against the same statusId field
                        // as Statuses. A Kotlin when takes the first matching branch, so if an
                        // attendance id equals one of the Statuses ids above, the earlier branch
                        // wins.
                        AppEnumerator.StatusAttendanceEmpeo.WORKIN_STATUS.id -> {
                            imvStatus?.setBackgroundResource(R.drawable.circle_status_inprogress)
                        }
                        AppEnumerator.StatusAttendanceEmpeo.WORKOUT_STATUS.id -> {
                            imvStatus?.setBackgroundResource(R.drawable.circle_status_done)
                        }
                        else -> imvStatus?.setBackgroundResource(R.drawable.circle_status_waiting_approve)
                    }
                }
            }

            // This runs whatever thisApp and thisFunctionId are. Here WAITING_APPROVE_REVISE_PLAN
            // gives circle_status_waiting_approve and WAITING_APPROVE_PLAN gives the revise-plan
            // drawable, so for those two ids the final icon differs from the inner table's choice.
            when (item.statusId) {
                AppEnumerator.Statuses.WAITING_APPROVE_REVISE_PLAN.statusId -> imvStatus?.setBackgroundResource(
                        R.drawable.circle_status_waiting_approve
                )
                AppEnumerator.Statuses.WAITING_APPROVE_PLAN.statusId -> imvStatus?.setBackgroundResource(
                        R.drawable.circle_status_waiting_approve_revise_plan
                )
                AppEnumerator.Statuses.IN_PROGRESS.statusId -> imvStatus?.setBackgroundResource(
                        R.drawable.circle_status_inprogress
                )
                AppEnumerator.Statuses.WAITING_CHECK_IN.statusId -> imvStatus?.setBackgroundResource(
                        R.drawable.circle_status_waiting_checkin
                )
                AppEnumerator.Statuses.DONE_ACTIVITY.statusId -> imvStatus?.setBackgroundResource(
                        R.drawable.circle_status_done
                )
                AppEnumerator.Statuses.CANCEL_PLAN.statusId -> imvStatus?.setBackgroundResource(
                        R.drawable.circle_status_cancel_plan
                )
                AppEnumerator.Statuses.PENDING_REPORT.statusId -> imvStatus?.setBackgroundResource(
                        R.drawable.circle_status_inprogress
                )
                AppEnumerator.StatusAttendanceEmpeo.WORKIN_STATUS.id -> imvStatus?.setBackgroundResource(
                        R.drawable.circle_status_inprogress
                )
                AppEnumerator.StatusAttendanceEmpeo.WORKOUT_STATUS.id -> imvStatus?.setBackgroundResource(
                        R.drawable.circle_status_done
                )
                else -> imvStatus?.setBackgroundResource(R.drawable.circle_status_waiting_approve)
            }
            // Recomputes the time label and duration from the row state. The caller runs it once
            // more after this helper returns, with the same inputs.
            setNewStateDisplay(holder, item)
        }


    }

    /**
     * Shared by lead, deal and overdue follow-ups. It shows "function : customer" as the subject,
     * hides the status circle, and shows the bell and the coloured tab. tvTimeTeam gets
     * dateFollowup in FORMAT_9. It runs after setNewStateDisplay, so these texts override the
     * state-based ones.
     */
    private fun agendaNewVenioHasLeadFollowUp(
            holder: AgendaNewShareViewDetailViewHolder.AgendaNewViewInfoViewHolder,
            item: AgendaItemModel
    ) {
        holder.apply {
            tvSubject?.text = "${item.thisFunction} : ${item.customerName}"
            tvCustomerName?.visibility = View.GONE
            imgStatusLeadFollowUp?.visibility = View.VISIBLE
            imvStatus?.visibility = View.GONE
            vTab?.visibility = View.VISIBLE
            tvTimeTeam?.text = item.dateFollowup?.toStringDateTime(
                    AppEnumerator.DateTimeStringFormat.FORMAT_9.rawValue
            )
            if (item.description.isNullOrBlank()) tvDescription?.visibility = View.GONE
            else {
                tvDescription?.visibility = View.VISIBLE
                tvDescription?.text = item.description
            }

            // The row is overdue when now is after dateFollowup. An overdue row gets a red bell, a
            // pink tab and a time-ago text. Otherwise it gets a blue bell, the primary-colour tab,
            // and displayTimeDiff(followup, now) for the time still to go.
            if (item.dateFollowup != null) {
                if (Calendar.getInstance().time.afterTime(item.dateFollowup!!)) {
                    imgStatusLeadFollowUp?.setBackgroundResource(R.drawable.ic_icon_bell_in_circle_red)
                    vTab?.setBackgroundResource(R.color.funny_dark_pink)
                    tvEstimateTime?.text = TimeAgo.convertTimeToText(item.dateFollowup)
                } else {
                    imgStatusLeadFollowUp?.setBackgroundResource(R.drawable.ic_icon_bell_in_circle_blue)
                    vTab?.setBackgroundResource(R.color.colorPrimary)
                    tvEstimateTime?.text = displayTimeDiff(item.dateFollowup
                            ?: Calendar.getInstance().time,
                            Calendar.getInstance().time
                    )
                }
            }
        }
    }

    /**
     * Handles work-in rows. When isWorkFromHome is true, it delegates wholly to the work-from-home
     * layout. Otherwise it shows the time range and the optional description. tvSubject gets
     * "work-in <site>" when siteName is set, or the generic work-in text when it is not.
     */
    private fun agendaNewVenioHasWorkin(
            holder: AgendaNewShareViewDetailViewHolder.AgendaNewViewInfoViewHolder,
            item: AgendaItemModel
    ) {
        holder.apply {
            if (item.isWorkFromHome == true) {
                agendaNewSetDetailWorkFromHome(holder, item)
            } else {
                // Visibility is changed only in the blank case. A non-blank description only sets
                // the text.
                if (!item.description.isNullOrBlank()) {
                    tvDescription?.text = item.description
                } else tvDescription?.visibility = View.GONE
                tvTimeTeam?.text = "${item.startDate?.toStringDateTime(
                        AppEnumerator.DateTimeStringFormat.FORMAT_9.rawValue
                )} - ${item.endDate?.toStringDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_9.rawValue)}"
                imgWorkFromHome?.visibility = View.GONE
                tvCustomerName?.visibility = View.GONE
                if (item.siteName != null) tvSubject?.text = "${getString(
                        R.string.workin
                )} ${item.siteName}"
                else tvSubject?.text = getString(R.string.fragmenthome_workin_text).toString()
            }
        }
    }

    /**
     * Old-style counterpart of agendaNewSetDetailWorkFromHome. Here the home icon is made visible
     * as well as given its background. The if-chain maps statusId the same way: REVISE_PLAN gives
     * the waiting-approve drawable, PLAN gives the revise-plan drawable, and PENDING_REPORT gives
     * the in-progress drawable.
     */
    private fun agendaSetDetailWorkFromHome(holder: AgendaNewShareViewDetailViewHolder.AgendaViewInfoViewHolder,
                                            item: AgendaItemModel) {
        holder.rcvTeamMember?.visibility = View.GONE
        holder.tvCustomerName?.visibility = View.GONE
        holder.imvStatus?.visibility = View.VISIBLE

        holder.imgWorkFromHome?.visibility = View.VISIBLE
        holder.tvSubject?.visibility = View.VISIBLE

        holder.imgWorkFromHome?.setBackgroundResource(R.drawable.ic_icon_home_active)
        holder.tvSubject?.text = getString(R.string.work_from_home)
        val isNullOrBlank = item.description.isNullOrBlank()
        if (isNullOrBlank) {
            holder.tvDescription?.visibility = View.GONE
        } else {
            holder.tvDescription?.visibility = View.VISIBLE
            holder.tvDescription?.text = item.description
        }

        val statusIdSent = AppEnumerator.Statuses.WAITING_APPROVE_REVISE_PLAN.statusId
        val statusIdAwaitApprove = AppEnumerator.Statuses.WAITING_APPROVE_PLAN.statusId
        val statusIdStart = AppEnumerator.Statuses.IN_PROGRESS.statusId
        val statusIdCheckIng = AppEnumerator.Statuses.WAITING_CHECK_IN.statusId
        val statusIdCheckEd = AppEnumerator.Statuses.DONE_ACTIVITY.statusId
        val statusIdCancel = AppEnumerator.Statuses.CANCEL_PLAN.statusId
        val statusIdReport = AppEnumerator.Statuses.PENDING_REPORT.statusId
        // A null statusId fails every test and reaches the final else, giving
        // circle_status_waiting_approve, the same drawable as an unknown id.
        val icon = if (item.statusId != null && item.statusId == statusIdSent) {
            R.drawable.circle_status_waiting_approve
        } else if (item.statusId != null && item.statusId == statusIdAwaitApprove) {
            R.drawable.circle_status_waiting_approve_revise_plan
        } else if (item.statusId != null && item.statusId == statusIdStart) {
            R.drawable.circle_status_inprogress
        } else if (item.statusId != null && item.statusId == statusIdCheckIng) {
            R.drawable.circle_status_waiting_checkin
        } else if (item.statusId != null && item.statusId == statusIdCheckEd) {
            R.drawable.circle_status_done
        } else if (item.statusId != null && item.statusId == statusIdCancel) {
            R.drawable.circle_status_cancel_plan
        } else if (item.statusId != null && item.statusId == statusIdReport) {
            R.drawable.circle_status_inprogress
        } else {
            R.drawable.circle_status_waiting_approve
        }
        holder.imvStatus?.setBackgroundResource(icon)
    }

    private fun agendaSetDetailWorkFromHomeEmpeo(holder: AgendaNewShareViewDetailViewHolder.AgendaViewInfoViewHolder,
                                                 item: AgendaItemModel) {
        holder.rcvTeamMember?.visibility = View.GONE
        holder.tvCustomerName?.visibility = View.GONE
        holder.imvStatus?.visibility = View.VISIBLE

        holder.imgWorkFromHome?.visibility = View.VISIBLE
        holder.tvSubject?.visibility = View.VISIBLE

        holder.imgWorkFromHome?.setBackgroundResource(R.drawable.ic_icon_home_active)
        holder.tvSubject?.text = getString(R.string.work_from_home)

        val isNullOrBlank = item.description.isNullOrBlank()
        if (isNullOrBlank) {
            holder.tvDescription?.visibility = View.GONE
        } else {
            holder.tvDescription?.visibility = View.VISIBLE
            holder.tvDescription?.text = item.description
        }

        val statusIdSent = AppEnumerator.Statuses.WAITING_APPROVE_REVISE_PLAN.statusId
        val statusIdAwaitApprove = AppEnumerator.Statuses.WAITING_APPROVE_PLAN.statusId
        val statusIdStart = AppEnumerator.Statuses.IN_PROGRESS.statusId
        val statusIdCheckIng = AppEnumerator.Statuses.WAITING_CHECK_IN.statusId
        val statusIdCheckEd = AppEnumerator.Statuses.DONE_ACTIVITY.statusId
        val statusIdCancel = AppEnumerator.Statuses.CANCEL_PLAN.statusId
        val statusIdReport = AppEnumerator.Statuses.PENDING_REPORT.statusId
        val icon = if (item.statusId != null && item.statusId == statusIdSent) {
            R.drawable.circle_status_waiting_approve
        } else if (item.statusId != null && item.statusId == statusIdAwaitApprove) {
            R.drawable.circle_status_waiting_approve_revise_plan
        } else if (item.statusId != null && item.statusId == statusIdStart) {
            R.drawable.circle_status_inprogress
        } else if (item.statusId != null && item.statusId == statusIdCheckIng) {
            R.drawable.circle_status_waiting_checkin
        } else if (item.statusId != null && item.statusId == statusIdCheckEd) {
            R.drawable.circle_status_done
        } else if (item.statusId != null && item.statusId == statusIdCancel) {
            R.drawable.circle_status_cancel_plan
        } else if (item.statusId != null && item.statusId == statusIdReport) {
            R.drawable.circle_status_inprogress
        } else {
            R.drawable.circle_status_waiting_approve
        }
        holder.imvStatus?.setBackgroundResource(icon)
    }

    /**
     * Old-style VENIO activity row. It shows the time range, subject, customer name, notes (not
     * description) and a status circle. It rechecks thisApp and thisFunctionId, so it does nothing
     * for other items even when called.
     */
    @SuppressLint("SetTextI18n")
    private fun agendaVenioHasActivity(holder: AgendaNewShareViewDetailViewHolder.AgendaViewInfoViewHolder,
                                       item: AgendaItemModel) {
        if (item.thisApp == AppEnumerator.ThisAppTimeAttendance.VENIO.rawValue) {
            if (item.thisFunctionId != null && item.thisFunctionId == AppEnumerator.AgendaPlan.Activity.id) {
                holder.tvTimeTeam?.text = "${item.startDate?.toStringDateTime(
                        AppEnumerator.DateTimeStringFormat.FORMAT_9.rawValue)} - ${item.endDate?.toStringDateTime(
                        AppEnumerator.DateTimeStringFormat.FORMAT_9.rawValue)}"
                holder.tvEstimateTime?.text = "4"
                holder.tvSubject?.text = item.subject


                // Customer name and notes are hidden when blank. When present, only their text is
                // set and visibility is left as it was.
                val isCustomerNameNullEmpty = item.customerName.isNullOrBlank()
                if (isCustomerNameNullEmpty) {
                    holder.tvCustomerName?.visibility = View.GONE
                } else {
                    holder.tvCustomerName?.text = item.customerName ?: "-"
                }

                val isNullOrBlank = item.notes.isNullOrBlank()
                if (isNullOrBlank) {
                    holder.tvDescription?.visibility = View.GONE
                } else {
                    holder.tvDescription?.text = item.notes ?: "-"
                }

                val statusIdSent = AppEnumerator.Statuses.WAITING_APPROVE_REVISE_PLAN.statusId
                val statusIdAwaitApprove = AppEnumerator.Statuses.WAITING_APPROVE_PLAN.statusId
                val statusIdStart = AppEnumerator.Statuses.IN_PROGRESS.statusId
                val statusIdCheckIng = AppEnumerator.Statuses.WAITING_CHECK_IN.statusId
                val statusIdCheckEd = AppEnumerator.Statuses.DONE_ACTIVITY.statusId
                val statusIdCancel = AppEnumerator.Statuses.CANCEL_PLAN.statusId
                val statusIdReport = AppEnumerator.Statuses.PENDING_REPORT.statusId
                // Same statusId-to-drawable mapping as the work-from-home helpers, with null or
                // unknown ids falling to circle_status_waiting_approve.
                val icon = if (item.statusId != null && item.statusId == statusIdSent) {
                    R.drawable.circle_status_waiting_approve
                } else if (item.statusId != null && item.statusId == statusIdAwaitApprove) {
                    R.drawable.circle_status_waiting_approve_revise_plan
                } else if (item.statusId != null && item.statusId == statusIdStart) {
                    R.drawable.circle_status_inprogress
                } else if (item.statusId != null && item.statusId == statusIdCheckIng) {
                    R.drawable.circle_status_waiting_checkin
                } else if (item.statusId != null && item.statusId == statusIdCheckEd) {
                    R.drawable.circle_status_done
                } else if (item.statusId != null && item.statusId == statusIdCancel) {
                    R.drawable.circle_status_cancel_plan
                } else if (item.statusId != null && item.statusId == statusIdReport) {
                    R.drawable.circle_status_inprogress
                } else {
                    R.drawable.circle_status_waiting_approve
                }
                holder.imvStatus?.setBackgroundResource(icon)
            }
        }
    }

    /**
     * Old-style follow-up row. It uses the same layout and overdue rule as
     * agendaNewVenioHasLeadFollowUp. setupAgendaViewInfoList calls it for lead, deal and overdue
     * follow-ups alike.
     */
    @SuppressLint("ResourceAsColor", "SetTextI18n")
    private fun agendaVenioHasLeadFollowUp(
            holder: AgendaNewShareViewDetailViewHolder.AgendaViewInfoViewHolder,
            item: AgendaItemModel
    ) {
        holder.tvSubject?.text = "${item.thisFunction} : ${item.customerName}"

        holder.tvCustomerName?.visibility = View.GONE
        holder.imgStatusLeadFollowUp?.visibility = View.VISIBLE
        holder.imvStatus?.visibility = View.GONE
        holder.vTab?.visibility = View.VISIBLE

        holder.tvTimeTeam?.text = item.dateFollowup?.toStringDateTime(
                AppEnumerator.DateTimeStringFormat.FORMAT_9.rawValue
        )
        // A blank description hides the view. Otherwise only the text is set.
        val isDescriptionEmpty = item.description.isNullOrBlank()
        if (isDescriptionEmpty) {
            holder.tvDescription?.visibility = View.GONE
        } else {
            holder.tvDescription?.text = item.description
        }

        // The block runs only for a non-null dateFollowup. Inside apply, this is that date, and it
        // is compared against the current time.
        item.dateFollowup?.apply {
            if (Calendar.getInstance().time.afterTime(this)) {
                // เลยเวลาแล้ว
                holder.imgStatusLeadFollowUp?.setBackgroundResource(
                        R.drawable.ic_icon_bell_in_circle_red
                )
                holder.vTab?.setBackgroundResource(R.color.funny_dark_pink)
                holder.tvEstimateTime?.text = TimeAgo.convertTimeToText(item.dateFollowup)
            } else {
                // ยังไม่เลยเวลา
                holder.imgStatusLeadFollowUp?.setBackgroundResource(
                        R.drawable.ic_icon_bell_in_circle_blue
                )
                holder.vTab?.setBackgroundResource(R.color.colorPrimary)
                holder.tvEstimateTime?.text = displayTimeDiff(item.dateFollowup ?: Calendar.getInstance().time,
                        Calendar.getInstance().time)
            }
        }
    }

    /**
     * With a siteName, the row collapses to a single "work-in <site>" subject line, and the
     * description, status circle, estimate and tvTime are hidden. Without one, the generic work-in
     * text is shown with an optional description. isWorkFromHome true hands the row to
     * agendaSetDetailWorkFromHome instead.
     */
    private fun agendaVenioHasWorkin(holder: AgendaNewShareViewDetailViewHolder.AgendaViewInfoViewHolder,
                                     item: AgendaItemModel) {
        if (item.isWorkFromHome == true) {
            agendaSetDetailWorkFromHome(holder, item)
        } else {
            holder.imgWorkFromHome?.visibility = View.GONE
            if (item.siteName != null) {
                holder.imgWorkFromHome?.visibility = View.GONE
                holder.tvSubject?.visibility = View.VISIBLE
                holder.tvCustomerName?.visibility = View.GONE
                holder.tvWorkin?.visibility = View.GONE
                holder.tvSubject?.text = "${getString(R.string.workin)} ${item.siteName}"
                holder.tvDescription?.visibility = View.GONE
                holder.imvStatus?.visibility = View.GONE
                holder.tvEstimateTime?.visibility = View.GONE
                holder.tvTime?.visibility = View.GONE
            } else {
                holder.tvSubject?.text = "${getString(R.string.fragmenthome_workin_text)}"
                val isNullOrBlank = item.description.isNullOrBlank()
                if (isNullOrBlank) {
                    holder.tvDescription?.visibility = View.GONE
                } else {
                    holder.tvDescription?.text = item.description
                }
                holder.tvCustomerName?.visibility = View.GONE
            }
        }
    }

    /**
     * A new listener holding this bind's item is built on every bind. setOnClickListener replaces
     * the previous one, so a recycled row never keeps a listener for an old item.
     */
    private fun setEventOnClick(holder: AgendaNewShareViewDetailViewHolder.AgendaViewInfoViewHolder,
                                item: AgendaItemModel) {
        holder.linContainer?.setOnClickListener(
                SetEventOnClickListener(
                        holder,
                        item,
                        holder
                )
        )
    }

    /**
     * This is the same wiring as setEventOnClick, but for the AgendaNewViewInfoViewHolder row type
     * with SetNewEventOnClickListener.
     */
    private fun setNewEventOnClick(holder: AgendaNewShareViewDetailViewHolder.AgendaNewViewInfoViewHolder,
                                   item: AgendaItemModel) {
        holder.linContainer?.setOnClickListener(
                SetNewEventOnClickListener(
                        holder,
                        item,
                        holder
                )
        )
    }

    /**
     * Builds the time label and duration for a new-style row relative to baseItemDate, the date
     * the row is listed under. There are three cases. A same-day item shows "start - end". An item
     * that started before the base date shows "0:00 - end". Any other item shows "start - 23:59".
     * TEAM and SELF then fill tvTimeTeam and tvEstimateTime. They differ in the IN_PROGRESS
     * override and in which follow-up ids reload the profile picture.
     */
    private fun setNewStateDisplay(
        holder: AgendaNewShareViewDetailViewHolder.AgendaNewViewInfoViewHolder,
        item: AgendaItemModel
    ) {
        val firstDate = item.startDate
        val seconDate = item.endDate

        val firstDateTime = item.startDate?.toCalendar()?.toTimeString(
            AppEnumerator.DateTimeStringFormat.FORMAT_9.rawValue,
            AppEnumerator.DateTimeStringPattern.PATTERN_1.rawValue
        )
        val seconDateTime = item.endDate?.toCalendar()?.toTimeString(
            AppEnumerator.DateTimeStringFormat.FORMAT_9.rawValue,
            AppEnumerator.DateTimeStringPattern.PATTERN_1.rawValue
        )


        var timeDisplay = when {
            firstDate?.isSameDay(seconDate) == true -> {
                // The same-day label puts a space before " - end", giving for example "09:00  -
                // 10:30" with two spaces. With no end time, only the start and a trailing space
                // remain.
                firstDateTime + " " + (if (seconDateTime != null) " - $seconDateTime" else "")
            }
            firstDate?.before(item.baseItemDate) == true -> {
                "0:00 - $seconDateTime"
            }
            else -> {
                firstDateTime + " - 23:59"
            }
        }

        // A base day lying strictly inside a multi-day item is shown as a whole day
        if (item.baseItemDate?.isSameDay(firstDate) != true && item.baseItemDate?.isSameDay(seconDate) != true) {
            // Example: an item from the 3rd at 14:00 to the 5th at 10:00, listed under the 4th,
            // first gets "0:00 - 10:00" and is then relabelled "All day".
            if (item.baseItemDate?.between(firstDate, seconDate) == true) {
                timeDisplay = "All day"
            }
        }

        // Called with false before the state is checked, so every row, including one with a null
        // state, passes false here.
        holder.setHideSelfLinearLayout(false)
        // A null state skips the whole block, leaving tvTimeTeam and tvEstimateTime as the earlier
        // helpers set them.
        item.state?.let {

            when (it) {
                AgendaViewInfoItem.State.TEAM -> {
                    holder.setHideSelfLinearLayout(false)
                    holder.tvTimeTeam?.text = timeDisplay


                    // The base date is set to 00:00 hours and minutes, with seconds and
                    // milliseconds kept, or the current time when there is no base date. The third
                    // case below adds one day to reach the next midnight.
                    val showDate: Date = item.baseItemDate?.toCalendar()?.apply {
                        set(Calendar.HOUR_OF_DAY, 0)
                        set(Calendar.MINUTE, 0)
                    }?.time ?: Calendar.getInstance().time

                    // This is the duration shown for the listed day. A same-day item gives the
                    // whole item. An item that started earlier is measured from midnight to its
                    // end. Otherwise it runs from the start to the next midnight. Example: with a
                    // base date of the 10th at 00:00 and an item from 22:00 on the 10th to 08:00
                    // on the 11th, the third case measures 22:00 to midnight, so 2 hours.
                    val differenceFirstDate: HashMap<String, Long>? =
                        if (firstDate?.isSameDay(seconDate) == true) {
                            // isSameDay returned true, so firstDate is non-null. The !! on
                            // seconDate assumes an end date exists whenever the item is same-day.
                            DateDiffUtil.getMap(
                                firstDate!!,
                                seconDate!!
                            )
                        } else if (firstDate?.before(item.baseItemDate) == true) {
                            DateDiffUtil.getMap(
                                showDate,
                                seconDate!!
                            )
                        } else {
                            DateDiffUtil.getMap(
                                firstDate ?: Calendar.getInstance().time,
                                showDate.toCalendar().apply { add(Calendar.DAY_OF_MONTH, 1) }.time
                            )
                        }
                    val differenceSecondDate: HashMap<String, Long>? = DateDiffUtil.getMap(
                        firstDate ?: Calendar.getInstance().time,
                        seconDate ?: Calendar.getInstance().time
                    )

                    // getMap's result must hold the DAY, HOUR and MINUTE keys. A missing key, or a
                    // null map, throws on these !! reads.
                    val day: Int = differenceFirstDate!![DateDiffUtil.Key.DAY.string]!!.toInt()
                    val hour: Int = differenceFirstDate[DateDiffUtil.Key.HOUR.string]!!.toInt()
                    val minute: Int = differenceFirstDate[DateDiffUtil.Key.MINUTE.string]!!.toInt()
                    // day == 1 wins regardless of hours, so a midnight-to-midnight span shows the
                    // all-day string. Other day counts are not shown. For example, 2 days with 0
                    // hours and 0 minutes falls through to "0" minutes. 2 hours 0 minutes gives
                    // the hours-only text, and 0 hours 45 minutes gives the minutes-only text.
                    val textDate: String = when {
                        day == 1 -> {
                            " ${getString(R.string.All_Day)}"
                        }
                        hour != 0 && minute != 0 -> {
                            "$hour ${getString(R.string.hr)} $minute ${getString(R.string.min_empeo)}"
                        }
                        hour != 0 && minute == 0 -> {
                            "$hour ${getString(R.string.hr)}"
                        }
                        minute != 0 -> {
                            "$minute ${getString(R.string.min_empeo)}"
                        }
                        else -> {
                            "${0} ${getString(R.string.min_empeo)}"
                        }
                    }

                    holder.tvEstimateTime?.text = textDate


                    // Compares against the literal set by the between check above. INVISIBLE hides
                    // the estimate but keeps its space in the layout, unlike GONE.
                    if (timeDisplay == "All day") {
                        holder.tvEstimateTime?.visibility = View.INVISIBLE
                    } else {
                        holder.tvEstimateTime?.visibility = View.VISIBLE
                    }

                    // IN_PROGRESS rows drop the estimate and show only the start time. This runs
                    // after the visibility step above, so it takes precedence.
                    if( item.statusId != null && item.statusId == AppEnumerator.Statuses.IN_PROGRESS.statusId){
                        holder.tvEstimateTime?.visibility = View.GONE
                        holder.tvTimeTeam?.text = item.startDate?.toStringDateTime(
                            AppEnumerator.DateTimeStringFormat.FORMAT_9.rawValue
                        )
                    }

                    if ( item.statusId != null && item.statusId == AppEnumerator.Statuses.IN_PROGRESS.statusId
                    ){
                        holder.tvTime?.text = item.startDate?.toStringDateTime(
                            AppEnumerator.DateTimeStringFormat.FORMAT_9.rawValue
                        )
                    }


                    // Each follow-up function id rewrites tvTime with the start time and hides
                    // tvName. In the TEAM state, only the overdue branch reloads the profile
                    // picture.
                    if (
                        item.thisFunctionId!= null && item.thisFunctionId == AppEnumerator.AgendaPlan.LeadFollowup.id
                    ){
                        holder.tvTime?.text = item.startDate?.toStringDateTime(
                            AppEnumerator.DateTimeStringFormat.FORMAT_9.rawValue
                        )
                        holder.tvName?.visibility = View.GONE
                    }

                    if (
                        item.thisFunctionId!= null && item.thisFunctionId == AppEnumerator.AgendaPlan.OverDueFollowup.id
                    ){
                        // Both context and imvProfile are unwrapped with !!, so the bind throws if
                        // either is missing.
                        DownloadImageUtil.instance
                            .setProfilePicture(context!!, holder.imvProfile!!, item.picture, false)
                        holder.tvTime?.text = item.startDate?.toStringDateTime(
                            AppEnumerator.DateTimeStringFormat.FORMAT_9.rawValue
                        )
                        holder.tvName?.visibility = View.GONE
                    }

                    if (
                        item.thisFunctionId!= null && item.thisFunctionId == AppEnumerator.AgendaPlan.DealFollowup.id
                    ){
                        holder.tvTime?.text = item.startDate?.toStringDateTime(
                            AppEnumerator.DateTimeStringFormat.FORMAT_9.rawValue
                        )

                        holder.tvName?.let { it.visibility = View.GONE }
                    }



                }
                // Same label and duration logic as TEAM, but this branch neither calls
                // setHideSelfLinearLayout again nor applies the IN_PROGRESS override. Here all
                // three follow-up kinds reload the profile picture.
                AgendaViewInfoItem.State.SELF -> {
                    holder.tvTimeTeam?.text = timeDisplay

                    val showDate: Date = item.baseItemDate?.toCalendar()?.apply {
                        set(Calendar.HOUR_OF_DAY, 0)
                        set(Calendar.MINUTE, 0)
                    }?.time ?: Calendar.getInstance().time

                    val differenceFirstDate: HashMap<String, Long>? =
                        if (firstDate?.isSameDay(seconDate) == true) {
                            DateDiffUtil.getMap(
                                firstDate!!,
                                seconDate!!
                            )
                        } else if (firstDate?.before(item.baseItemDate) == true) {
                            DateDiffUtil.getMap(
                                showDate,
                                seconDate!!
                            )
                        } else {
                            DateDiffUtil.getMap(
                                firstDate ?: Calendar.getInstance().time,
                                showDate.toCalendar().apply { add(Calendar.DAY_OF_MONTH, 1) }.time
                            )
                        }
                    val differenceSecondDate: HashMap<String, Long>? = DateDiffUtil.getMap(
                        firstDate ?: Calendar.getInstance().time,
                        seconDate ?: Calendar.getInstance().time
                    )

                    val day: Int = differenceFirstDate!![DateDiffUtil.Key.DAY.string]!!.toInt()
                    val hour: Int = differenceFirstDate[DateDiffUtil.Key.HOUR.string]!!.toInt()
                    val minute: Int = differenceFirstDate[DateDiffUtil.Key.MINUTE.string]!!.toInt()
                    val textDate: String = when {
                        day == 1 -> {
                            " ${getString(R.string.All_Day)}"
                        }
                        hour != 0 && minute != 0 -> {
                            "$hour ${getString(R.string.hr)} $minute ${getString(R.string.min_empeo)}"
                        }
                        hour != 0 && minute == 0 -> {
                            "$hour ${getString(R.string.hr)}"
                        }
                        minute != 0 -> {
                            "$minute ${getString(R.string.min_empeo)}"
                        }
                        else -> {
                            "${0} ${getString(R.string.min_empeo)}"
                        }
                    }

                    holder.tvEstimateTime?.text = textDate

                    if (timeDisplay == "All day") {
                        holder.tvEstimateTime?.visibility = View.INVISIBLE
                    } else {
                        holder.tvEstimateTime?.visibility = View.VISIBLE
                    }

                    if (
                        item.thisFunctionId!= null && item.thisFunctionId == AppEnumerator.AgendaPlan.LeadFollowup.id
                    ){
                        DownloadImageUtil.instance
                            .setProfilePicture(context!!, holder.imvProfile!!, item.picture, false)
                        holder.tvTime?.text = item.startDate?.toStringDateTime(
                            AppEnumerator.DateTimeStringFormat.FORMAT_9.rawValue
                        )

                        holder.tvName?.let { it.visibility = View.GONE }
                    }

                    if (
                        item.thisFunctionId!= null && item.thisFunctionId == AppEnumerator.AgendaPlan.OverDueFollowup.id
                    ){
                        DownloadImageUtil.instance
                            .setProfilePicture(context!!, holder.imvProfile!!, item.picture, false)
                        val options = RequestOptions()
                            .centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .error(R.drawable.ic_no_photo)

                        holder.tvTime?.text = item.startDate?.toStringDateTime(
                            AppEnumerator.DateTimeStringFormat.FORMAT_9.rawValue
                        )
                        holder.tvName?.let { it.visibility = View.GONE }
                    }

                    if (
                        item.thisFunctionId!= null && item.thisFunctionId == AppEnumerator.AgendaPlan.DealFollowup.id
                    ){
                        DownloadImageUtil.instance
                            .setProfilePicture(context!!, holder.imvProfile!!, item.picture, false)
                        val options = RequestOptions()
                            .centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .error(R.drawable.ic_no_photo)

                        holder.tvTime?.text = item.startDate?.toStringDateTime(
                            AppEnumerator.DateTimeStringFormat.FORMAT_9.rawValue
                        )

                        holder.tvName?.let { it.visibility = View.GONE }
                    }
                }
                else -> {

                }
            }
        }
    }

    /**
     * Entry point for TYPE_NEW_AGENDA_VIEW rows. It resets the shared views and fills the
     * participant strip. The activity, work-in and holiday helpers run first, then
     * setNewStateDisplay, then the follow-up and birthday helpers, whose tvTimeTeam text replaces
     * the state-based one. The click listener is attached last.
     */
    @SuppressLint("WrongConstant")
    private fun setUpNewAgendaDetail(holder: AgendaNewShareViewDetailViewHolder.AgendaNewViewInfoViewHolder, item: AgendaItemModel) {
        // The profile picture loads before anything else. The context and the avatar view are
        // unwrapped with !!, so a null in either stops the whole bind.
        DownloadImageUtil.instance.setProfilePicture(this.context!!, holder.imvProfile!!, item.picture, false)
        // These four resets run on every bind, so a recycled holder starts from the same base
        // whatever row it showed before: tab hidden, bell gone, status circle shown, home icon
        // gone.
        holder.vTab?.visibility = View.INVISIBLE
        holder.imgStatusLeadFollowUp?.visibility = View.GONE
        holder.imvStatus?.visibility = View.VISIBLE
        holder.imgWorkFromHome?.visibility = View.GONE

        // Each participant becomes a profile item for the nested strip, and a missing userId is
        // passed as an empty string.
        val userProfileItems = arrayListOf<BaseItem>()
        item.participants?.forEach {
            userProfileItems.add(ItemConverter.createUserProfileImageWithName(it.userId ?: "", "", "", it.pictureUrl, true,
                    it.statusId, true))
        }
        // A fresh nested adapter is built on every bind. It is attached, with a new horizontal
        // layout manager, only when there are participants.
        val todoRecyclerAdapter = TodoRecyclerAdapter()
        todoRecyclerAdapter.itemList = userProfileItems

        if (item.participants?.isNotEmpty() == true) {
            holder.rcvTeamMember?.layoutManager = LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false)
            holder.rcvTeamMember?.adapter = todoRecyclerAdapter
        }
        when {
            (item.participants == null) || (item.participants?.isEmpty() == true) -> holder.rcvTeamMember?.visibility = View.GONE
            else -> holder.rcvTeamMember?.visibility = View.VISIBLE
        }

        // Each pair of thisApp and thisFunctionId selects the helper for one kind of row. The
        // checks are separate ifs, and nothing stops a later one from also running.
        if (item.thisApp == AppEnumerator.ThisAppTimeAttendance.EMPEO.rawValue && item.thisFunctionId == AppEnumerator.AgendaPlan.TimeAttendance.id) {
            agendaNewEmpeoHasActivity(holder, item)
        }

        if (item.thisApp == AppEnumerator.ThisAppTimeAttendance.EMPEO.rawValue && item.thisFunctionId == AppEnumerator.AgendaPlan.CompanyHoliday.id) {
            agendaNewEmpeoHasHoliday(holder, item)
        }

        if (item.thisApp == AppEnumerator.ThisAppTimeAttendance.VENIO.rawValue && item.thisFunctionId == AppEnumerator.AgendaPlan.Activity.id) {
            agendaNewVenioHasActivity(holder, item)
        }

        if (item.thisApp == AppEnumerator.ThisAppTimeAttendance.VENIO.rawValue && item.thisFunctionId == AppEnumerator.AgendaPlan.Workin.id) {
            agendaNewVenioHasWorkin(holder, item)
        }


        // This runs after the activity helper, which has already called it. It also runs before
        // the follow-up and birthday helpers, which then replace tvTimeTeam.
        setNewStateDisplay(holder, item)

        if (item.thisApp == AppEnumerator.ThisAppTimeAttendance.VENIO.rawValue && item.thisFunctionId == AppEnumerator.AgendaPlan.LeadFollowup.id) {
            agendaNewVenioHasLeadFollowUp(holder, item)
        }

        if (item.thisApp == AppEnumerator.ThisAppTimeAttendance.VENIO.rawValue && item.thisFunctionId == AppEnumerator.AgendaPlan.DealFollowup.id) {
            agendaNewVenioHasLeadFollowUp(holder, item)
        }

        if (item.thisApp == AppEnumerator.ThisAppTimeAttendance.VENIO.rawValue && item.thisFunctionId == AppEnumerator.AgendaPlan.OverDueFollowup.id) {
            agendaNewVenioHasLeadFollowUp(holder, item)
        }

        if (item.thisApp == AppEnumerator.ThisAppTimeAttendance.VENIO.rawValue && item.thisFunctionId == AppEnumerator.AgendaPlan.BirthDayContact.id) {
            agendaNewBirthDay(holder, item)
        }

        // VENIO company holidays reuse the holiday layout written for the EMPEO app value.
        if (item.thisApp == AppEnumerator.ThisAppTimeAttendance.VENIO.rawValue && item.thisFunctionId == AppEnumerator.AgendaPlan.CompanyHoliday.id) {
            agendaNewEmpeoHasHoliday(holder, item)
        }

        // Attached last, after every styling helper, whatever kind of row this is.
        setNewEventOnClick(holder, item)
    }

    /**
     * Binds TYPE_NEW_AGENDA_CALENDAR_VIEW rows. It shows the subject and description only, with no
     * profile picture, status circle or customer, and uses the same three time-label cases as
     * setNewStateDisplay. Only the SELF state gets a time label, duration and start time; other
     * states leave those views as they were. position is used only for logging.
     */
    private fun setUpNewAgendaFromCalendarDetail(holder: AgendaNewShareViewDetailViewHolder.AgendaNewViewFromCalendarInfoViewHolder, item: AgendaItemModel, position: Int) {
        holder.tvSubject?.text = item.subject
        holder.imvProfile?.visibility = View.GONE
        if (item.description.isNullOrBlank()) {
            // Both branches log the position and description, so the log shows which rows had a
            // blank description.
            callLog("position= $position, ${item.description}")
            holder.tvDescription?.visibility = View.GONE
        } else {
            callLog("position= $position, ${item.description}")
            holder.tvDescription?.visibility = View.VISIBLE
            holder.tvDescription?.text = item.description
        }

        holder.imvStatus?.visibility = View.GONE
        holder.tvCustomerName?.visibility = View.GONE

        val startDate = item.startDate
        val endDate = item.endDate
        val localTimeStartDate = item.startDate?.toCalendar()?.toTimeString(DateTimeStringFormat.FORMAT_9.rawValue, DateTimeStringPattern.PATTERN_1.rawValue)
        val localTimeEndDate = item.endDate?.toCalendar()?.toTimeString(DateTimeStringFormat.FORMAT_9.rawValue, DateTimeStringPattern.PATTERN_1.rawValue)


        val timeString = when {
            startDate != null && startDate.isSameDay(endDate) -> {
                "$localTimeStartDate ${if (localTimeEndDate != null) " - $localTimeEndDate" else ""}"
            }
            startDate != null && startDate.before(item.baseItemDate) -> {
                "${"0:00"} - $localTimeEndDate"
            }
            else -> {
                "$localTimeStartDate - ${"23:59"}"
            }
        }

        // Only the exact text "00:00  - 23:59", with two spaces, becomes "All day". The same-day
        // branch adds a space before " - end", so this matches a same-day item whose formatted
        // times are 00:00 and 23:59. The other branches build "0:00 - end" or "start - 23:59" with
        // single spaces.
        var timeStringEditAllDay = when (timeString) {
            "00:00  - 23:59" -> {
                "All day"
            }
            else -> {
                timeString
            }
        }

        holder.setHideSelfLinearLayout(false)

        when (item.state) {
            AgendaViewInfoItem.State.SELF -> {
                holder.tvTimeTeam?.text = timeStringEditAllDay

                // The base date is set to 00:00 hours and minutes, or the current time when it is
                // missing. The third duration case below measures up to this date plus one day.
                val currentDate = item.baseItemDate?.let { date ->
                    date.toCalendar()?.apply {
                        set(Calendar.HOUR_OF_DAY, 0)
                        set(Calendar.MINUTE, 0)
                    }?.time
                } ?: Calendar.getInstance().time
                // Same three duration cases as setNewStateDisplay. The !! reads assume both dates
                // exist in the first case and the end date exists in the second.
                val diffEstimateMap = when {
                    startDate?.isSameDay(endDate) == true -> DateDiffUtil.getMap(item.startDate!!, item.endDate!!)
                    startDate?.before(item.baseItemDate) == true -> DateDiffUtil.getMap(currentDate, item.endDate!!)
                    else -> {
                        val endTime = currentDate.toCalendar().apply {
                            add(Calendar.DAY_OF_MONTH, 1)
                        }.time
                        DateDiffUtil.getMap(item.startDate ?: Calendar.getInstance().time, endTime)
                    }
                }
                DateDiffUtil.getMap(item.startDate ?: Calendar.getInstance().time, item.endDate ?: Calendar.getInstance().time)

                val day = diffEstimateMap[DateDiffUtil.Key.DAY.string]!!.toInt()
                val hour = diffEstimateMap[DateDiffUtil.Key.HOUR.string]!!.toInt()
                val min = diffEstimateMap[DateDiffUtil.Key.MINUTE.string]!!.toInt()
                // Gives the same texts as setNewStateDisplay: the all-day string for day == 1,
                // then hours and minutes, hours only, and minutes, with 0 minutes when nothing is
                // left.
                val estimateTimeString = when {
                    day == 1 -> {
                        " ${getString(R.string.All_Day)}"
                    }
                    hour != 0 && min != 0 -> {
                        "$hour ${getString(R.string.hr)} $min ${getString(R.string.min_empeo)}"
                    }
                    hour != 0 && min == 0 -> {
                        "$hour ${getString(R.string.hr)}"
                    }
                    min == 0 -> {
                        "0 ${getString(R.string.min_empeo)}"
                    }
                    else -> {
                        "$min ${getString(R.string.min_empeo)}"
                    }
                }

                holder.tvEstimateTime?.text = estimateTimeString
                if (timeStringEditAllDay == "All day") {
                    holder.tvEstimateTime?.visibility = View.INVISIBLE
                } else {
                    holder.tvEstimateTime?.visibility = View.VISIBLE
                }
                // Every SELF calendar row gets the start time in tvTime and has tvName hidden,
                // regardless of function id.
                holder.tvTime?.text = item.startDate?.toStringDateTime(DateTimeStringFormat.FORMAT_9.rawValue)
                holder.tvName?.visibility = View.GONE
            }
            else -> {
            }
        }
        holder.imageViewBgEventCalendar?.visibility = View.VISIBLE
        // Runs last, after all text and visibility changes for the row are in place.
        holder.bind()
    }

    /**
     * Entry point for TYPE_AGENDA_VIEW rows. It loads the profile picture and resets the tab, bell
     * and status views. It then builds the participant strip from participantsList, runs the
     * per-app, per-function helpers, and attaches the click listener. Unlike the new-style path,
     * no state-based time label is computed here. Each helper writes its own times.
     */
    @SuppressLint("SetTextI18n", "WrongConstant")
    private fun setupAgendaViewInfoList(
        holder: AgendaNewShareViewDetailViewHolder.AgendaViewInfoViewHolder,
        item: AgendaItemModel
    ) {

        DownloadImageUtil.instance.setProfilePicture(
            context!!,
            holder.imvProfile!!,
            item.picture,
            false
        )
        holder.vTab?.visibility = View.INVISIBLE
        holder.imgStatusLeadFollowUp?.visibility = View.GONE
        holder.imvStatus?.visibility = View.VISIBLE
        // Duration of the item, missing bounds fall back to the current time
        val hour = getHourTimeDiff(item.endOfDay ?: Calendar.getInstance().time,
            (item.startOfDay
                ?: Calendar.getInstance().time)
        ).toInt()
        val minute = getMinutTimeDiff(item.endOfDay ?: Calendar.getInstance().time,
            (item.startOfDay
                ?: Calendar.getInstance().time)
        ).toInt()
        // Each participant becomes a profile item for the nested horizontal strip. A missing
        // userId is passed as an empty string.
        val dataDisplay = ArrayList<BaseItem>()
        item.participantsList?.forEach {
            dataDisplay.add(
                ItemConverter.createUserProfileImageWithName(
                    it.userId ?: "",
                    "",
                    "",
                    it.pictureUrl,
                    true,
                    it.statusId,
                    true
                )
            )
        }
        val adapter = TodoRecyclerAdapter()
        adapter.itemList = dataDisplay


        // The adapter and layout manager are attached only when there is at least one participant.
        // The visibility check below hides the strip otherwise.
        if (!item.participantsList.isNullOrEmpty()) {
            holder.rcvTeamMember?.layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            holder.rcvTeamMember?.adapter = adapter

        }

        if (item.participantsList.isNullOrEmpty()) {
            holder.rcvTeamMember?.visibility = View.GONE
        } else {
            holder.rcvTeamMember?.visibility = View.VISIBLE
        }

        val time = when {
            hour != 0 && minute != 0 -> {
                "$hour ${getString(R.string.hour)} $minute ${getString(R.string.minute)}"
            }

            hour != 0 && minute == 0 -> {
                "$hour ".plus(getString(getString(R.string.hour)))
            }

            else -> {
                if (minute != 0) {
                    "$minute "
                } else {
                    "0 "
                }.plus(getString(R.string.minute))
            }
        }

        // agendaEmpeoHasActivity and agendaVenioHasActivity recheck these conditions themselves.
        // The other helpers rely on the checks written here.
        if (item.thisApp == ThisAppTimeAttendance.EMPEO.rawValue) {
            if (item.thisFunctionId == AgendaPlan.TimeAttendance.id) {
                agendaEmpeoHasActivity(holder, item)
            }
        }
        if (item.thisApp == ThisAppTimeAttendance.VENIO.rawValue) {
            if (item.thisFunctionId == AgendaPlan.Activity.id) {
                agendaVenioHasActivity(holder, item)
            }
        }

        if (item.thisApp == ThisAppTimeAttendance.VENIO.rawValue) {
            if (item.thisFunctionId == AgendaPlan.Workin.id) {
                agendaVenioHasWorkin(holder, item)
            }
        }
        // Lead, deal and overdue follow-ups share one layout through the same helper.
        if (item.thisApp == ThisAppTimeAttendance.VENIO.rawValue) {
            if (item.thisFunctionId == AgendaPlan.LeadFollowup.id) {
                agendaVenioHasLeadFollowUp(holder, item)
            }
        }
        if (item.thisApp == ThisAppTimeAttendance.VENIO.rawValue) {
            if (item.thisFunctionId == AgendaPlan.DealFollowup.id) {
                agendaVenioHasLeadFollowUp(holder, item)
            }
        }
        if (item.thisApp == ThisAppTimeAttendance.VENIO.rawValue) {
            if (item.thisFunctionId == AgendaPlan.OverDueFollowup.id) {
                agendaVenioHasLeadFollowUp(holder, item)
            }
        }
        // Hides the estimate for every work-in row, including the work-from-home and no-site cases
        // that agendaVenioHasWorkin leaves alone. It must stay after that helper.
        if (item.thisApp == ThisAppTimeAttendance.VENIO.rawValue) {
            if (item.thisFunctionId == AgendaPlan.Workin.id) {
                holder.tvEstimateTime?.visibility = View.GONE
            }
        }
        // Attached last, after every styling helper has run.
        setEventOnClick(holder, item)
    }

    /**
     * Plain text row shown on a fixed angel_white background.
     */
    private fun setupContent(holder: ContentViewHolder, item: ContentItem) {
        holder.tvContent?.text = item.content
        holder.linContainer?.setBackgroundResource(R.color.angel_white)
    }

    /**
     * Time-attendance summary row for one user. The SELF_ACTIVITY tab id hides the avatar, and
     * other ids load a circular image. The status id picks the text colour, defaulting to
     * color_normal. Which of the status text and the time text are shown depends on which values
     * are present and on the product flavour.
     */
    private fun setupNewAgendaTimeAttendance(
        holder: AgendaShareViewHolder.NewAgendaTimeAttendanceViewHolder,
        item: AgendaViewUserModel
    ) {
        // A null itemId gives null from the safe call. Null never equals the tab value, so the
        // avatar is shown.
        if (item.itemId?.toInt() == PlanFragmentTab.SELF_ACTIVITY.raw)
            holder.imgProfile?.visibility = View.GONE
        else {
            holder.imgProfile?.visibility = View.VISIBLE
            // The avatar view is unwrapped with !!, and a null imageUrl is passed as an empty
            // string.
            setCircleImageNew(holder.imgProfile?.context!!, item.imageUrl ?: "", holder.imgProfile!!)
        }

        val color = when (item.timeAttendanceStatusId) {
            AppEnumerator.StatusTimeAttendance.NORMAL.id -> {
                R.color.color_normal
            }

            AppEnumerator.StatusTimeAttendance.ABSENT.id -> {
                R.color.color_adsent
            }

            AppEnumerator.StatusTimeAttendance.LATE.id -> {
                R.color.color_late
            }

            AppEnumerator.StatusTimeAttendance.EARLY.id -> {
                R.color.color_early
            }

            AppEnumerator.StatusTimeAttendance.NO_STAMP_IN.id -> {
                R.color.color_nostampIn
            }

            AppEnumerator.StatusTimeAttendance.NO_STAMP_OUT.id -> {
                R.color.color_nostampOut
            }

            AppEnumerator.StatusTimeAttendance.HOLIDAY.id -> {
                R.color.color_holiday
            }

            AppEnumerator.StatusTimeAttendance.HOLIDAY_WORK.id -> {
                R.color.color_holidayWork
            }

            else -> R.color.color_normal
        }
        // ItemConverter.mContext is unwrapped with !!, so it must be set before any
        // time-attendance row is bound.
        holder.tvContent?.setTextColor(ContextCompat.getColor(ItemConverter.mContext!!, color))
        // Both branches agree when status and time are both present or both absent, and when only
        // the time is present they both show the time only. With only the status present, the
        // empeo flavor shows it, while the other leaves visibility as it was.
        if (AppConstant.PRODICT_FLAVOR_EMPEO == "empeo") {
            when {
                item.timeAttendanceStatusId == null && item.timeAttendance == null -> {
                    holder.linContainer?.visibility = View.GONE
                }

                item.timeAttendanceStatusId != null && item.timeAttendance != null -> {
                    holder.linContainer?.visibility = View.VISIBLE
                    holder.tvContent?.visibility = View.VISIBLE
                    holder.tvContent1?.visibility = View.VISIBLE
                    holder.tvContent?.text = localizeText(
                        item.timeAttendanceStatusName.toString(),
                        item.timeAttendanceStatusName_EN.toString()
                    )
                    holder.tvContent1?.text = item.timeAttendance
                }

                item.timeAttendanceStatusId == null && item.timeAttendance != null -> {
                    holder.linContainer?.visibility = View.VISIBLE
                    holder.tvContent?.visibility = View.GONE
                    holder.tvContent1?.visibility = View.VISIBLE
                    holder.tvContent1?.text = item.timeAttendance
                }

                item.timeAttendance == null && item.timeAttendanceStatusId != null -> {
                    holder.linContainer?.visibility = View.VISIBLE
                    holder.tvContent?.visibility = View.VISIBLE
                    holder.tvContent1?.visibility = View.GONE
                    holder.tvContent?.text = localizeText(
                        item.timeAttendanceStatusName.toString(),
                        item.timeAttendanceStatusName_EN.toString()
                    )
                }
            }
        } else {
            when {
                item.timeAttendanceStatusId == null && item.timeAttendance == null -> {
                    holder.linContainer?.visibility = View.GONE
                }

                item.timeAttendanceStatusId != null && item.timeAttendance != null -> {
                    holder.linContainer?.visibility = View.VISIBLE
                    holder.tvContent?.visibility = View.VISIBLE
                    holder.tvContent1?.visibility = View.VISIBLE
                    holder.tvContent?.text = localizeText(
                        item.timeAttendanceStatusName.toString(),
                        item.timeAttendanceStatusName_EN.toString()
                    )
                    holder.tvContent1?.text =
                        item.timeAttendance
                }

                item.timeAttendanceStatusId == null && item.timeAttendance != null -> {
                    holder.linContainer?.visibility = View.VISIBLE
                    holder.tvContent?.visibility = View.GONE
                    holder.tvContent1?.visibility = View.VISIBLE
                    holder.tvContent1?.text =
                        item.timeAttendance
                }
            }
        }

    }

    /**
     * Activity row for the current user. It shows the start and end times, the activity as key and
     * detail, and the location as name and place, both joined with COLON_WITH_SPACE, plus a status
     * with a default when blank. Both icon resource ids are unwrapped with !! and must be set on
     * the item.
     */
    private fun setupSelfActivity(
        selfActivityViewHolder: SelfActivityViewHolder,
        selfActivityItem: SelfActivityItem
    ) {
        selfActivityViewHolder.tvStartTime?.text = selfActivityItem.startTime
        selfActivityViewHolder.tvEndTime?.text = selfActivityItem.endTime
        selfActivityViewHolder.tvActivityName?.text = AppBuilder.combineStringWithSignBuilder(
            selfActivityItem.keyActivity, selfActivityItem.detailActivity,
            Sign.COLON_WITH_SPACE.rawValue
        )
        selfActivityViewHolder.tvLocationName?.text = AppBuilder.combineStringWithSignBuilder(
            selfActivityItem.locationName, selfActivityItem.location,
            Sign.COLON_WITH_SPACE.rawValue
        )
        selfActivityViewHolder.tvStatus?.text = selfActivityItem.statusName.isBlankToDefault()
        selfActivityViewHolder.imvLocationName?.setImageResource(selfActivityItem.locationIconResId!!)
        selfActivityViewHolder.imvStatus?.setImageResource(selfActivityItem.statusIconResId!!)
    }

    /**
     * Activity row for a team member. It loads the staff picture through the shared context, then
     * fills the name, activity, time range joined with HYPHEN_WITH_SPACE, location and status. All
     * three icon resource ids are unwrapped with !! and must be set on the item.
     */
    private fun setupTeamActivity(teamActivityViewHolder: TeamActivityViewHolder, teamActivityItem: TeamActivityItem) {
        teamActivityViewHolder.let {
            DownloadImageUtil.instance
                    .setProfilePicture(context!!, it.imvProfilePicture!!, teamActivityItem.pictureUrl)
            it.tvName?.text = teamActivityItem.staffName
            it.tvActivityName?.text =
                    AppBuilder.combineStringWithSignBuilder(
                            teamActivityItem.keyActivity,
                            teamActivityItem.detailActivity,
                            AppEnumerator.Sign.COLON_WITH_SPACE.rawValue)
            it.tvTimePlan?.text =
                    AppBuilder.combineStringWithSignBuilder(
                            teamActivityItem.startTime,
                            teamActivityItem.endTime,
                            AppEnumerator.Sign.HYPHEN_WITH_SPACE.rawValue)
            it.tvLocationName?.text =
                    AppBuilder.combineStringWithSignBuilder(
                            teamActivityItem.locationName,
                            teamActivityItem.location,
                            AppEnumerator.Sign.COLON_WITH_SPACE.rawValue)
            it.tvStatus?.text = teamActivityItem.statusName.isBlankToDefault()
            it.imvTimePlan?.setImageResource(teamActivityItem.timeIconResId!!)
            it.imvLocationName?.setImageResource(teamActivityItem.locationIconResId!!)
            it.imvStatus?.setImageResource(teamActivityItem.statusIconResId!!)
        }
    }

    /**
     * Older time-attendance row. Its colour mapping matches setupNewAgendaTimeAttendance, with
     * NORMAL reaching color_normal through the else branch. Under the "empeo" flavour, tvContent
     * shows the status name. Other flavours show timeAttendanceDescription there instead. Each
     * text view is shown when its value is non-null and hidden when it is null, so both views are
     * always set explicitly.
     */
    @SuppressLint("SetTextI18n")
    private fun setupTopicTimeAttendance(holder: AgendaShareViewHolder.AgendaTimeAttendanceViewHolder, item: AgendaVenioModel) {

        // Declared without a value. Kotlin accepts this because every branch of the when below,
        // including else, assigns it exactly once.
        val textColor: Int
        when (item.timeAttendanceStatusId) {
            AppEnumerator.StatusTimeAttendance.ABSENT.id -> {
                textColor = R.color.color_adsent
            }
            AppEnumerator.StatusTimeAttendance.LATE.id -> {
                textColor = R.color.color_late
            }
            AppEnumerator.StatusTimeAttendance.EARLY.id -> {
                textColor = R.color.color_early
            }
            AppEnumerator.StatusTimeAttendance.NO_STAMP_IN.id -> {
                textColor = R.color.color_nostampIn
            }
            AppEnumerator.StatusTimeAttendance.NO_STAMP_OUT.id -> {
                textColor = R.color.color_nostampOut
            }
            AppEnumerator.StatusTimeAttendance.HOLIDAY.id -> {
                textColor = R.color.color_holiday
            }
            AppEnumerator.StatusTimeAttendance.HOLIDAY_WORK.id -> {
                textColor = R.color.color_holidayWork
            }
            else -> {
                textColor = R.color.color_normal
            }
        }

        holder.tvContent?.setTextColor(ContextCompat.getColor(ItemConverter.mContext!!, textColor))

        when (AppConstant.PRODICT_FLAVOR_EMPEO) {
            "empeo" -> {
                if (item.timeAttendance != null) {
                    holder.tvContent1?.visibility = View.VISIBLE

                    holder.tvContent1?.setText(item.timeAttendance)
                }

                if (item.timeAttendance == null) {
                    holder.tvContent1?.visibility = View.GONE
                }

                if (item.timeAttendanceStatusName != null) {
                    holder.tvContent?.visibility = View.VISIBLE

                    holder.tvContent?.setText(localizeText(item.timeAttendanceStatusName.toString(), item.timeAttendanceStatusName_EN.toString()))
                }

                if (item.timeAttendanceStatusName == null) {
                    holder.tvContent?.visibility = View.GONE
                }
            }
            else -> {
                if (item.timeAttendance != null) {
                    holder.tvContent1?.visibility = View.VISIBLE

                    holder.tvContent1?.setText(item.timeAttendance)
                }

                if (item.timeAttendance == null) {
                    holder.tvContent1?.visibility = View.GONE
                }

                if (item.timeAttendanceDescription != null) {
                    holder.tvContent?.visibility = View.VISIBLE

                    holder.tvContent?.setText(localizeText(item.timeAttendanceDescription.toString(), item.timeAttendanceDescription_EN.toString()))
                }

                if (item.timeAttendanceDescription == null) {
                    holder.tvContent?.visibility = View.GONE
                }
            }
        }

    }

    /**
     * HeaderItemDecoration calls this to fill the pinned header view for a header position. Only
     * MyActivityHeaderItem rows change the view. It sets the background colour when one is given,
     * sets the title, turns the title colorPrimary when the header's date is today, and shows or
     * hides the header icon.
     */
    override fun bindHeaderData(header: View, headerPosition: Int) {
        val item: BaseItem = itemList[headerPosition]

        if (item is MyActivityHeaderItem) {
            val tvTitle = header.findViewById<TextView>(th.co.velreria.empeo.R.id.tvTitle)
            val itRootView = header.findViewById<ConstraintLayout>(R.id.titleLayout)
            val imvIconHeader = header.findViewById<ImageView>(R.id.imv_headericon_myactivityheader_item)

            if (item.bgColorResInt != null)
                itRootView.setBackgroundColor(ContextCompat.getColor(context!!, item.bgColorResInt as Int))

            tvTitle.text = (item as MyActivityHeaderItem).title

            item.baseItemDate?.let {
                val today = Calendar.getInstance()

                if (today.isSameDay(it.toCalendar())) {
                    tvTitle.setTextColor(ContextCompat.getColor(context!!, R.color.colorPrimary))
                }
            }

            if (item.headerIconResInt != null) {
                imvIconHeader.visibility = View.VISIBLE
                imvIconHeader.setBackgroundResource(item.headerIconResInt as Int)
            } else {
                imvIconHeader.visibility = View.GONE
            }
        }
    }

    /**
     * Returns the header layout for a header position and -1 for a position outside the list. A
     * position inside the list that is not a header throws NullPointerException, so callers should
     * pass a position from getHeaderPositionForItem.
     */
    override fun getHeaderLayout(headerPosition: Int): Int =
            try {
                val item: BaseItem = itemList[headerPosition]
                if (item is MyActivityHeaderItem) {
                    R.layout.item_myactivity_header
                } else throw NullPointerException("Position at $headerPosition isn't header")
            } catch (indexOutOfBoundsException: IndexOutOfBoundsException) {
                -1
            }

    // Nearest header at or above the given position, or -1 if there is none
    override fun getHeaderPositionForItem(itemPosition: Int): Int {
        // Scans from the given position down to 0. Example: with headers at 0 and 5, position 7
        // checks 7, 6 and 5 and returns 5, while position 3 returns 0. A list without headers
        // returns -1. map evaluates the whole range before firstOrNull, so every position down to
        // 0 is checked on each call.
        return (itemPosition downTo 0)
                .map { Pair(isHeader(it), it) }
                .firstOrNull { it.first }
                ?.second ?: -1
    }

    /**
     * Positions outside the list count as non-headers instead of throwing.
     */
    override fun isHeader(itemPosition: Int): Boolean =
            try {
                val item: BaseItem = itemList[itemPosition]
                item is MyActivityHeaderItem
            } catch (indexOutOfBoundsException: IndexOutOfBoundsException) {
                false
            }

    override fun getItemCount(): Int = itemList.size

    /**
     * The position is reported before the item is read. itemType is unwrapped with !!, so a
     * BaseItem without a type throws here.
     */
    override fun getItemViewType(position: Int): Int {
        if (!blindScrollingEvent)
            onRecyclerScrolling?.onCallback(position)
        val item: BaseItem = itemList[position]
        return item.itemType!!
    }

    /**
     * Each ItemType constant maps to one layout and one holder. Three agenda view types share
     * item_agenda_view_info but get different holder classes, and that class is what routes them
     * to different setup methods in onBindViewHolder. A type with no branch throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == ItemType.TYPE_SELF_ACTIVITY) {
            val selfActivityView =
                LayoutInflater.from(parent.context).inflate(R.layout.item_selfactivity, parent, false)
            return SelfActivityViewHolder(
                selfActivityView,
            )
        } else if (viewType == ItemType.TYPE_TEAM_ACTIVITY) {
            val teamActivityView =
                LayoutInflater.from(parent.context).inflate(R.layout.item_teamactivity, parent, false)

            return TeamActivityViewHolder(
                teamActivityView,
            )
        } else if (viewType == ItemType.TYPE_MYACTIVITY_HEADER) {
            val itemView =
                LayoutInflater.from(parent.context).inflate(R.layout.item_myactivity_header, parent, false)

            return MyActivityHeaderViewHolder(
                itemView,
            )
        } else if (viewType == ItemType.TYPE_AGENDA_TIMEATTENDANCE) {
            val itemView =
                LayoutInflater.from(parent.context).inflate(R.layout.item_timeattendance_agenda, parent, false)

            return AgendaTimeAttendanceViewHolder(
                itemView,
            )
        } else if(viewType == ItemType.TYPE_AGENDA_VIEW) {
            val itemView =
                LayoutInflater.from(parent.context).inflate(R.layout.item_agenda_view_info, parent, false)

            return AgendaViewInfoViewHolder(
                itemView,
            )
        } else if(viewType == ItemType.TYPE_AGENDA_VIEW) {
            val itemView =
                LayoutInflater.from(parent.context).inflate(R.layout.item_agenda_view_info, parent, false)

            return AgendaViewInfoViewHolder(
                itemView,
            )
        } else if(viewType == ItemType.TYPE_NEW_AGENDA_TIMEATTENDANCE) {
            val itemView =
                LayoutInflater.from(parent.context).inflate(R.layout.item_new_timeattendance_agenda, parent, false)

            return NewAgendaTimeAttendanceViewHolder(
                itemView,
            )
        } else if(viewType == ItemType.TYPE_NEW_AGENDA_VIEW) {
            val itemView =
                LayoutInflater.from(parent.context).inflate(R.layout.item_agenda_view_info, parent, false)

            return AgendaNewViewInfoViewHolder(
                itemView,
            )
        } else if(viewType == ItemType.TYPE_NEW_AGENDA_CALENDAR_VIEW) {
            val itemView =
                LayoutInflater.from(parent.context).inflate(R.layout.item_agenda_view_info, parent, false)

            return AgendaNewViewFromCalendarInfoViewHolder(
                itemView,
            )
        } else if (viewType == ItemType.TYPE_CONTENT) {
            val itemView =
                LayoutInflater.from(parent.context).inflate(R.layout.item_content, parent, false)

            return ContentViewHolder(
                itemView,
            )
        }

        throw NullPointerException("View Type $viewType doesn't match with any existing item type")
    }

    /**
     * Dispatches on the holder class. Each branch casts the item to its model and throws
     * ClassCastException if itemList holds another type at that position. The self and team
     * activity holders report clicks through onItemRecyclerClick by position. The agenda and
     * time-attendance holders get a callback that forwards the captured item instead.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = itemList[position]

        if (holder is SelfActivityViewHolder) {
            setupSelfActivity(
                holder,
                item as SelfActivityItem
            )

            holder.onItemRecyclerClick = this
        } else if (holder is TeamActivityViewHolder) {
            setupTeamActivity(
                holder,
                item as TeamActivityItem
            )

            holder.onItemRecyclerClick = this
        }

        // A separate if chain from the activity check above. Each holder has one class, so only
        // one branch across both chains matches.
        if (holder is MyActivityHeaderViewHolder) {
            // Header binding reuses MyActivityRecyclerAdapter's setup, then recolours the title:
            // colorPrimary for today, intensive_space_gray otherwise. A header without
            // baseItemDate is compared with now, so it counts as today.
            MyActivityRecyclerAdapter.setupMyActivityHeader(
                holder,
                item as MyActivityHeaderItem
            )

            val today = Calendar.getInstance()
            val currentItemDate = item.baseItemDate?.toCalendar() ?: Calendar.getInstance()

            if (today.isSameDay(currentItemDate)) {
                holder.tvTitle?.setTextColor( ContextCompat.getColor(context!!, R.color.colorPrimary))
            } else {
                holder.tvTitle?.setTextColor( ContextCompat.getColor(context!!, R.color.intensive_space_gray))
            }
        } else if (holder is AgendaTimeAttendanceViewHolder) {
            setupTopicTimeAttendance(
                holder,
                item as AgendaVenioModel
            )
            // The anonymous callback captures this bind's item, so a click reports the model bound
            // last to this holder.
            holder.onRecyclerClickCallback = object :
                OnRecyclerClickCallback<View> {
                override fun onRecyclerClickCallback(result: View) {
                    onRecyclerClickCallback?.onRecyclerClickCallback(item)
                }
            }
        } else if(holder is AgendaViewInfoViewHolder) {
            // The cast comes first, so a wrong model at this position fails here before binding
            // and before the click callback is attached.
            item as AgendaItemModel
            setupAgendaViewInfoList(holder, item)
            holder.onRecyclerClickCallback = object :
                OnRecyclerClickCallback<Any> {
                override fun onRecyclerClickCallback(result: Any) {
                    onRecyclerClickCallback?.onRecyclerClickCallback(item)
                }
            }
        }else if (holder is ContentViewHolder) {
            setupContent(
                holder,
                item as ContentItem
            )
        }  else if(holder is NewAgendaTimeAttendanceViewHolder) {
            setupNewAgendaTimeAttendance(holder,item as AgendaViewUserModel)
            holder.onRecyclerClickCallback = object :
                OnRecyclerClickCallback<View> {
                override fun onRecyclerClickCallback(result: View) {
                    onRecyclerClickCallback?.onRecyclerClickCallback(item)
                }
            }
        } else if(holder is AgendaNewViewInfoViewHolder) {
            val agendaModel = item as AgendaItemModel
            setUpNewAgendaDetail(holder,agendaModel)
            holder.onRecyclerClickCallback = object :
                OnRecyclerClickCallback<Any> {
                override fun onRecyclerClickCallback(result: Any) {
                    onRecyclerClickCallback?.onRecyclerClickCallback(item)
                }
            }
        } else if(holder is AgendaNewViewFromCalendarInfoViewHolder) {
            // Calendar rows get no click callback here. Their container listener is not set in
            // this method.
            val agendaModel = item as AgendaItemModel;
            setUpNewAgendaFromCalendarDetail(holder,agendaModel,position)
        }
    }

    /**
     * pos is unwrapped with !! and used as an index directly, so the holder must report a non-null
     * position that is still inside itemList.
     */
    override fun onItemRecyclerClick(v: View?, pos: Int?) {
        onRecyclerClickCallback?.onRecyclerClickCallback(itemList[pos!!])
    }

}
