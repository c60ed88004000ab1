/*
 * Optional callbacks for an empty flag with a value, a profile model, a view value, an email and a
 * phone number, all empty by default.
 */
package th.co.belviza.venio2.listener

interface OnViewEmptyListener<T> {
    fun isEmptyView(isEmpty : Boolean, value : Int) {}

    fun onSetUserProfile(model : T) {}

    fun onIntentView(value : Int) {}

    fun onToEmail(email : String) {}

    fun onCallPhone(mobile : String) {}
}
