/*
 * Qualifier tagging the single OkHttpClient that both Retrofit providers in ZapiModule share.
 */
package pt.dorririx.zsrestmobile.api

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention

@Qualifier @Retention(AnnotationRetention.RUNTIME) annotation class ZapiOkHttpClient
