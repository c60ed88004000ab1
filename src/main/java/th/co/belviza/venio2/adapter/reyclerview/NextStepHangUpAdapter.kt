/*
 * Builds the next-step cards shown after a hang-up, with one card for each CheckSizeNextStepModel
 * handed to setDataToNextStepAdapter. On each bind, the model's nameNextStep is matched against
 * the nextStepType of three AppEnumerator.NextStepHangUp entries: conversation, appointment and
 * create case. The match picks the card's icon, title, button label and description. In every
 * matched case, a tap on the button area and a tap on the whole card both pass the same model to
 * onCreatePlanButtonClicked. The receiver therefore tells cards apart by the model, not by the
 * view that was tapped. Texts come from the application-wide context held by ApplicationContext,
 * not from the parent view's context.
 */
package th.co.belviza.venio2.adapter.reyclerview

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.holder.TodoAfterCheckOutNextStepViewHolder
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.listener.OnRecyclerClickCallback
import th.co.belviza.venio2.manager.ApplicationContext
import th.co.belviza.venio2.model.CheckSizeNextStepModel

class NextStepHangUpAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * This is read once, when the adapter is built. If mContext is null, every getString below
     * yields null and each text view is set to null, which shows as empty.
     */
    private val context = ApplicationContext.instance.mContext


    /**
     * Starts empty, so getItemCount returns 0 until data is set.
     */
    private var listCheckSizeNextStep: ArrayList<CheckSizeNextStepModel> = arrayListOf()
    /**
     * Called with the card's model on a button or card tap. While it is null, taps do nothing.
     */
    var onCreatePlanButtonClicked: OnRecyclerClickCallback<CheckSizeNextStepModel>? = null


    // Next step
    private fun setDataCardNextStep(holder: TodoAfterCheckOutNextStepViewHolder, position: Int, b: CheckSizeNextStepModel) {
        // A nameNextStep that matches none of the three types leaves the holder untouched. A
        // recycled holder then keeps the icon, texts and listeners of the card it showed before.
        when (b.nameNextStep) {
            AppEnumerator.NextStepHangUp.CONVERSATION.nextStepType -> {
                holder.imageViewIconTypeNextStep?.setImageResource(R.drawable.ic_fab_create_conversation)
                holder.textViewTitleTypeNextStep?.text = context?.getString(R.string.hang_up_add_conversation)
                // The conversation card reuses its title string as the button label. The
                // appointment and case cards use their own button strings.
                holder.textViewButtonTypeNextStep?.text = context?.getString(R.string.hang_up_add_conversation)
                holder.textViewDescriptionTypeNextStep?.text = context?.getString(R.string.hang_up_add_conversation_detail)
                holder.constraintLayoutViewButton?.setOnClickListener {
                    onCreatePlanButtonClicked?.onRecyclerClickCallback(b)
                }

                // On CardView click when Click the CardView
                holder.constraintLayoutCardNextStep?.setOnClickListener {
                    onCreatePlanButtonClicked?.onRecyclerClickCallback(b)
                }
            }

            AppEnumerator.NextStepHangUp.APPOINTMENT.nextStepType -> {
                holder.imageViewIconTypeNextStep?.setImageResource(R.drawable.ic_customer_circle)
                holder.textViewTitleTypeNextStep?.text = context?.getString(R.string.hang_up_make_appointment)
                holder.textViewButtonTypeNextStep?.text = context?.getString(R.string.after_checkout_button_create_plan)
                holder.textViewDescriptionTypeNextStep?.text = context?.getString(R.string.hang_up_make_appointment_detail)
                holder.constraintLayoutViewButton?.setOnClickListener {
                    onCreatePlanButtonClicked?.onRecyclerClickCallback(b)
                }

                // On CardView click when Click the CardView
                holder.constraintLayoutCardNextStep?.setOnClickListener {
                    onCreatePlanButtonClicked?.onRecyclerClickCallback(b)
                }

            }
            AppEnumerator.NextStepHangUp.CREATE_CASE.nextStepType -> {
                holder.imageViewIconTypeNextStep?.setImageResource(R.drawable.ic_icon_on_card_case_white)
                holder.textViewTitleTypeNextStep?.text = context?.getString(R.string.hang_up_open_case)
                holder.textViewButtonTypeNextStep?.text = context?.getString(R.string.after_checkout_button_create_case)
                holder.textViewDescriptionTypeNextStep?.text = context?.getString(R.string.hang_up_open_case_detail)
                holder.constraintLayoutViewButton?.setOnClickListener {
                    onCreatePlanButtonClicked?.onRecyclerClickCallback(b)
                }
                // On CardView click when Click the CardView
                holder.constraintLayoutCardNextStep?.setOnClickListener {
                    onCreatePlanButtonClicked?.onRecyclerClickCallback(b)
                }
            }

        }
    }


    override fun getItemCount(): Int {
        return listCheckSizeNextStep.size
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val model = listCheckSizeNextStep[position]
        when (holder) {
            is TodoAfterCheckOutNextStepViewHolder -> {
                setDataCardNextStep(holder, position, model)
            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater: LayoutInflater = LayoutInflater.from(parent.context)
        val customersLayout = inflater.inflate(R.layout.item_next_step_hang_up, parent, false)
        return TodoAfterCheckOutNextStepViewHolder(customersLayout)
    }

    /**
     * Keeps the caller's list itself, not a copy, so later changes the caller makes to it appear
     * on the next bind. This method does not notify the adapter, so redrawing is left to the
     * caller.
     */
    fun setDataToNextStepAdapter(listCheckSizeNextStep: ArrayList<CheckSizeNextStepModel>) {
        this.listCheckSizeNextStep = listCheckSizeNextStep
    }
}
