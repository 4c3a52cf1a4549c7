/*
 * Stores per-product UI settings in Room table UIProduto, where codigo is both primary key and
 * foreign key to Produto. Updates and deletions of a product therefore cascade to its row.
 */
package pt.dorririx.zsrestmobile.entidades

import androidx.room.Entity
import androidx.room.ForeignKey
import pt.dorririx.zsrestmobile.entidades.produto.Produto

@Entity(
	tableName = "UIProduto",
	primaryKeys = ["codigo"],
	foreignKeys = [ForeignKey(
		entity = Produto::class,
		parentColumns = ["codigo"],
		childColumns = ["codigo"],
		onUpdate = ForeignKey.CASCADE,
		onDelete = ForeignKey.CASCADE
	)]
)
data class UIProduto(
	val codigo: Int = 0,
	val cozinha: Int = 0,
	val composto: Int = 0,
	val politicaPreco: Int = 0,
) {
	val isMenu: Boolean
		get() = composto == 2
	/**
	 * Only politicaPreco 1 gives true; any other value, such as the default 0, gives false.
	 */
	val isPoliticaPrecoMaior: Boolean
		get() = politicaPreco == 1
}
