/*
 * Runtime-retained qualifier that selects the basic OkHttpClient binding for injection.
 */
package pt.dorririx.zsrestmobile.api

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention

@Qualifier
@kotlin.annotation.Retention(AnnotationRetention.RUNTIME)
annotation class BasicOkHttpClient
