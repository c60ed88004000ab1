// Stand-in for the unavailable library SnapTimePicker (com.akexorcist.snaptimepicker): only the members this app calls.
package com.akexorcist.snaptimepicker

data class TimeRange(val start: TimeValue, val end: TimeValue)
