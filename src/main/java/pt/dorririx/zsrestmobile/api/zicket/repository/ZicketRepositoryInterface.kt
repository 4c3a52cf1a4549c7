/*
 * Declares the Zicket card operations: balance lookup, balance change, discount change and
 * transfer between cards. Each returns a Result wrapping a typed success or server-reported error
 * value.
 */
package pt.dorririx.zsrestmobile.api.zicket.repository

interface ZicketRepositoryInterface {
    suspend fun getZicketBalance(card:String, terminalID:String): Result<ZicketBalanceResult>

    suspend fun changeCardBalance(card:String, terminalID:String, amount:Double, transactionID:String): Result<ZicketBalanceResult>

    suspend fun changeCardDiscount(card:String, terminalID:String, amount:Double, transactionID:String): Result<ZicketBalanceResult>

    suspend fun transferBalance(serialLojaPosto:String, originCardIDs:List<String>, destinationCardID:String): Result<ZicketTransferBalanceResult>
}
