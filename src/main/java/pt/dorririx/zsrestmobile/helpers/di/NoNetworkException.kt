/*
 * Signals that no network connection is available, as an IOException.
 */
package pt.dorririx.zsrestmobile.helpers.di

import java.io.IOException

/**
 * Catch blocks for IOException also catch this exception.
 */
class NoNetworkException: IOException("No network available, please check your WiFi or Data connection")
