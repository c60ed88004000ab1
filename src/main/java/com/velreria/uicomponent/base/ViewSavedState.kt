/*
 * Base saved state for custom views that keeps the parent's state in its own superState field and
 * passes EMPTY_STATE to the base class.
 */
package com.velreria.uicomponent.base

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.View

abstract class ViewSavedState : View.BaseSavedState {
    // Renamed getter avoids clashing with the final getSuperState() of the base class
    @get:JvmName("getSuperState_")
    var superState: Parcelable = Bundle()

    constructor(superState: Parcelable) : super(EMPTY_STATE) {
        this.superState = superState
    }

    constructor(source: Parcel) : super(source) {
        // This is read after the base fields, matching the order in writeToParcel, and a null
        // value throws.
        superState = source.readParcelable(ViewSavedState::class.java.classLoader)!!
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        out.writeParcelable(superState, flags)
    }
}
