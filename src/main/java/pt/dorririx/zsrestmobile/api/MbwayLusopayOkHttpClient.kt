/*
 * Runtime qualifier that keeps the Lusopay MBWay OkHttpClient apart from other clients.
 */
package pt.dorririx.zsrestmobile.api

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention

@Qualifier
@kotlin.annotation.Retention(AnnotationRetention.RUNTIME)
annotation class MbwayLusopayOkHttpClient
