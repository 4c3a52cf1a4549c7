/*
 * Turns an (index, line) key function into an index-only key lookup over the list.
 */
package pt.dorririx.zsrestmobile.activities.payment

private class ItemKey(
    private val key: (Int, PaymentLine) -> Any,
    private val items: List<PaymentLine>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
