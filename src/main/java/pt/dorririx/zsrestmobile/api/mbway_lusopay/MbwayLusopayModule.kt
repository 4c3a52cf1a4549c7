/*
 * Hilt module that builds the Lusopay network stack once for the app's lifetime. One OkHttpClient
 * with network-status and logging interceptors and 20-second connect and read timeouts is shared
 * by two Retrofit services. The SOAP service uses a lenient Simple XML converter, while the status
 * service uses the Gson-based converter qualified by BasicGsonConverterFactory. Each service reads
 * its base URL from SharedPreferences and falls back to a production constant when the preference
 * is absent. The preference is read only when the singleton is first created, so later changes to
 * it do not reach a service that already exists.
 */
package pt.dorririx.zsrestmobile.api.mbway_lusopay

import dagger.Module
import dagger.hilt.components.SingletonComponent
import dagger.hilt.InstallIn
import dagger.Provides

import jakarta.inject.Singleton

import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlin.time.toJavaDuration

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import pt.dorririx.zsrestmobile.api.BasicGsonConverterFactory
import pt.dorririx.zsrestmobile.api.MbwayLusopayOkHttpClient
import pt.dorririx.zsrestmobile.api.interceptor.NetworkStatusInterceptor

import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.simplexml.SimpleXmlConverterFactory

@Module
@InstallIn(SingletonComponent::class)
object MbwayLusopayModule {

	/**
	 * Every base URL ends with '/', because Retrofit resolves the relative endpoint paths against
	 * it and rejects a base URL without the trailing slash.
	 */
	private const val BASE_URL_SOAP_SANDBOX: String = "https://services.lusopay.com/PaymentServices_test/"
	private const val BASE_URL_SOAP_MASTER: String = "https://services.lusopay.com/PaymentServices/"
	private const val BASE_URL_SOAP_SLAVE: String = "https://services.lusopay.com/PaymentServices2/"

	private const val BASE_URL_REST_CHECK_SANDBOX: String = "https://api.lusopay.com/rest-api-test/api/"
	private const val BASE_URL_REST_CHECK_PROD: String = "https://api.lusopay.com/rest-api/api/"

	@Provides
	@Singleton
	@MbwayLusopayOkHttpClient
	fun provideOKHTTPClientBuilder(
		networkStatusInterceptor: NetworkStatusInterceptor,
		httpLoggingInterceptor: HttpLoggingInterceptor,
	): OkHttpClient {
		// Application interceptors run in the order they are added, so the network-status
		// interceptor sees each call before the logging interceptor.
		return OkHttpClient.Builder()
			.addInterceptor(networkStatusInterceptor)
			.addInterceptor(httpLoggingInterceptor)
			// Lusopay: timeouts de ligação/leitura próprios (20s)
			.connectTimeout(20.toDuration(DurationUnit.SECONDS).toJavaDuration())
			.readTimeout(20.toDuration(DurationUnit.SECONDS).toJavaDuration())
			.build()
	}

	@Provides
	@Singleton
	fun provideSimpleXMLConverter(): SimpleXmlConverterFactory {
		// Non-strict mode lets the SOAP reply parse even when it carries elements or attributes
		// that the response model classes do not declare.
		return SimpleXmlConverterFactory.createNonStrict()
	}

	@Provides
	@Singleton
	fun provideXMLService(
		@MbwayLusopayOkHttpClient client: OkHttpClient,
		xmlFactory: SimpleXmlConverterFactory,
		prefs: android.content.SharedPreferences,
	): MbwayLusopaySoapApi {
		// A stored pref_LUSOPAY_SOAP_URL replaces the master URL and must also end with '/', or
		// Retrofit.Builder.baseUrl throws IllegalArgumentException.
		return Retrofit.Builder()
			.baseUrl(prefs.getString("pref_LUSOPAY_SOAP_URL", null) ?: BASE_URL_SOAP_MASTER)
			.client(client)
			.addConverterFactory(xmlFactory)
			.build()
			.create(MbwayLusopaySoapApi::class.java)
	}

	@Provides
	@Singleton
	fun provideCheckStatusService(
		@MbwayLusopayOkHttpClient client: OkHttpClient,
		@BasicGsonConverterFactory factory: Converter.Factory,
		prefs: android.content.SharedPreferences,
	): MbwayLusopayCheckStatusApi {
		// A null pref_LUSOPAY_REST_URL falls back to the production REST API; a stored value has
		// the same trailing-slash requirement.
		return Retrofit.Builder()
			.baseUrl(prefs.getString("pref_LUSOPAY_REST_URL", null) ?: BASE_URL_REST_CHECK_PROD)
			.client(client)
			.addConverterFactory(factory)
			.build()
			.create(MbwayLusopayCheckStatusApi::class.java)
	}
}
