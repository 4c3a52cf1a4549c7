/*
 * Adds account credentials and fixed API headers to every request sent through the client this
 * interceptor is attached to.
 */
package pt.dorririx.zsrestmobile.integrations.dojo

import javax.inject.Inject

import okhttp3.Credentials
import okhttp3.Interceptor
import okhttp3.Response

import pt.dorririx.zsrestmobile.R
import pt.dorririx.zsrestmobile.data.datasource.PreferencesDataSource

class DojoInterceptor @Inject
    constructor(private val prefs: PreferencesDataSource) : Interceptor {

    // Preferences are read on each request, so a changed account name or key applies to the next
    // call without rebuilding the client. Credentials.basic Base64-encodes "name:key" behind a
    // "Basic " prefix. addHeader appends, so a header already on the request is kept beside the
    // new one.
    override fun intercept(chain: Interceptor.Chain): Response {
        return chain.proceed(
            chain.request().newBuilder()
            .addHeader(
                name = "X-API-KEY",
                value = "https://pac-host.example")
            .addHeader(
                name = "Authorization",
                value = Credentials.basic(
                    username = this.prefs.getPref(R.string.dojo_account_name,""),
                    password = this.prefs.getPref(R.string.dojo_api_key,"")
                ))
            .addHeader(
                name = "Accept",
                value = "application/connect.v2+json")
            .addHeader(
                name = "Software-House-Id",
                value = "SOFTWARE_HOUSE_ID")
            .addHeader(
                name = "Installer-Id",
                value = "SOFTWARE_HOUSE_ID")
            .build()
        )
    }
}
