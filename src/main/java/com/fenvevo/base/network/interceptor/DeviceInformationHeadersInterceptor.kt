/*
 * Adds the same set of device and app identification headers, all read from one injected
 * DeviceInformation, to every request that passes through this OkHttp interceptor. It then hands
 * the rewritten request on down the chain.
 */
package com.fenvevo.base.network.interceptor

import com.fenvevo.base.common.config.model.DeviceInformation
import javax.inject.Inject
import okhttp3.Interceptor
import okhttp3.Response

class DeviceInformationHeadersInterceptor @Inject constructor(
    private val deviceInformation: DeviceInformation
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // addHeader appends rather than replaces, so a value already on the request stays and this
        // one is added after it. The build code is converted because header values must be
        // strings.
        val newRequest = chain.request().newBuilder()
            .addHeader("Accept-Language", deviceInformation.languageCode)
            .addHeader("x-sumup-device-id", deviceInformation.deviceId)
            .addHeader("x-sumup-device-model", deviceInformation.deviceModel)
            .addHeader("x-sumup-device-manufacturer", deviceInformation.deviceManufacturer)
            .addHeader("x-sumup-device-system-version", deviceInformation.systemVersion)
            .addHeader("x-sumup-device-system-name", deviceInformation.systemName)
            .addHeader("x-sumup-client-version", deviceInformation.appVersionName)
            .addHeader("x-sumup-client-build", deviceInformation.appVersionCode.toString())
            .addHeader("x-sumup-client-id", deviceInformation.bundleIdentifier)
            .build()
        return chain.proceed(newRequest)
    }
}
