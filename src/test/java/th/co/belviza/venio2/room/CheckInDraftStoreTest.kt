/*
 * Robolectric test that a check-in draft makes a round trip through the Room DAO: it is inserted,
 * read back with a generated id, and then deleted. The RoomHelper singleton needs the application
 * context before initial can open the database named "CheckOutStorage".
 */
package th.co.belviza.venio2.room

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import th.co.belviza.venio2.room.RoomExtension.RoomHelper
import th.co.belviza.venio2.room.checkin.AppDatabase
import th.co.belviza.venio2.room.checkin.CheckInStorage
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
class CheckInDraftStoreTest {

    // CustomApplication starts Koin for every test's application
    @After
    fun stopApp() = stopKoin()

    @Test
    fun draftIsSavedReadBackAndCleared() {
        // mContext must be set before initial, which opens the database with it.
        val helper = RoomHelper.instance.apply { mContext = RuntimeEnvironment.getApplication() }
        val dao = helper.initial(AppDatabase::class.java, "CheckOutStorage").checkInDao()
        // Room refuses the main thread, as in the app's check-in and check-out sheets
        Executors.newSingleThreadExecutor().submit {
            // The id is left unset, so the database assigns one on insert.
            dao.insertAll(CheckInStorage(activityId = 7, desc = "met the buyer", status = true, type = 1))
            // The assertions run on the worker thread; the future's get rethrows any failure, so
            // the test still fails.
            val saved = dao.getAll().single()
            assertEquals(7, saved.activityId)
            assertEquals("met the buyer", saved.desc)
            // A non-null id shows the row was stored and read back from the table.
            assertTrue(saved.id != null)

            dao.deleteAll()
            // deleteAll removes every draft, so reading afterwards gives an empty list.
            assertTrue(dao.getAll().isEmpty())
        }.get()
    }
}
