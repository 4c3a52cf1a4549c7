package pt.dorririx.zsrestmobile.config.di

import android.content.Context
import android.content.res.Resources

import dagger.Module
import dagger.hilt.components.SingletonComponent
import dagger.hilt.InstallIn
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext

@Module
@InstallIn(SingletonComponent::class)
class UtilsModule {
    /**
     * The application's Resources, for classes that need strings or other resources without
     * holding a Context.
     */
    @Provides
    fun provideResources(@ApplicationContext appContext: Context): Resources {
        // Comes from the application context, so holders keep no Activity alive. Strings follow
        // that context's configuration.
        return appContext.resources
    }
}
