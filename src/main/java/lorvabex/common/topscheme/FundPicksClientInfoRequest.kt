/*
 * Issues a Volley string request tied to a FundPicksActivity, delegating method, endpoint and
 * listeners to StringRequest and overriding only the headers.
 */
package lorvabex.common.topscheme

import android.app.ProgressDialog

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

import kotlin.jvm.internal.Ref

internal class FundPicksClientInfoRequest(private val activity: FundPicksActivity, private val url: Ref.ObjectRef<String?>, private val mBar: ProgressDialog, private val finalUrl: String, method: Int, endpoint: String, listener: Response.Listener<String>?, errorListener: Response.ErrorListener?) : StringRequest(method, endpoint, listener, errorListener) {
    public override fun getHeaders(): Map<String, String> {
        val headers = HashMap<String, String>()
        headers["User-Agent"] = "MintApp"
        // Both cookie values come from the activity's session at the moment Volley reads the
        // headers, not when the request is constructed.
        headers["cookie"] = "connect.sid=" + activity.mSession!!.serverToken + "; c_ux=" + activity.mSession!!.serverTokenID
        return headers
    }
}
