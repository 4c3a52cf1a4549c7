package pt.dorririx.zsrestmobile.api

import dagger.Module
import dagger.hilt.components.SingletonComponent
import dagger.hilt.InstallIn
import dagger.Provides
import javax.inject.Singleton
import okhttp3.logging.HttpLoggingInterceptor

/**
 * Interceptor for logging HTTP requests and responses
 * Logging level is set to NONE so no request or response data is logged
 */
@Module
@InstallIn(SingletonComponent::class)
object LoggingInterceptor {

    /**
     * Provides HTTP logging interceptor with NONE logging level,
     * keeping passwords, authentication headers and tokens out of the logs
     */
    @Provides
    @Singleton
    fun provideLoggingInterceptor(): HttpLoggingInterceptor {
        // The interceptor stays in the chain but logs nothing. Raising this level would write
        // request and response data to the log.
        return HttpLoggingInterceptor().apply {
            level = HttpLoggingInterceptor.Level.NONE
        }
    }
}
