package pt.dorririx.zsrestmobile.integrations.sibssmartpos

/**
 * Payment request handed to the SIBS Smart POS app as Base64 JSON. Gson writes the field names as
 * they are, so they are the JSON keys; a null field (no gratuity) is left out.
 * Amounts are in cents, as text.
 */
class MessageToSend {
    /**
     * The spelling is the JSON key; renaming the field changes the key sent.
     */
    var ammount: String? = null
    var gratuityAmount: String? = null
    var reference: String? = null
}
