// Stand-in for co.braveno.epos.models.response.LibrariesVersionMismatch, part of the BraveNo/Teya
// ePOS integration library (a payment SDK not served by any registry), written from the app's
// calls: BraveNoActivity shows the "libraries version mismatch" error.
package co.braveno.epos.models.response

/** The payment app speaks another version of this library. */
object LibrariesVersionMismatch : ResponseModel()
