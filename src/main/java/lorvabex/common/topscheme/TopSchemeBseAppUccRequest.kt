/*
 * Runs a StringRequest whose only change is the header map: a fixed User-Agent and a cookie drawn
 * from the TopSchemeActivity session.
 */
package lorvabex.common.topscheme

import android.app.ProgressDialog

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

import org.json.JSONObject

public class TopSchemeBseAppUccRequest(private val activity: TopSchemeActivity, private val url: String, private val mBar: ProgressDialog, private val mClientInfo: JSONObject, method: Int, endpoint: String, listener: Response.Listener<String>?, errorListener: Response.ErrorListener?) : StringRequest(method, endpoint, listener, errorListener) {
    public override fun getHeaders(): Map<String, String> {
        val headers = HashMap<String, String>()
        headers["User-Agent"] = "MintApp"
        // The two session values are joined as connect.sid=token; c_ux=id, read fresh on each
        // header call.
        headers["cookie"] = "connect.sid=" + activity.mSession.serverToken + "; c_ux=" + activity.mSession.serverTokenID
        return headers
    }
}
