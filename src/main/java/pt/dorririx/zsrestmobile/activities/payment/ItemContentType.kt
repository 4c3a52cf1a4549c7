package pt.dorririx.zsrestmobile.activities.payment

/**
 * Supplies no content type for any line, so all rows share one type.
 */
private class ItemContentType(
    private val items: List<PaymentLine>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // Sem tipo de conteúdo; o acesso apenas valida o índice
        items[index]
        return null
    }
}
