/*
 * Qualifier tagging the NoContentInterceptor binding that ZapiModule adds as a network
 * interceptor.
 */
package pt.dorririx.zsrestmobile.api

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention

@Qualifier @Retention(AnnotationRetention.RUNTIME) annotation class ZapiNoContentInterceptor
