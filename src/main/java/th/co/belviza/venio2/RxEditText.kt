/*
 * Turns an EditText's edits into an Observable. textChanges registers a watcher whose
 * BehaviorSubject starts at an empty string, so each subscriber first gets the latest text.
 */
package th.co.belviza.venio2

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

class RxEditText(val edt: EditText) : TextWatcher {
    var textSubject: BehaviorSubject<String> = BehaviorSubject.createDefault("")

    override fun afterTextChanged(s: Editable?) {
        // Emits the field's full text after every edit, read from the EditText rather than from
        // the Editable argument.
        textSubject.onNext(edt.text.toString())
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    companion object {
        fun textChanges(edt: EditText): Observable<String> {
            val rxEdt = RxEditText(edt)
            edt.addTextChangedListener(rxEdt)
            return rxEdt.getChanges()
        }
    }

    fun getChanges(): Observable<String> {
        return textSubject
    }
}
