/*
 * Qualifier tagging the Retrofit built on the versioned base URL, which creates AuthService.
 */
package pt.dorririx.zsrestmobile.api

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention

@Qualifier @Retention(AnnotationRetention.RUNTIME) annotation class ZapiRetrofit
