/*
 * Displays raw server responses in one TextView: top schemes on start, then filtered by objective
 * or fund, or the result of adding a favourite. All requests share one Volley queue and one error
 * listener. Investing chains two requests, queuing the second only from the first's success, and
 * opens the target URL only after both succeed.
 */
package lorvabex.common.topscheme

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.TextView

import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.Volley

import kotlin.jvm.internal.Ref

import org.json.JSONObject

public class FundPicksActivity : Activity() {
    public var mSession: Session? = null
    private lateinit var mQueue: RequestQueue
    private lateinit var mText: TextView
    /**
     * Null until invest first runs, and the error listener dismisses it only when it is set.
     */
    private var mBar: ProgressDialog? = null
    private lateinit var mClientInfo: JSONObject

    private val mShow = Response.Listener<String> { mText.text = it }
    private val mError = Response.ErrorListener {
        mBar?.dismiss()
        mText.text = it.toString()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mText = TextView(this)
        setContentView(mText)
        mSession = Session(this)
        mQueue = Volley.newRequestQueue(this)
        val url = Ref.ObjectRef<String>()
        url.element = getString(R.string.base_url) + "topscheme"
        mQueue.add(FundPicksTopSchemeRequest(this, url, Request.Method.GET, url.element, mShow, mError))
    }

    public fun listByObjective(objective: String) {
        val url = Ref.ObjectRef<String?>()
        // Uri.encode percent-encodes the value, so "Tax saving" becomes "Tax%20saving".
        url.element = getString(R.string.base_url) + "topscheme?objective=" + Uri.encode(objective)
        mQueue.add(FundPicksTopSchemeObjectiveRequest(this, url, Request.Method.GET, url.element!!, mShow, mError))
    }

    public fun listByFund(fund: String) {
        val url = Ref.ObjectRef<String?>()
        url.element = getString(R.string.base_url) + "topscheme?fund=" + Uri.encode(fund)
        mQueue.add(FundPicksTopSchemeFundRequest(this, url, Request.Method.GET, url.element!!, mShow, mError))
    }

    public fun addToFav(json: JSONObject?, isRec: Int) {
        val url = getString(R.string.base_url) + "addtofav"
        // JSONObject.put drops the key when given null, so a null json yields a body holding only
        // isRec. For example, {"code":"S1"} and 1 give {"scheme":{"code":"S1"},"isRec":1}.
        val body = JSONObject().put("scheme", json).put("isRec", isRec)
        mQueue.add(FundPicksAddToFavRequest(this, url, json, isRec, Request.Method.POST, url, body, Response.Listener<JSONObject> { mText.text = it.toString() }, mError))
    }

    /**
     * Each call makes a new dialog and stores it in mBar, so errors dismiss the latest one.
     */
    public fun invest(finalUrl: String) {
        val bar = ProgressDialog(this)
        mBar = bar
        bar.show()
        val url = Ref.ObjectRef<String?>()
        url.element = getString(R.string.base_url) + "clientinfo"
        mQueue.add(FundPicksClientInfoRequest(this, url, bar, finalUrl, Request.Method.GET, url.element!!, Response.Listener<String> { response ->
            mClientInfo = JSONObject(response)
            // Queued only here, after the client info has been parsed, because this request is
            // given mClientInfo.
            mQueue.add(FundPicksBseAppUccRequest(this, finalUrl, bar, mClientInfo, Request.Method.GET, getString(R.string.base_url) + "bseappucc", Response.Listener<String> {
                bar.dismiss()
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(finalUrl)))
            }, mError))
        }, mError))
    }
}
