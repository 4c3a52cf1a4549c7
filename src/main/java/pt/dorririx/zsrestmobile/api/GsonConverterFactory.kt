/*
 * Hilt module that supplies the single Retrofit Gson converter for the app, tagged with
 * BasicGsonConverterFactory so that injection points request it by that qualifier.
 */
package pt.dorririx.zsrestmobile.api

import com.google.gson.GsonBuilder
import dagger.Module
import dagger.hilt.components.SingletonComponent
import dagger.hilt.InstallIn
import dagger.Provides
import javax.inject.Singleton
import retrofit2.Converter

/**
 * Gson converter factory providing JSON serialization/deserialization
 */
@Module
@InstallIn(SingletonComponent::class)
object GsonConverterFactory {

    /**
     * Provides Gson converter for JSON serialization with leniency settings
     */
    @Provides
    @Singleton
    @BasicGsonConverterFactory
    fun provideGsonConverter(): Converter.Factory {
        // Lenient mode accepts malformed JSON that strict Gson rejects.
        // serializeSpecialFloatingPointValues lets NaN and Infinity be written instead of
        // throwing.
        return retrofit2.converter.gson.GsonConverterFactory.create(
            GsonBuilder()
                .setLenient()
                .serializeSpecialFloatingPointValues()
                .create()
        )
    }
}
