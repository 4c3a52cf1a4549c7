/*
 * Declares the three MBWay operations. Each takes a transaction and returns a Result whose success
 * value may be a null transaction.
 */
package pt.dorririx.zsrestmobile.api.mbway_lusopay

import pt.dorririx.zsrestmobile.entidades.MBWayTransaction

interface MBWayServiceRepositoryInterface{
    suspend fun chargeTransaction(request: MBWayTransaction): Result<MBWayTransaction?>
    suspend fun checkPayment(request: MBWayTransaction): Result<MBWayTransaction?>
    suspend fun cancelTransaction(request: MBWayTransaction): Result<MBWayTransaction?>
}
