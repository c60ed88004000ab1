package th.co.belviza.venio2.fragment.dummy

/**
 * Item type shown by MyItemRecyclerViewAdapter.
 */
object DummyContent {
    data class DummyItem(val id: String, val content: String)
}
