/*
 * Wraps a SOAP web service in typed Java calls for an Android app, using ksoap2. Each synchronous
 * operation hands execute an anonymous REMIWcfMethod. That object first builds an envelope holding
 * the operation's request element and arguments. After createTransport and sendRequest have posted
 * the envelope to url, it turns the response body into a typed object through getResult, while a
 * SOAP fault in the reply becomes a plain Exception instead. Each ...Async method runs its
 * same-named synchronous counterpart through executeAsync on an Android AsyncTask, and reports
 * start and completion to the REMIServiceEvents callback. The fields url, timeOut, enableLogging
 * and httpHeaders are read on every call, so changing them affects later requests.
 */
package pt.dorririx.zsrestmobile.integrations.seamless;

import android.os.AsyncTask;
import android.util.Log;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;

import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.transport.HttpTransportSE;
import org.ksoap2.transport.HttpsTransportSE;
import org.ksoap2.transport.Transport;

/**
 * Handles the communication with the web services of the REMERSWSExternalClientServiceImplService
 */
@SuppressWarnings("ConstantConditions")
public class REMERSWSExternalClientServiceImplServiceSoapBinding {

    /**
     * Endpoint used when no url is given to a constructor. createTransport parses it again on each
     * request, so a value assigned later takes effect from the next call.
     */
    String url = "https://extdev.seqr.com/extclientproxy/service/v2";

    /**
     * Timeout in milliseconds, 60 * 1000 = 60000, passed to both the HTTPS and the HTTP transport
     * constructors.
     */
    int timeOut = 60 * 1000;
    /**
     * Target of Starting and Completed in executeAsync. It stays null with the no-argument
     * constructor, so an instance built that way has no callback for the Async methods to report
     * to.
     */
    REMIServiceEvents callback;

    /**
     * Keeps the default url and the 60000 ms timeout, and sets no callback.
     */
    public REMERSWSExternalClientServiceImplServiceSoapBinding() {
    }

    /**
     * Sets only the callback; the endpoint and the 60000 ms timeout keep their defaults.
     */
    public REMERSWSExternalClientServiceImplServiceSoapBinding(REMIServiceEvents client) {
        this.callback = client;
    }

    /**
     * Overrides the endpoint as well as the callback; the timeout stays at 60000 ms.
     */
    public REMERSWSExternalClientServiceImplServiceSoapBinding(REMIServiceEvents client, String url) {
        this.callback = client;
        this.url = url;
    }

    /**
     * Sets all three values. timeOut goes to the transport unchanged, so it must be given in
     * milliseconds.
     */
    public REMERSWSExternalClientServiceImplServiceSoapBinding(REMIServiceEvents client, String URL, int timeOut) {
        this.callback = client;
        this.url = URL;
        this.timeOut = timeOut;
    }


    /**
     * Builds a new transport for each request from the current url. An https scheme, compared
     * ignoring case, gets an HttpsTransportSE built from the parsed host, port and path. For a url
     * whose authority is host:8443 and whose path is /svc, that branch passes host, 8443 and /svc.
     * Any other scheme gets an HttpTransportSE given the whole url string.
     */
    protected Transport createTransport() {
        URI uri = null;
        try {
            uri = new URI(url);
            if (uri.getScheme().equalsIgnoreCase("https")) {
                int port = uri.getPort();
                return new HttpsTransportSE(uri.getHost(), port, uri.getPath(), timeOut);
            }
            // Non-https urls are not split up, so the full string, including any path and query,
            // is handed to the HTTP transport as is.
            return new HttpTransportSE(url, timeOut);
        } catch (URISyntaxException e) {
            // A url that java.net.URI cannot parse yields null here instead of an exception.
            return null;
        }
    }

    /**
     * Each request gets a fresh envelope, so the type mappings one operation adds in
     * CreateSoapEnvelope never carry over to another operation.
     */
    protected REMExtendedSoapSerializationEnvelope createEnvelope() {
        return new REMExtendedSoapSerializationEnvelope(110);
    }

    /**
     * Posts the envelope with requestUrl as the SOAP action and httpHeaders as extra HTTP headers.
     * execute ignores the returned List and reads the reply from the envelope's bodyIn instead.
     * The method is protected, so a subclass can override it to change how a request is sent.
     */
    protected List sendRequest(String requestUrl, REMExtendedSoapSerializationEnvelope envelope, Transport transport) throws Exception {
        return transport.call(requestUrl, envelope, this.httpHeaders);
    }

    /**
     * This method processes the result of the return and tries to get the particular soap object return
     *
     * @param T        class type
     * @param retObj   Return obj from the call of the transport
     * @param _wrapper name of return
     */
    Object getResult(Class T, Object retObj, String _wrapper, REMExtendedSoapSerializationEnvelope env) throws Exception {

        // A primitive reply is converted only when its own element name equals _wrapper; any other
        // name falls through to the final return null.
        if (retObj instanceof SoapPrimitive) {
            SoapPrimitive rs = (SoapPrimitive) retObj;
            if (rs.getName().equals(_wrapper))
                return env.get(retObj, T);

        } else {
            // Any non-primitive body is treated as a SoapObject, and two shapes are accepted. For
            // example, a body named refundPaymentResponse that holds a child "return" takes the
            // first branch, and only that child is converted.
            SoapObject rs = (SoapObject) retObj;

            if (rs.hasProperty(_wrapper)) {
                Object j = rs.getProperty(_wrapper);
                // A child property that is present but null yields null rather than a conversion
                // attempt.
                if (j == null)
                    return null;

                // The envelope's get converts the child into an instance of class T, using the
                // mappings registered when the request was built.
                return env.get(j, T);
            } else if (rs.getName().equals(_wrapper)) {
                // Covers replies whose body element is itself named _wrapper; in that case the
                // whole object is converted.
                return env.get(retObj, T);
            }

        }

        // Reached when neither a child nor the body's name matches _wrapper. The public methods
        // cast the result, so their callers receive null.
        return null;
    }

    /**
     * Reverses a payment that was previously successful.
     */
    public REMerswsResponse refundPayment(final REMclientContext context, final String ersReference, final REMinvoice invoice) throws Exception {
        // Every typed operation follows this pattern. execute calls CreateSoapEnvelope, sends the
        // envelope, then passes the response body to ProcessResult, and the Object returned is
        // cast to the operation's response type. The empty string passed last becomes the SOAP
        // action.
        return (REMerswsResponse) execute(new REMIWcfMethod() {

            @Override
            public Object ProcessResult(REMExtendedSoapSerializationEnvelope __envelope, Object result) throws Exception {
                // Reads the response from the element named "return" through getResult, converting
                // it to REMerswsResponse.
                return getResult(REMerswsResponse.class, result, "return", __envelope);
            }

            public REMExtendedSoapSerializationEnvelope CreateSoapEnvelope() throws Exception {

                REMExtendedSoapSerializationEnvelope __envelope = createEnvelope();
                // Maps the element names context and invoice, in the empty namespace, to their
                // classes so the envelope can serialize these complex arguments. new
                // X().getClass() yields the same Class as X.class, but it also runs a public
                // no-argument constructor.
                __envelope.addMapping("", "context", new REMclientContext().getClass());
                __envelope.addMapping("", "invoice", new REMinvoice().getClass());

                // The request element is created in the service namespace, and its local name is
                // the operation name the server dispatches on.
                SoapObject soapReq = new SoapObject("http://external.interfaces.ers.seamless.com/", "refundPayment");
                // Makes the request element the body that the transport will send.
                __envelope.setOutputSoapObject(soapReq);

                PropertyInfo prop = new PropertyInfo();
                // An empty namespace makes each argument element unqualified.
                prop.namespace = "";
                prop.name = "context";
                prop.type = REMclientContext.class;
                // Null arguments become SoapPrimitive.NullSkip, which ksoap2 leaves out of the
                // written request, so the element is omitted rather than sent as nil.
                prop.setValue(context != null ? context : SoapPrimitive.NullSkip);
                // Elements are written in the order they are added, so context, ersReference and
                // invoice appear in that order in the XML.
                soapReq.addProperty(prop);

                prop = new PropertyInfo();
                prop.namespace = "";
                prop.name = "ersReference";
                // STRING_CLASS marks a plain string value, which is why ersReference needs no
                // addMapping call.
                prop.type = PropertyInfo.STRING_CLASS;
                prop.setValue(ersReference != null ? ersReference : SoapPrimitive.NullSkip);
                soapReq.addProperty(prop);

                prop = new PropertyInfo();
                prop.namespace = "";
                prop.name = "invoice";
                prop.type = REMinvoice.class;
                prop.setValue(invoice != null ? invoice : SoapPrimitive.NullSkip);
                soapReq.addProperty(prop);

                return __envelope;
            }
        }, "");
    }

    /**
     * Returns an AsyncTask that executeAsync has already started. The REMerswsResponse, or the
     * exception thrown, goes to the callback's Completed, not to this caller.
     */
    public AsyncTask refundPaymentAsync(final REMclientContext context, final String ersReference, final REMinvoice invoice) {
        return executeAsync(new REMFunctions.IFunc<REMerswsResponse>() {

            @Override
            public REMerswsResponse Func() throws Exception {
                return refundPayment(context, ersReference, invoice);
            }
        });
    }

    /**
     * Confirma o registo de um novo cliente.
     */
    public REMerswsResponse confirmCustomerRegistration(final REMclientContext context, final REMprincipalId principalId, final REMprincipalId secondaryPrincipalId, final String registrationReference) throws Exception {
        // Same request and response pattern as refundPayment, with four arguments written in
        // parameter order.
        return (REMerswsResponse) execute(new REMIWcfMethod() {

            @Override
            public Object ProcessResult(REMExtendedSoapSerializationEnvelope __envelope, Object result) throws Exception {
                // The reply's "return" element is converted to REMerswsResponse.
                return getResult(REMerswsResponse.class, result, "return", __envelope);
            }

            public REMExtendedSoapSerializationEnvelope CreateSoapEnvelope() throws Exception {

                REMExtendedSoapSerializationEnvelope __envelope = createEnvelope();
                __envelope.addMapping("", "context", new REMclientContext().getClass());
                __envelope.addMapping("", "principalId", new REMprincipalId().getClass());
                // secondaryPrincipalId uses the same class as principalId, but each element name
                // needs its own mapping.
                __envelope.addMapping("", "secondaryPrincipalId", new REMprincipalId().getClass());

                SoapObject soapReq = new SoapObject("http://external.interfaces.ers.seamless.com/", "confirmCustomerRegistration");
                __envelope.setOutputSoapObject(soapReq);

                PropertyInfo prop = new PropertyInfo();
                prop.namespace = "";
                prop.name = "context";
                prop.type = REMclientContext.class;
                prop.setValue(context != null ? context : SoapPrimitive.NullSkip);
                soapReq.addProperty(prop);

                prop = new PropertyInfo();
                prop.namespace = "";
                prop.name = "principalId";
                prop.type = REMprincipalId.class;
                prop.setValue(principalId != null ? principalId : SoapPrimitive.NullSkip);
                soapReq.addProperty(prop);

                prop = new PropertyInfo();
                prop.namespace = "";
                prop.name = "secondaryPrincipalId";
                prop.type = REMprincipalId.class;
                // A null secondary id is simply left out of the request, as any other null
                // argument here is.
                prop.setValue(secondaryPrincipalId != null ? secondaryPrincipalId : SoapPrimitive.NullSkip);
                soapReq.addProperty(prop);

                prop = new PropertyInfo();
                prop.namespace = "";
                prop.name = "registrationReference";
                prop.type = PropertyInfo.STRING_CLASS;
                prop.setValue(registrationReference != null ? registrationReference : SoapPrimitive.NullSkip);
                soapReq.addProperty(prop);

                return __envelope;
            }
        }, "");
    }

    /**
     * Runs confirmCustomerRegistration on a background thread; its result or exception arrives
     * through the callback.
     */
    public AsyncTask confirmCustomerRegistrationAsync(final REMclientContext context, final REMprincipalId principalId, final REMprincipalId secondaryPrincipalId, final String registrationReference) {
        return executeAsync(new REMFunctions.IFunc<REMerswsResponse>() {

            @Override
            public REMerswsResponse Func() throws Exception {
                return confirmCustomerRegistration(context, principalId, secondaryPrincipalId, registrationReference);
            }
        });
    }

    /**
     * Sends context and a parameter map, and reads the "return" element as
     * REMerswsMarkTransactionPeriodResponse.
     */
    public REMerswsMarkTransactionPeriodResponse markTransactionPeriod(final REMclientContext context, final REMparameterMap parameters) throws Exception {
        return (REMerswsMarkTransactionPeriodResponse) execute(new REMIWcfMethod() {

            @Override
            public Object ProcessResult(REMExtendedSoapSerializationEnvelope __envelope, Object result) throws Exception {
                return getResult(REMerswsMarkTransactionPeriodResponse.class, result, "return", __envelope);
            }

            public REMExtendedSoapSerializationEnvelope CreateSoapEnvelope() throws Exception {

                REMExtendedSoapSerializationEnvelope __envelope = createEnvelope();
                __envelope.addMapping("", "context", new REMclientContext().getClass());
                // REMparameterMap is mapped because it is a complex object, not a string.
                __envelope.addMapping("", "parameters", new REMparameterMap().getClass());

                SoapObject soapReq = new SoapObject("http://external.interfaces.ers.seamless.com/", "markTransactionPeriod");
                __envelope.setOutputSoapObject(soapReq);

                PropertyInfo prop = new PropertyInfo();
                prop.namespace = "";
                prop.name = "context";
                prop.type = REMclientContext.class;
                prop.setValue(context != null ? context : SoapPrimitive.NullSkip);
                soapReq.addProperty(prop);

                prop = new PropertyInfo();
                prop.namespace = "";
                prop.name = "parameters";
                prop.type = REMparameterMap.class;
                // An absent map is omitted from the request entirely rather than sent empty.
                prop.setValue(parameters != null ? parameters : SoapPrimitive.NullSkip);
                soapReq.addProperty(prop);

                return __envelope;
            }
        }, "");
    }

    /**
     * Background variant of markTransactionPeriod; Completed receives the response or the failure.
     */
    public AsyncTask markTransactionPeriodAsync(final REMclientContext context, final REMparameterMap parameters) {
        return executeAsync(new REMFunctions.IFunc<REMerswsMarkTransactionPeriodResponse>() {

            @Override
            public REMerswsMarkTransactionPeriodResponse Func() throws Exception {
                return markTransactionPeriod(context, parameters);
            }
        });
    }

    /**
     * Commit/finalize a reservation in the ERS.
     */
    public REMerswsResponse commitReservation(final REMclientContext context, final String invoiceReference) throws Exception {
        // Only context needs a type mapping here, since invoiceReference is sent as a plain
        // string.
        return (REMerswsResponse) execute(new REMIWcfMethod() {

            @Override
            public Object ProcessResult(REMExtendedSoapSerializationEnvelope __envelope, Object result) throws Exception {
                return getResult(REMerswsResponse.class, result, "return", __envelope);
            }

            public REMExtendedSoapSerializationEnvelope CreateSoapEnvelope() throws Exception {

                REMExtendedSoapSerializationEnvelope __envelope = createEnvelope();
                __envelope.addMapping("", "context", new REMclientContext().getClass());

                SoapObject soapReq = new SoapObject("http://external.interfaces.ers.seamless.com/", "commitReservation");
                __envelope.setOutputSoapObject(soapReq);

                PropertyInfo prop = new PropertyInfo();
                prop.namespace = "";
                prop.name = "context";
                prop.type = REMclientContext.class;
                prop.setValue(context != null ? context : SoapPrimitive.NullSkip);
                soapReq.addProperty(prop);

                prop = new PropertyInfo();
                prop.namespace = "";
                prop.name = "invoiceReference";
                prop.type = PropertyInfo.STRING_CLASS;
                prop.setValue(invoiceReference != null ? invoiceReference : SoapPrimitive.NullSkip);
                soapReq.addProperty(prop);

                return __envelope;
            }
        }, "");
    }

    /**
     * Background variant of commitReservation, reporting through the callback.
     */
    public AsyncTask commitReservationAsync(final REMclientContext context, final String invoiceReference) {
        return executeAsync(new REMFunctions.IFunc<REMerswsResponse>() {

            @Override
            public REMerswsResponse Func() throws Exception {
                return commitReservation(context, invoiceReference);
            }
        });
    }

    /**
     * This service allows external systems to register terminal devices at the ERS.
     */
    public REMerswsRegisterTerminalResponse registerTerminal(final REMclientContext context, final String externalTerminalId, final String password, final String name) throws Exception {
        // Sends context followed by three string elements in the order externalTerminalId,
        // password, name, and reads the reply as REMerswsRegisterTerminalResponse.
        return (REMerswsRegisterTerminalResponse) execute(new REMIWcfMethod() {

            @Override
            public Object ProcessResult(REMExtendedSoapSerializationEnvelope __envelope, Object result) throws Exception {
                return getResult(REMerswsRegisterTerminalResponse.class, result, "return", __envelope);
            }

            public REMExtendedSoapSerializationEnvelope CreateSoapEnvelope() throws Exception {

                REMExtendedSoapSerializationEnvelope __envelope = createEnvelope();
                // The three string arguments need no mapping, so only context is registered.
                __envelope.addMapping("", "context", new REMclientContext().getClass());

                SoapObject soapReq = new SoapObject("http://external.interfaces.ers.seamless.com/", "registerTerminal");
                __envelope.setOutputSoapObject(soapReq);

                PropertyInfo prop = new PropertyInfo();
                prop.namespace = "";
                prop.name = "context";
                prop.type = REMclientContext.class;
                prop.setValue(context != null ? context : SoapPrimitive.NullSkip);
                soapReq.addProperty(prop);

                prop = new PropertyInfo();
                prop.namespace = "";
                prop.name = "externalTerminalId";
                prop.type = PropertyInfo.STRING_CLASS;
                prop.setValue(externalTerminalId != null ? externalTerminalId : SoapPrimitive.NullSkip);
                soapReq.addProperty(prop);

                prop = new PropertyInfo();
                prop.namespace = "";
                prop.name = "password";
                prop.type = PropertyInfo.STRING_CLASS;
                prop.setValue(password != null ? password : SoapPrimitive.NullSkip);
                soapReq.addProperty(prop);

                prop = new PropertyInfo();
                prop.namespace = "";
                prop.name = "name";
                prop.type = PropertyInfo.STRING_CLASS;
                prop.setValue(name != null ? name : SoapPrimitive.NullSkip);
                soapReq.addProperty(prop);

                return __envelope;
            }
        }, "");
    }

    /**
     * Background variant of registerTerminal; the caller gets the started task, not the response.
     */
    public AsyncTask registerTerminalAsync(final REMclientContext context, final String externalTerminalId, final String password, final String name) {
        return executeAsync(new REMFunctions.IFunc<REMerswsRegisterTerminalResponse>() {

            @Override
            public REMerswsRegisterTerminalResponse Func() throws Exception {
                return registerTerminal(context, externalTerminalId, password, name);
            }
        });
    }

    /**
     * Requests generation of a report with provided parameters from the server.
     */
    public REMerswsExecuteReportResponse executeReport(final REMclientContext context, final String reportId, final String language, final REMparameterMap parameters) throws Exception {
        // Sends context, reportId, language and a parameter map in that order, and converts
        // "return" to REMerswsExecuteReportResponse.
        return (REMerswsExecuteReportResponse) execute(new REMIWcfMethod() {

            @Override
            public Object ProcessResult(REMExtendedSoapSerializationEnvelope __envelope, Object result) throws Exception {
                return getResult(REMerswsExecuteReportResponse.class, result, "return", __envelope);
            }

            public REMExtendedSoapSerializationEnvelope CreateSoapEnvelope() throws Exception {

                REMExtendedSoapSerializationEnvelope __envelope = createEnvelope();
                __envelope.addMapping("", "context", new REMclientContext().getClass());
                // Both complex argument types are registered before the request is built.
                __envelope.addMapping("", "parameters", new REMparameterMap().getClass());

                SoapObject soapReq = new SoapObject("http://external.interfaces.ers.seamless.com/", "executeReport");
                __envelope.setOutputSoapObject(soapReq);

                PropertyInfo prop = new PropertyInfo();
                prop.namespace = "";
                prop.name = "context";
                prop.type = REMclientContext.class;
                prop.setValue(context != null ? context : SoapPrimitive.NullSkip);
                soapReq.addProperty(prop);

                prop = new PropertyInfo();
                prop.namespace = "";
                prop.name = "reportId";
                prop.type = PropertyInfo.STRING_CLASS;
                prop.setValue(reportId != null ? reportId : SoapPrimitive.NullSkip);
                soapReq.addProperty(prop);

                prop = new PropertyInfo();
                prop.namespace = "";
                prop.name = "language";
                prop.type = PropertyInfo.STRING_CLASS;
                prop.setValue(language != null ? language : SoapPrimitive.NullSkip);
                soapReq.addProperty(prop);

                prop = new PropertyInfo();
                prop.namespace = "";
                prop.name = "parameters";
                prop.type = REMparameterMap.class;
                prop.setValue(parameters != null ? parameters : SoapPrimitive.NullSkip);
                soapReq.addProperty(prop);

                return __envelope;
            }
        }, "");
    }

    /**
     * Background variant of executeReport, reporting through the callback.
     */
    public AsyncTask executeReportAsync(final REMclientContext context, final String reportId, final String language, final REMparameterMap parameters) {
        return executeAsync(new REMFunctions.IFunc<REMerswsExecuteReportResponse>() {

            @Override
            public REMerswsExecuteReportResponse Func() throws Exception {
                return executeReport(context, reportId, language, parameters);
            }
        });
    }

    /**
     * Cancels an invoice in the system.
     */
    public REMerswsResponse cancelInvoice(final REMclientContext context, final String invoiceReference) throws Exception {
        // Sends context and invoiceReference; the reply is read as REMerswsResponse.
        return (REMerswsResponse) execute(new REMIWcfMethod() {

            @Override
            public Object ProcessResult(REMExtendedSoapSerializationEnvelope __envelope, Object result) throws Exception {
                return getResult(REMerswsResponse.class, result, "return", __envelope);
            }

            public REMExtendedSoapSerializationEnvelope CreateSoapEnvelope() throws Exception {

                REMExtendedSoapSerializationEnvelope __envelope = createEnvelope();
                __envelope.addMapping("", "context", new REMclientContext().getClass());

                SoapObject soapReq = new SoapObject("http://external.interfaces.ers.seamless.com/", "cancelInvoice");
                __envelope.setOutputSoapObject(soapReq);

                PropertyInfo prop = new PropertyInfo();
                prop.namespace = "";
                prop.name = "context";
                prop.type = REMclientContext.class;
                prop.setValue(context != null ? context : SoapPrimitive.NullSkip);
                soapReq.addProperty(prop);

                prop = new PropertyInfo();
                prop.namespace = "";
                prop.name = "invoiceReference";
                prop.type = PropertyInfo.STRING_CLASS;
                prop.setValue(invoiceReference != null ? invoiceReference : SoapPrimitive.NullSkip);
                soapReq.addProperty(prop);

                return __envelope;
            }
        }, "");
    }

    /**
     * Background variant of cancelInvoice.
     */
    public AsyncTask cancelInvoiceAsync(final REMclientContext context, final String invoiceReference) {
        return executeAsync(new REMFunctions.IFunc<REMerswsResponse>() {

            @Override
            public REMerswsResponse Func() throws Exception {
                return cancelInvoice(context, invoiceReference);
            }
        });
    }

    /**
     * Retrieves informations about the principal account.
     */
    public REMerswsPrincipalInformationResponse requestPrincipalInformation(final REMclientContext context, final REMprincipalId principalId) throws Exception {
        // Sends context and a principal id, and reads the reply as
        // REMerswsPrincipalInformationResponse.
        return (REMerswsPrincipalInformationResponse) execute(new REMIWcfMethod() {

            @Override
            public Object ProcessResult(REMExtendedSoapSerializationEnvelope __envelope, Object result) throws Exception {
                return getResult(REMerswsPrincipalInformationResponse.class, result, "return", __envelope);
            }

            public REMExtendedSoapSerializationEnvelope CreateSoapEnvelope() throws Exception {

                REMExtendedSoapSerializationEnvelope __envelope = createEnvelope();
                __envelope.addMapping("", "context", new REMclientContext().getClass());
                // The principalId mapping lets REMprincipalId be written as a complex element.
                __envelope.addMapping("", "principalId", new REMprincipalId().getClass());

                SoapObject soapReq = new SoapObject("http://external.interfaces.ers.seamless.com/", "requestPrincipalInformation");
                __envelope.setOutputSoapObject(soapReq);

                PropertyInfo prop = new PropertyInfo();
                prop.namespace = "";
                prop.name = "context";
                prop.type = REMclientContext.class;
                prop.setValue(context != null ? context : SoapPrimitive.NullSkip);
                soapReq.addProperty(prop);

                prop = new PropertyInfo();
                prop.namespace = "";
                prop.name = "principalId";
                prop.type = REMprincipalId.class;
                prop.setValue(principalId != null ? principalId : SoapPrimitive.NullSkip);
                soapReq.addProperty(prop);

                return __envelope;
            }
        }, "");
    }

    /**
     * Background variant of requestPrincipalInformation.
     */
    public AsyncTask requestPrincipalInformationAsync(final REMclientContext context, final REMprincipalId principalId) {
        return executeAsync(new REMFunctions.IFunc<REMerswsPrincipalInformationResponse>() {

            @Override
            public REMerswsPrincipalInformationResponse Func() throws Exception {
                return requestPrincipalInformation(context, principalId);
            }
        });
    }

    /**
     * Submits the receipt document of a payment.
     */
    public REMerswsResponse submitPaymentReceipt(final REMclientContext context, final String ersReference, final REMreceiptDocument receiptDocument) throws Exception {
        // Sends context, ersReference and a receipt document, and reads the reply as
        // REMerswsResponse.
        return (REMerswsResponse) execute(new REMIWcfMethod() {

            @Override
            public Object ProcessResult(REMExtendedSoapSerializationEnvelope __envelope, Object result) throws Exception {
                return getResult(REMerswsResponse.class, result, "return", __envelope);
            }

            public REMExtendedSoapSerializationEnvelope CreateSoapEnvelope() throws Exception {

                REMExtendedSoapSerializationEnvelope __envelope = createEnvelope();
                __envelope.addMapping("", "context", new REMclientContext().getClass());
                // The receiptDocument mapping lets the envelope serialize REMreceiptDocument.
                __envelope.addMapping("", "receiptDocument", new REMreceiptDocument().getClass());

                SoapObject soapReq = new SoapObject("http://external.interfaces.ers.seamless.com/", "submitPaymentReceipt");
                __envelope.setOutputSoapObject(soapReq);

                PropertyInfo prop = new PropertyInfo();
                prop.namespace = "";
                prop.name = "context";
                prop.type = REMclientContext.class;
                prop.setValue(context != null ? context : SoapPrimitive.NullSkip);
                soapReq.addProperty(prop);

                prop = new PropertyInfo();
                prop.namespace = "";
                prop.name = "ersReference";
                prop.type = PropertyInfo.STRING_CLASS;
                prop.setValue(ersReference != null ? ersReference : SoapPrimitive.NullSkip);
                soapReq.addProperty(prop);

                prop = new PropertyInfo();
                prop.namespace = "";
                prop.name = "receiptDocument";
                prop.type = REMreceiptDocument.class;
                prop.setValue(receiptDocument != null ? receiptDocument : SoapPrimitive.NullSkip);
                soapReq.addProperty(prop);

                return __envelope;
            }
        }, "");
    }

    /**
     * Background variant of submitPaymentReceipt.
     */
    public AsyncTask submitPaymentReceiptAsync(final REMclientContext context, final String ersReference, final REMreceiptDocument receiptDocument) {
        return executeAsync(new REMFunctions.IFunc<REMerswsResponse>() {

            @Override
            public REMerswsResponse Func() throws Exception {
                return submitPaymentReceipt(context, ersReference, receiptDocument);
            }
        });
    }

    /**
     * This service allows external systems to remove a registered terminal devices at the ERS.
     */
    public REMerswsResponse unregisterTerminal(final REMclientContext context) throws Exception {
        // The request carries a single child, context, so an instance with a null context sends an
        // empty operation element.
        return (REMerswsResponse) execute(new REMIWcfMethod() {

            @Override
            public Object ProcessResult(REMExtendedSoapSerializationEnvelope __envelope, Object result) throws Exception {
                return getResult(REMerswsResponse.class, result, "return", __envelope);
            }

            public REMExtendedSoapSerializationEnvelope CreateSoapEnvelope() throws Exception {

                REMExtendedSoapSerializationEnvelope __envelope = createEnvelope();
                __envelope.addMapping("", "context", new REMclientContext().getClass());

                SoapObject soapReq = new SoapObject("http://external.interfaces.ers.seamless.com/", "unregisterTerminal");
                __envelope.setOutputSoapObject(soapReq);

                PropertyInfo prop = new PropertyInfo();
                prop.namespace = "";
                prop.name = "context";
                prop.type = REMclientContext.class;
                prop.setValue(context != null ? context : SoapPrimitive.NullSkip);
                soapReq.addProperty(prop);

                return __envelope;
            }
        }, "");
    }

    /**
     * Background variant of unregisterTerminal.
     */
    public AsyncTask unregisterTerminalAsync(final REMclientContext context) {
        return executeAsync(new REMFunctions.IFunc<REMerswsResponse>() {

            @Override
            public REMerswsResponse Func() throws Exception {
                return unregisterTerminal(context);
            }
        });
    }

    /**
     * Runs getPaymentStatus through executeAsync, so its String result reaches Completed in the
     * same way the typed operations' results do.
     */
    public AsyncTask getPaymentStatusAsync(final String Context, final String InvoiceReference, final String invoiceVersion) {
        return (AsyncTask) executeAsync(new REMFunctions.IFunc<String>() {

            @Override
            public String Func() throws Exception {
                return getPaymentStatus(Context, InvoiceReference, invoiceVersion);
            }
        });
    }

    /**
     * Runs requestPurchase in the background with the given string and reports through the
     * callback.
     */
    public AsyncTask requestPurchaseAsync(final String requestPurchase) {
        return (AsyncTask) executeAsync(new REMFunctions.IFunc<String>() {

            @Override
            public String Func() throws Exception {
                return requestPurchase(requestPurchase);
            }
        });

    }
    /**
     * Runs updateInvoice in the background and reports through the callback.
     */
    public AsyncTask updateInvoiceAsync(final String updateInvoice) {
        return (AsyncTask) executeAsync(new REMFunctions.IFunc<String>() {

            @Override
            public String Func() throws Exception {
                return updateInvoice(updateInvoice);
            }
        });

    }
    /**
     * Runs sendInvoice in the background and reports through the callback.
     */
    public AsyncTask sendInvoiceAsync(final String sendInvoice) {
        return (AsyncTask) executeAsync(new REMFunctions.IFunc<String>() {

            @Override
            public String Func() throws Exception {
                return sendInvoice(sendInvoice);
            }
        });

    }
    /**
     * Captures all seven arguments as finals so the background task can pass them unchanged to
     * requestTopup.
     */
    public AsyncTask requestTopupAsync(final String context, final String senderPrincipalId,
                                       final String topupPrincipalId, final String senderAccountSpecifier, final String topupAccountSpecifier, final String productId, final String amount) {
        return (AsyncTask) executeAsync(new REMFunctions.IFunc<String>() {

            @Override
            public String Func() throws Exception {
                return requestTopup(context,senderPrincipalId,topupPrincipalId,senderAccountSpecifier,topupAccountSpecifier,productId,amount);
            }
        });

    }
   
    /**
     * Runs changePrincipalPassword in the background with its three arguments.
     */
    public AsyncTask changePrincipalPasswordAsync(final String context, final String principalId, final String newPassword) {
        return (AsyncTask) executeAsync(new REMFunctions.IFunc<String>() {

            @Override
            public String Func() throws Exception {
                return changePrincipalPassword(context,principalId,newPassword);
            }
        });

    } 
    /**
     * Captures the seven transfer arguments and passes them in the same order to requestTransfer.
     */
    public AsyncTask requestTransferAsync(final String context, final String senderPrincipalId,
                                           final String receiverPrincipalId, final String senderAccountSpecifier, 
                                           final String receiverAccountSpecifier, final String productId, final String amount) {
        return (AsyncTask) executeAsync(new REMFunctions.IFunc<String>() {

            @Override
            public String Func() throws Exception {
                return requestTransfer(context,senderPrincipalId,receiverPrincipalId,senderAccountSpecifier,receiverAccountSpecifier,productId,amount);
            }
        });

    }  
     
    /**
     * Runs assignSeqrId in the background with the context and terminal id.
     */
    public AsyncTask assignSeqrIdAsync(final String context, final String seqrTerminalId) {
        return (AsyncTask) executeAsync(new REMFunctions.IFunc<String>() {

            @Override
            public String Func() throws Exception {
                return assignSeqrId(context,seqrTerminalId);
            }
        });

    }   public AsyncTask benchmarkingNopAsync() {
        // Runs benchmarkingNop in the background; Completed still fires, with a
        // REMOperationResult.
        return (AsyncTask) executeAsync(new REMFunctions.IFunc<String>() {

            @Override
            public String Func() throws Exception {
                return benchmarkingNop();
            }
        });

    }

    /**
     * This service does nothing.
     */
    public String benchmarkingNop() throws Exception {
        return null;
    }

    public String changePrincipalPassword(String Context, String PrincipalId, String newPassword) throws Exception {
        return null;
    }

    public String getPaymentStatus(String Context, String InvoiceReference, String invoiceVersion) throws Exception {
        return null;
    }

    public String requestPurchase(String requestPurchase) throws Exception {
        return null;
    }
    public String updateInvoice(String updateInvoice) throws Exception {
        return null;
    }
    public String sendInvoice(String sendInvoice) throws Exception {
        return null;
    }
    public String assignSeqrId(String Context, String seqrTerminalId) throws Exception {
        return null;
    }
    public String requestTopup(String Context, String senderPrincipalId,
            String topupPrincipalId, String senderAccountSpecifier,
            String topupAccountSpecifier, String productId, String amount) throws Exception {
        return null;
    }
    public String requestTransfer(String Context, String senderPrincipalId,
            String receiverPrincipalId, String senderAccountSpecifier,
            String receiverAccountSpecifier, String productId, String amount) throws Exception {
        return null;
    }
     
    /**
     * execute copies this flag into each transport's debug field. When it is true, the raw request
     * and response are logged under the tags requestDump and responseDump.
     */
    public boolean enableLogging;
    /**
     * Extra HTTP headers that sendRequest attaches to every request; the field stays null unless a
     * caller assigns it.
     */
    public List<HeaderProperty> httpHeaders;

    /**
     * Synchronous core shared by all typed operations. It builds the envelope, sends it, logs the
     * dumps if asked, and then either throws for a SOAP fault or returns the task's converted
     * result. Network and parsing exceptions propagate to the caller.
     */
    protected Object execute(REMIWcfMethod _task, String requestUrl) throws Exception {

        final Transport transport = createTransport();
        // The flag must be set before the call so the transport records the dumps during it.
        transport.debug = enableLogging;
        // The envelope is built before any network work, so an exception from CreateSoapEnvelope
        // means nothing is sent.
        final REMExtendedSoapSerializationEnvelope __envelope = _task.CreateSoapEnvelope();

        try {
            // Any exception from the call leaves execute here, but only after the finally block
            // has run.
            sendRequest(requestUrl, __envelope, transport);

        } finally {
            // Logging sits in finally so the dumps are written even when the call throws, for
            // example on a timeout or a bad HTTP status.
            if (transport.debug) {
                if (transport.requestDump != null)
                    Log.i("requestDump", transport.requestDump);

                if (transport.responseDump != null)
                    Log.i("responseDump", transport.responseDump);
            }
        }

        // After the call, bodyIn holds the parsed response body. A fault reply arrives as a
        // SoapFault instead of the operation's response element.
        final Object result = __envelope.bodyIn;

        if (result instanceof SoapFault) {
            final SoapFault _fault = (SoapFault) result;
            // Faults are rethrown as exceptions rather than handed to ProcessResult, so getResult
            // only ever sees normal replies.
            throw convertToException(_fault, __envelope);
        }

        // The same envelope that carried the request, with its type mappings, is handed to the
        // conversion step.
        return _task.ProcessResult(__envelope, result);
    }

    /**
     * Wraps a synchronous call in an AsyncTask and starts it at once. Android runs onPreExecute on
     * the calling thread, doInBackground on a worker thread, and onPostExecute on the main thread,
     * so this method is meant to be called from the main thread.
     */
    protected <T> AsyncTask executeAsync(final REMFunctions.IFunc<T> _task) {

        AsyncTask<Void, Void, REMOperationResult<T>> task = new AsyncTask<Void, Void, REMOperationResult<T>>() {

            @Override
            protected void onPreExecute() {
                // callback is dereferenced without a check, so the instance must have been built
                // with a client before any Async method is used.
                callback.Starting();
            }

            @Override
            protected REMOperationResult<T> doInBackground(Void... aVoid) {
                // On success Result holds whatever Func returned, which may itself be null. On
                // failure Exception holds the error and Result is left unset.
                REMOperationResult result = new REMOperationResult();
                try {
                    result.Result = _task.Func();
                } catch (Exception e) {
                    // The exception is printed and kept, never rethrown, so callers learn of
                    // failures only by checking result.Exception in Completed.
                    e.printStackTrace();
                    result.Exception = e;
                }
                return result;
            }

            @Override
            protected void onPostExecute(REMOperationResult<T> result) {
                // Completed is called for successes and failures alike, on the main thread.
                callback.Completed(result);
            }

        }.execute();

        // The returned task is already running, so callers can use it to cancel the request or
        // query its status.
        return task;
    }

    /**
     * Builds a plain Exception whose message is the fault's faultstring; the fault code and detail
     * elements are not carried over.
     */
    Exception convertToException(SoapFault _fault, REMExtendedSoapSerializationEnvelope __envelope) {

        Exception exception = new Exception(_fault.faultstring);

        return exception;
    }

    // <editor-fold defaultstate="collapsed" desc="Helper Interface...">
    interface REMIWcfMethod {
        /**
         * Called first by execute to build the request envelope, including the type mappings for
         * complex arguments.
         */
        REMExtendedSoapSerializationEnvelope CreateSoapEnvelope() throws Exception;

        /**
         * Called only when the reply body is not a SoapFault. It gets the envelope used for the
         * request and the raw body, and returns the typed response or null.
         */
        Object ProcessResult(REMExtendedSoapSerializationEnvelope envelope, Object result) throws Exception;
    }
    // </editor-fold>

}
