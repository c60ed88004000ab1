// Stand-in for the unavailable library MultiTypeFilePicker (com.vincent.filepicker): only the members this app calls.
package com.vincent.filepicker.filter.entity

open class BaseFile(val path: String, val name: String, val size: Long)
