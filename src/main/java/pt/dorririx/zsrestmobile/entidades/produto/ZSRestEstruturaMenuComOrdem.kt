/*
 * Models a menu with its price, its quantity and the items inside it, as data classes whose fields
 * Gson maps to and from JSON by the key names in the annotations. Each item holds its own
 * comments, complements and chosen dose, and SelectedDose is shared by items and complements. The
 * classes carry no logic of their own.
 */
package pt.dorririx.zsrestmobile.entidades.produto

import com.google.gson.annotations.SerializedName

/**
 * JSON key casing differs between levels, with "Items" and "MenuPrice" here and lowercase "codigo"
 * or "preco" in items, so a property can be renamed without changing the JSON only while its
 * annotation stays.
 */
data class ZSRestEstruturaMenuComOrdem(
    @SerializedName("Items")
    var items: List<Item> = listOf(),
    @SerializedName("MenuPrice")
    var menuPrice: Double,
    @SerializedName("MenuQtd")
    var menuQtd: Int
) {
    /**
     * qtd is a Double while codigo, id and ordem are Int, so a quantity such as 0.5 fits;
     * descricao, selectedDose and status accept null.
     */
    data class Item(
        @SerializedName("codigo")
        var codigo: Int,
        @SerializedName("comentarios")
        var comentarios: List<Comentario> = listOf(),
        @SerializedName("complementares")
        var complementares: List<Complementar> = listOf(),
        @SerializedName("descricao")
        var descricao: String?,
        @SerializedName("Id")
        var id: Int,
        @SerializedName("ordem")
        var ordem: Int,
        @SerializedName("parentId")
        var parentId: Int,
        @SerializedName("preco")
        var preco: Double,
        @SerializedName("qtd")
        var qtd: Double,
        @SerializedName("SelectedDose")
        var selectedDose: SelectedDose?,
        @SerializedName("status")
        var status: Int?
    ) {
        /**
         * A free-text note on an item, where obs and status accept null and id and parentId are
         * plain Int.
         */
        data class Comentario(
            @SerializedName("Id")
            var id: Int,
            @SerializedName("obs")
            var obs: String?,
            @SerializedName("parentId")
            var parentId: Int,
            @SerializedName("status")
            var status: Int?
        )

        /**
         * Uses the same keys as Item, without comments, complements and ordem, and adds
         * CentroProducao, which accepts null.
         */
        data class Complementar(
            @SerializedName("CentroProducao")
            var centroProducao: Int?,
            @SerializedName("codigo")
            var codigo: Int,
            @SerializedName("descricao")
            var descricao: String?,
            @SerializedName("Id")
            var id: Int,
            @SerializedName("parentId")
            var parentId: Int,
            @SerializedName("preco")
            var preco: Double,
            @SerializedName("qtd")
            var qtd: Double,
            @SerializedName("SelectedDose")
            var selectedDose: SelectedDose?,
            @SerializedName("status")
            var status: Int?
        )

        /**
         * Used by both Item and Complementar; besides Id, PVP is the only numeric field that
         * cannot be null.
         */
        data class SelectedDose(
            @SerializedName("Id")
            var id: Int,
            @SerializedName("Nome")
            var nome: String?,
            @SerializedName("Obs")
            var obs: String?,
            @SerializedName("PVP")
            var pVP: Double,
            @SerializedName("Relacao")
            var relacao: Int?,
            @SerializedName("Result")
            var result: Int?
        )
    }
}
