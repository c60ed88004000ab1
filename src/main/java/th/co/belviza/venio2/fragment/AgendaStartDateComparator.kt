/*
 * Orders items by startDate after casting both to AgendaItemModel; a null startDate sorts before
 * any set date.
 */
package th.co.belviza.venio2.fragment

import th.co.belviza.venio2.model.venionew.AgendaItemModel

internal class AgendaStartDateComparator<T>(): Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        return compareValues((o1 as AgendaItemModel).startDate, (o2 as AgendaItemModel).startDate)
    }
}
