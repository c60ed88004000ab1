// Stand-in for the unavailable library SnapTimePicker (com.akexorcist.snaptimepicker): only the members this app calls.
package com.akexorcist.snaptimepicker

data class TimeValue(val hour: Int, val minute: Int)
