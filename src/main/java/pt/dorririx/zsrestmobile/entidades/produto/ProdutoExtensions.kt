/*
 * Builds the indented text and the total price for a nested tree of complements, and fills a
 * menu's consumption map, which is keyed by order label. Both tree functions read each entry's
 * quantity the same way: fixed_qtd when qtd is 2.0, otherwise qtdSelected, with zero or negative
 * counted as 1. Each then recurses into the entry's own complementares. The menu functions share
 * one map and check a per-order count against the number of people.
 */
package pt.dorririx.zsrestmobile.entidades.produto

import java.text.DecimalFormat
import java.util.Locale

import pt.dorririx.zsrestmobile.helpers.Global

// Funções de extensão para gerir a lista de complementos (recursividade)
fun List<ProdutoComplementar>?.getComentariosComplementares(level: Int, valcomplementos: Boolean): String {
    // A null or empty list gives "", so a recursive call on a leaf adds nothing.
    if (!this.isNullOrEmpty()) {
        val decFormat = DecimalFormat.getInstance(Locale.getDefault())
        val sBuilder = StringBuilder()
        for (complementar in this) {
            if (sBuilder.length > 0) sBuilder.append("\n")

            // Each level adds two spaces, so level 1 starts its line with "  + ".
            for (i in 0 until level) {
                sBuilder.append("  ")
            }
            sBuilder.append("+ ")

            val qtdCompl = if (complementar.qtd == 2.0) { complementar.fixed_qtd } else complementar.qtdSelected
            val qtdFinal = if (qtdCompl <= 0.0) 1.0 else qtdCompl
            // Rounded to 3 decimals before formatting, so 1.23456 prints as 1.235.
            val qtdString = formatQuantidade(Global.round(qtdFinal, 3))
            sBuilder.append(qtdString).append(" ")

            // The price shown is the line total, so preco 1.5 with quantity 2 prints 3 with the
            // currency.
            val complementarPreco = if (valcomplementos && complementar.preco > 0.0) {
                " (" + decFormat.format(Global.round(complementar.preco * qtdFinal, 2)) + " " + Global.getInstance().MOEDA + ")"
            } else ""
            sBuilder.append(complementar.descricao).append(complementarPreco)

            val complementarComentarios = complementar.comentarios
            if (complementarComentarios != null && complementarComentarios.isNotEmpty()) {
                for (comentario in complementarComentarios) {
                    if (sBuilder.length > 0) sBuilder.append("\n")
                    for (i in 0 until level) {
                        sBuilder.append("  ")
                    }
                    // Comments get two spaces beyond the level indent, which lines them up under
                    // the "+ ".
                    sBuilder.append("  ").append(comentario.obs)
                }
            }

            val lista = complementar.complementares
            if (lista != null && lista.isNotEmpty()) {
                if (sBuilder.length > 0) sBuilder.append("\n")
                // The nested text begins on a new line and is indented one level deeper.
                sBuilder.append(lista.getComentariosComplementares(level + 1, valcomplementos))
            }
        }
        return sBuilder.toString()
    }
    return ""
}

fun List<ProdutoComplementar>?.getPrecoTotalComplementares(valcomplementos: Boolean): Double {
    if (!this.isNullOrEmpty()) {
        var totalComplementares = 0.0
        for (complementar in this) {
            val qtdCompl = if (complementar.qtd == 2.0) {
                complementar.fixed_qtd
            } else {
                complementar.qtdSelected
            }

            // Uses the same quantity rule as the text, so the printed and summed amounts match.
            val qtdFinal = if (qtdCompl <= 0.0) 1.0 else qtdCompl

            // Soma o preço deste complemento
            if (valcomplementos) totalComplementares += (complementar.preco * qtdFinal)

            // RECURSÃO: Soma os preços dos complementos dos complementos
            totalComplementares += complementar.complementares.getPrecoTotalComplementares(valcomplementos)
        }
        return totalComplementares
    }
    return 0.0
}

// Quantidades inteiras sem casas decimais
private fun formatQuantidade(quantidade: Double): String {
    // Whole values drop the decimals, so 2.0 prints "2" and 2.5 prints "2.5".
    if (quantidade == quantidade.toInt().toDouble()) {
        return String.format("%d", quantidade.toInt())
    } else {
        return String.format("%s", quantidade)
    }
}

fun addProductToConsumo(
    ordemPedidoAtual: Int,
    numPessoas: Int,
    ordensPedido: Map<Int, String>,
    consumoMenu: HashMap<String, ArrayList<ProdutoComplementar>>,
    productToAdd: ProdutoComplementar?
) {
    if (productToAdd != null) {
        if (canAddProductToLevel(consumoMenu, ordemPedidoAtual, numPessoas)) {
            val orderLabel = ordensPedido[ordemPedidoAtual] ?: ""
            // Nothing is added when the label's list is absent; a missing label falls back to the
            // "" key.
            consumoMenu[orderLabel]?.add(productToAdd)
        }
    }
}

fun canAddProductToLevel(
    consumoMenu: HashMap<String, ArrayList<ProdutoComplementar>>,
    ordemPedidoAtual: Int,
    numPessoas: Int
): Boolean {
    // Conta quantos produtos já existem com a ordem atual
    val count = consumoMenu.values.flatten().count { it.ordempedido == ordemPedidoAtual }
    // Counts matching ordempedido across every list in the map, not only the list under this
    // order's label.
    return count < numPessoas
}

fun isMenuFinished(
    consumoMenu: HashMap<String, ArrayList<ProdutoComplementar>>,
    numPessoas: Int
): Boolean {
    // Verifica se todas as listas de todos os serviços têm pelo menos o número de pessoas
    val isFinished = consumoMenu.values.all { it.size >= numPessoas }
    // An empty map counts as finished, because all is true when there are no lists.
    return isFinished
}
