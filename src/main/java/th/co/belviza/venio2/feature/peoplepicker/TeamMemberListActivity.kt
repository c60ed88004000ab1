/*
 * Hosts the team-member picker by reading launch options from the Intent and passing them to a
 * TeamMemberWithMultitabFragment placed in the layout's fragment container. getIntentData stores
 * the extras in fields, and replaceFragment later reads those fields to build the fragment. That
 * order matters: the fields must be filled before the fragment is created, because the product
 * group id is force-unwrapped there.
 */
package th.co.belviza.venio2.feature.peoplepicker

import android.content.Intent
import android.os.Bundle

import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.model.UserProfileImageWithNameItem
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.core.platform.BaseActivity

class TeamMemberListActivity : BaseActivity() {
    val REQUEST_CODE_PICK_IMAGE:Int = 1
    var listOfSelectedTeamMemberId = arrayListOf<String>()
    var listOfProfileSelected = arrayListOf<UserProfileImageWithNameItem>()
    var currentTabState: Int = AppEnumerator.TabItem.TEAM_ASSIGNMENT.id
    private var isHideStatus = false
    var startDateTime = ""
    var finishDateTime = ""
    private var isGetAll = true
    private var isFirstTime = true
    private var moduleType = AppEnumerator.Preference.IS_ALLOW_USING_ACTIVITY.id
    private var patternSelect = AppEnumerator.PatternSelect.NORMAL.id
    /**
     * Stays null until getIntentData runs. From then on it defaults to 0, so it is only null if
     * there was no intent.
     */
    private var mProductGroupId: Int? = null
    private var isImageSelected: Boolean = false

    /**
     * Any extra that is missing falls back to its default. A missing date string becomes the text
     * "null", because toString() is called on a null String?.
     */
    private fun getIntentData() {
        intent?.let {
            isGetAll = it.getBooleanExtra("isGetAll", true)
            moduleType =
                it.getIntExtra("moduleType", AppEnumerator.Preference.IS_ALLOW_USING_ACTIVITY.id)
            startDateTime = it.getStringExtra("startDateTime").toString()
            finishDateTime = it.getStringExtra("finishDateTime").toString()
            patternSelect = it.getIntExtra("isSelectPattern", AppEnumerator.PatternSelect.NORMAL.id)
            mProductGroupId = it.getIntExtra("productGroupId", 0)
        }
    }

    private fun replaceFragment(savedInstanceState: Bundle?) {
        // The fragment is only added on a fresh start. After recreation, the fragment manager
        // restores the existing fragment, which is found by its class-name tag, so a second one is
        // not stacked on top.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(
                R.id.fragmentContainer,
                TeamMemberWithMultitabFragment.newInstance(
                    isGetAll,
                    moduleType,
                    startDateTime,
                    finishDateTime,
                    patternSelect,
                    mProductGroupId!!
                ),
                TeamMemberWithMultitabFragment::class.java.simpleName
            ).commit()
        }
    }

    override fun layout(): Int {
        return R.layout.activity_team_member_list
    }

    override fun initInstance(savedInstanceState: Bundle?) {
        super.initInstance(savedInstanceState)
        getIntentData()
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
    }

    override fun observeViewModel() {
        super.observeViewModel()
    }


    /**
     * The fragment transaction is made after super.onCreate, which runs the base activity's own
     * setup first.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        replaceFragment(savedInstanceState)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

    }
}
