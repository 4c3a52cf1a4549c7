package pt.dorririx.zsrestmobile.adapters

import pt.dorririx.zsrestmobile.entidades.Comentario
import pt.dorririx.zsrestmobile.entidades.Complementar

/**
 * Two null lists are equal; one null and one non-null are not. Elements are compared in order with
 * equals, so the same items in another order differ.
 */
fun List<Comentario>?.deepEqualsComment(other: List<Comentario>?): Boolean {
    this?.let { b1 ->
        other?.let { b2 ->
            return if (b1.size != b2.size) {
                false
            } else {
                b1.asSequence()
                    .mapIndexed { index, element ->
                        element == b2[index]
                    }.all {
                        it
                    }
            }
        }
    }
    // Reached only when at least one side is null.
    return  (this == null && other == null)
}

/**
 * Compares nested complements recursively and their comments, then each field, then equals; lists
 * must match in order and length.
 */
fun List<Complementar>?.deepEqualsComplementar(other: List<Complementar>?): Boolean {
    this?.let { b1 ->
        other?.let { b2 ->
            return if (b1.size != b2.size) {
                false
            } else {
                b1.asSequence()
                    .mapIndexed { index, complementar ->
                        complementar.complementares.deepEqualsComplementar(b2[index].complementares) &&
                                complementar.comentarios.deepEqualsComment(b2[index].comentarios) &&
                                complementar.codigo == b2[index].codigo &&
                                complementar.descricao == b2[index].descricao &&
                                complementar.fixo == b2[index].fixo &&
                                complementar.id == b2[index].id &&
                                complementar.id2 == b2[index].id2 &&
                                complementar.impstatus == b2[index].impstatus &&
                                complementar.incidencia == b2[index].incidencia &&
                                complementar.lugar == b2[index].lugar &&
                                complementar.mesa == b2[index].mesa &&
                                complementar.nivel == b2[index].nivel &&
                                complementar.novo == b2[index].novo &&
                                complementar.qtd == b2[index].qtd &&
                                complementar.valor == b2[index].valor &&
                                complementar == b2[index]
                    }.all {
                        it
                    }
            }
        }
    }
    // Reached only when at least one side is null; equal only if both are.
    return  (this == null && other == null)
}
