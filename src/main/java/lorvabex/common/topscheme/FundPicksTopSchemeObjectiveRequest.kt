/*
 * A StringRequest that changes only its headers: Volley calls getHeaders, which reads the
 * FundPicksActivity session to build a connect.sid and c_ux cookie.
 */
package lorvabex.common.topscheme

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

import kotlin.jvm.internal.Ref

internal class FundPicksTopSchemeObjectiveRequest(private val activity: FundPicksActivity, private val url: Ref.ObjectRef<String?>, method: Int, endpoint: String, listener: Response.Listener<String>?, errorListener: Response.ErrorListener?) : StringRequest(method, endpoint, listener, errorListener) {
    public override fun getHeaders(): Map<String, String> {
        val headers = HashMap<String, String>()
        headers["User-Agent"] = "MintApp"
        // For serverToken s1 and serverTokenID 9 the value is connect.sid=s1; c_ux=9.
        headers["cookie"] = "connect.sid=" + activity.mSession!!.serverToken + "; c_ux=" + activity.mSession!!.serverTokenID
        return headers
    }
}
