/*
 * Sends a Volley string request whose method, endpoint and listeners pass straight to
 * StringRequest; getHeaders adds a fixed User-Agent and a session cookie.
 */
package lorvabex.common.topscheme

import android.app.ProgressDialog

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

import org.json.JSONObject

internal class FundPicksBseAppUccRequest(private val activity: FundPicksActivity, private val url: String, private val mBar: ProgressDialog, private val mClientInfo: JSONObject, method: Int, endpoint: String, listener: Response.Listener<String>?, errorListener: Response.ErrorListener?) : StringRequest(method, endpoint, listener, errorListener) {
    public override fun getHeaders(): Map<String, String> {
        val headers = HashMap<String, String>()
        headers["User-Agent"] = "MintApp"
        // The !! throws NullPointerException if the activity's mSession is null when the headers
        // are requested.
        headers["cookie"] = "connect.sid=" + activity.mSession!!.serverToken + "; c_ux=" + activity.mSession!!.serverTokenID
        return headers
    }
}
