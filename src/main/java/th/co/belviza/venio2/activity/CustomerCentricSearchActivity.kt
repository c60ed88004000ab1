/*
 * Shows a CustomerCentricSearchFragment for a type ID and group count model taken from the intent.
 * onCreate reads the extras, commits the fragment into fl_container, and then passes that
 * container to setHideSoftKeyBoard.
 */
package th.co.belviza.venio2.activity

import android.os.Bundle
import android.widget.FrameLayout

import th.co.belviza.venio2.R
import th.co.belviza.venio2.fragment.CustomerCentricSearchFragment
import th.co.belviza.venio2.model.GroupCountModel
import th.co.belviza.venio2.util.setHideSoftKeyBoard

class CustomerCentricSearchActivity : BaseActivity(){
    /**
     * This is 0 when the intent lacks "typeId", because getIntExtra falls back to its default.
     */
    var typeId : Int? = null
    /**
     * The value is null when "groupModel" is missing; callReplaceFragment then passes an empty
     * GroupCountModel.
     */
    var models : GroupCountModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_centric_search)

        intent.let {
            typeId = it.getIntExtra("typeId", 0)
            models = it.getParcelableExtra<GroupCountModel>("groupModel")
        }

        // It runs after the extras are read, since the fragment is built from typeId and models.
        callReplaceFragment()

        hideKeyBoard()

    }

    private fun hideKeyBoard(){
        setHideSoftKeyBoard(this, findViewById<FrameLayout>(R.id.fl_container))
    }

    fun callReplaceFragment(){
        // The fallbacks mean the fragment always gets non-null arguments, so a bare intent gives
        // type 0 and an empty model.
        val fragment = CustomerCentricSearchFragment.newInstance(typeId?: 0, models?: GroupCountModel())
        supportFragmentManager.beginTransaction().replace(findViewById<FrameLayout>(R.id.fl_container).id, fragment).commit()
    }

}
