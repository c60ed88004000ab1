/*
 * Groups four RecyclerView row holders for my-activity lists inside one object. Each finds its
 * views through @BindView ids. ThisYear and InformationAttachment only expose views. CustomerOwner
 * and Team also give relRoot a push-down press animation and pass taps, with the row's adapter
 * position, to the onItemRecyclerClick listener inherited from BaseViewHolder.
 */
package th.co.belviza.venio2.adapter.holder.myactivity

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.mindorks.butterknifelite.annotations.BindView
import com.thekhaeng.pushdownanim.PushDownAnim

import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.base.BaseViewHolder

object ItemMyActivityThisYearShareViewHolder {

    /**
     * Plain holder for a this-year summary row, holding an image plus amount and type texts, with
     * no click handling.
     */
    class ThisYear(itemView : View) : BaseViewHolder(itemView) {
        @BindView(R.id.lin_root)
        lateinit var linRoot : LinearLayout
        @BindView(R.id.img_root)
        lateinit var imgRoot : ImageView
        @BindView(R.id.tv_amount)
        lateinit var tvAmount : TextView
        @BindView(R.id.tv_type)
        lateinit var tvType : TextView
    }

    class CustomerOwner(itemView : View) : BaseViewHolder(itemView) {
        @BindView(R.id.rel_root)
        lateinit var relRoot : RelativeLayout
        @BindView(R.id.img_customer)
        lateinit var imgCustomer : ImageView
        /**
         * Uses the th.co.velreria.empeo R class, not the imported one.
         */
        @BindView(th.co.velreria.empeo.R.id.tv_company_name)
        lateinit var tvCompanyName : TextView
        @BindView(R.id.img_activity)
        lateinit var imgActivity : ImageView

        /**
         * Runs after the BaseViewHolder constructor, so relRoot must already be bound by then or
         * this lateinit read throws. Taps are dropped while no listener is set. adapterPosition is
         * read at tap time, so a row that has been removed reports NO_POSITION (-1).
         */
        init {
            PushDownAnim.setPushDownAnimTo(relRoot)
                    .setOnClickListener(View.OnClickListener {
                        onItemRecyclerClick?.onItemRecyclerClick(relRoot, adapterPosition)
                    })
        }
    }

    class Team(itemView: View) : BaseViewHolder(itemView) {
        @BindView(R.id.rel_root)
        lateinit var relRoot : RelativeLayout
        @BindView(R.id.img_crown)
        lateinit var imgCrown : ImageView
        @BindView(R.id.img_profile)
        lateinit var imgProfile : ImageView
        @BindView(R.id.img_circle)
        lateinit var imgCircle : ImageView
        @BindView(th.co.velreria.empeo.R.id.tv_name)
        lateinit var tvName : TextView

        /**
         * Same wiring as CustomerOwner, except that a press shrinks the row to 90% of its size
         * through setScale(0.9f).
         */
        init {
            PushDownAnim.setPushDownAnimTo(relRoot)
                    .setScale(0.9f)
                    .setOnClickListener(View.OnClickListener {
                        onItemRecyclerClick?.onItemRecyclerClick(relRoot, adapterPosition)
                    })
        }
    }

    class InformationAttachment(itemView : View) : BaseViewHolder(itemView) {
        @BindView(R.id.img_activity)
        lateinit var imgActivity : ImageView
    }
}
