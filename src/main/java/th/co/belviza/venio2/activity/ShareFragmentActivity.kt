/*
 * Shows one fragment in a shared container, chosen from the extras of the intent that started the
 * activity. On creation it inflates the data-bound layout and gets the view model. It then reads a
 * "state" extra to open the sale-target fragment in create, edit or remove mode. A memo id extra
 * is posted to the view model's memoId LiveData, and an observer puts in the memo detail fragment
 * once that value holds a real id. The sale-target fragments are added only when the container is
 * empty, so a recreated activity keeps the fragment it restored.
 */
package th.co.belviza.venio2.activity

import android.os.Bundle

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer

import th.co.belviza.venio2.R
import th.co.belviza.venio2.config.AppStorage
import th.co.belviza.venio2.databinding.ActivityShareFragmentBinding
import th.co.belviza.venio2.fragment.CreateSaleTargetFragment
import th.co.belviza.venio2.fragment.MemoDetailFragment
import th.co.belviza.venio2.model.UserInfoModel
import th.co.belviza.venio2.util.obtainViewModel
import th.co.belviza.venio2.viewmodel.activity.ShareFragmentActivityViewModel
import th.co.belviza.venio2.viewmodel.fragment.MemoDetailViewModel

class ShareFragmentActivity : BaseActivity() {

    /**
     * The value is read back from the "state" extra as a Serializable; the id numbers are not read
     * in this class.
     */
    enum class FragmentReplace(val id: Int) {
        E_MEMO(0),
        CREATE_SALE_TARGET(1),
        EDIT_SALE_TARGET(2),
        REMOVE_SALE_TARGET(3)
    }

    lateinit var memoViewModel: MemoDetailViewModel
    lateinit var viewModel: ShareFragmentActivityViewModel
    lateinit var bindingView: ActivityShareFragmentBinding

    var mUserId: String? = null

    private fun callReplaceFragment() {
        // The safe cast gives null when the extra is absent or of another type, which falls to the
        // null branch and adds nothing.
        val fragmentReplace = intent.getSerializableExtra("state") as? FragmentReplace
        val userInfo = intent.getParcelableExtra<UserInfoModel>("userInfo")
        // -1 marks "no id" for both targetId and memoId.
        val targetId = intent.getLongExtra("targetId", -1)
        val memoId = intent.getLongExtra("memoId", -1)
        val currentMeasure = intent.getIntExtra("currentMeasure", 0)
        val memberUserId = intent.getStringExtra("memberUserId")
        if (memoId != -1L)
            viewModel.memoId.postValue(memoId)
        // Show the memo detail once a valid memo id is set
        viewModel.memoId.observe(this, Observer {
            // The type check keeps an existing memo fragment from being replaced again when
            // LiveData re-delivers its value, for example after rotation.
            if (it != null && it != -1L && supportFragmentManager.findFragmentById(bindingView.flContainer.id) !is MemoDetailFragment) {
                // This passes the intent's memoId, not the observed value, so a value posted
                // elsewhere while the extra was -1 gives null.
                val fragment = MemoDetailFragment.newInstance(if (memoId == -1L) null else memoId)
                supportFragmentManager.beginTransaction().replace(bindingView.flContainer.id, fragment).commit()
            }
        })

        if (supportFragmentManager.findFragmentById(bindingView.flContainer.id) == null) when (fragmentReplace) {
            // Nothing is added here; the memo fragment appears only through the memoId observer.
            FragmentReplace.E_MEMO -> {
            }
            FragmentReplace.CREATE_SALE_TARGET -> {
                // The user id comes from memberUserId, then the stored user's id, then an empty
                // string.
                val fragment = CreateSaleTargetFragment
                        .newInstance(null, CreateSaleTargetFragment.Action.CREATE, userInfo, currentMeasure, memberUserId
                                ?: AppStorage.userInfo.userId ?: "")
                supportFragmentManager.beginTransaction().replace(bindingView.flContainer.id, fragment).commit()
            }
            FragmentReplace.EDIT_SALE_TARGET -> {
                val fragment = CreateSaleTargetFragment
                        .newInstance(targetId, CreateSaleTargetFragment.Action.EDIT, userInfo, currentMeasure, memberUserId
                                ?: AppStorage.userInfo.userId ?: "")
                supportFragmentManager.beginTransaction().replace(bindingView.flContainer.id, fragment).commit()

            }
            FragmentReplace.REMOVE_SALE_TARGET -> {
                val fragment = CreateSaleTargetFragment
                        .newInstance(targetId, CreateSaleTargetFragment.Action.REMOVE, userInfo, currentMeasure, memberUserId
                                ?: AppStorage.userInfo.userId ?: "")
                supportFragmentManager.beginTransaction().replace(bindingView.flContainer.id, fragment).commit()
            }
            null -> {
            }
        }
    }

    private fun initial() {
        callReplaceFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding and view model must exist before initial() runs, because callReplaceFragment
        // reads flContainer and viewModel.
        bindingView = DataBindingUtil.setContentView(this, R.layout.activity_share_fragment)
        viewModel = obtainViewModel(ShareFragmentActivityViewModel::class.java)
        bindingView.setViewModel(viewModel)
        // Setting the lifecycle owner lets the layout observe LiveData in the view model.
        bindingView.setLifecycleOwner(this)
        initial()
    }
}
