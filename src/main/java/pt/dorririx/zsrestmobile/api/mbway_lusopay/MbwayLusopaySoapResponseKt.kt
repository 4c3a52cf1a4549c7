/*
 * Declares file-private XML namespace URIs under a fixed JVM facade class name.
 */
@file:JvmName("MbwayLusopaySoapResponseKt")

package pt.dorririx.zsrestmobile.api.mbway_lusopay

private const val ENV = "http://schemas.xmlsoap.org/soap/envelope/"

private const val A = "http://schemas.datacontract.org/2004/07/PaymentServices.MBWay"
