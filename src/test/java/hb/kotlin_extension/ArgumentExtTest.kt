/*
 * Tests the argument and argumentNullable property delegates on a fragment, along with two
 * dp-to-px extensions. The delegates keep their values in the fragment's arguments Bundle, so a
 * new fragment given the same Bundle reads them back. While nothing is stored, argument returns
 * its default of -1 and argumentNullable returns null.
 */
package hb.kotlin_extension

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.hb.lib.base.extension.dpToPx
import com.hb.lib.base.extension.dpToPxFloat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

class ArgFragment : Fragment() {
    var seat: Int by argument(-1)
    var roomId: String? by argumentNullable()
}

@RunWith(RobolectricTestRunner::class)
class ArgumentExtTest {

    @Test
    fun argumentsAreKeptInTheBundleAndReadByARecreatedFragment() {
        val first = ArgFragment()
        assertEquals(-1, first.seat)
        assertNull(first.roomId)
        first.seat = 3
        first.roomId = "r1"
        // A fragment re-created by the system gets the same arguments Bundle.
        val recreated = ArgFragment().apply { arguments = first.arguments }
        assertEquals(3, recreated.seat)
        assertEquals("r1", recreated.roomId)
        // Writing null has to clear the stored value, so that a fresh fragment on the same Bundle
        // reads null.
        recreated.roomId = null
        assertNull(ArgFragment().apply { arguments = recreated.arguments }.roomId)
    }

    @Test
    fun aValueSetAfterTheScreenStoppedIsReadBack() {
        val screen = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val fragment = ArgFragment()
        screen.get().supportFragmentManager.beginTransaction().add(fragment, "arg").commitNow()
        // Once a fragment's state is saved, Fragment.setArguments throws, so this checks that
        // writing after stop still works and reads back.
        screen.pause().stop()
        fragment.seat = 5
        assertEquals(5, fragment.seat)
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    fun dpConversionUsesTheDisplayDensity() {
        val context = RuntimeEnvironment.getApplication()
        // xxhdpi means density 3: 10 dp gives 30 px and 1.5 dp gives 4.5 px.
        assertEquals(30, 10.dpToPx(context))
        assertEquals(4.5f, 1.5f.dpToPxFloat(context), 0.001f)
        // Rounds half up: 0.5 dp at density 3 is 1.5 px.
        assertEquals(2, 0.5f.dpToPx(context))
    }
}
