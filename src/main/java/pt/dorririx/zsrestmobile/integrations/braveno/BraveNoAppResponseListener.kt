/*
 * Singleton receiver for payment-library responses. onResponse stores each response in
 * lastResponse and forwards it to the single registered callback, if there is one. removeCallback
 * clears both.
 */
package pt.dorririx.zsrestmobile.integrations.braveno

import co.braveno.epos.integrationlib.EposResponseListener
import co.braveno.epos.models.response.ResponseModel

object BraveNoAppResponseListener : EposResponseListener {

    private var callback: ((ResponseModel) -> Unit)? = null
    var lastResponse: ResponseModel? = null
        private set

    fun insertCallback(callback: (ResponseModel) -> Unit) {
        this.callback = callback
    }

    fun removeCallback() {
        this.callback = null
        lastResponse = null
    }

    override fun onResponse(response: ResponseModel) {
        lastResponse = response
        callback?.invoke(response)
    }
}
