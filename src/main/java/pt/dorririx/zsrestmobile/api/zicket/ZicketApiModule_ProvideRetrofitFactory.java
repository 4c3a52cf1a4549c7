/*
 * Produces the Retrofit instance from an OkHttpClient and a Converter.Factory through
 * ZicketApiModule.INSTANCE.provideRetrofit. get() resolves both providers and calls the static
 * provideRetrofit, which can also be used with ready values. Either route throws if the module
 * returns null.
 */
package pt.dorririx.zsrestmobile.api.zicket;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Converter;
import retrofit2.Retrofit;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ZicketApiModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Converter.Factory> gsonConverterProvider;

  private ZicketApiModule_ProvideRetrofitFactory(Provider<OkHttpClient> okHttpClientProvider,
      Provider<Converter.Factory> gsonConverterProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
    this.gsonConverterProvider = gsonConverterProvider;
  }

  @Override
  public Retrofit get() {
    // The client is requested before the converter. No instance is stored here, so each call has
    // the module build another Retrofit from whatever the providers return.
    return provideRetrofit(okHttpClientProvider.get(), gsonConverterProvider.get());
  }

  public static ZicketApiModule_ProvideRetrofitFactory create(
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<Converter.Factory> gsonConverterProvider) {
    return new ZicketApiModule_ProvideRetrofitFactory(okHttpClientProvider, gsonConverterProvider);
  }

  public static Retrofit provideRetrofit(OkHttpClient okHttpClient,
      Converter.Factory gsonConverter) {
    return Preconditions.checkNotNullFromProvides(ZicketApiModule.INSTANCE.provideRetrofit(okHttpClient, gsonConverter));
  }
}
