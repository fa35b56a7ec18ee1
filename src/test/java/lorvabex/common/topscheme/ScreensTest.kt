/*
 * Robolectric tests that drive both activities against the echo server from stubs. Each test
 * starts that server on port 8089 and stores a session. It then checks the echoed request fields,
 * or, for investing, that success opens the target URL and failure dismisses the dialog and shows
 * an error. Volley answers arrive on the main looper, so every check waits by idling it.
 */
package lorvabex.common.topscheme

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView

import com.sun.net.httpserver.HttpServer

import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowProgressDialog
import org.robolectric.shadows.ShadowToast

import stubs.Backend

@RunWith(RobolectricTestRunner::class)
public class ScreensTest {
    /**
     * Never fetched: tests only compare it with the data of the intent the activity starts.
     */
    private val mFinalUrl = "https://example.com/pay"
    private lateinit var mServer: HttpServer

    @Before
    public fun setUp() {
        mServer = Backend.start(8089)
        signIn("abc", "7")
    }

    @After
    public fun tearDown() {
        mServer.stop(0)
    }

    private fun signIn(token: String, id: String) {
        // commit writes synchronously, so requests queued right after see the new values.
        RuntimeEnvironment.getApplication().getSharedPreferences("session", Context.MODE_PRIVATE).edit()
            .putString("serverToken", token).putString("serverTokenID", id).commit()
    }

    /** Loops the main looper, where Volley answers, until [done] holds or about five seconds pass. */
    private fun waitFor(done: () -> Boolean) {
        // On timeout it returns without failing, leaving the caller's next assertion to fail.
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(25)
        }
    }

    private fun fundPicks(): Pair<FundPicksActivity, TextView> {
        val activity = Robolectric.buildActivity(FundPicksActivity::class.java).setup().get()
        // The TextView is the only child of the content frame because onCreate set it as the
        // content view.
        return activity to activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as TextView
    }

    /** Waits until [text] shows an answer other than [before], and returns it. */
    private fun answer(text: TextView, before: String = ""): String {
        // The view keeps its last text, so callers pass the previous answer to wait for a fresh
        // one.
        waitFor { text.text.isNotEmpty() && text.text.toString() != before }
        return text.text.toString()
    }

    private fun assertInvests(activity: Activity, invest: (String) -> Unit) {
        invest(mFinalUrl)
        assertTrue(ShadowProgressDialog.getLatestDialog().isShowing)
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals(mFinalUrl, opened.dataString)
        assertFalse(ShadowProgressDialog.getLatestDialog().isShowing)
    }

    private fun assertInvestFails(activity: Activity, invest: (String) -> Unit, error: () -> String?) {
        // With the server stopped, the first request cannot connect, so the error listener ends
        // the chain.
        mServer.stop(0)
        invest(mFinalUrl)
        waitFor { error() != null }
        // Volley error text starts with its class name, which contains Error.
        assertTrue(error()!!.contains("Error"))
        assertFalse(ShadowProgressDialog.getLatestDialog().isShowing)
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    public fun fundPicksListsTopSchemesAllByObjectiveAndByFund() {
        val (activity, text) = fundPicks()
        val all = JSONObject(answer(text))
        assertEquals("/topscheme", all.getString("path"))
        assertEquals("MintApp", all.getString("agent"))
        assertEquals("connect.sid=abc; c_ux=7", all.getString("cookie"))
        activity.listByObjective("Tax saving")
        val byObjective = answer(text, all.toString())
        assertEquals("/topscheme?objective=Tax%20saving", JSONObject(byObjective).getString("path"))
        // Changing the session between requests checks that the cookie follows the stored values
        // on each request.
        signIn("def", "8")
        activity.listByFund("Axis")
        val byFund = JSONObject(answer(text, byObjective))
        assertEquals("/topscheme?fund=Axis", byFund.getString("path"))
        assertEquals("connect.sid=def; c_ux=8", byFund.getString("cookie"))
    }

    @Test
    public fun fundPicksAddsSchemeToFavourites() {
        val (activity, text) = fundPicks()
        // Waits for the start-up list first, so the favourite answer can be told apart from it.
        val list = answer(text)
        activity.addToFav(JSONObject().put("code", "S1"), 1)
        val added = JSONObject(answer(text, list))
        assertEquals("POST /addtofav connect.sid=abc; c_ux=7", added.getString("method") + " " + added.getString("path") + " " + added.getString("cookie"))
        // The echoed body is a string, so it is parsed again.
        val body = JSONObject(added.getString("body"))
        assertEquals("S1", body.getJSONObject("scheme").getString("code"))
        assertEquals(1, body.getInt("isRec"))
    }

    @Test
    public fun fundPicksInvests() {
        val (activity, text) = fundPicks()
        assertInvests(activity, activity::invest)
        // Looping during invest already delivered the start-up list, so this returns at once. The
        // failure check then waits for text that differs from it.
        val list = answer(text)
        assertInvestFails(activity, activity::invest) { text.text.toString().takeIf { it != list } }
    }

    @Test
    public fun topSchemeInvests() {
        val activity = Robolectric.buildActivity(TopSchemeActivity::class.java).setup().get()
        assertInvests(activity, activity::invest)
        // This activity reports errors by toast instead of in a view.
        assertInvestFails(activity, activity::invest) { ShadowToast.getTextOfLatestToast() }
    }
}
