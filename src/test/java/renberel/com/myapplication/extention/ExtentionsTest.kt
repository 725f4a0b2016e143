/*
 * Checks that inflate on a FrameLayout gives the view FrameLayout params without attaching it to
 * the parent.
 */
package renberel.com.myapplication.extention

import android.widget.FrameLayout
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ExtentionsTest {
    @Test
    fun inflatesWithTheParentsLayoutParamsWithoutAddingIt() {
        val parent = FrameLayout(RuntimeEnvironment.getApplication())
        // A FrameLayout.LayoutParams with no parent shows the parent was used only to build
        // params.
        val view = parent.inflate(android.R.layout.simple_list_item_1)
        assertTrue(view is TextView)
        assertTrue(view.layoutParams is FrameLayout.LayoutParams)
        assertNull(view.parent)
        assertEquals(0, parent.childCount)
    }
}
