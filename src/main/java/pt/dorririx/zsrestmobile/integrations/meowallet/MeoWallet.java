/*
 * Runs a wallet checkout from the point of sale and reports whether it was paid. payByMeoWallet
 * builds a payment request from the current table's total and line items, and createPayment posts
 * it and fetches a QR code image for it. The caller's dialog then waits for payment in two ways: a
 * manual button that runs checkPayment, and a broker queue subscription from waitForPayment. That
 * queue comes from a notify-me registration that setNotifyMe makes once per singleton and caches.
 * A broker message counts as payment only after VerifyCallback sends it back and gets HTTP 200;
 * results return to the caller through OnMeoPaymentListener.
 */
package pt.dorririx.zsrestmobile.integrations.meowallet;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.Objects;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.concurrent.Future;

import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.json.JSONException;
import org.json.JSONObject;

import pt.com.broker.client.nio.BrokerClient;
import pt.com.broker.client.nio.events.NotificationListenerAdapter;
import pt.com.broker.client.nio.server.HostInfo;
import pt.com.broker.types.NetAction;
import pt.com.broker.types.NetNotification;
import pt.com.broker.types.NetProtocolType;
import pt.dorririx.zsrestmobile.R;
import pt.dorririx.zsrestmobile.api.Api;
import pt.dorririx.zsrestmobile.api.MySSLSocketFactory;
import pt.dorririx.zsrestmobile.entidades.Consumo;
import pt.dorririx.zsrestmobile.entidades.MeoError;
import pt.dorririx.zsrestmobile.entidades.PaymentRequest;
import pt.dorririx.zsrestmobile.helpers.DbAdapter;
import pt.dorririx.zsrestmobile.helpers.ExtensionsKt;
import pt.dorririx.zsrestmobile.helpers.Global;
import pt.dorririx.zsrestmobile.helpers.Logger;
import pt.dorririx.zsrestmobile.helpers.TaskExecutor;
import pt.dorririx.zsrestmobile.helpers.UIToolkit;

public class MeoWallet {
    /**
     * Built once in the constructor with the http and https schemes; every request's connection
     * manager is created from it.
     */
    private SchemeRegistry registry;
    /**
     * Shared request settings set in the constructor: 30 s connect and read timeouts and UTF-8
     * charsets.
     */
    private HttpParams par;
    /**
     * Cached notify-me registration; it stays null until the first successful setNotifyMe, and
     * later payments reuse its callback URL without registering again.
     */
    private RegistrationResponse notifyme;
/**
 * Static broker client shared by all callers. getInstance creates it, waitForPayment replaces it
 * with a connected one, and the dialogs close it on cancel or on a confirmed payment.
 */
private static BrokerClient bk;
    /**
     * Posts a checkout request and, on HTTP 200, downloads the checkout's QR code and draws a logo
     * in its center. The listener gets a QR code view whenever the bitmap was decoded, plus the
     * request's own ext_invoiceid, which the caller then uses for polling and broker matching.
     */
    private void createPayment(final Context context, PaymentRequest paymentRequest, final OnNewPaymentListener listener) {
        new AsyncTask<Void,Void,Void>(){
            // These task fields are written in doInBackground and read in onPostExecute; AsyncTask
            // hands them from the worker thread to the main thread.
            boolean success;
            MeoError error=null;
            View qrCode=null;
            Bitmap bmp;
            @Override
            protected Void doInBackground(Void... voids) {
                HttpPost httpPost;

                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
                // Only the value 1 selects the sandbox, whose base URL can be overridden in
                // preferences; any other value sends the request to the production host.
                int sandbox=prefs.getInt("meosandbox",0);

                if(sandbox==1){
                    httpPost = new HttpPost(prefs.getString("meosandboxurl","https://services.sandbox.meowallet.pt")+"/api/v2/checkout");
                }else{
                    httpPost = new HttpPost("https://services.wallet.pt/api/v2/checkout");
                }

                httpPost.setHeader("Content-type", "application/json");
                httpPost.setHeader("Accept", "application/json");

                // The POS key is sent with the WalletPT prefix; with no stored key the header is
                // the prefix alone.
                String token = prefs.getString("prefPOSKey","");
                token = "WalletPT "+token;
                httpPost.setHeader("Authorization", token);


                JsonObject json=new JsonObject();

                Gson gson = new Gson();
                // A null request gives the body {} instead of a payment object.
                if(paymentRequest!=null) {
                    json.add("payment",gson.toJsonTree(paymentRequest));
                }

                StringEntity se;
                try {
                    se = new StringEntity(json.toString(), HTTP.UTF_8);
                } catch (UnsupportedEncodingException e) {
                    Logger.w(e);
                    success=false;
                    return null;
                }
                httpPost.setEntity(se);
                // Each request builds its own connection manager and client from the shared par
                // and registry.
                ClientConnectionManager manager=new ThreadSafeClientConnManager(par,registry);
                DefaultHttpClient httpClient=new DefaultHttpClient(manager,par);
                httpClient.getParams().setParameter(CoreProtocolPNames.HTTP_CONTENT_CHARSET,HTTP.UTF_8);

                try {
                    HttpResponse httpResponse = httpClient.execute(httpPost);
                    StatusLine statusLine = httpResponse.getStatusLine();
                    String responseString = null;
                    if (httpResponse.getEntity() != null) {
                        responseString = Api.getStringFromInputStream(httpResponse.getEntity().getContent());
                    }
                    if (statusLine.getStatusCode() == 200) {

                        try {

                            JSONObject jsonObject = new JSONObject(responseString);
                            CheckoutResponse response=gson.fromJson(jsonObject.toString(),CheckoutResponse.class);
                            // The QR image is fetched from the checkout's redirect URL with
                            // /qrcode appended.
                            URL url = new URL(response.url_redirect+"/qrcode");

                            BitmapFactory.Options options = new BitmapFactory.Options();
                            // The bitmap must be mutable because the Canvas below draws onto it,
                            // and Android rejects a Canvas over an immutable bitmap.
                            options.inMutable = true;
                            bmp = BitmapFactory.decodeStream(url.openConnection().getInputStream(),new Rect(0,0,0,0),options);
                            // If the decode returned null, requireNonNull throws here; the catch
                            // below turns that into success false with no bitmap.
                            Canvas cavas = new Canvas(Objects.requireNonNull(bmp));
                            Bitmap meo=BitmapFactory.decodeResource(context.getResources(), R.drawable.meo_qrcode);
                            // The logo is scaled to a third of the QR size and then centered. For
                            // example, a 300x300 code gets a 100x100 logo drawn at (150-50,
                            // 150-50) = (100, 100).
                            meo=Bitmap.createScaledBitmap(meo,bmp.getWidth()/3,bmp.getHeight()/3,false);
                            cavas.drawBitmap(meo,bmp.getWidth()/2 - meo.getWidth()/2, bmp.getHeight()/2 - meo.getHeight()/2, null);
                            success=true;
                        } catch (Exception e) {
                            Logger.w(e);
                            success=false;
                            return null;
                        }

                    } else {
                        // On a non-200 status the error body is mapped to MeoError. If the body is
                        // not valid JSON the task returns with error still null, and the caller
                        // then shows its generic error text.
                        success = false;
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(responseString);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            return null;
                        }
                        error=gson.fromJson(jsonObject.toString(),MeoError.class);
                    }
                } catch (ClientProtocolException  e){
                    Logger.w(e);
                    success=false;
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(e.getMessage());
                    } catch (JSONException jsonException) {
                        jsonException.printStackTrace();
                        return null;
                    }
                    error=gson.fromJson(jsonObject.toString(),MeoError.class);
                }catch (IOException e) {
                    Logger.w(e);
                    success = false;
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {

                // The view is built only when a bitmap was decoded. Its size is fixed at 250 dp on
                // tablets and 150 dp otherwise, whatever the image's own size.
                if(bmp!=null) {
                    ImageView iv = new AppCompatImageView(context);
                    iv.setImageBitmap(bmp);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    if (Global.isTablet(context)) {
                        lp.width = ExtensionsKt.dpToPx(250,context);
                        lp.height = ExtensionsKt.dpToPx(250,context);
                    } else {
                        lp.width = ExtensionsKt.dpToPx(150,context);
                        lp.height = ExtensionsKt.dpToPx(150,context);
                    }
                    iv.setLayoutParams(lp);
                    qrCode=iv;
                }

                // The id passed on is the one set in the request, not a value read from the
                // response.
                listener.onNewPayment(success,error,qrCode,paymentRequest.getExt_invoiceid());
            }
        }.executeOnExecutor(TaskExecutor.EXECUTOR,null);
    }

    /**
     * Registers this device for push notifications by posting a Registration with the device id as
     * its name. On HTTP 200 with a parsable body it returns the callback URL that waitForPayment
     * later splits into host and queue; on any failure it reports false with a null response.
     */
    private void setNotifyMe(final Context context, final OnSetNotifyMeListener listener) {
        Registration r=new Registration();
        r.name= Global.getDeviceID();

        new AsyncTask<Void, Void, Void>(){
            boolean success;
            RegistrationResponse regResponse=null;
            @Override
            protected Void doInBackground(Void... voids) {
                HttpPost httpPost;
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
                int sandbox=prefs.getInt("meosandbox",0);

                if(sandbox==1){
                    httpPost = new HttpPost(prefs.getString("meosandboxurl","https://services.sandbox.meowallet.pt")+"/api/v2/operations/notifyme");
                }else{
                    httpPost = new HttpPost("https://services.wallet.pt/api/v2/operations/notifyme");
                }

                httpPost.setHeader("Content-type", "application/json");
                httpPost.setHeader("Accept", "application/json");

                String token = prefs.getString("prefPOSKey","");
                token = "WalletPT "+token;
                httpPost.setHeader("Authorization", token);


                Gson gson = new Gson();

                StringEntity se;
                try {
                    se = new StringEntity(gson.toJson(r), HTTP.UTF_8);
                } catch (UnsupportedEncodingException e) {
                    Logger.w(e);
                    return null;
                }
                httpPost.setEntity(se);
                ClientConnectionManager manager=new ThreadSafeClientConnManager(par,registry);
                DefaultHttpClient httpClient=new DefaultHttpClient(manager,par);
                httpClient.getParams().setParameter(CoreProtocolPNames.HTTP_CONTENT_CHARSET,HTTP.UTF_8);

                try {
                    HttpResponse httpResponse = httpClient.execute(httpPost);
                    StatusLine statusLine = httpResponse.getStatusLine();
                    String responseString = null;
                    if (httpResponse.getEntity() != null) {
                        responseString = Api.getStringFromInputStream(httpResponse.getEntity().getContent());
                    }
                    // A non-200 status leaves success false and regResponse null, and the body is
                    // not parsed.
                    if (statusLine.getStatusCode() == 200) {

                        try {

                            JSONObject jsonObject = new JSONObject(responseString);
                            regResponse=gson.fromJson(jsonObject.toString(),RegistrationResponse.class);
                            Logger.log("zsrest",jsonObject.toString());
                            success=true;
                        } catch (Exception e) {
                            Logger.w(e);
                        }

                    }
                } catch (IOException e) {
                    Logger.w(e);
                }
                return null;
            }
            @Override
            protected void onPostExecute(Void aVoid) {
               listener.onNotifyMe(success,regResponse);
            }
        }.executeOnExecutor(TaskExecutor.EXECUTOR,null);
    }

    /**
     * Asks the service for operations by invoice id and reports pago as true only if the first
     * returned element has status COMPLETED. An empty list, a non-200 status, a network error or a
     * parse failure all report false.
     */
    private void checkPayment(final Context context, final String invoiceId, final OnCheckPaymentListener listener) {
        new AsyncTask<Void,Void,Void>(){

            boolean pago=false;

            @Override
            protected Void doInBackground(Void... voids) {

                // The flag is cleared at the start of each run so a failure always reports false.
                pago=false;

                HttpGet httpGet;

                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
                int sandbox=prefs.getInt("meosandbox",0);

                if(sandbox==1){
                    httpGet = new HttpGet(prefs.getString("meosandboxurl","https://services.sandbox.meowallet.pt")+"/api/v2/operations/byinvoice/"+invoiceId);
                }else{
                    httpGet = new HttpGet("https://services.wallet.pt/api/v2/operations/byinvoice/"+invoiceId);
                }

                httpGet.setHeader("Content-type", "application/json");
                httpGet.setHeader("Accept", "application/json");

                String token = prefs.getString("prefPOSKey","");
                token = "WalletPT "+token;
                httpGet.setHeader("Authorization", token);

                ClientConnectionManager manager=new ThreadSafeClientConnManager(par,registry);
                DefaultHttpClient httpClient=new DefaultHttpClient(manager,par);
                httpClient.getParams().setParameter(CoreProtocolPNames.HTTP_CONTENT_CHARSET,HTTP.UTF_8);

                try {
                    HttpResponse httpResponse = httpClient.execute(httpGet);
                    StatusLine statusLine = httpResponse.getStatusLine();
                    String responseString = null;
                    if (httpResponse.getEntity() != null) {
                        responseString = Api.getStringFromInputStream(httpResponse.getEntity().getContent());
                    }
                    if (statusLine.getStatusCode() == 200) {

                        try {

                            JSONObject jsonObject = new JSONObject(responseString);
                            Gson gson=new Gson();
                            Logger.log("zsrest","PanicResponse:"+jsonObject.toString());
                            ByInvoiceResponse response=gson.fromJson(jsonObject.toString(),ByInvoiceResponse.class);
                            // Only the first element is checked. A missing elements list throws
                            // here and is caught below, leaving pago false.
                            if(response.elements.size()>0 && response.elements.get(0).status.equals("COMPLETED")){
                                pago=true;
                            }
                        } catch (Exception e) {
                            Logger.w(e);
                        }

                    }
                } catch (IOException e) {
                    Logger.w(e);
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                listener.onCheckPayment(pago);
            }
        }.executeOnExecutor(TaskExecutor.EXECUTOR,null);
    }
    private String getHostFromCallback(String result) {

        URI ret;
        try {
            ret = new URI(result);
        } catch (URISyntaxException e) {
            ret=null;
            Logger.w(e);
        }
        if(ret!=null){
            return ret.getHost();
        }
        return result;
    }

    private String getQueueFromCallback(String result) {
        Logger.log("zsrest","MeoWallet callback:"+result);
        URI r;
        try {
            r = new URI(result);
        } catch (URISyntaxException e) {
            r=null;
            Logger.w(e);
        }
        if(r!=null){
            return r.getPath();
        }
        return result;
    }

    /**
     * Posts the raw broker message back to the verify endpoint and reports success only when the
     * status is 200; the response body is not read.
     */
    private void VerifyCallback(final Context context, final String callback,final OnVerifyListener listener) {

        new AsyncTask<Void, Void, Void>() {
            boolean success = false;
            @Override
            protected Void doInBackground(Void... voids) {

                HttpPost httpPost;
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
                int sandbox=prefs.getInt("meosandbox",0);

                if(sandbox==1){
                    httpPost = new HttpPost(prefs.getString("meosandboxurl","https://services.sandbox.meowallet.pt")+"/api/v2/callback/verify");
                }else{
                    httpPost = new HttpPost("https://services.wallet.pt/api/v2/callback/verify");
                }

                httpPost.setHeader("Content-type", "application/json");
                httpPost.setHeader("Accept", "application/json");

                String token = prefs.getString("prefPOSKey","");
                token = "WalletPT "+token;
                httpPost.setHeader("Authorization", token);

                StringEntity se;
                try {
                    se = new StringEntity(callback, HTTP.UTF_8);
                } catch (UnsupportedEncodingException e) {
                    Logger.w(e);
                    return null;
                }
                httpPost.setEntity(se);
                ClientConnectionManager manager=new ThreadSafeClientConnManager(par,registry);
                DefaultHttpClient httpClient=new DefaultHttpClient(manager,par);
                httpClient.getParams().setParameter(CoreProtocolPNames.HTTP_CONTENT_CHARSET,HTTP.UTF_8);

                try {
                    HttpResponse httpResponse = httpClient.execute(httpPost);
                    StatusLine statusLine = httpResponse.getStatusLine();

                    if(statusLine.getStatusCode()==200){
                        success=true;
                    }

                } catch (IOException e) {
                    Logger.w(e);
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                listener.onVerify(success);
            }
        }.executeOnExecutor(TaskExecutor.EXECUTOR,null);
    }

//INTERFACES

    interface OnSetNotifyMeListener{
        /**
         * Receives the outcome of setNotifyMe; regResponse is non-null only when success is true.
         */
        void onNotifyMe(boolean success,RegistrationResponse regResponse);
    }

    interface OnNewPaymentListener{
       /**
        * Receives the checkout outcome. qrCode is set whenever a bitmap was decoded, error only
        * when a failure body parsed as JSON, and meoid is the request's invoice id.
        */
       void onNewPayment(boolean success,MeoError error,View qrCode,String meoid);
    }

    public interface OnMeoPaymentListener{
        /**
         * Final result reported to the caller of payByMeoWallet and by waitForPayment.
         */
        void onMeoPayment(boolean success,String meoid);
    }
    interface OnVerifyListener{
        /**
         * Receives true only when the verify request returned HTTP 200.
         */
        void onVerify(boolean success);
    }
    interface OnCheckPaymentListener{
        /**
         * Receives true only when the first operation for the invoice is COMPLETED.
         */
        void onCheckPayment(boolean pago);
    }

    /**
     * Connects a new broker client to the host in the registration's callback and subscribes to
     * its queue. Failing to connect or subscribe reports false at once. A matching COMPLETED
     * message is verified with the server before payment is reported, and the subscription is then
     * removed and the client closed.
     */
    private void waitForPayment(final Context context, final RegistrationResponse response,final String invoiceId,final OnMeoPaymentListener listener){
        Future<HostInfo> ret=null;

        try {
            // Any earlier client is closed first, so only one broker connection stays open, held
            // in the static field.
            if(bk!=null) {
                bk.close();
            }

            // Only the host comes from the callback URL; the port is fixed at 3323.
            bk=new BrokerClient(getHostFromCallback(response.callback),3323);
            bk.connect();
        } catch (Exception e) {
            e.printStackTrace();
            listener.onMeoPayment(false,invoiceId);
            return;
        }


                try {

                    // The subscription is asynchronous; the returned Future is awaited on a
                    // separate thread below.
                    ret=bk.subscribe(getQueueFromCallback(response.callback), NetAction.DestinationType.QUEUE, new NotificationListenerAdapter() {
                    @Override
                    public boolean onMessage(NetNotification notification, HostInfo hostInfo) {
                        String msg="";
                        try {
                            // A payload that cannot be decoded leaves msg empty, and the JSON
                            // parse of it then fails into the catch below.
                            msg=new String(notification.getMessage().getPayload(),"UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            Logger.w(e);
                        }
                        Logger.log("zsrest","MSG="+msg+" \n INVOICEID="+invoiceId);
                        try {
                            Gson gson = new Gson();
                            Callback callback=gson.fromJson(msg,Callback.class);
                            // Messages for other invoices or with other events return false and
                            // are left alone, so several pending checkouts can share one queue.
                            if (callback!=null && callback.event.equals("COMPLETED") && callback.ext_invoiceid.equals(invoiceId)) {
                                // The message itself is sent for verification, so payment is
                                // reported as true only when the server confirms it.
                                VerifyCallback(context, msg, new OnVerifyListener() {
                                    @Override
                                    public void onVerify(boolean success) {
                                        if(success){
                                            listener.onMeoPayment(true,invoiceId);
                                        }else{
                                            listener.onMeoPayment(false,invoiceId);
                                        }
                                        // Cleanup happens after either result, so one verified
                                        // message ends the wait for this invoice.
                                        bk.unsubscribe(NetAction.DestinationType.QUEUE,getQueueFromCallback(response.callback));
                                        bk.close();
                                    }
                                });
                                // True tells the broker listener the message was handled; the
                                // payment result still arrives later through the verify callback.
                                return true;
                            } else {
                                return false;
                            }
                        } catch (Exception e) {
                            Logger.w(e);
                        }
                        return false;
                    }
                });
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onMeoPayment(false,invoiceId);
                }

                // ret stays null when subscribe threw, and failure has already been reported, so
                // no wait thread is started.
                if(ret!=null) {
                    // ret is assigned twice, so it cannot be captured by the lambda. The client is
                    // captured here too, so the cleanup uses this connection even if the static
                    // field is replaced later.
                    final Future<HostInfo> pending=ret;
                    final BrokerClient client=bk;
                    new Thread(() -> {
                    try {
                        // This waits off the main thread until the subscription is confirmed. If
                        // that fails, the queue is released and failure is reported, so the caller
                        // is not left waiting on a queue that receives nothing.
                        pending.get();
                    } catch (Exception e) {
                        client.unsubscribe(NetAction.DestinationType.QUEUE, getQueueFromCallback(response.callback));
                        client.close();
                        new Handler(Looper.getMainLooper()).post(() -> listener.onMeoPayment(false,invoiceId));
                        Logger.w(e);
                    }
                    }).start();
                }
    }

    //Classes

    private static class CheckoutResponse{
        /**
         * Nested payment status from the checkout response; nothing in this code reads it.
         */
        static class PaymentResponse{

            private String status;

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }
        }

        private String id;
        private PaymentResponse payment;

        /**
         * The checkout redirect URL; the QR code image is fetched from it with /qrcode appended.
         */
        private String url_redirect;

        public String getId() {

            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }

    /**
     * Gson maps the broker message's JSON keys onto these fields by name; only event and
     * ext_invoiceid are checked.
     */
    private static class Callback
    {
        String event;
        String user;
        String operation_id;
        String operation_status;
        String ext_invoiceid;
        double amount;
        String currency;
        String ext_customerid;
        String ext_email;
        String method;
    }
    /**
     * Response of the by-invoice query; elements may be empty or missing.
     */
    private static class ByInvoiceResponse
    {
        ArrayList<PanicElement> elements;
    }

    /**
     * One operation for an invoice; only status is read when checking payment.
     */
    private static class PanicElement{
        String id;
        String ext_invoiceid;
        String status;
        String method;
        double amount;
        String currency;
        String date;
    }
    /**
     * Result of notify-me registration; callback is the broker URL whose host and path give the
     * connection and queue.
     */
    private static class RegistrationResponse{
        String callback;
        String publicId;
    }
    /**
     * Registration body; the defaults mark it as a POS device that wants broker callbacks, and
     * name is filled with the device id before sending.
     */
    private static class Registration{
        String type="POS";
        String name="";
        String scheme="broker";
    }

    /**
     * Lazily created by getInstance; notifyme lives on it, so the registration lasts as long as
     * the process.
     */
    private static MeoWallet mInstance;

    /**
     * Builds the HTTPS setup shared by every request: a socket factory over a freshly loaded
     * keystore with strict hostname checks, plus the shared timeouts and charsets.
     */
    private MeoWallet() {
        KeyStore trustStore=null;
        try {
            trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
        } catch (KeyStoreException e) {
            e.printStackTrace();
        }

        try {
            // Loading with null stream and password gives an empty keystore of the default type.
            trustStore.load(null, null);
        } catch (NoSuchAlgorithmException | CertificateException | IOException e) {
            e.printStackTrace();
        }

        MySSLSocketFactory sf = null;

        try {
            sf = new MySSLSocketFactory(trustStore);
        } catch (KeyManagementException | UnrecoverableKeyException | NoSuchAlgorithmException | KeyStoreException e) {
            e.printStackTrace();
        }
        // Strict verification requires the certificate's names to match the requested host,
        // including wildcard rules.
        sf.setHostnameVerifier(MySSLSocketFactory.STRICT_HOSTNAME_VERIFIER);

        par = new BasicHttpParams();
        // Both timeouts are in milliseconds, so a connect or a stalled read gives up after 30
        // seconds and surfaces as an IOException in the tasks.
        int timeoutConnection = 30000;
        HttpConnectionParams.setConnectionTimeout(par, timeoutConnection);
        int timeoutSocket = 30000;
        HttpConnectionParams.setSoTimeout(par, timeoutSocket);
        HttpProtocolParams.setContentCharset(par, HTTP.UTF_8);
        HttpProtocolParams.setHttpElementCharset(par, HTTP.UTF_8);



        // Plain http uses port 80 and https uses the custom socket factory on 443.
        registry=new SchemeRegistry();
        registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        registry.register(new Scheme("https", sf, 443));
    }

    /**
     * Synchronized, so concurrent first calls create only one instance. The placeholder JSON
     * broker client is made only on that first call.
     */
    public static synchronized MeoWallet getInstance() {
        if(mInstance==null){
            mInstance=new MeoWallet();
            bk=new BrokerClient(NetProtocolType.JSON);
        }
        return mInstance;
    }

    /**
     * Entry point: shows a blocking progress dialog, creates the checkout, and then shows a dialog
     * with the QR code that waits for payment either from the broker or from a manual check. The
     * listener can be called with true or false from several paths: manual check, broker result,
     * cancel, or the error dialog's OK button.
     */
    public static void payByMeoWallet(Context context, ArrayList<Consumo> consumos, double servicos, OnMeoPaymentListener listener){
       // Not cancelable, so the user cannot dismiss it while the checkout request runs.
       ProgressDialog pd=new ProgressDialog(context,R.style.AppCompatDialogTheme_NoTitle);
       pd.setCancelable(false);
       pd.setCanceledOnTouchOutside(false);
       pd.setIndeterminate(true);
       pd.setIcon(R.drawable.meo);
       pd.setMessage(context.getString(R.string.comunicatingMeo));
       pd.show();

       PaymentRequest creq=new PaymentRequest();

       // The amount is the table and seat total from the database, rounded to 2 decimals, for
       // example 12.345 becomes 12.35 in the usual rounding. The consumos list only supplies the
       // line items; the servicos value, when above zero, adds a service line and is added to
       // this amount.
       creq.setAmount(Global.round(DbAdapter.getInstance(context).getTotalConsumo(Global.getInstance().mesa, Global.getInstance().lugar) + (servicos > 0 ? servicos : 0),2));
       creq.setCurrency("EUR");
       creq.setShipping(false);
       creq.setUrl_cancel("https://example.com/shop/cancel");
       creq.setUrl_confirm("https://example.com/shop/confirm");

       // The invoice id is Global.md5 of the formatted current date and time. It ties the
       // checkout, the by-invoice query and the broker messages to this payment.
       creq.setExt_invoiceid(Global.md5(Global.FormattedDateTime()));

       ArrayList<PaymentRequest.CheckoutItem> items=new ArrayList<>();

       for(Consumo c:consumos ){
           PaymentRequest.CheckoutItem ci=new PaymentRequest.CheckoutItem();
           ci.setDescr(c.getDescricao());
           ci.setName(c.getDescricao());
           // The quantity is cast to int, which drops any fraction; for example 2.5 becomes 2.
           ci.setQt((int)c.getQtd());
           ci.setRef(c.getCodigo());
           items.add(ci);
       }

        // A positive service value adds one service-fee line with quantity 1.
        if(servicos>0) {
            PaymentRequest.CheckoutItem ci = new PaymentRequest.CheckoutItem();
            ci.setDescr("Taxa de Serviço");
            ci.setName("Taxa de Serviço");
            ci.setQt((int)1);
            ci.setRef(-995); //Item Reference of the service tax
            items.add(ci);
        }

       creq.setItems(items);
       MeoWallet wallet=MeoWallet.getInstance();
       wallet.createPayment(context, creq, new OnNewPaymentListener() {
           @Override
           public void onNewPayment(boolean success, MeoError error, View qrCode, String invoiceId) {
               Logger.log("zsrest","CREATED INVOICEID="+invoiceId);
               // Dismissal can throw if the window is gone, so such errors are ignored.
               if(pd.isShowing()) try {
                   pd.dismiss();
               } catch(Exception ignored){
               }
               AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AppCompatDialogTheme);
               builder.setIcon(R.drawable.meo);
               // Cancelling the QR or error dialog (for example with back) closes the broker
               // client and reports failure.
               builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                   @Override
                   public void onCancel(DialogInterface dialog) {
                       try {
                           dialog.dismiss();
                       } catch(Exception ignored){
                       }
                       if(bk!=null){
                           bk.close();
                       }
                       listener.onMeoPayment(false,invoiceId);
                   }
               });

                if(success){

                    // The one-element array lets the listeners below reach the dialog, which is
                    // only assigned after they are written.
                    AlertDialog[] d=new AlertDialog[1];
                        LinearLayout.LayoutParams lp;
                        lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        lp.gravity = Gravity.CENTER_HORIZONTAL;

                        LinearLayoutCompat linear=new LinearLayoutCompat(context);
                        linear.setOrientation(LinearLayout.VERTICAL);
                        linear.setGravity(Gravity.CENTER_HORIZONTAL);
                        int pad=ExtensionsKt.dpToPx(10,context);
                        linear.setPadding(pad,pad,pad,pad);
                        linear.setLayoutParams(lp);
                        linear.setBackgroundColor(ContextCompat.getColor(context,R.color.app_bg_color_grey));

                        AppCompatTextView app=new AppCompatTextView(context);
                        app.setText(R.string.UseMeoWalletApp);
                        app.setTextSize(20);
                        app.setGravity(Gravity.CENTER_HORIZONTAL);

                        linear.addView(app);

                        // qrCode is non-null here, because success is set only after the bitmap
                        // was decoded and drawn.
                        linear.addView(qrCode);

                        builder.setView(linear);
                        builder.setTitle(R.string.MeoQRCode);

                        // An empty listener is set first so the button exists; the real one is
                        // attached after show so a click does not dismiss the dialog.
                        builder.setPositiveButton(R.string.verifyPayment, (dialog, which) -> {});

                        d[0]=builder.create();
                        d[0].show();

                        // Replacing the listener on the shown button keeps the QR dialog open when
                        // the check finds no payment, so the user can try again.
                        d[0].getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                    // This progress dialog shadows the outer one and belongs only
                                    // to the manual check.
                                    ProgressDialog pd=new ProgressDialog(context,R.style.AppCompatDialogTheme_NoTitle);
                                    pd.setCancelable(false);
                                    pd.setCanceledOnTouchOutside(false);
                                    pd.setIndeterminate(true);
                                    pd.setMessage(context.getString(R.string.verifying));
                                    pd.show();
                                wallet.checkPayment(context, invoiceId, new OnCheckPaymentListener() {
                                    @Override
                                    public void onCheckPayment(boolean pago) {


                                        if(pd.isShowing()){
                                            try {
                                                pd.dismiss();
                                            } catch(Exception ignored){
                                            }
                                        }

                                        // On payment the QR dialog is closed and the broker client
                                        // closed before success is reported; otherwise only a
                                        // toast is shown and the dialog stays open.
                                        if(pago){
                                            if(d[0].isShowing()) try {
                                                d[0].dismiss();
                                            } catch(Exception ignored){
                                            }
                                            if(bk!=null){
                                                bk.close();
                                            }
                                            listener.onMeoPayment(true,invoiceId);
                                        }else{
                                            UIToolkit.toast(context,R.string.notPaid);
                                        }
                                    }
                                });

                            }
                        });

                    // Registration happens only once; after that, waitForPayment reuses the cached
                    // callback for every payment.
                    if(wallet.notifyme==null){
                        wallet.setNotifyMe(context, new OnSetNotifyMeListener() {
                            @Override
                            public void onNotifyMe(boolean success,RegistrationResponse regResponse) {
                                if(success){
                                    wallet.notifyme=regResponse;
                                    // The outer progress dialog is already dismissed by now, so
                                    // only the QR dialog is closed before the result is passed on.
                                    wallet.waitForPayment(context,wallet.notifyme,invoiceId, new OnMeoPaymentListener() {
                                        @Override
                                        public void onMeoPayment(boolean success, String meoid) {
                                            try {
                                                if(pd.isShowing()) pd.dismiss();
                                            } catch(Exception ignored){
                                            }
                                            try {
                                                if(d[0].isShowing()) d[0].dismiss();
                                            } catch(Exception ignored){
                                            }
                                            listener.onMeoPayment(success,meoid);
                                        }
                                    });
                                }else{
                                    // When registration fails, failure is reported and both
                                    // dialogs are closed, so no broker wait is started.
                                    UIToolkit.toast(context,R.string.MeoWalletError);
                                    listener.onMeoPayment(false,invoiceId);
                                    try {
                                        if(pd.isShowing()) pd.dismiss();
                                    } catch(Exception ignored){
                                    }
                                    try {
                                        if(d[0].isShowing()) d[0].dismiss();
                                    } catch(Exception ignored){
                                    }
                                }
                            }
                        });
                    }else {
                        // Same broker wait as above, using the cached registration.
                        wallet.waitForPayment(context,wallet.notifyme,invoiceId, new OnMeoPaymentListener() {
                            @Override
                            public void onMeoPayment(boolean success, String meoid) {
                                try {
                                    if(pd.isShowing()) pd.dismiss();
                                } catch(Exception ignored){
                                }
                                try {
                                    if(d[0].isShowing()) d[0].dismiss();
                                } catch(Exception ignored){
                                }
                                listener.onMeoPayment(success,meoid);
                            }
                        });
                    }
            }else{
                    // The message joins the parsed error's message and reason when a JSON error
                    // body was received; otherwise the generic wallet error text is shown.
                    builder.setTitle(context.getString(R.string.error)+"!");
                    if(error!=null){
                        builder.setMessage(context.getString(R.string.error)+"! "+error.getMessage()+": "+error.getReason());
                    }else{
                        builder.setMessage(R.string.MeoWalletError);
                    }
                    builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                dialog.dismiss();
                            } catch(Exception ignored){
                            }
                            listener.onMeoPayment(false,invoiceId);
                        }
                    });
                    // OK reports failure. Cancelling this dialog goes through the cancel listener
                    // set earlier, which also reports failure.
                    builder.show();
               }
           }
       });
    }
}
