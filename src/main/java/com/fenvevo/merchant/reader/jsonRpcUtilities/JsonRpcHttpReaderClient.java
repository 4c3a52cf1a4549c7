/*
 * Sends one JSON-RPC call over HTTP with OkHttp and returns the parsed JSON reply. doJSONRequest
 * builds a POST to url plus controller, carrying device, client, language, optional authorization
 * and transaction-id headers. It derives a per-call client whose read timeout and interceptors
 * depend on the URL, controller and method, then executes the call synchronously on the calling
 * thread. The reply must be a JSON object whose result field, if present, passes
 * resultIsValidJSON. Each outcome after execution starts is reported to mJsonRpcLogger and
 * surfaces as either the returned object or a JsonRpcException.
 */
package com.fenvevo.merchant.reader.jsonRpcUtilities;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenvevo.analyticskit.Analytics;
import com.fenvevo.android.logging.Log;
import com.fenvevo.base.common.config.model.DeviceInformation;
import com.fenvevo.base.common.environment.EnvironmentHandler;
import com.fenvevo.base.common.util.ResourceProvider;
import com.fenvevo.base.common.util.jsonUtil;
import com.fenvevo.base.network.helper.GetDefaultUserAgentUseCase;
import com.fenvevo.checkout.core.OrderModel;
import com.fenvevo.identity.login.network.LoginInterceptor;
import com.fenvevo.merchant.reader.R;
import com.fenvevo.merchant.reader.ReaderModuleCoreState;
import com.fenvevo.merchant.reader.monitoring.cube.JsonRpcLogger;
import com.fenvevo.merchant.reader.monitoring.reader.ReaderObservabilityAdapterApi;
import com.fenvevo.merchant.reader.network.ScreenAndReaderCommandsInterceptor;
import com.fenvevo.merchant.reader.tracking.AppMonitoringTracking;

import java.io.IOException;
import java.security.cert.CertificateException;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.net.ssl.SSLException;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonRpcHttpReaderClient extends JsonRpcReaderClient {

    private static final String CONTENT_TYPE_JSON = "application/json";
    private static final int JSON_INDENTATION_SPACES = 3;

    private static final String AUTHORIZATION_KEY = "Authorization";

    private static final MediaType MEDIA_TYPE_JSON = MediaType.parse(CONTENT_TYPE_JSON + "; charset=utf-8");

    /**
     * Fallback read timeout of 10000 ms, that is 10 seconds, used only when no hardware-URL,
     * controller or method rule below matches.
     */
    private static final int TIMEOUT_WAIT_FOR_DATA_MS_DEFAULT = 10000;


    @NonNull
    private final OkHttpClient mHttpClient;

    @NonNull
    private final Analytics mAnalyticsTracker;
    @NonNull
    private final ReaderObservabilityAdapterApi mObservabilityAdapter;
    @NonNull
    private final ResourceProvider mResourceProvider;
    @NonNull
    private final DeviceInformation mDeviceInformation;
    @NonNull
    private final EnvironmentHandler mEnvironmentHandler;
    @NonNull
    private final OrderModel mOrderModel;
    @NonNull
    private final JsonRpcLogger mJsonRpcLogger;

    @NonNull
    private final String mUserAgent;

    @Inject
    public JsonRpcHttpReaderClient(@NonNull Analytics analyticsTracker,
                                   @NonNull ReaderObservabilityAdapterApi observabilityAdapter,
                                   @NonNull ResourceProvider resourceProvider,
                                   @NonNull JsonRpcLogger jsonRpcLogger,
                                   @NonNull OkHttpClient httpClient,
                                   @NonNull DeviceInformation deviceInformation,
                                   @NonNull GetDefaultUserAgentUseCase defaultUserAgentUseCase,
                                   @NonNull EnvironmentHandler environmentHandler,
                                   @NonNull OrderModel orderModel) {
        mAnalyticsTracker = analyticsTracker;
        mObservabilityAdapter = observabilityAdapter;
        mResourceProvider = resourceProvider;
        mJsonRpcLogger = jsonRpcLogger;
        mDeviceInformation = deviceInformation;
        mEnvironmentHandler = environmentHandler;
        mOrderModel = orderModel;
        // Create a copy of the given http client
        mHttpClient = httpClient.newBuilder().build();

        // The SDK flag fixes the user agent to a constant string plus the Android release; the
        // same flag later picks the client id and version-name headers.
        if (ReaderModuleCoreState.Instance().isSDK()) {
            mUserAgent = "sumupsdk/6.0.0 android/" + Build.VERSION.RELEASE;
        } else {
            mUserAgent = defaultUserAgentUseCase.invoke();
        }

    }

    @Override
    @NonNull
    public JSONObject doJSONRequest(@NonNull final JSONObject jsonObject, @NonNull final String controller, @NonNull final String method, @NonNull String url, @Nullable String authToken) throws JsonRpcException {

        // Each call starts from a new builder on mHttpClient, so the timeout and interceptors set
        // below apply to this request only and do not pile up on the shared client.
        final OkHttpClient.Builder requestBuilder = mHttpClient.newBuilder();

        Request.Builder request = new Request.Builder()
            .url(url + controller)
            .addHeader("Content-Type", CONTENT_TYPE_JSON)
            .addHeader("Accept", CONTENT_TYPE_JSON)
            .addHeader("User-Agent", mUserAgent)
            .addHeader("x-sumup-device-id", mDeviceInformation.getDeviceId())
            .addHeader("x-sumup-device-model", mDeviceInformation.getDeviceModel())
            .addHeader("x-sumup-device-manufacturer", mDeviceInformation.getDeviceManufacturer())
            .addHeader("x-sumup-device-system-name", mDeviceInformation.getDeviceName())
            .addHeader("x-sumup-device-system-version", mDeviceInformation.getSystemVersion())
            .addHeader("x-sumup-client-id", ReaderModuleCoreState.Instance().isSDK() ? "com.fenvevo.merchant.reader.sdk" : mDeviceInformation.getBundleIdentifier())
            .addHeader("x-sumup-client-version-code", Integer.toString(mDeviceInformation.getAppVersionCode()))
            .addHeader("x-sumup-client-version-name", ReaderModuleCoreState.Instance().isSDK() ? "6.0.0" : mDeviceInformation.getAppVersionName())
            .addHeader("Accept-Language", Locale.getDefault().toString());
        if (authToken != null) {
            // The token is sent exactly as passed in; no scheme prefix is added here.
            request.addHeader(AUTHORIZATION_KEY, authToken);
        }

        String clientUniqueTransactionId = mOrderModel.getClientUniqueTransactionId();

        // Read transaction id from order model
        if (!TextUtils.isEmpty(clientUniqueTransactionId)) {
            // The transaction header is added only when the order model holds a non-empty id, so
            // calls made outside a checkout carry none.
            request = request.addHeader("X-Transaction-Id", clientUniqueTransactionId);
        }

        // The first matching rule wins. Any hardware URL gets 60 s whatever the controller.
        // payment with getTransactionStatus gets 20 s because it is tested before the broader
        // rule. Other payment methods, and a checkout method under any controller, get 160 s; e.g.
        // controller auth with method checkout gets 160 s, not 20 s.
        if (url.contains(mEnvironmentHandler.getHardwareUrl())) {
            requestBuilder.readTimeout(60, TimeUnit.SECONDS);
        } else if (controller.equals("payment") && method.equals("getTransactionStatus")) {
            requestBuilder.readTimeout(20, TimeUnit.SECONDS);
        } else if (controller.equals("payment") || method.equals("checkout")) {
            requestBuilder.readTimeout(160, TimeUnit.SECONDS);
        } else if (controller.equals("auth")) {
            requestBuilder.readTimeout(20, TimeUnit.SECONDS);
        } else {
            requestBuilder.readTimeout(TIMEOUT_WAIT_FOR_DATA_MS_DEFAULT, TimeUnit.MILLISECONDS);
        }

        // Added on every request, and given the hardware URL so it can tell those calls apart.
        requestBuilder.addInterceptor(new ScreenAndReaderCommandsInterceptor(mObservabilityAdapter, mEnvironmentHandler.getHardwareUrl()));

        if (method.equals("login")) {
            // The login interceptor is attached only when the method name is exactly login.
            requestBuilder.addInterceptor(new LoginInterceptor());
        }

        OkHttpClient httpClient = requestBuilder.build();

        String jsonString = jsonObject.toString();
        final RequestBody body = RequestBody.create(MEDIA_TYPE_JSON, jsonString);

        Call call = httpClient.newCall(request.post(body).build());

        try {
            Response response = call.execute();

            // Status 515 is treated as server maintenance: it is logged with error code 515 and
            // thrown before the body is read.
            if (response.code() == 515) {
                final JsonRpcException exception = new JsonRpcException(("Server Maintenance"));
                exception.setErrorCode(515);
                mJsonRpcLogger.logCubeResult(url, response.code(), jsonObject, null, exception.getErrorCode());
                throw exception;
            }

            JSONObject jsonResponse = null;
            // The whole body is read into memory as one string before parsing.
            String result = response.body().string();

            Exception exception = null;
            try {
                // A parse failure is kept only so its class can be logged below; jsonResponse
                // stays null in that case.
                jsonResponse = new JSONObject(result);
            } catch (Exception e) {
                exception = e;
            }

            // A reply is rejected when it is not a JSON object, or when it has a result field that
            // resultIsValidJSON refuses. A reply with no result field is returned to the caller
            // unchecked.
            if (jsonResponse == null || (jsonResponse.has("result") && !resultIsValidJSON(jsonResponse))) {
                Log.d("Result is broken: " + jsonResponse);
                // When parsing succeeded and only the result check failed, JSONException.class is
                // logged as the cause.
                mJsonRpcLogger.logCubeResultFromJsonResponse(url, response.code(), jsonObject, exception == null ?
                    JSONException.class : exception.getClass(), jsonResponse);
                throw new JsonRpcException(mResourceProvider.getString(R.string.sumup_error_unexpected_response));

            } else {
                mJsonRpcLogger.logCubeResultFromJsonResponse(url, response.code(), jsonObject, null, jsonResponse);
                return jsonResponse;
            }
        } catch (IOException e) {
            // A CertificateException wrapped as the cause and an SSLException thrown directly are
            // both reported as certificate errors. They are tracked in analytics with the
            // exception name and message, and are not flagged as I/O failures.
            if (e.getCause() instanceof CertificateException || e instanceof SSLException) {
                Log.e("Certificate exception!", e.getClass().getSimpleName());
                String certificateExceptionName = e.getClass().getSimpleName() + ": " + e.getMessage();
                AppMonitoringTracking.trackCertificateExceptionCaught(mAnalyticsTracker, certificateExceptionName);
                final String errorMessage = mResourceProvider.getString(R.string.sumup_app_certificate_error);
                JsonRpcException jsonRpcException = new JsonRpcException(errorMessage, e);
                mJsonRpcLogger.logCubeResult(url, null, jsonObject, e.getClass(), jsonRpcException.getErrorCode());
                throw jsonRpcException;
            }

            final String errorMessage = mResourceProvider.getString(R.string.sumup_error_io);
            final JsonRpcException exception = new JsonRpcException(errorMessage, e);
            // The I/O flag is set only on this path, which separates plain connectivity failures
            // from certificate and response errors.
            exception.setIOException(true);
            mJsonRpcLogger.logCubeResult(url, null, jsonObject, IOException.class, null);
            throw exception;

        } catch (Exception e) {

            // JsonRpcExceptions raised inside the try, such as the maintenance and broken-result
            // cases, are rethrown unchanged. This keeps their message and error code instead of
            // wrapping them again as unexpected responses.
            if (e instanceof JsonRpcException) {
                throw (JsonRpcException) e;
            }

            // Any other failure, such as a runtime exception while reading or parsing, is logged
            // with its class and wrapped as an unexpected-response error.
            mJsonRpcLogger.logCubeResult(url, null, jsonObject, e.getClass(), null);
            throw new JsonRpcException(mResourceProvider.getString(R.string.sumup_error_unexpected_response), e);
        }
    }

    /**
     * Accepts the result field when its string form parses as a JSON object or array, equals ok in
     * any letter case, or reads back as a boolean through jsonUtil.getBool. For example, a result
     * of OK returns true, while text such as failed returns false unless getBool yields a value.
     */
    public static boolean resultIsValidJSON(final JSONObject jsonObject) {

        final String jsonString = jsonUtil.getString(jsonObject, "result");

        try {
            new JSONObject(jsonString);
        } catch (JSONException ex1) {
            try {
                new JSONArray(jsonString);
            } catch (JSONException ex2) {
                if (jsonString.equalsIgnoreCase("ok")) {
                    return true;
                }
                try {
                    // A ClassCastException from getBool means the value is not a boolean, so
                    // control falls through to return false.
                    return jsonUtil.getBool(jsonObject, "result", null) != null;
                } catch (ClassCastException ex3) {
                    // Not a boolean result either
                }
                return false;
            }
        }

        return true;
    }
}
