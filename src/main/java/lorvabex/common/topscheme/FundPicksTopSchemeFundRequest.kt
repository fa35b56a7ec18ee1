/*
 * Performs a Volley string request through StringRequest and, on every header lookup, supplies the
 * User-Agent MintApp plus a cookie taken from the FundPicksActivity session.
 */
package lorvabex.common.topscheme

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

import kotlin.jvm.internal.Ref

public class FundPicksTopSchemeFundRequest(private val activity: FundPicksActivity, private val url: Ref.ObjectRef<String?>, method: Int, endpoint: String, listener: Response.Listener<String>?, errorListener: Response.ErrorListener?) : StringRequest(method, endpoint, listener, errorListener) {
    public override fun getHeaders(): Map<String, String> {
        val headers = HashMap<String, String>()
        headers["User-Agent"] = "MintApp"
        // Throws if mSession is null at header time.
        headers["cookie"] = "connect.sid=" + activity.mSession!!.serverToken + "; c_ux=" + activity.mSession!!.serverTokenID
        return headers
    }
}
