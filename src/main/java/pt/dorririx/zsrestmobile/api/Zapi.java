/*
 * Zapi is a single shared client that posts JSON requests to a configurable server and turns the
 * replies into objects. getInstance re-reads the server URL from preferences on every call, and
 * the constructor builds the timeouts and scheme registry that each request reuses. Login stores
 * the credentials and the returned auth hash in user, and SendRequest attaches that hash to every
 * request. SendRequest also handles failures: a 401 triggers a relogin and retry, other failures
 * are retried recursively up to MAX_RETRIES, and several cases set ServerDown. The failure
 * counters and ServerDown are instance state shared by all calls, and only Login clears
 * ServerDown.
 */
package pt.dorririx.zsrestmobile.api;

import android.content.Context;

import androidx.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.SSLException;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.json.JSONObject;

import pt.dorririx.zsrestmobile.R;
import pt.dorririx.zsrestmobile.api.model.User;
import pt.dorririx.zsrestmobile.api.model.login.LoginRequest;
import pt.dorririx.zsrestmobile.entidades.LoginResponse;
import pt.dorririx.zsrestmobile.helpers.Global;
import pt.dorririx.zsrestmobile.helpers.GsonHelper;
import pt.dorririx.zsrestmobile.helpers.Logger;

public class Zapi {
	/**
	 * Read timeout in milliseconds, so 600000 is ten minutes, while the connect timeout below is
	 * 10000, or ten seconds.
	 */
	private final static int RECEIVE_TIMEOUT = 600000;
	private final static int CONNECTION_TIMEOUT = 10000;
	private static final int MAX_RETRIES = 3 ;
	private static final int MAX_LOGIN_ATTEMPTS = 3;
	/**
	 * Counts 401 replies to the authenticate call and relogins, and returns to 0 after any 2xx
	 * reply or when a relogin round gives up.
	 */
	private int FailedRequestsLogin = 0;
	/**
	 * Shared by every request on this instance and reset after a 2xx reply or when it reaches
	 * MAX_RETRIES.
	 */
	private int FailedRetriesRequest = 0;
	private final SchemeRegistry registry;
	private final HttpParams par;
	private static Zapi mInstance = null;
	/**
	 * While true, SendRequest returns null at once without sending anything.
	 */
	private boolean ServerDown = false;
	public static final String defaultApiURL = "https://pos-api.example";
	private static String ServerURL = defaultApiURL;
	public User user;


	/**
	 * Because the URL is re-read on every call, a changed setting applies to the next request even
	 * though the instance is created only once. An empty preference falls back to defaultApiURL.
	 */
	public static synchronized Zapi getInstance(Context context){
		ServerURL = PreferenceManager.getDefaultSharedPreferences(context).getString("pref_ZS_API_URL", defaultApiURL );
		if ( ServerURL.isEmpty() ) ServerURL = defaultApiURL;
		if (mInstance == null) mInstance = new Zapi();
		return mInstance;
	}

	private Zapi() {
		SSLSocketFactory sf = null;
		try {
			sf = new SSLSocketFactory((KeyStore) null);
		} catch (KeyManagementException | UnrecoverableKeyException | NoSuchAlgorithmException | KeyStoreException e) {
			Logger.w(e);
		}

		sf.setHostnameVerifier(SSLSocketFactory.STRICT_HOSTNAME_VERIFIER);
		par = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(par, CONNECTION_TIMEOUT);
		HttpConnectionParams.setSoTimeout(par, RECEIVE_TIMEOUT);
		HttpProtocolParams.setContentCharset(par, "utf-8");
		registry = new SchemeRegistry();
		registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
		registry.register(new Scheme("https", sf, 443));
		this.user = new User();
		// Starting without an auth hash keeps isConnected false until a Login succeeds.
		this.user.setAuth_hash(null);
	}

	public void log(String message){
		Logger.log("APILOG", message);
	}

	public boolean isConnected() {
		// A server marked down asks for a new login, which tries it again.
		return user.getAuth_hash() != null && !ServerDown;
	}

	/**
	 * Credentials are stored on user before sending, so a later 401 in SendRequest can log in
	 * again with them. ServerDown is cleared first because SendRequest refuses to send while it is
	 * set. Returns true only when the reply holds a non-null auth hash; a failed login leaves any
	 * earlier hash in place.
	 */
	public boolean Login(String nif, String nome, int loja, String password, ResponseMessage responseMessage){
		ServerDown = false;
		this.user.setLoja(loja);
		this.user.setNif(nif);
		this.user.setNome(nome);
		this.user.setPassword(password);
		LoginRequest loginRequest = new LoginRequest(loja, nif, nome, password, 4);
		LoginResponse resp = (LoginResponse) SendRequest("user", loginRequest, "v2.0", "auth/authenticate", LoginResponse.class, responseMessage);
		if ( resp != null && resp.getAuthHash() != null) {
			this.user.setAuth_hash(resp.getAuthHash());
			return true;
		}
		return false;
	}

	/**
	 * Wraps the entity stream in a GZIPInputStream when Content-Encoding mentions gzip, as invited
	 * by the Accept-Encoding header in SendRequest. Otherwise, or when the stream, header or value
	 * is null, it returns the raw stream.
	 */
	private static InputStream getUngzippedContent (HttpEntity entity) throws IOException {
		InputStream responseStream = entity.getContent();
		if (responseStream == null)
			return responseStream;
		Header header = entity.getContentEncoding();
		if (header == null)
			return responseStream;
		String contentEncoding = header.getValue();
		if (contentEncoding == null)
			return responseStream;
		if (contentEncoding.contains("gzip"))
			responseStream = new GZIPInputStream(responseStream);
		return responseStream;
	}


	/**
	 * Posts one JSON object and returns the parsed reply or null. Retries call this method again
	 * with the same arguments, so the instance counters decide when the recursion stops.
	 */
	public Object SendRequest(String className, Object object, String api, String dados, Class<?> responseClass, ResponseMessage responseMessage) {
			//                       C O N F I G U R A C A O
		if ( ServerDown ) return null;
		// For example, api "v2.0" with dados "auth/authenticate" gives ServerURL followed by
		// /v2.0/auth/authenticate.
		String url = ServerURL + "/"+api+"/" + dados;
		String logPrefix = "Class: " + className + " " + url;
		HttpPost httppost = new HttpPost(url);
		httppost.setHeader("Content-type", "application/json");
		httppost.setHeader("Accept", "application/json");
		httppost.addHeader("Accept-Encoding","gzip");

				//                      I N S E R E    A U T H H A S H
		JsonObject jsonPut = new JsonObject();
		// Left out while no hash is stored, for instance before the first login.
		if ( user != null && user.getAuth_hash() != null ) jsonPut.addProperty("auth_hash", user.getAuth_hash());
				//                      I N S E R E   O   O B J E C T O
		Gson gson = GsonHelper.createBuilder().create();
		// The body takes the form {"auth_hash": ..., className: object}, so a login puts the
		// LoginRequest fields under a "user" member.
		if ( object != null ) jsonPut.add(className, gson.toJsonTree(object));
		try {
			String jsonString = jsonPut.toString();
			httppost.setEntity(new StringEntity(jsonString, "UTF-8"));
			// The payload carries the auth hash and login credentials, so it is not logged
			log(logPrefix + " SEND");
		} catch (UnsupportedEncodingException e) {
			Logger.w(e);
			return null;
		}

		JSONObject json = null;
		HttpResponse response = null;
		try {
				//                                      P O S T
			ThreadSafeClientConnManager manager = new ThreadSafeClientConnManager(par, registry);
			response = new DefaultHttpClient(manager, par).execute(httppost);
			String result = "";
			StatusLine statusLine = response.getStatusLine();
			log(logPrefix + ": " + statusLine.getReasonPhrase());
			if (response.getEntity() != null) {
				InputStream input = getUngzippedContent(response.getEntity());
				result = getStringFromInputStream(input);
				// The login response carries the auth hash
				if (!dados.equals("auth/authenticate")) log(logPrefix + ": " + result);
			}
			log(url + ": HTTP_CODE:" + statusLine.getStatusCode());

			// 200, 201 and 204 count as success and reset both failure counters. A 204 yields null
			// because there is no body to parse.
			if ( statusLine.getStatusCode() == HttpStatus.SC_OK || statusLine.getStatusCode()== HttpStatus.SC_CREATED || statusLine.getStatusCode() == HttpStatus.SC_NO_CONTENT) {
				FailedRequestsLogin = 0;
				FailedRetriesRequest = 0;
				if( statusLine.getStatusCode() != HttpStatus.SC_NO_CONTENT ) {
					try {
						json = new JSONObject(result);
						// For logout the body must still parse as a JSON object, but an empty
						// LoginResponse is returned instead of its content.
						if (dados.equals("auth/logout")) return new LoginResponse("");
						JSONObject post = json.getJSONObject("Response");
						// The payload is the string in Response.Content, parsed again as JSON into
						// responseClass.
						return gson.fromJson(post.getString("Content"), responseClass);

					}catch (Exception e){
						// Any parse failure, including a missing Response or Content key, ends in
						// null.
						log( logPrefix + ":" + e.getMessage() );
						Logger.w(e);
						return null;
					}
				}else {
					return null;
				}
			} else {
				if (statusLine.getStatusCode() == HttpStatus.SC_UNAUTHORIZED) {
					log(logPrefix + " :HTTP Status = SC_UNAUTHORIZED");
					// Failures of the login call itself and relogins triggered by a 401 elsewhere
					// both count toward MAX_LOGIN_ATTEMPTS.
					if ( dados.equals("auth/authenticate") ) {
						FailedRequestsLogin = FailedRequestsLogin + 1;
						log(logPrefix + " : FAILED LOGIN ATTEMPTS = "+ FailedRequestsLogin );
					}
					boolean relogin = false;
					// A successful Login passes through the success branch and resets
					// FailedRequestsLogin to 0, so the count is saved first and restored plus one.
					// Traced from 0, a 401 on another path relogs in and sets the counter to 1,
					// then 2, then 3. The fourth 401 gives up.
					int reloginAttempts = FailedRequestsLogin;
					if ( FailedRequestsLogin < MAX_LOGIN_ATTEMPTS ){
						if(Login( user.getNif(), user.getNome(), user.getLoja(), user.getPassword(), null)) relogin = true;
					}
					if ( relogin ){
						FailedRequestsLogin = reloginAttempts + 1;
						return SendRequest(className, object, api, dados, responseClass, responseMessage);
					}
					// Giving up resets the counter to 0, so the next 401 starts a fresh round of
					// relogins.
					Global.getInstance().ServerDownMsg = R.string.error_invalid_login;
					FailedRequestsLogin = 0;
					return null;
				}else 				if (statusLine.getStatusCode() == HttpStatus.SC_SERVICE_UNAVAILABLE ){
					log(logPrefix + " :HTTP Status = SC_SERVICE_UNAVAILABLE");
					Global.getInstance().ServerDownMsg = R.string.ServerDownMsg;
					// A 503 stops further requests from this instance until the next login.
					ServerDown = true;
					return null;
				}else 		if (statusLine.getStatusCode() == HttpStatus.SC_FORBIDDEN ){
					// A 403 is only logged, then falls through to return null without touching any
					// counter.
					log(logPrefix + " :HTTP Status = SC_FORBIDDEN");
				}else 		if (statusLine.getStatusCode() == HttpStatus.SC_GONE ){
					log(logPrefix + " :HTTP Status = GONE");
					// Starting from 0, the first two 410 replies retry and the third marks the
					// server down. It also reports the error through responseMessage when one was
					// given.
					FailedRetriesRequest = FailedRetriesRequest + 1;
					if ( FailedRetriesRequest < MAX_RETRIES ){
							return SendRequest(className, object, api, dados, responseClass, responseMessage);
					}else{
						FailedRetriesRequest = 0;
						ServerDown = true;
						if ( responseMessage != null ) responseMessage.setErrorcode(R.string.ServerDownMsg);
					}
				} else 	{
					if ( statusLine.getStatusCode() == HttpStatus.SC_NO_CONTENT ) return null;
					// Other codes retry the same way, but running out of retries only sets the
					// server-down message and does not set ServerDown.
					FailedRetriesRequest = FailedRetriesRequest + 1;
					if ( FailedRetriesRequest < MAX_RETRIES ){
						return SendRequest(className, object, api, dados, responseClass, responseMessage);
					}else{
						FailedRetriesRequest = 0;
					}
					Global.getInstance().ServerDownMsg = R.string.ServerDownMsg;
				}
			}
		} catch (ConnectTimeoutException|SocketTimeoutException|SSLException e){
				log(logPrefix + ": " + e.getMessage());
				Logger.w(e);
				// Timeouts and SSL errors retry like a 410 and mark the server down once the
				// retries run out.
				FailedRetriesRequest = FailedRetriesRequest + 1;
			if ( FailedRetriesRequest < MAX_RETRIES ){
				return SendRequest(className, object, api, dados, responseClass, responseMessage);
			}else{
				FailedRetriesRequest = 0;
				ServerDown = true;
				Global.getInstance().ServerDownMsg = R.string.ServerDownMsg;
			}
			return null;
		} catch (IOException ex) {
			log(logPrefix + ": " + ex.getMessage());
			// Any other I/O error marks the server down at once, without retrying.
			ServerDown = true;
			Logger.w(ex);
			Global.getInstance().ServerDownMsg = R.string.check_data_access;
		} catch (Exception ex) {
			// Any other exception also marks the server down, but sets no message.
			ServerDown = true;
			log(logPrefix + ": " + ex.getMessage());
			Logger.w(ex);
		}
		return null;
	}

	/**
	 * Decodes with the platform default charset and joins lines without separators, so line breaks
	 * in the body are dropped. A read error keeps the text read so far.
	 */
	private static String getStringFromInputStream(InputStream stream) {
		BufferedReader br = null;
		StringBuilder sb = new StringBuilder();
		try {
			br = new BufferedReader( new InputStreamReader(stream));
			String line;
			while ( (line = br.readLine()) != null) {
				sb.append(line);
			}
		} catch ( IOException e) {
			Logger.w(e);
		} finally {
			if ( br != null){
				try{
					br.close();
				} catch ( IOException e) {
					Logger.w(e);
				}
			}
		}
		return sb.toString();
	}


}
