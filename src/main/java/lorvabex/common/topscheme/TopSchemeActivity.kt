/*
 * Runs the invest flow as three chained requests: client info, then bseappucc, then appiin. Each
 * is queued only from the previous request's success, and the target URL opens in a viewing
 * activity once the last one succeeds. Any failure dismisses the progress dialog, shows the error
 * as a toast and stops the chain.
 */
package lorvabex.common.topscheme

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast

import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.Volley

import kotlin.jvm.internal.Ref

import org.json.JSONObject

public class TopSchemeActivity : Activity() {
    public lateinit var mSession: Session
    private lateinit var mQueue: RequestQueue
    /**
     * Assigned in invest before any request is queued, and mError is used only by those requests,
     * so it is always initialized when mError runs.
     */
    private lateinit var mBar: ProgressDialog
    private lateinit var mClientInfo: JSONObject

    private val mError = Response.ErrorListener {
        mBar.dismiss()
        Toast.makeText(this, it.toString(), Toast.LENGTH_LONG).show()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mSession = Session(this)
        mQueue = Volley.newRequestQueue(this)
    }

    public fun invest(finalUrl: String) {
        mBar = ProgressDialog(this)
        mBar.show()
        // Read once so all three requests share the same base URL.
        val base = getString(R.string.base_url)
        val url = Ref.ObjectRef<String?>()
        url.element = base + "clientinfo"
        mQueue.add(TopSchemeClientInfoRequest(this, url, mBar, finalUrl, Request.Method.GET, url.element!!, Response.Listener<String> { response ->
            mClientInfo = JSONObject(response)
            mQueue.add(TopSchemeBseAppUccRequest(this, finalUrl, mBar, mClientInfo, Request.Method.GET, base + "bseappucc", Response.Listener<String> {
                mQueue.add(TopSchemeAppIInRequest(this, finalUrl, mBar, mClientInfo, Request.Method.GET, base + "appiin", Response.Listener<String> {
                    mBar.dismiss()
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(finalUrl)))
                }, mError))
            }, mError))
        }, mError))
    }
}
