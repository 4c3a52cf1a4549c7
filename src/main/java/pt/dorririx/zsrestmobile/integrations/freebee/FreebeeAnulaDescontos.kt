/*
 * Closes the progress dialog, ignoring any error from doing so, then signals completion with no
 * data.
 */
package pt.dorririx.zsrestmobile.integrations.freebee

import android.app.ProgressDialog

// --- Anula Descontos ---
fun freebeeAnulaDescontos(pd: ProgressDialog, completeListener: Freebee.OnRequestCompleteListener) {
    try { pd.dismiss() } catch (err: Exception) {}
    completeListener.onComplete()
}
