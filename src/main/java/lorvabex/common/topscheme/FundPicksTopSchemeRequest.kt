/*
 * Wraps StringRequest so the request carries a MintApp User-Agent and a session cookie; everything
 * else, including response parsing and delivery, stays with the Volley base class.
 */
package lorvabex.common.topscheme

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

import kotlin.jvm.internal.Ref

public class FundPicksTopSchemeRequest(private val activity: FundPicksActivity, private val url: Ref.ObjectRef<String>, method: Int, endpoint: String, listener: Response.Listener<String>?, errorListener: Response.ErrorListener?) : StringRequest(method, endpoint, listener, errorListener) {


    public override fun getHeaders(): Map<String, String> {
        val headers = HashMap<String, String>()
        headers["User-Agent"] = "MintApp"
        // mSession!! fails with an exception if no session is set.
        headers["cookie"] = "connect.sid=" + activity.mSession!!.serverToken + "; c_ux=" + activity.mSession!!.serverTokenID
        return headers
    }
}
