/*
 * Models a sales document as Gson maps it from JSON, with nested sale lines, payments and
 * compensations, and prints it. print trims the doc code and resets Global's printPrecosOption. It
 * then picks a DocPrint subclass for the code, reads the copy count from the default shared
 * preferences under a key built from that code, and hands printing to the chosen printer with the
 * caller's listener.
 */
package pt.dorririx.zsrestmobile.entidades

import androidx.fragment.app.FragmentActivity
import androidx.preference.PreferenceManager

import com.google.gson.annotations.SerializedName

import java.io.Serializable

import pt.dorririx.zsrestmobile.helpers.Global
import pt.dorririx.zsrestmobile.helpers.toIntOrDefault
import pt.dorririx.zsrestmobile.integrations.printer.DocPrint
import pt.dorririx.zsrestmobile.integrations.printer.DocPrintCM
import pt.dorririx.zsrestmobile.integrations.printer.DocPrintFS
import pt.dorririx.zsrestmobile.integrations.printer.DocPrintFT
import pt.dorririx.zsrestmobile.integrations.printer.DocPrintTK
import pt.dorririx.zsrestmobile.integrations.printer.DocPrintVD
import pt.dorririx.zsrestmobile.integrations.printer.DocPrintZT
import pt.dorririx.zsrestmobile.integrations.printer.Print

/**
 * Every constructor parameter has a default, so Kotlin also gives the class a no-arg JVM
 * constructor, and a JSON key that is absent keeps the default shown here. SerializedName keys set
 * the wire names where they differ from the properties, e.g. "motivo_isencao" fills motivoIsencao
 * and "sync_at" fills syncAT.
 */
data class Documento(
    @SerializedName("loja") val loja: Int = 0,
    @SerializedName("numero") val numero: Int = 0,
    @SerializedName("doc") val doc: String = "",
    @SerializedName("data") val data: String? = null,
    @SerializedName("cliente") val cliente: Int = 0,
    @SerializedName("nome") val nome: String? = null,
    @SerializedName("total") val total: Double = 0.0,
    @SerializedName("anulado") val anulado: Int = 0,
    @SerializedName("emp") val emp: Int = 0,
    @SerializedName("pago") val pago: Int = 0,
    @SerializedName("tipo") val tipo: Int = 0,
    @SerializedName("pagamento") val pagamento: Int = 0,
    @SerializedName("datahora") val datahora: String? = null,
    @SerializedName("mesa") val mesa: Int = 0,
    @SerializedName("lugar") val lugar: Int = 0,
    @SerializedName("contribuinte") val contribuinte: String? = null,
    @SerializedName("morada") val morada: String? = null,
    @SerializedName("descricao") val descricao: String? = null,
    @SerializedName("serie") val serie: String? = null,
    @SerializedName("hash") val hash: String? = null,
    @SerializedName("ATDocCodeID") val ATDocCodeID: String? = null,
    @SerializedName("motivo_isencao") val motivoIsencao: String? = null,
    @SerializedName("isencao") val isencao: String? = null,
    @SerializedName("vendas") val vendas: List<Venda>? = null,
    @SerializedName("documentos_pagamento") val documentosPagamento: List<DocumentoPagamento>? = null,
    @SerializedName("compensacoes") val compensacoes: List<Compensacao>? = null,
    @SerializedName("valEnt") val valEnt: Double = 0.0,
    @SerializedName("valTroco") val valTroco: Double = 0.0,
    @SerializedName("pedidos") val pedidos: String = "",
    @SerializedName("sync_at") val syncAT : Int = 0,
    @SerializedName("qrcodeat") val qrcodeAT : String? = null,
    @SerializedName("gorjetas") val gorjetas : Gorjeta?=null,
    @SerializedName("referencia_pagamento") val referenciaPagamento : String?=null,
    @SerializedName("atcud") val atcud : String?=null,
    ) {

    // qtd, valor, desconto and total are var, so these four can be changed after parsing while
    // every other field of a line stays read-only.
    data class Venda(
        @SerializedName("loja") val loja: Int = 0,
        @SerializedName("numero") val numero: Int = 0,
        @SerializedName("doc") val doc: String? = null,
        @SerializedName("id") val id: Int = 0,
        @SerializedName("data") val data: String? = null,
        @SerializedName("codigo") val codigo: Int = 0,
        @SerializedName("descricao") val descricao: String = "",
        @SerializedName("iva") val iva: Double = 0.0,
        @SerializedName("qtd") var qtd: Double = 0.0,
        @SerializedName("punit") val punit: Double = 0.0,
        @SerializedName("valor") var valor: Double = 0.0,
        @SerializedName("desconto") var desconto: Double = 0.0,
        @SerializedName("desconto2") val desconto2: Double = 0.0,
        @SerializedName("total") var total: Double = 0.0,
        @SerializedName("posto") val posto: Int = 0,
        @SerializedName("contribuinte") val contribuinte: String? = null,
        @SerializedName("obs") val obs: String? = null,
        @SerializedName("isencao") val isencao: String? = null,
        @SerializedName("motivo_isencao") val motivoIsencao: String? = null,
        @SerializedName("hideqtd") val hideqtd: Int =  0,
    )

    // Implements Serializable, so a payment entry can go through Java serialization, for example
    // as a Bundle extra.
    data class DocumentoPagamento(
        @SerializedName("tipo") val tipo: Int = 0,
        @SerializedName("valor") val valor: Double = 0.0,
        @SerializedName("cartao") val cartao: String? = null,
    ) : Serializable

    // Serializable like DocumentoPagamento; the JSON keys "CMSerie" and "CM" map to properties of
    // the same names.
    data class Compensacao(
        @SerializedName("CMSerie") val CMSerie: String? = null,
        @SerializedName("valor") val valor: Double = 0.0,
        @SerializedName("CM") val CM: Int = 0,
    ) : Serializable

    // Prints the document with the printer layout matching its type; unknown types are ignored.
    fun print(context: FragmentActivity, via: Int, showdiag : Boolean, afterPrint: Print.PrintListener, cliente: Cliente?) {
        // The trimmed code drives both the printer choice and the preference key, e.g. "VD "
        // becomes "VD" and reads "ticketVDcopias".
        val pdoc = doc.trim()
        var docPrint : DocPrint? = null
        // Runs before the type check, so the option is reset to 0 even when the document type is
        // unknown and nothing prints.
        Global.getInstance().printPrecosOption = 0
        // Matching is exact and case-sensitive. DocPrintZT is the only constructor here that takes
        // cliente before via.
        when(pdoc) {
            "VD" -> { docPrint = DocPrintVD(context, this, via, cliente) }
            "CM" -> { docPrint = DocPrintCM(context, this, via, cliente) }
            "TK" -> { docPrint = DocPrintTK(context, this, via, cliente) }
            "ZT" -> { docPrint = DocPrintZT(context, this, cliente, via) }
            "FT" -> { docPrint = DocPrintFT(context, this, via, cliente) }
            "FS" -> { docPrint = DocPrintFS(context, this, via, cliente) }
            else -> {
            }
        }
        // For an unknown code the method returns without calling afterPrint, so the listener gets
        // no callback.
        if (docPrint==null) { return}
        // Z reports always print a single copy; other types use the configured number of copies
        var copias = 1
        // ZT skips the preference read entirely, so no "ticketZTcopias" value is ever consulted.
        if (pdoc!="ZT") {
            // Copy counts are stored as strings, and "1" is used when the key has never been set.
            val copiasPref = PreferenceManager.getDefaultSharedPreferences(context).getString("ticket${pdoc}copias","1")
            // toIntOrDefault gets 1 as its fallback value, so copias keeps the same 1 whether the
            // key is missing or its value goes through that fallback.
            if (copiasPref != null) copias = copiasPref.toIntOrDefault(1)
        }

        // The two literal false flags are fixed for every document type; only showdiag, copias and
        // afterPrint vary per call.
        docPrint?.startPrint(showdiag, false,copias, false,afterPrint)

    }
}
