package com.solralio.commerce;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.util.Log;

import com.solralio.commerce.api.CommerceApi;
import com.solralio.commerce.triggers.CommerceTrigger;
import com.solralio.commerce.triggers.CommerceTriggerResponse;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Defines a base CommerceMessage. Provides a way of sending that message.
 * The message data is stored into a JSON payload.
 */
public abstract class CommerceMessage{
    private static final String TAG = CommerceMessage.class.getSimpleName();

    public static final String MESSAGE_TYPE_UNKNOWN = "UNKNOWN";
    public static final String MESSAGE_TYPE_INTERAPP = "INTERAPP";
    public static final String MESSAGE_TYPE_NONPAYMENTTRIGGER = "NONPAYMENTTRIGGER";
    public static final String MESSAGE_TYPE_PAYMENTTRIGGER = "PAYMENTTRIGGER";
    public static final String MESSAGE_TYPE_PAYMENTAPI = "PAYMENTAPI";

    public static final String INTENT_ACTION_PREFIX = "com.solralio.commerce.intent.action.";
    public static final String INTENT_CATEGORY = "com.solralio.commerce.intent.category.CP_MESSAGE";

    public static final String INTENT_EXTRA_PAYLOAD = "com.solralio.commerce.intent.extra.PAYLOAD";
    public static final String INTENT_EXTRA_HANDLE = "com.solralio.commerce.intent.extra.HANDLE";
    public static final String INTENT_EXTRA_CP_APP_ID = "com.solralio.commerce.intent.extra.CP_APP_ID";

    public static final String CP_JSON_KEY_CURRENCY = "Currency";
    public static final String CP_JSON_KEY_TRANS_AMOUNT = "Trans_Amount";

    private static final String RESPONSE_PREFIX = "RECEIVES";
    private static final String REQUEST_PREFIX = "REQUESTS";

    private JSONObject mJsonObject;

    private String mHandle;

    private String mCpAppId;
    private String mCpAppVersion;


    /**
     * Creates a intent with that matches the intent filter of incoming messages on
     * the CP side.
     * @param postfix to apply to the action.
     * @return a intent suitable for sending these messages.
     */
    public static Intent createIntentWithName(String postfix){
        Intent intent = new Intent(INTENT_ACTION_PREFIX + postfix);
        // Receivers only match if their filter declares this category as well as the action, so
        // counts and sends always build the intent through here.
        intent.addCategory(INTENT_CATEGORY);
        return intent;
    }

    /**
     * Creates an intent based on the given message.
     * @param message message from which intent will be based
     * @return Intent that may be sent to the CP side.
     */
    public static Intent createIntentForMessage(CommerceMessage message){
        Intent intent = createIntentWithName(message.getName());

        intent.putExtra(INTENT_EXTRA_PAYLOAD, message.getAsJsonString());
        // Handle and CP app id go in as separate extras, outside the JSON payload. Either may be
        // null when never set.
        intent.putExtra(INTENT_EXTRA_HANDLE, message.mHandle);
        intent.putExtra(INTENT_EXTRA_CP_APP_ID, message.mCpAppId);

        return intent;
    }

    /**
     * Checks if there are receivers for the given message and returns the number of receivers.
     *
     * @param context used to get access to package manager
     * @param message message under check
     * @return number of receivers for the message. 0 means that there are no receivers
     * for the given message and the message will be ignored
     */
    public static int getNumberOfReceivers(Context context, CommerceMessage message){
        Intent intent = createIntentWithName(message.getName());
        PackageManager packageManager = context.getPackageManager();

        // This resolves the same action and category that send broadcasts, so the count reflects
        // who would receive it. Flags 0 applies no extra filtering.
        List<ResolveInfo> resolveInfoList = packageManager.queryBroadcastReceivers(intent, 0);

        return resolveInfoList != null ? resolveInfoList.size() : 0;
    }

    /**
     * Gets the handle for this message. The returned handle is only valid if the message
     * was received from CP Android.
     * @return Handle associated with this message.
     */
    public final String getHandle(){
        return mHandle;
    }

    /**
     * Sets the handle associated with this message.
     * @param handle handle to associate with this message.
     */
    public void setHandle(String handle){
        mHandle = handle;
    }

    /**
     * Gets the name of this message. For example: CP_Transaction_Finished.
     * @return String that is unique to this message.
     */
    public abstract String getName();

    /**
     * Gets the message Type for this message.
     * @return String indicating the message type.
     */
    public abstract String getMessageType();


    /**
     * Checks if this is a specific type of message.
     * @param messageType type to check for.
     * @return true if the given type matches this message's type. False otherwise.
     */
    public final boolean isTypeOfMessage(String messageType){
        // messageType must not be null, because equals is called on it rather than on
        // getMessageType().
        return messageType.equals(getMessageType());
    }

    /**
     * A response name starts with CP_APP_RECEIVES or CP_SYSTEM_RECEIVES. For example,
     * CP_APP_RECEIVES_X is a response.
     */
    public static boolean isResponseMessage(String name){
        return name != null && (name.startsWith("CP_APP_" + RESPONSE_PREFIX) ||
                                name.startsWith("CP_SYSTEM_" + RESPONSE_PREFIX));
    }

    public static boolean isRequestMessage(String name) {
        return name != null && (name.startsWith("CP_APP_" + REQUEST_PREFIX) ||
                                name.startsWith("CP_SYSTEM_" + REQUEST_PREFIX));
    }

    /**
     * True for app requests and system responses only. These are the names that send stamps with
     * the CP app id and version.
     */
    public static boolean isMessageFromCPAndroid(String name){
        return name != null && (name.startsWith("CP_APP_" + REQUEST_PREFIX) ||
                                name.startsWith("CP_SYSTEM_" + RESPONSE_PREFIX));
    }

    /**
     * Provides the JSON String representation of this Object.
     * @return String of the JSON payload.
     */
    protected abstract String getAsJsonString();

    /**
     * Adds the given key value pair into the JSON payload.
     * @param key to be associated with this value.
     * @param value to add.
     * @return true if operation succeeded. false otherwise.
     */
    public boolean put(String key, Object value){
        // The payload is created on the first put. A null value removes the key in org.json, so
        // has() then fails and false is returned. Non-finite numbers throw and are logged.
        boolean wasSet = false;
        try {
            if(mJsonObject == null){
                mJsonObject = new JSONObject();
            }
            mJsonObject.put(key, value);
            wasSet = mJsonObject.has(key);
        }catch(JSONException e){
            Log.w(TAG, "SDK Unable to put value into this object. " + e.getMessage());
        }
        return wasSet;
    }

    /**
     * Gets a generic Object that corresponds to what is stored in the key value pair.
     * Note, if there is no data associated with the given key "null" will be returned.
     *
     * @param key of the value to be read.
     * @return the value to the given key_
     */
    public Object get(String key){
        // Requires a payload from put or setJsonObject. Unlike put, this never creates one.
        if(mJsonObject.has(key)){
            try {
                return mJsonObject.get(key);
            } catch (JSONException e) {
                Log.w(TAG, "SDK Unable to retrieve "+ key +". " + e.getMessage());
            }
        }
        return null;
    }

    /**
     * Retrieves all the keys on the data payload for this message.
     *
     * @return List of the keys.
     */
    public List<String> getKeys(){
        // Same precondition as get. Key order follows the JSONObject iterator and is not
        // guaranteed.
        Iterator<String> keyIterator = mJsonObject.keys();
        List<String> keyList = new ArrayList<>();

        while(keyIterator.hasNext()){
            keyList.add(keyIterator.next());
        }
        return keyList;
    }

    /**
     * Method will initiate sending data to the CP.
     * @param context context under which will we sending the data from.
     * @return a CommerceStatus associated with the sent data.
     */
    public CommerceStatus send(Context context){

        //If this message come from a CP app, then we are obliged to fill the
        //incoming message with this CP app id and version
        if (isMessageFromCPAndroid(getName())){
            // Must run before createIntentForMessage, which copies mCpAppId into the intent
            // extras.
            fillWithCPAppInfo(context, this);
        }

        Intent intent = createIntentForMessage(this);
        context.sendBroadcast(intent);
        // Status 0 only means the broadcast was handed off. It does not say whether anyone
        // received it, so use getNumberOfReceivers for that.
        return new CommerceStatus(0,
                getName() + " sent.");
    }

    private void fillWithCPAppInfo(Context context, CommerceMessage message) {

        try {
            ApplicationInfo ai = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);

            // Metadata comes from the manifest. A missing key keeps any value already set, and an
            // unknown package is only logged, so the message is still sent.
            Bundle metaData = ai.metaData;
            //retrieve appId
            if (metaData != null) {
                String cpAppId = metaData.getString("com.solralio.commerce.manifest.APPID", null);
                if (cpAppId != null) {
                    message.setCpAppId(cpAppId);
                }

                String cpAppVersion = metaData.getString("com.solralio.commerce.manifest.trigger.VERSION", null);
                if (cpAppVersion != null) {
                    message.setCpAppVersion(cpAppVersion);
                }
            }

        } catch (PackageManager.NameNotFoundException e) {
            Log.w(TAG, "Can not parse CP App manifest, app not found. ", e);
        }

    }

    /**
     * CommerceMessageBuilder is responsible for creating a CommerceMessage instances.
     */
    public static class CommerceMessageBuilder{
        private static final String NOTIFIES_PREFIX = "NOTIFIES";
        private static final String REQUESTS_PREFIX = "REQUESTS";
        private static final String RECEIVES_PREFIX = "RECEIVES";

        private static final String NOTIFIES_POSTFIX = "Notification";
        private static final String REQUESTS_POSTFIX = "Request";
        private static final String RECEIVES_POSTFIX = "Response";
        private static final Pattern NAME_TRANSFORMER_PATTERN = Pattern.compile("_([A-Za-z])([A-Za-z]+)");


        /**
         * Given a class, this will attempt to instantiate and return a CommerceMessage object
         * through its no-argument constructor.
         * @param inputClass Class that should extend a CommerceMessage.
         * @return A CommerceMessage that corresponds to a given class. null if there is an error.
         */
        public static CommerceMessage buildMessageByClass(Class inputClass){

            CommerceMessage commerceMessage = null;
            //currently only pure CommerceMessage can be instantiated from name
            // in case when there are some exceptions we have to add them separately
            if(CommerceMessage.class.isAssignableFrom(inputClass)){
                try {
                    Constructor constructor = inputClass.getDeclaredConstructor();
                    // Allows non-public no-argument constructors. Abstract classes, classes
                    // without one, or a throwing constructor give null instead of an exception.
                    constructor.setAccessible(true);
                    commerceMessage = (CommerceMessage) constructor.newInstance();
                } catch (NoSuchMethodException | InstantiationException | IllegalAccessException | InvocationTargetException e) {
                    Log.e(TAG,"Error constructing class " + inputClass.getSimpleName() + ".",e);
                }
            }
            return commerceMessage;
        }


        /**
         * Builds a message based on a received intent. This will only be used when receiving messages.
         * @param receivedIntent that was received from an incoming message.
         * @return a CommerceMessage that corresponds to the intent.
         */
        public static CommerceMessage buildMessageFromIntent(Intent receivedIntent){

            // Returns null when the action is missing or too short, when no class name can be
            // derived, or when loading fails outside the GETS_RESP fallback.
            CommerceMessage commerceMessage = null;

            //Get the action of the intent.
            String action = receivedIntent.getAction();
            //Extract the name of the message from the action
            int prefixIndex = (INTENT_ACTION_PREFIX.length());
            // Only the prefix length is stripped. The action is assumed to begin with
            // INTENT_ACTION_PREFIX and is not checked against it.
            if(action != null && action.length() > prefixIndex){
                String name = action.substring(prefixIndex);
                //Attempt to instantiate the message with the given name.
                String messageClass = getMessageClassName(name);
                if(messageClass !=null){

                    //instantiate a commerce message with the given class name
                    commerceMessage = loadMessageByName(messageClass);

                    if(commerceMessage != null) {

                        populateMessageFromIntent(commerceMessage, receivedIntent);

                    } else {
                        // When no class exists for the name, a system GETS_RESP action still
                        // becomes a CommerceTriggerResponse carrying the text after that prefix.
                        if(action.startsWith(INTENT_ACTION_PREFIX + "CP_SYSTEM_GETS_RESP_")){

                            commerceMessage = new CommerceTriggerResponse(
                                    action.substring((INTENT_ACTION_PREFIX + "CP_SYSTEM_GETS_RESP_").length()));
                            populateMessageFromIntent(commerceMessage, receivedIntent);
                        }
                    }
                }
            }
            return commerceMessage;
        }

        public static CommerceMessage populateMessageFromIntent(CommerceMessage commerceMessage, Intent receivedIntent){

            //Extract the payload into a JSONObject
            JSONObject payloadJson;
            String payloadString = receivedIntent.getStringExtra(INTENT_EXTRA_PAYLOAD);
            try {
                // An unparsable payload becomes an empty object, so populateMessageFromJson is
                // still called on the subclass.
                payloadJson = new JSONObject(payloadString);
            } catch (JSONException e) {
                Log.w(TAG, "Unable to parse payload for message " + commerceMessage.getName() + ". " + e.getMessage());
                payloadJson = new JSONObject();
            }
            commerceMessage.populateMessageFromJson(payloadJson);

            return commerceMessage;
        }

        /**
         * Instantiate a CommerceMessage by a given name. The CommerceTrigger/CommerceApi is
         * the only type of commerce message that can be instantiated.
         * @param name that represents a Message.
         * @return A CommerceMessage of the given class.
         */
        private static CommerceMessage loadMessageByName(String name){
            CommerceMessage commerceMessage = null;
            // Class.forName also initializes the class. A name with no matching class is logged
            // and yields null.
            try {
                //Attempt to load the node class by its class name with the given name.
                Class trigger = Class.forName(name);

                commerceMessage = buildMessageByClass(trigger);

            } catch (ClassNotFoundException e) {
                Log.e(TAG, "Error finding class " + name +".", e);
            }
            return commerceMessage;
        }

        private static String getMessageClassName(String input){
            // Example: CP_APP_REQUESTS_DO_THING leaves REQUESTS_DO_THING. The leading REQUESTS has
            // no underscore before it, so it is not matched. _DO becomes Do and _THING becomes
            // Thing, and the REQUESTS prefix adds Request. The result is DoThingRequest in the
            // CommerceApi package. CP_SYSTEM_ names stay in the CommerceTrigger package.
            String packageName = CommerceTrigger.class.getPackage().getName();
            String outputClass = null;

            String name = null;

            //The name of the class is built dynamically from the message name.
            //Note that the message prefix is CP_APP_, CP_SYSTEM, or CP_INTERAPP_MESSAGE.
            //We are deleting the prefix from the given name and then building the full message name.
            if(input.startsWith("CP_INTERAPP_MESSAGE")){
                // Every CP_INTERAPP_MESSAGE name maps to one fixed class, with no name
                // transformation.
                outputClass = CommerceMessage.class.getPackage().getName() + ".CommerceAppMessage";
            } else {
                if(input.startsWith("CP_APP_")){
                    packageName = CommerceApi.class.getPackage().getName();
                    name = input.substring("CP_APP_".length());
                }else if(input.startsWith("CP_SYSTEM_")){
                    name = input.substring("CP_SYSTEM_".length());
                }else if(input.startsWith("CP_SYSTEM_GETS_RESP_")){
                    name = input.substring("CP_SYSTEM_GETS_RESP_".length());
                }
            }
            if(name != null) {
                //Uses a regex to extract the name. Note will need to be modified if names
                //are expected to use as delimiter other than underscore.
                StringBuilder builder = new StringBuilder();
                // Only letters are kept. A segment needs at least two letters after its
                // underscore, so a single-letter segment is dropped and digits end a segment.
                Matcher transformMatcher = NAME_TRANSFORMER_PATTERN.matcher(name);
                while (transformMatcher.find()) {
                    if (transformMatcher.groupCount() >= 2) {
                        builder.append(transformMatcher.group(1) + (transformMatcher.group(2).toLowerCase()));
                    }
                }
                //Now inspect the prefix and add Notification, Request, or Response.
                if(!TYPE_CONVERSION.NOTIFIES.addPostfixIfMatching(name,builder)
                        && !TYPE_CONVERSION.REQUESTS.addPostfixIfMatching(name,builder)
                                && !TYPE_CONVERSION.RECEIVES.addPostfixIfMatching(name, builder)){
                    // The class name is still built without a postfix, and loading then normally
                    // fails.
                    Log.w(TAG,"Unrecognized prefix for " + name + ".");
                }
                outputClass = packageName+"."+builder.toString();
            }
            return (outputClass);
        }

        /**
         * Type converter is used to add the correct postfix to a name based on a given
         * prefix. It is expected that only one can apply to a given name.
         */
        private enum TYPE_CONVERSION{
            /**
             * These are checked in the order NOTIFIES, REQUESTS, RECEIVES, and only the first
             * matching prefix adds its postfix.
             */
            NOTIFIES(NOTIFIES_PREFIX,NOTIFIES_POSTFIX),
            REQUESTS(REQUESTS_PREFIX,REQUESTS_POSTFIX),
            RECEIVES(RECEIVES_PREFIX,RECEIVES_POSTFIX);

            final String mPrefix;
            final String mPostfix;

            TYPE_CONVERSION(String prefix, String postfix) {
                mPrefix = prefix;
                mPostfix = postfix;
            }

            boolean addPostfixIfMatching(String input , StringBuilder stringBuilder){
                boolean rVal = false;
                if(input.startsWith(mPrefix)){
                    stringBuilder.append(mPostfix);
                    rVal = true;
                }
                return rVal;
            }
        }
    }

    /**
     * Any CommerceMessage that inherits from this class must implement this class. See inheriting
     * classes for what type of properties need to be extracted.
     * @param commerceMessageJson JSONObject with all the properties required to instantiate a message.
     */
    protected void populateMessageFromJson(JSONObject commerceMessageJson){
    }


    protected JSONObject getJsonObject() {
        return mJsonObject;
    }

    protected void setJsonObject(JSONObject jsonObject) {
        mJsonObject = jsonObject;
    }

    protected String getCpAppId() {
        return mCpAppId;
    }

    protected void setCpAppId(String cpAppId) {
        mCpAppId = cpAppId;
    }

    protected String getCpAppVersion() {
        return mCpAppVersion;
    }

    protected void setCpAppVersion(String cpAppVersion) {
        mCpAppVersion = cpAppVersion;
    }

    /**
     * Both getters are overridden because the protected base constructor leaves the delegate
     * unset.
     */
    private static class CommerceStatus extends Status{

        private String mMessage;
        private Integer mStatus;

        CommerceStatus(int status, String message){
            mStatus = status;
            mMessage = message;
        }

        @Override
        public int getStatus() {
            return mStatus;
        }

        @Override
        public String getMessage() {
            return mMessage;
        }
    }
}
