/*
 * Sends a Volley JSON-object request: method, endpoint, body and listeners go straight to
 * JsonObjectRequest, and only the headers are customised.
 */
package lorvabex.common.topscheme

import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest

import org.json.JSONObject

public class FundPicksAddToFavRequest(private val activity: FundPicksActivity, private val url: String, private val json: JSONObject?, private val isRec: Int, method: Int, endpoint: String, body: JSONObject, listener: Response.Listener<JSONObject>?, errorListener: Response.ErrorListener?) : JsonObjectRequest(method, endpoint, body, listener, errorListener) {

    public override fun getHeaders(): Map<String, String> {
        val headers = HashMap<String, String>()

        headers["User-Agent"] = "MintApp"

        // Built each time Volley asks for headers, so it reflects the session at that moment;
        // token abc and ID 7 give connect.sid=abc; c_ux=7.
        headers["cookie"] = "connect.sid=" + activity.mSession!!.serverToken + "; c_ux=" + activity.mSession!!.serverTokenID

        return headers
    }
}
