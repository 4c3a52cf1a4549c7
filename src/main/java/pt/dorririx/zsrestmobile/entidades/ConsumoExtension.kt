package pt.dorririx.zsrestmobile.entidades

import kotlin.math.absoluteValue

/**
 * Function that checks if a list of [Consumo] has a consumo with the given [code]
 */
fun List<Consumo>?.hasCode(code: Int) =
    !this.isNullOrEmpty() && this.find { it.codigo == code } != null

/**
 * Function that returns the sum of the absolute quantities of the consumos with the given [code]
 */
fun List<Consumo>?.getQtdCountWithCode(code: Int) =
    this?.filter { it.codigo == code }?.sumOf { it.qtd.absoluteValue } ?: 0.0

/**
 * Function that returns the sum of the absolute quantities of the consumos marked as pending with the given [code]
 */
fun List<Consumo>?.getPendingQtdCountWithCode(code: Int) =
    this?.filter { it.codigo == code && it.isNovo == 1 }?.sumOf { it.qtd.absoluteValue } ?: 0.0
