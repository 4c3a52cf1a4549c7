/*
 * Runs a BLE GATT client connection on its own looper thread and moves it through a table of state
 * objects keyed by state name. The public calls connect, write and disconnect post events to the
 * thread's Handler. They then block on a TimeLock until a state object releases it through the
 * listener callbacks, or until the timeout passes. The state that mState names handles each event
 * in turn on the looper thread, except internal characteristic writes, which this class performs
 * itself. Incoming data is appended to a shared byte buffer under the object monitor and drained
 * by read. The thread must be started and mHandler created before any event is posted.
 */
package com.solralio.platform.connection.ble;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.solralio.platform.LogLevel;
import com.solralio.platform.connection.BLEConnection;
import com.solralio.platform.connection.ConnectionError;
import com.solralio.platform.logger.Logger;

import java.util.HashMap;

public class BLEGattService extends Thread  implements StateObjectListener{

	static public final String TAG = BLEGattService.class
			.getSimpleName();


	/**
	 * Payload of eventWriteInternal: the channel key ("2" to "5") and the bytes to write to that
	 * characteristic.
	 */
	static class SendEvent {
		SendEvent(String channel, byte[] data){
			this.channel = channel;
			this.data = data;
		}
		String channel;
		byte[] data;
	}

	private BluetoothGatt mGatt;
	private final HashMap<String, String> mParameters;
	private BLEConnection mBLEConnection;
	private ConnectionError mConnectionError;
	private BluetoothGattCallback mGattClientCallback;
	private final TimeLock mConnectionSemafore;
	private final TimeLock mReadSemaphore;
	private final TimeLock mWriteSemaphore;
	/**
	 * Maps each channel key to its characteristic. The connecting state sets it after discovery
	 * and it is cleared on disconnect; internal writes are skipped while it is null or empty.
	 */
	private HashMap<String, BluetoothGattCharacteristic> mChannels;
	/**
	 * Received bytes not yet consumed by read; null means empty. Guarded by the object monitor in
	 * read and readUnlock.
	 */
	private byte[] mReadData;

	/**
	 * Maps each state name to its handler object; mState selects which one receives each event.
	 */
	private final HashMap<String, StateObject>  mStates ;
	private String mState;
	/**
	 * Created on the looper thread in run, so it stays null until the thread has started.
	 */
	public Handler mHandler;

	@Override
	public void run() {
		super.run();
		Looper.prepare();
		mHandler = new Handler() {
			public void handleMessage(Message msg) {
				// Message codes are enum ordinals, so msg.what maps straight back to the event
				// that processEvent posted.
				StateObject.Events evt    = StateObject.Events.values()[msg.what];
				StateObject       current = mStates.get(mState);
				if(current != null)
				{
					Logger.log(LogLevel.LOG_TRACE, "State "+ current.name + " processEvent " +  evt.name());
					// Internal writes bypass the state object and are done here, so any current
					// state can queue characteristic writes.
					if (evt == StateObject.Events.eventWriteInternal) {
						SendEvent data = (SendEvent)(msg.obj);
						setCharacteristicValueInt(data.channel, data.data);
					}
					else {
						current.processEvent(evt, msg.obj);
					}
				}
			} };
		// Wakes threads waiting on this object for mHandler to be set. It must come before loop(),
		// which does not return until the looper quits.
		synchronized (this) {
			this.notifyAll();
		}
		Looper.loop();
	}

	public BLEGattService(HashMap<String, String> parameters){
		mParameters = parameters;
		mState = StateObject.STATE_DISCONNECTED;
		mConnectionSemafore = new TimeLock("Connection");
		mReadSemaphore =  new TimeLock("Read");
		mWriteSemaphore =  new TimeLock("Write");
		mStates = new  HashMap<String, StateObject>();
		mStates.put(StateObject.STATE_DISCONNECTED, new DisconnectedState(this));
		mStates.put(StateObject.STATE_CONNECTING    , new ConnectingState(this));
		mStates.put(StateObject.STATE_CONNECTED     , new ConnectedState(this));
		mStates.put(StateObject.STATE_WRITE     , new WriteState(this));
		mStates.put(StateObject.STATE_DISCONNECTING , new DisconnectingState(this));
		mGattClientCallback = new GattClientCallback(this);
	}

	public boolean isConnected(){
		return mState.equals(StateObject.STATE_CONNECTED);
	}

	public void setBLEConnection(BLEConnection connection){
		mBLEConnection = connection;
	}

	public void terminate(){
	}

	/**
	 * Posts the connect event with the DEVICE_ADDRESS_KEY parameter, then blocks up to timeout ms
	 * until connected() or disconnected() releases the connection lock; a timeout of 0 waits
	 * without limit.
	 */
	public void connect(int timeout){
		String strDevice = mParameters.get("DEVICE_ADDRESS_KEY");
		processEvent(StateObject.Events.eventConnect, strDevice);
		mConnectionSemafore.lock(timeout);
	}

	public int write(byte[] data){
		Logger.log(LogLevel.LOG_TRACE, "BLEGattService.write()");
		if(isConnected()) {
			processEvent(StateObject.Events.eventWriteData, data);
			// wait for the data to be sent before returning
			boolean sent = mWriteSemaphore.lock(5000);
			// Returns the caller's byte count, which does not include the sequence byte the
			// connected state prepends, or 0 if no completion arrived within 5000 ms.
			if (sent) {
				return data.length;
			}
			else {
				return 0;
			}
		}else{
			Logger.log(LogLevel.LOG_ERROR, "BLEGattService.write() device disconnected");
			return 0;
		}
	}

	/**
	 * Waits only when the buffer is empty, because a release with no waiter is lost. Returns up to
	 * data.length bytes and keeps the rest for the next call, or returns 0 on timeout.
	 */
	public int read(byte[] data,int timeout){
		Logger.log(LogLevel.LOG_TRACE, "BLEGattService read()  "+timeout);
		if(mReadData == null){
			mReadSemaphore.lock(timeout);
		}

		synchronized (this) {
			if (mReadData != null) {
				Logger.log(LogLevel.LOG_TRACE, "BLEGattService read() get data " + 0 + " bytes");
				int realSize;
				// Example: with 10 buffered bytes and a 4-byte array, bytes 0 to 3 are copied out
				// and bytes 4 to 9 become the new buffer.
				if(mReadData.length > data.length) {
					realSize = data.length;
					byte[] remainder = new byte[mReadData.length - data.length];
					System.arraycopy(mReadData,data.length,remainder,0,mReadData.length - data.length);
					System.arraycopy(mReadData,0,data,0,realSize);
					mReadData = remainder;
				}else{
					realSize = mReadData.length;
					System.arraycopy(mReadData,0,data,0,realSize);
					mReadData = null;
				}
				return realSize;
			} else {
				Logger.log(LogLevel.LOG_TRACE, "BLEGattService read()  TIMED OUT");
				return 0;
			}
		}
	}

	public ConnectionError disconnect(){

		Logger.log(LogLevel.LOG_TRACE, "BLEGattService disconnect()");
		if (mGatt != null) {
			// must delete the messages in the queue before invoking disconnecting
			mHandler.removeMessages(StateObject.Events.eventConnect.ordinal());
			mHandler.removeMessages(StateObject.Events.eventWriteData.ordinal());
			// do not delete these messages if we are already disconnecting
			if (!mState.equals(StateObject.STATE_DISCONNECTING)) {
				mHandler.removeMessages(StateObject.Events.eventWriteInternal.ordinal());
				mHandler.removeMessages(StateObject.Events.eventStartWrite.ordinal());
				mHandler.removeMessages(StateObject.Events.eventContinueWrite.ordinal());
				mHandler.removeMessages(StateObject.Events.eventInitCharacteristics.ordinal());
			}
			// The state is switched on the calling thread before the event is posted, so the
			// queued eventDisconnect is handled by the disconnecting state.
			setState(StateObject.STATE_DISCONNECTING);
			processEvent(StateObject.Events.eventDisconnect, null);
			// Preset to success before waiting; a setError from the looper thread during the wait
			// changes what is returned.
			mConnectionError = ConnectionError.CE_SUCCESS;
			// Waits up to 5000 ms for disconnected() to release the connection lock.
			mConnectionSemafore.lock(5000);
			return mConnectionError;
		}
		else {
			// Without a GATT there is nothing to close, so cleanup runs directly on the calling
			// thread.
			disconnected();
			return ConnectionError.CE_SUCCESS;
		}
	}

	@Override
	public void setState(String statename) {
		Logger.log(LogLevel.LOG_TRACE, "Set State : " + mState + " -> " + statename);
		mState = statename;
	}

	@Override
	public void processEvent(StateObject.Events evt, Object obj) {
		Message msg = mHandler.obtainMessage();
		msg.what    = evt.ordinal();
		msg.obj     = obj;
		mHandler.sendMessage(msg);
	}

	@Override
	public void setError(ConnectionError error) {
		mConnectionError = error;
	}

	public ConnectionError getConnectionError(){
		return mConnectionError;
	}

	@Override
	public BluetoothGattCallback getGattCallback() {
		return mGattClientCallback;
	}

	@Override
	public HashMap<String, String> getConnectionParameters() {
		return mParameters;
	}

	@Override
	public void setGatt(BluetoothGatt gatt) {
		mGatt = gatt;
	}

	@Override
	public BluetoothGatt getGatt() {
		return mGatt;
	}

	@Override
	public void setChannels(HashMap<String, BluetoothGattCharacteristic> channels) {
		mChannels = channels;
	}

	@Override
	public HashMap<String, BluetoothGattCharacteristic> getChannels() {
		return mChannels;
	}

	@Override
	public void connected() {
		mConnectionSemafore.release();
	}

	@Override
	public void disconnected() {
		Logger.log(LogLevel.LOG_TRACE, "BLEGattService disconnected()");
		if(mGatt != null) {
			mGatt = null;
			mBLEConnection.disconnected();
			mBLEConnection = null;
		}
		mChannels = null;
		// Quitting the looper ends run() and this thread, so events posted afterwards are not
		// handled.
		mHandler.getLooper().quit();

		// Releases all three locks so that any caller blocked in connect, read, write or
		// disconnect returns.
		mReadSemaphore.release();
		mWriteSemaphore.release();
		mConnectionSemafore.release();
	}

	@Override
	public void writeUnlock() {
		mWriteSemaphore.release();
	}

	/**
	 * Appends to any unread bytes, then wakes a waiting read. For example, 3 pending bytes plus 5
	 * new ones give an 8-byte buffer.
	 */
	@Override
	public synchronized void readUnlock(byte[] data) {
		if (mReadData != null) {
			byte[] joined = new byte[mReadData.length + data.length];
			System.arraycopy(mReadData, 0, joined, 0, mReadData.length);
			System.arraycopy(data, 0, joined, mReadData.length, data.length);
			mReadData = joined;
		} else {
			mReadData = data;
		}
		mReadSemaphore.release();
	}

	/**
	 * Returns the channel number, 2 to 5, that the current state assigns to the characteristic, or
	 * 0.
	 */
	@Override
	public int getHandlerNum(BluetoothGattCharacteristic characteristics) {
		StateObject current = mStates.get(mState);
		if(current != null) {
			return current.findChannel(characteristics);
		}
		return 0;
	}

	private final static char[] hexArray = { '0', '1', '2', '3', '4', '5',
			'6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };

	/**
	 * Runs on the looper thread. The yield and the 100 ms sleep space out successive
	 * characteristic writes and hold up every other event meanwhile.
	 */
	synchronized private  void setCharacteristicValueInt(String channel, byte[] data) {

		if (mChannels != null && !mChannels.isEmpty()) {
			java.lang.Thread.yield();
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// The channel key must exist in mChannels; otherwise c is null here.
			BluetoothGattCharacteristic c = mChannels.get(channel);
			c.setValue(data);
			Logger.log(LogLevel.LOG_TRACE,
					"Write characteristic Handler " + getHandlerNum(c)
							+ " : <" + bytesToHex(data,data.length) + ">");
			getGatt().writeCharacteristic(c);

		}
	}

	/**
	 * Each byte becomes two uppercase hex digits, e.g. 0x3C gives "3C". If numBytes exceeds the
	 * array length, the extra characters stay as zero chars.
	 */
	private static String bytesToHex(byte[] bytes,int numBytes) {
		char[] hexChars = new char[numBytes * 2];
		for (int j = 0; j < bytes.length && j < numBytes; j++) {
			int v = bytes[j] & 0xFF;
			hexChars[j * 2] = hexArray[v >>> 4];
			hexChars[j * 2 + 1] = hexArray[v & 0x0F];
		}
		return new String(hexChars);
	}


}
