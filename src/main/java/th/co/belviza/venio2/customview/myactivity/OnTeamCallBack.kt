/*
 * Declares a callback that delivers a list of MyActivityTeam items.
 */
package th.co.belviza.venio2.customview.myactivity

import th.co.belviza.venio2.model.MyActivityTeam

interface OnTeamCallBack<T> {
    fun onCallbackMyActivityTeam(items: ArrayList<MyActivityTeam>)
}
