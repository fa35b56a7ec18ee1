/*
 * Issues a Volley string request tied to a TopSchemeActivity; StringRequest handles sending and
 * delivery, while getHeaders attaches a MintApp User-Agent and a session cookie.
 */
package lorvabex.common.topscheme

import android.app.ProgressDialog

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

import kotlin.jvm.internal.Ref

public class TopSchemeClientInfoRequest(private val activity: TopSchemeActivity, private val url: Ref.ObjectRef<String?>, private val mBar: ProgressDialog, private val finalUrl: String, method: Int, endpoint: String, listener: Response.Listener<String>?, errorListener: Response.ErrorListener?) : StringRequest(method, endpoint, listener, errorListener) {
    public override fun getHeaders(): Map<String, String> {
        val headers = HashMap<String, String>()
        headers["User-Agent"] = "MintApp"
        // Because the map is built per call, a session token updated before dispatch is the one
        // sent.
        headers["cookie"] = "connect.sid=" + activity.mSession.serverToken + "; c_ux=" + activity.mSession.serverTokenID
        return headers
    }
}
