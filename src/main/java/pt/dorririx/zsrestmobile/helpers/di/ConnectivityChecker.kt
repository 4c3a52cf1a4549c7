package pt.dorririx.zsrestmobile.helpers.di

/**
 * The network check of the interceptors here is the app's ConnectionChecker.
 */
typealias ConnectivityChecker = pt.dorririx.zsrestmobile.helpers.ConnectionChecker
