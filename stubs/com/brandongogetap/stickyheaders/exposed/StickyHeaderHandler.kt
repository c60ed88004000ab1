// Stand-in for the unavailable library StickyHeaders (com.brandongogetap.stickyheaders): only the members this app calls.
package com.brandongogetap.stickyheaders.exposed

interface StickyHeaderHandler {
    fun getAdapterData(): List<*>
}
