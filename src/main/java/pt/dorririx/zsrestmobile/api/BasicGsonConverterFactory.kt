/*
 * Runtime-retained qualifier that marks the basic Gson converter binding for injection.
 */
package pt.dorririx.zsrestmobile.api

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention

@Qualifier
@kotlin.annotation.Retention(AnnotationRetention.RUNTIME)
annotation class BasicGsonConverterFactory
