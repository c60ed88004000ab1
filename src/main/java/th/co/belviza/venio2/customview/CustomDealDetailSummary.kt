/*
 * Shows a summary card for a deal, built as a LinearLayout that inflates its own layout and fills
 * it from a DealModel. It shows the deal value or quantity, the probability with its colour, the
 * deal and expected close dates, and a three-part stage track: left for the deal date, center for
 * the ongoing stage and right for the end stage. Both constructors run initial, which binds every
 * lateinit view field, so callers need only construct the view and then call setDetailDealSummary.
 * That method stores the model first and then runs initStageDetail. The stage helpers read
 * mDealModel directly. Whether ongoingStage is null, and otherwise its isCurrentStage flag,
 * decides which texts, icons, spacers and margins are applied.
 */
package th.co.belviza.venio2.customview

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.NonNull
import com.mindorks.butterknifelite.ButterKnifeLite
import com.mindorks.butterknifelite.annotations.BindView
import th.co.belviza.venio2.R
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.model.DealModel
import th.co.belviza.venio2.util.getString
import th.co.belviza.venio2.util.setMarginView
import th.co.belviza.venio2.util.setTextColorProbabilityDeal
import th.co.belviza.venio2.util.toStringDateTime
import th.co.belviza.venio2.util.toStringDecimal

class CustomDealDetailSummary : LinearLayout {

    @BindView(R.id.tv_topic_left)
    lateinit var tvTopicLeft: TextView

    @BindView(R.id.tv_date_left)
    lateinit var tvDateLeft: TextView

    @BindView(R.id.v_left)
    lateinit var vLeft: View

    @BindView(R.id.img_left)
    lateinit var imgLeft: ImageView

    @BindView(R.id.tv_topic_center)
    lateinit var tvTopicCenter : TextView

    @BindView(R.id.tv_date_center)
    lateinit var tvDateCenter: TextView

    @BindView(R.id.tv_current_stage)
    lateinit var tvCurrentStage: TextView

    @BindView(R.id.img_center)
    lateinit var imgCenter: ImageView

    @BindView(R.id.tv_topic_right)
    lateinit var tvTopicRight: TextView

    @BindView(R.id.tv_date_right)
    lateinit var tvDateRight: TextView

    @BindView(R.id.v_right)
    lateinit var vRight: View

    @BindView(R.id.img_right)
    lateinit var imgRight: ImageView

    @BindView(R.id.tv_deal_value)
    lateinit var tvDealValue : TextView

    @BindView(R.id.textViewDealType)
    lateinit var textViewDealType: TextView


    @NonNull
    @BindView(R.id.tv_prob_persent)
    lateinit var tvProbPersent: TextView

    @BindView(R.id.tv_left)
    lateinit var tvLeft: TextView

    @BindView(R.id.tv_right)
    lateinit var tvRight: TextView

    @BindView(R.id.tv_date_expected)
    lateinit var tvDAteExpected: TextView


    /**
     * Assigned only in setDetailDealSummary; until then every helper sees null and falls back to
     * "-" or leaves views as inflated.
     */
    private var mDealModel: DealModel? = null
    /**
     * Holds the id of the TypeOfStage picked in initStageDetail, for example 1 when the ongoing
     * stage is the current one.
     */
    private var stage: Int? = null
    /**
     * Put before the formatted deal value with a single space, only when the card is not in
     * clicked mode.
     */
    private val unit : String = "฿"


    constructor(context: Context) : super(context) {
        initial(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(
        context,
        attrs
    ) {
        initial(context)
    }

    /**
     * Classifies the stage state and then applies text setters before icon setters.
     * setViewEndState runs after setViewOnGoingState, so where both touch tvLeft, vLeft or their
     * margins, the end-state values are the ones left in place.
     */
    private fun initStageDetail() {
        val ongoingStage = mDealModel?.dealSummary?.ongoingStage
        stage = when {
            ongoingStage == null -> TypeOfStage.WITH_OUT_STAGE
            ongoingStage.isCurrentStage == true -> TypeOfStage.CURRENT_STAGE
            else -> TypeOfStage.NOT_CURRENT_STAGE
        }.id
        setViewOnGoingState()
        setViewEndState()
        setImageOnGoingState()
        setImageEndState()
    }

    private fun initial(context: Context) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as? LayoutInflater
        ButterKnifeLite.bind(this, inflater?.inflate(R.layout.item_custom_deal_detail_summary, this))
    }

    /**
     * With no ongoing stage, WON shows a red flag and MISS a red frown, and any other end stage
     * leaves imgRight unchanged. With an ongoing stage, WON shows a grey flag and everything else
     * a grey next arrow.
     */
    private fun setImageEndState() {
        val ongoingStage = mDealModel?.dealSummary?.ongoingStage

        if (ongoingStage == null) {
            when (mDealModel?.dealSummary?.endStage?.stageId) {
                AppEnumerator.Statuses.WON.statusId -> {
                    imgRight.setBackgroundResource(R.drawable.ic_icon_flag_red)
                }
                AppEnumerator.Statuses.MISS.statusId -> {
                    imgRight.setBackgroundResource(R.drawable.ic_icon_frown_red)
                }
            }
        } else {
            when (mDealModel?.dealSummary?.endStage?.stageId) {
                AppEnumerator.Statuses.WON.statusId -> {
                    imgRight.setBackgroundResource(R.drawable.ic_icon_flag_grey)
                }
                else -> {
                    imgRight.setBackgroundResource(R.drawable.ic_icon_next_grey)
                }
            }

        }
    }

    /**
     * Only changes imgCenter when an ongoing stage exists: a blue running man if it is current, a
     * grey arrow otherwise. A null ongoing stage leaves the center icon as it was.
     */
    private fun setImageOnGoingState() {
        val ongoingStage = mDealModel?.dealSummary?.ongoingStage
        if (ongoingStage != null) {
            if (mDealModel?.dealSummary?.ongoingStage?.isCurrentStage == true) {

                imgCenter.setBackgroundResource(R.drawable.ic_icon_running_man_blue)
            } else {
                imgCenter.setBackgroundResource(R.drawable.ic_icon_next_grey)
            }
        }
    }

    /**
     * There are three cases. With no ongoing stage, the right column shows the end stage name and
     * its date, the tvLeft and tvRight labels are hidden, and both spacers get an 80 margin on
     * their outer side. With a current ongoing stage, the right column shows the won text for WON,
     * otherwise the end stage name with the next-action text. A non-current ongoing stage always
     * shows the won text, whatever endStage holds.
     */
    private fun setViewEndState() {
        val ongoingStage = mDealModel?.dealSummary?.ongoingStage
        if (ongoingStage == null) {
            tvTopicRight.visibility = View.VISIBLE
            tvDateRight.visibility = View.VISIBLE
            tvTopicRight.text = (mDealModel?.dealSummary?.endStage?.stageName ?: "-")
            val stringDate = mDealModel?.dealSummary?.endStage?.stageDateTime?.toStringDateTime(
                AppEnumerator.DateTimeStringFormat.FORMAT_15.rawValue
            )

            tvDateRight.text = stringDate
            setVisibleViewGroup(tvLeft, false)
            setVisibleViewGroup(tvRight, false)
            setVisibleViewGroup(vLeft, true)
            setMarginView(vLeft, 80, 0, 0, 0, true)
            setVisibleViewGroup(vRight, true)
            setMarginView(vRight, 0, 0, 80, 0, true)



        } else {
            if (mDealModel?.dealSummary?.ongoingStage?.isCurrentStage == true) {
                when (mDealModel?.dealSummary?.endStage?.stageId) {
                    AppEnumerator.Statuses.WON.statusId -> {
                        tvTopicRight.visibility = View.VISIBLE
                        tvDateRight.visibility = View.GONE
                        tvTopicRight.text = context.getString(R.string.txt_won_deal)

                    }
                    else -> {
                        tvTopicRight.visibility = View.VISIBLE
                        tvDateRight.visibility = View.VISIBLE
                        tvTopicRight.text = (mDealModel?.dealSummary?.endStage?.stageName ?: "-")
                        tvDateRight.text = getString(R.string.txt_next_action_summary)
                    }
                }
                setVisibleViewGroup(tvLeft, false)
                setVisibleViewGroup(vLeft, true)
                setMarginView(vLeft, 80, 0, 20, 0, true)
            } else
            {
                tvTopicRight.visibility = View.VISIBLE
                tvDateRight.visibility = View.GONE
                tvTopicRight.text = context.getString(R.string.txt_won_deal)
            }
        }

    }

    /**
     * A current ongoing stage shows its name, its date in FORMAT_20 and the current-stage label. A
     * non-current one shows its name with the next-action text and hides the label. A null ongoing
     * stage removes the center texts with GONE and applies the same spacer layout as
     * setViewEndState.
     */
    private fun setViewOnGoingState() {

        val ongoingStage = mDealModel?.dealSummary?.ongoingStage
        if (ongoingStage != null) {

            if (mDealModel?.dealSummary?.ongoingStage?.isCurrentStage == true) {
                tvTopicCenter.visibility = View.VISIBLE
                tvDateCenter.visibility = View.VISIBLE
                tvCurrentStage.visibility = View.VISIBLE
                setVisibleViewGroup(tvLeft, false)
                setVisibleViewGroup(vLeft, true)
                setMarginView(vLeft, 80, 0, 20, 0, true)
                tvTopicCenter.text = mDealModel?.dealSummary?.ongoingStage?.stageName ?: "-"
                tvDateCenter.text =
                    mDealModel?.dealSummary?.ongoingStage?.stageDateTime?.toStringDateTime(
                        AppEnumerator.DateTimeStringFormat.FORMAT_20.rawValue
                    )
            } else {
                tvTopicCenter.visibility = View.VISIBLE
                tvDateCenter.visibility = View.VISIBLE
                tvCurrentStage.visibility = View.GONE
                tvTopicCenter.text = (mDealModel?.dealSummary?.ongoingStage?.stageName ?: "-")
                tvDateCenter.text = context.getString(R.string.txt_next_action_summary)
            }


        } else {
            tvTopicCenter.visibility = View.GONE
            tvDateCenter.visibility = View.GONE
            tvCurrentStage.visibility = View.GONE
            setVisibleViewGroup(tvLeft, false)
            setVisibleViewGroup(tvRight, false)
            setVisibleViewGroup(vLeft, true)
            setMarginView(vLeft, 80, 0, 0, 0, true)
            setVisibleViewGroup(vRight, true)
            setMarginView(vRight, 0, 0, 80, 0, true)



        }
    }

    /**
     * INVISIBLE is used rather than GONE, so a hidden view still takes its space in the layout.
     */
    private fun setVisibleViewGroup(view: View, isVisible: Boolean) {
        view.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE

    }

    /**
     * With isClickedCard true, the label and value are set only when dealQuantity is non-null, as
     * the quantity plus the measure unit name; 5 with unit "box" gives "5 box", and a missing unit
     * leaves a trailing space. If dealQuantity is null, both texts keep their earlier values.
     * Otherwise the deal value label is shown with the currency prefix and the formatted value.
     */
    @SuppressLint("SetTextI18n")
    fun setDetailDealSummary(
        dealModel: DealModel,
        isClickedCard: Boolean = false
    ) {

        mDealModel = dealModel

        val dealSummary = mDealModel?.dealSummary

        if (isClickedCard) {
                mDealModel?.dealQuantity?.let {
                    textViewDealType.text = context.getString(R.string.common_deal_quantity)
                    tvDealValue.text =
                        "$it ${mDealModel?.measureUnit?.name ?: ""}"
                }
        } else {
            textViewDealType.text = context.getString(R.string.deal_Deal_Value)
            tvDealValue.text =
                "$unit ${dealSummary?.dealValue.toStringDecimal(AppEnumerator.DecimalString.OPTIONAL_TWO_DIGIT_WITH_PREFIX_EVEN_ZERO.patterns)}"
        }

        // A null summary or probability falls back to 50 for both the colour and the text, so null
        // shows "50 %".
        val progressBarColor = dealSummary?.probability ?: 50
        setTextColorProbabilityDeal(progressBarColor, tvProbPersent)
        tvProbPersent.text = "${dealSummary?.probability ?: 50} %"


        // Runs after mDealModel is assigned, because each stage helper reads it rather than taking
        // parameters.
        initStageDetail()

        // mDealModel was assigned above from a non-null parameter, so the !! does not throw here.
        // A null dealDate passes null to the TextView, which then shows no text.
        tvDateLeft.text = mDealModel!!.dealDate?.toStringDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_15.rawValue)
        tvDAteExpected.text = dealSummary?.expectedCloseDate?.toStringDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_15.rawValue)

    }


    /**
     * The ids are 0, 1 and 3, and only the id is kept, in the stage field.
     */
    enum class TypeOfStage(var id: Int) {
        WITH_OUT_STAGE(0),
        CURRENT_STAGE(1),
        NOT_CURRENT_STAGE(3)
    }
}
