/*
 * Robolectric tests that drive the intro activity the way a user does. They check which slides
 * rider and driver builds show, that Done waits until location is granted, and the order in which
 * the permissions slide asks for location, activity recognition and background location. The
 * helpers in Flows.kt do the launching, clicking, permission answers and following to the next
 * activity. cleanUp runs after each test and signs out and resets the EventBus.
 */
package com.dalvetia.velorider

import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.github.appintro.AppIntroFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class IntroTest {
    @After
    fun after() = cleanUp()

    /**
     * Asks the pager's adapter for the fragment at every position, so slides that have not been
     * shown yet are included too.
     */
    private fun slides(intro: IntroActivity): List<Fragment> {
        val adapter = intro.findViewById<ViewPager>(R.id.appintro_pager).adapter as FragmentPagerAdapter
        return (0 until adapter.count).map { adapter.getItem(it) }
    }

    /**
     * filterIsInstance keeps only AppIntroFragment slides, which are the ones read for a title
     * argument.
     */
    private fun titles(intro: IntroActivity) =
        slides(intro).filterIsInstance<AppIntroFragment>().map { it.requireArguments().getCharSequence("title").toString() }

    @Test
    fun riderIntroSkipsOneSlideAndDoneNeedsLocationThenOpensSignIn() {
        val intro = launch()
        assertEquals(listOf("Welcome...", "Book A Ride", "Real Time Ride Tracking"), titles(intro))
        assertTrue(slides(intro).last() is PermissionsFragment)
        val pager = intro.findViewById<ViewPager>(R.id.appintro_pager)
        // Skip moves one page, from 0 to 1, not to the end.
        intro.click(R.id.appintro_skip)
        assertEquals(1, pager.currentItem)
        intro.toDone()
        // Without permissions, Done shows a dialog and the intro stays open. After grantAll, the
        // same click moves on.
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertFalse(intro.isFinishing)
        grantAll()
        intro.click(R.id.appintro_done)
        follow<SignInActivity>(intro)
    }

    @Test
    fun driverBuildShowsDriverSlides() {
        driverBuild()
        val intro = launch()
        assertEquals(listOf("Welcome...", "Real Time Ride Tracking"), titles(intro))
        assertTrue(slides(intro).last() is PermissionsFragment)
    }

    /** The intro's permissions slide asks for location (10), activity (124), background (125). */
    @Test
    fun permissionsSlideAsksInTurnAndRefusedLocationWarns() {
        val intro = launch()
        intro.toDone()
        val allow = { intro.findViewById<Button>(R.id.button_allow).performClick(); idle() }
        allow()
        assertEquals(10, asked(intro))
        // A refused location answer shows a toast and makes no next request, so Allow has to be
        // tapped again.
        answer(intro, 10, false)
        assertEquals(intro.getString(R.string.please_allow_location_permissions), ShadowToast.getTextOfLatestToast())
        allow()
        answer(intro, 10, true)
        assertEquals(124, asked(intro))
        // Refusing activity recognition does not stop the chain: background location is asked for
        // next.
        answer(intro, 124, false)
        assertEquals(125, asked(intro))
        answer(intro, 125, true)
        intro.click(R.id.appintro_done) // Done asks again for the refused activity recognition
        assertEquals(124, asked(intro))
        assertFalse(intro.isFinishing)
        answer(intro, 124, true)
        intro.click(R.id.appintro_done)
        follow<SignInActivity>(intro)
    }
}
