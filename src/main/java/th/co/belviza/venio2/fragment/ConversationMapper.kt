/*
 * Saves the incoming list under the conversation key of the shared map and returns the given
 * observable, so a flatMap chain can collect each list before moving to its next source.
 */
package th.co.belviza.venio2.fragment

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

import java.util.ArrayList
import java.util.HashMap

import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.model.TodoModel

class ConversationMapper<T, R>(private val map: HashMap<Int, ArrayList<*>>,
                               private val observable: Observable<ArrayList<TodoModel>>) :
    Function<ArrayList<TodoModel>, ObservableSource<out ArrayList<TodoModel>>> {
    override fun apply(t: ArrayList<TodoModel>): ObservableSource<out ArrayList<TodoModel>> {
        // Later emissions overwrite the stored list; nothing is merged.
        map[AppEnumerator.TodoType.PENDING_CONVERSATION.rawValue] = t
        return observable
    }
}
