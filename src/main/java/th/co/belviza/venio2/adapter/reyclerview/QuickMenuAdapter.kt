/*
 * Binds quick-menu shortcut tiles, each shown as a round background image with a short caption.
 * When a tile is bound, the background and icon views are sized from the item's screenSize. The
 * item's numeric itemId then selects the icon drawable and the caption, with one entry taking its
 * caption from the item itself. The adapter registers itself as each holder's click receiver.
 * Every view type inflates the same item_quick_menu layout and yields a QuickMenuViewHolder.
 */
package th.co.belviza.venio2.adapter.reyclerview

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.ViewTreeObserver

import androidx.recyclerview.widget.RecyclerView

import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.base.BaseAdapter
import th.co.belviza.venio2.adapter.holder.QuickMenuViewHolder
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.model.venionew.QuickMenuItem
import th.co.belviza.venio2.util.getString

class QuickMenuAdapter : BaseAdapter() {

    var isMultiline: Boolean = false

    private fun dialogHelpCenter() {
    }


    /**
     * Turns the item's itemId into an icon and a caption by matching it against the
     * StatusQuickMenu ids, then applies both to the holder.
     */
    private fun initDataQuickMenu(holder: QuickMenuViewHolder, quickMenuItem: QuickMenuItem) {

        // Both stay null when no branch matches: the icon then falls back to a default drawable
        // and the caption is set to null, which a TextView shows as empty.
        var icon: Int? = null
        var title: String? = null

        // A null itemId gives null here, which matches no branch, so the defaults described above
        // apply.
        when (quickMenuItem.itemId?.toInt()) {

            AppEnumerator.StatusQuickMenu.TYPE_CREATE_PLAN.id -> {
                icon = R.drawable.ic_icon_create_plan_white_on_circle
                title = getString(R.string.txt_quick_menu_plan)
            }
            AppEnumerator.StatusQuickMenu.TYPE_CHECK_IN.id -> {
                icon = R.drawable.ic_icon_checkin_white_on_circle
                title = getString(R.string.txt_quick_menu_checkin)
            }
            AppEnumerator.StatusQuickMenu.TYPE_CREATE_CONVERSATION.id -> {
                icon = R.drawable.ic_icon_create_conversation
                title = getString(R.string.txt_quick_menu_conversation)
            }
            AppEnumerator.StatusQuickMenu.TYPE_CREATE_WORK_IN.id -> {
                icon = R.drawable.ic_icon_work_in
                title = getString(R.string.txt_quick_menu_workin)
            }
            AppEnumerator.StatusQuickMenu.TYPE_CREATE_DEAL.id -> {
                icon = R.drawable.ic_icon_create_deal_white_on_circle
                title = getString(R.string.txt_quick_menu_deal)
            }
            AppEnumerator.StatusQuickMenu.TYPE_CREATE_QUOTATION.id -> {
                icon = R.drawable.ic_icon_create_quotation_white_on_circle
                title = getString(R.string.txt_quick_menu_quotation)
            }
            AppEnumerator.StatusQuickMenu.TYPE_CREATE_CASE.id -> {
                icon = R.drawable.ic_icon_create_case_white_on_circle
                title = getString(R.string.txt_quick_menu_case)
            }
            AppEnumerator.StatusQuickMenu.TYPE_CREATE_EXPENSE.id -> {
                icon = R.drawable.ic_icon_create_expense_white_on_circle
                title = getString(R.string.txt_quick_menu_expense)
            }
            AppEnumerator.StatusQuickMenu.TYPE_CREATE_ORDER.id -> {
                icon = R.drawable.ic_icon_create_salesorder_white_on_circle
                title = getString(R.string.txt_quick_menu_sale_order)
            }
            AppEnumerator.StatusQuickMenu.TYPE_CREATE_INVENTORY.id -> {
                icon = R.drawable.ic_icon_create_product_white_on_circle
                title = getString(R.string.txt_quick_menu_inventory)
            }
            AppEnumerator.StatusQuickMenu.TYPE_CREATE_PR.id -> {
                icon = R.drawable.ic_icon_create_pr_white_on_circle
                title = getString(R.string.txt_quick_menu_pr)
            }
            // This entry takes its caption from the item's referenceString instead of a string
            // resource, so the caption is empty if that field is null.
            AppEnumerator.StatusQuickMenu.TYPE_WORK_IN_EMPEO.id -> {
                icon = R.drawable.ic_icon_workin_in_circle_blue
                title = quickMenuItem.referenceString
            }
            AppEnumerator.StatusQuickMenu.TYPE_CREATE_LEAVE.id -> {
                icon = R.drawable.ic_icon_leave_in_circle_orange
                title = getString(R.string.txt_quick_menu_leave)
            }
            AppEnumerator.StatusQuickMenu.TYPE_CREATE_OT.id -> {
                icon = R.drawable.ic_icon_overtime_in_circle_orange
                title = getString(R.string.txt_quick_menu_ot)
            }
            AppEnumerator.StatusQuickMenu.TYPE_CREATE_ENDORSE_TIME.id -> {
                icon = R.drawable.ic_icon_endorse_in_circle_orange
                title = getString(R.string.txt_quick_menu_endorse)
            }

            // Basic check-in reuses the regular check-in icon and differs only in its caption.
            AppEnumerator.StatusQuickMenu.TYPE_BASIC_CHECK_IN.id -> {
                icon = R.drawable.ic_icon_checkin_white_on_circle
                title = getString(R.string.txt_quick_menu_basic_check_in)
            }
            AppEnumerator.StatusQuickMenu.TYPE_CREATE_CONTRACT.id -> {
                icon = R.drawable.ic_icon_create_contract_white_on_circle
                title = getString(R.string.txt_contract)
            }


        }

        holder.imgBackground.setImageResource(icon ?: R.drawable.ic_create_deal_white)
        holder.tvMenu.text = title
        holder.tvMenu.textSize = 11f
        // The line count is only known after layout, so this check runs in a global layout
        // listener. The listener removes itself after its first call, so each bind runs it once.
        holder.tvMenu.viewTreeObserver?.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (holder.tvMenu.lineCount == 2) {
                    holder.tvMenu.textSize = 11f
                }
                holder.tvMenu.viewTreeObserver
                    ?.removeOnGlobalLayoutListener(this)

            }
        })


    }

    private fun setUpQuickMenu(holder: QuickMenuViewHolder, quickMenuItem: QuickMenuItem) {
        // The layout params are changed in place, and the values are in pixels. For example, a
        // screenSize of 120 makes both the background and the icon 120 by 120, and a null
        // screenSize gives 100 by 100.
        val sizeBackground = holder.imgBackground.layoutParams
        sizeBackground.apply {
            height = quickMenuItem.screenSize ?: 100
            width = quickMenuItem.screenSize ?: 100
        }

        val sizeIcon = holder.imgMenu.layoutParams
        sizeIcon.apply {
            height = quickMenuItem.screenSize ?: 100
            width = quickMenuItem.screenSize ?: 100
        }
        // The caption and icon are filled in only after both views have been sized.
        initDataQuickMenu(holder, quickMenuItem)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only QuickMenuViewHolder is handled; any other holder is left unbound.
        when (holder) {
            is QuickMenuViewHolder -> {
                val item = itemList[position] as QuickMenuItem
                // This adapter is set as the holder's click receiver on every bind, so a recycled
                // holder reports clicks against its new position.
                holder.onItemRecyclerClick = this
                setUpQuickMenu(holder, item)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Both branches inflate item_quick_menu, so every view type produces a
        // QuickMenuViewHolder.
        return when (viewType) {
            3237 -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(R.layout.item_quick_menu, parent, false)
                QuickMenuViewHolder(view)
            }
            else -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(R.layout.item_quick_menu, parent, false)
                QuickMenuViewHolder(view)
            }
        }
    }
}
