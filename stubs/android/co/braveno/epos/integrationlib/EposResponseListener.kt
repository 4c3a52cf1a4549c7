// Stand-in for co.braveno.epos.integrationlib.EposResponseListener, part of the BraveNo/Teya ePOS
// integration library (a payment SDK not served by any registry), written from the app's calls:
// integrations/braveno/BraveNoAppResponseListener implements it and is handed to
// EposRequestDispatcherApi.init in ZSRestApp.
package co.braveno.epos.integrationlib

import co.braveno.epos.models.response.ResponseModel

/** Receives every answer the payment app sends back for a request. */
interface EposResponseListener {

    fun onResponse(response: ResponseModel)
}
