/*
 * A lazily created singleton builds Room databases from a context, which callers must assign to
 * mContext before calling initial.
 */
package th.co.belviza.venio2.room.RoomExtension

import android.content.Context

import androidx.room.Room
import androidx.room.RoomDatabase

class RoomHelper private constructor() {

    var mContext: Context? = null

    fun <T : RoomDatabase> initial(mClass: Class<T>, name: String): T {
        // Each call builds a new database instance, and a null mContext throws here.
        return Room.databaseBuilder(mContext!!, mClass, name).build()
    }


    companion object {
        val instance: RoomHelper by lazy { Holder.INSTANCE }
    }

    private object Holder {
        val INSTANCE = RoomHelper()
    }
}
