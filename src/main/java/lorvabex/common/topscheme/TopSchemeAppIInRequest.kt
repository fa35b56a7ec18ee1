/*
 * Sends a Volley string request for a TopSchemeActivity, passing method, endpoint and listeners to
 * StringRequest and overriding only getHeaders.
 */
package lorvabex.common.topscheme

import android.app.ProgressDialog

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

import org.json.JSONObject

public class TopSchemeAppIInRequest(private val activity: TopSchemeActivity, private val url: String, private val mBar: ProgressDialog, private val mClientInfo: JSONObject, method: Int, endpoint: String, listener: Response.Listener<String>?, errorListener: Response.ErrorListener?) : StringRequest(method, endpoint, listener, errorListener) {

    public override fun getHeaders(): Map<String, String> {
        val headers = HashMap<String, String>()
        headers["User-Agent"] = "MintApp"
        // Unlike the FundPicks requests, mSession is read without !!; the cookie is rebuilt from
        // it whenever Volley requests headers, e.g. connect.sid=abc; c_ux=7.
        headers["cookie"] = "connect.sid=" + activity.mSession.serverToken + "; c_ux=" + activity.mSession.serverTokenID
        return headers
    }
}
