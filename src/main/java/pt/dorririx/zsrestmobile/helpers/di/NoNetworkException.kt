package pt.dorririx.zsrestmobile.helpers.di

/**
 * The message is fixed English text, not a localized string resource.
 */
class NoNetworkException: Exception("No network available, please check your WiFi or Data connection")
