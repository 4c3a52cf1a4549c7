/*
 * Runtime-retained Dagger qualifier that separates injected bindings sharing one type.
 */
package pt.dorririx.zsrestmobile.api

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention

@Qualifier @Retention(AnnotationRetention.RUNTIME) annotation class ZicketRetrofit
