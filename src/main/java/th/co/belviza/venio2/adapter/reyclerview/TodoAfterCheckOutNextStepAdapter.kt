/*
 * Shows the follow-up actions offered after a check-out as cards, one per CheckSizeNextStepModel.
 * The list comes in through setDataToNextStepAdapter. Each bind matches the item's nameNextStep
 * against the next-step types in AppEnumerator.AfterCheckOutNextStep to pick an icon and three
 * strings. A tap on the card's button passes the item to onCreatePlanButtonClicked.
 * setDataToNextStepAdapter only swaps the list and sends no notify call, so the RecyclerView shows
 * new items only once it is refreshed from outside.
 */
package th.co.belviza.venio2.adapter.reyclerview

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.holder.TodoAfterCheckOutNextStepViewHolder
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.listener.OnRecyclerClickCallback
import th.co.belviza.venio2.manager.ApplicationContext
import th.co.belviza.venio2.model.CheckSizeNextStepModel

class TodoAfterCheckOutNextStepAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Read once from the ApplicationContext singleton when the adapter is built. Every string
     * lookup goes through it with ?., so a null context sets the texts to null and the views show
     * empty text.
     */
    private val context = ApplicationContext.instance.mContext
    /**
     * Holds the very list passed to setDataToNextStepAdapter rather than a copy, so later changes
     * the caller makes to that list show up here.
     */
    private var listCheckSizeNextStep: ArrayList<CheckSizeNextStepModel> = arrayListOf()
    /**
     * One callback serves all five card kinds, and the receiver tells them apart by the passed
     * model's nameNextStep.
     */
    var onCreatePlanButtonClicked: OnRecyclerClickCallback<CheckSizeNextStepModel>? = null

    override fun getItemCount() = listCheckSizeNextStep.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val checkSizeNextStep = listCheckSizeNextStep[position]
        when (holder) {
            is TodoAfterCheckOutNextStepViewHolder -> {
                setDataCardNextStep(holder, position, checkSizeNextStep)
            }
            else -> return
        }
    }

    /**
     * Every row uses the same layout, so viewType is not consulted.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemTodoNextStepView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_todo_after_checkout_next_step, parent, false)
        return TodoAfterCheckOutNextStepViewHolder(itemTodoNextStepView)
    }

    /**
     * Comparisons run in the order appointment, deal, case, quotation, expense, and the first
     * match sets the icon, title, button label and description. A name matching none of them
     * returns without touching the views, so a recycled holder keeps the content and click
     * listener from its previous bind.
     */
    private fun setDataCardNextStep(holder: TodoAfterCheckOutNextStepViewHolder, position: Int, b: CheckSizeNextStepModel){
        if(b.nameNextStep == AppEnumerator.AfterCheckOutNextStep.APPOINTMENT.nextStepType){
            holder.imageViewIconTypeNextStep?.setImageResource(R.drawable.ic_fab_create_plan)
            holder.textViewTitleTypeNextStep?.text = context?.getString(R.string.after_checkout_next_appointment)
            holder.textViewButtonTypeNextStep?.text = context?.getString(R.string.after_checkout_button_create_plan)
            holder.textViewDescriptionTypeNextStep?.text = context?.getString(R.string.after_checkout_create_plan_description)
            // setOnClickListener replaces the listener left by an earlier bind, so the lambda
            // always reports the item currently bound to this holder.
            holder.constraintLayoutViewButton?.setOnClickListener{
                onCreatePlanButtonClicked?.onRecyclerClickCallback(b)
            }
        }else if(b.nameNextStep == AppEnumerator.AfterCheckOutNextStep.CREATE_DEAL.nextStepType){
            holder.imageViewIconTypeNextStep?.setImageResource(R.drawable.ic_icon_on_card_deal_white)
            holder.textViewTitleTypeNextStep?.text = context?.getString(R.string.after_checkout_make_deal)
            holder.textViewButtonTypeNextStep?.text = context?.getString(R.string.after_checkout_button_create_deal)
            holder.textViewDescriptionTypeNextStep?.text = context?.getString(R.string.after_checkout_create_deal_description)
            holder.constraintLayoutViewButton?.setOnClickListener{
                onCreatePlanButtonClicked?.onRecyclerClickCallback(b)
            }
        }else if(b.nameNextStep == AppEnumerator.AfterCheckOutNextStep.CREATE_CASE.nextStepType){
            holder.imageViewIconTypeNextStep?.setImageResource(R.drawable.ic_icon_on_card_case_white)
            holder.textViewTitleTypeNextStep?.text = context?.getString(R.string.after_checkout_open_case)
            holder.textViewButtonTypeNextStep?.text = context?.getString(R.string.after_checkout_button_create_case)
            holder.textViewDescriptionTypeNextStep?.text = context?.getString(R.string.after_checkout_create_case_description)
            holder.constraintLayoutViewButton?.setOnClickListener{
                onCreatePlanButtonClicked?.onRecyclerClickCallback(b)
            }
        }else if(b.nameNextStep == AppEnumerator.AfterCheckOutNextStep.CREATE_QUOTATION.nextStepType){
            holder.imageViewIconTypeNextStep?.setImageResource(R.drawable.ic_icon_on_card_quotation_white)
            holder.textViewTitleTypeNextStep?.text = context?.getString(R.string.after_checkout_button_create_quotation)
            holder.textViewButtonTypeNextStep?.text = context?.getString(R.string.after_checkout_button_create_quotation)
            holder.textViewDescriptionTypeNextStep?.text = context?.getString(R.string.after_checkout_create_quotation_description)
            holder.constraintLayoutViewButton?.setOnClickListener{
                onCreatePlanButtonClicked?.onRecyclerClickCallback(b)
            }
        }else if(b.nameNextStep == AppEnumerator.AfterCheckOutNextStep.CREATE_EXPENSE.nextStepType){
            holder.imageViewIconTypeNextStep?.setImageResource(R.drawable.ic_circle_expense)
            holder.textViewTitleTypeNextStep?.text = context?.getString(R.string.after_checkout_make_expense)
            holder.textViewButtonTypeNextStep?.text = context?.getString(R.string.after_checkout_button_create_expense)
            holder.textViewDescriptionTypeNextStep?.text = context?.getString(R.string.after_checkout_create_expense_description)
            holder.constraintLayoutViewButton?.setOnClickListener{
                onCreatePlanButtonClicked?.onRecyclerClickCallback(b)
            }
        }else{
            return
        }
    }

    /**
     * Replaces the list reference only; nothing is copied or redrawn here.
     */
    fun setDataToNextStepAdapter(listCheckSizeNextStep: ArrayList<CheckSizeNextStepModel>) {
        this.listCheckSizeNextStep = listCheckSizeNextStep
    }
}
