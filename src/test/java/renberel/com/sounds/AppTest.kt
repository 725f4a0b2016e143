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
    private fun categories() = Realm.getDefaultInstance().where(Category::class.java).findAll()

    @Test
    fun startsWithInstallTimeAndSeededCategories() {
        val app = RuntimeEnvironment.getApplication()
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
        val bomb = categories[0].items[0]
        assertEquals("Bomb", bomb.name)
        assertEquals(R.raw.es1, bomb.sound)
    }
}
