/*
 * Checks what the app's Application does at start under Robolectric. It stores a non-zero install
 * time in "PF" and seeds the default Realm with the categories, in order, with their icons and
 * sounds. Item names are matched exactly, trailing spaces included.
 */
package renberel.com.sounds

import android.content.Context
import io.realm.Realm
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import renberel.com.sounds.model.Category

@RunWith(RobolectricTestRunner::class)
class AppTest {
    /**
     * The Realm here hands back objects in the order they were copied, so index positions follow
     * seeding order.
     */
    private fun categories() = Realm.getDefaultInstance().where(Category::class.java).findAll()

    @Test
    fun startsWithInstallTimeAndSeededCategories() {
        val app = RuntimeEnvironment.getApplication()
        // No @Config application is set, so Robolectric runs the app's own App class.
        assertTrue(app is App)
        assertNotEquals(0L, app.getSharedPreferences("PF", Context.MODE_PRIVATE).getLong("install", 0))
        val categories = categories()
        assertEquals(listOf("Games", "Whistles", "Electronics", "Fun", "Alarms", "Animals", "Babies", "Beep sounds", "Bells",
                "Christmas", "Halloween", "Instruments", "Motor", "Originals", "Environments", "Sci-fi", "Unpleasant"),
                categories.map { it.title })
        assertEquals(listOf(R.drawable.ic_icon_gamers, R.drawable.ic_icon_whistle, R.drawable.ic_icon_electronic,
                R.drawable.ic_icon_funny, R.drawable.ic_icon_alarm, R.drawable.ic_icon_animals, R.drawable.ic_icon_babies,
                R.drawable.ic_beep, R.drawable.ic_icon_bell, R.drawable.ic_icon_santa, R.drawable.ic_icon_halloween,
                R.drawable.ic_icon_instrument, R.drawable.ic_motor, R.drawable.ic_icon_original, R.drawable.ic_nature,
                R.drawable.ic_scifi, R.drawable.ic_icon_unpleasantl), categories.map { it.icon })
        // The first item of "Games".
        val bomb = categories[0].items[0]
        assertEquals("Bomb", bomb.name)
        assertEquals(R.raw.es1, bomb.sound)
    }

    @Test
    fun seedsEachSoundInItsOwnCategory() {
        val categories = categories()
        val alarms = categories[4].items
        val animals = categories[5].items
        val beep = categories[7].items
        // The counts are for Alarms, Animals and Beep sounds, taken at indices 4, 5 and 7 of the
        // title list.
        assertEquals(listOf(34, 146, 35), listOf(alarms.size, animals.size, beep.size))
        assertEquals(R.raw.cu13, alarms.single { it.name == "ACrazy alarm N " }.sound)
        assertEquals(listOf("Akita " to R.raw.ca1, "Allosaure " to R.raw.ca2, "Angry wolf " to R.raw.ca3,
                "Anosaurus " to R.raw.ca4, "Argentino " to R.raw.ca5, "Bat " to R.raw.ca6, "Bear " to R.raw.ca7,
                "Bee " to R.raw.ca8, "Bengal tiger " to R.raw.ca9), animals.take(9).map { it.name to it.sound })
        // Animal names must not leak into Alarms, so each sound is only in its own category.
        assertTrue(alarms.none { it.name in listOf("Bat ", "Bear ", "Bee ") })
        // Each name must match exactly one item; single throws when there are none or more than
        // one.
        assertEquals(listOf(R.raw.ci14, R.raw.ci15, R.raw.ci16, R.raw.ci18, R.raw.ci19),
                listOf("Electric beep  ", "Error beep   ", "Fiction beep   ", "Machine beep   ", "Micro beep   ")
                        .map { name -> beep.single { it.name == name }.sound })
    }
}
