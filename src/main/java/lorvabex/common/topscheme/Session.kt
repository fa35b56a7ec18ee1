/*
 * Holds no state besides the preferences handle, and both getters give null when nothing is stored
 * under their key.
 */
package lorvabex.common.topscheme

import android.content.Context
import android.content.SharedPreferences

/**
 * The signed-in session, kept by sign-in in the SharedPreferences file "session"; read on each
 * access, so a request always signs with the current values.
 */
public class Session(context: Context) {
    /**
     * MODE_PRIVATE keeps the file to this app.
     */
    private val mPrefs: SharedPreferences = context.getSharedPreferences("session", Context.MODE_PRIVATE)

    public val serverToken: String?
        get() = mPrefs.getString("serverToken", null)

    public val serverTokenID: String?
        get() = mPrefs.getString("serverTokenID", null)
}
