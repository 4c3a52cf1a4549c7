/*
 * Qualifier tagging the header-adding Interceptor binding that ZapiModule provides and consumes.
 */
package pt.dorririx.zsrestmobile.api

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention

@Qualifier @Retention(AnnotationRetention.RUNTIME) annotation class ZapiHeaderInterceptor
