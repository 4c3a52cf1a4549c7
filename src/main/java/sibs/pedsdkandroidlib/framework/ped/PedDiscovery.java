/*
 * Finds a payment terminal over Bluetooth, TCP or both, lets the listener choose when several are
 * found, and builds a PedCommunicator for the chosen one. discover picks the path from the
 * channel's type. Each path lists devices, drops those for which ServiceLocator builds no
 * communicator, and reports an empty list or a bad choice through onDeviceDetectionError. It then
 * adds the chosen device to its channel before creating the final communicator. Reported failures
 * return null, so callers must check the result.
 */
package sibs.pedsdkandroidlib.framework.ped;

import java.util.ArrayList;
import java.util.List;

import sibs.pedsdkandroidlib.framework.payment.PaymentListenerHandler;
import sibs.pedsdkandroidlib.framework.services.ServiceLocator;
import sibs.pedsdkandroidlib.framework.services.communication.BluetoothCommunicator;
import sibs.pedsdkandroidlib.framework.services.communication.CommunicationChannel;
import sibs.pedsdkandroidlib.framework.services.communication.DeviceCommunicator;
import sibs.pedsdkandroidlib.framework.services.communication.exceptions.BluetoothUnavailableException;
import sibs.pedsdkandroidlib.framework.services.communication.exceptions.CommunicationException;
import sibs.pedsdkandroidlib.framework.services.communication.model.ConnectionType;
import sibs.pedsdkandroidlib.framework.services.communication.model.Device;
import sibs.pedsdkandroidlib.framework.status.DeviceDiscoveryStatus;
import sibs.pedsdkandroidlib.framework.utils.Logging;
import sibs.pedsdkandroidlib.sdk.services.communication.Connectivity;

public class PedDiscovery {

	/**
	 * Linear search by equals that maps the Device the listener picked back to its position.
	 * Returns -1 for a null list or device, for no match, or if the scan throws.
	 */
	private static int indexOfDevice(List<Device> deviceList, Device device) {

		int index = -1;

		if (deviceList != null && device != null) {
			try {
				for (int i = 0; i < deviceList.size(); i++) {
					if (deviceList.get(i).equals(device)) {
						index = i;
						break;
					}
				}
			} catch (Exception ex) {
				Logging.logw("Ex findIndexOfObject", ex.getMessage());
			}
		}

		return index;
	}

	/**
	 * One label per device, in the same order, so the index the listener returns addresses the
	 * device list directly. A non-empty alias wins over the device name; for example, alias
	 * "Counter" plus an empty alias on "X1" gives [Counter, X1].
	 */
	private static List<String> getDeviceNames(List<Device> devices) {
		List<String> strings = new ArrayList<>();
		for (Device device : devices) {
			if(device.getAlias()!=null && !device.getAlias().isEmpty())
				strings.add(device.getAlias());
			else 
				strings.add(device.getDeviceName());
		}
		return strings;
	}

	/**
	 * Combined search used when no channel is given. Bluetooth failures are only logged so that
	 * TCP devices can still be found; a TCP failure is logged and leaves its devices out. With
	 * several devices, the listener returns a Device from the combined list, not an index.
	 */
	private static PedCommunicator discoverFromAll(PaymentListenerHandler paymentListener, DiscoveryOptions discoveryOptions) 
	{
		PedCommunicator paymentProvider = null;
		List<Device> devices;

		BluetoothCommunicator bluetoothChannel = (BluetoothCommunicator) Connectivity.bluetooth();
		DeviceCommunicator tcpChannel = (DeviceCommunicator) Connectivity.tcp();
		
		devices = new ArrayList<>();

		try {
			devices = bluetoothChannel.getDevices();
			removeUnreachable(bluetoothChannel, devices, paymentListener, discoveryOptions);
		} catch (BluetoothUnavailableException ex1) {
			Logging.log("Ex discoverFromAll bluetooth", ex1.getMessage());
		} catch (CommunicationException ex1) {
			Logging.log("Ex discoverFromAll bluetooth", ex1.getMessage());
		}

		try {
			List<Device> tempDevices = tcpChannel.getDevices();
			removeUnreachable(tcpChannel, tempDevices, paymentListener, discoveryOptions);
			devices.addAll(tempDevices);
		} catch (Exception ex2) {
			Logging.log("Ex discoverFromAll tcp", ex2.getMessage());
		}

		try {
			// An empty combined list ends as NoDeviceDetected; a single device is taken without
			// asking the listener.
			if (devices.size() == 0) {
				paymentListener.onDeviceDetectionError(DeviceDiscoveryStatus.NoDeviceDetected);
				return null;
			}
			int index = 0;
			if (devices.size() > 1) {
				index = indexOfDevice(devices, paymentListener.onDeviceFilter((ArrayList)devices, null));
				
				// A null or unknown Device from onDeviceFilter gives -1 and ends with
				// InvalidDeviceIndex.
				if (index < 0 || index >= devices.size()) {
					paymentListener.onDeviceDetectionError(DeviceDiscoveryStatus.InvalidDeviceIndex);
					return null;
				}
			}

			// A Bluetooth device keys its service by device name, and a TCP device keys it by
			// brand.
			if (devices.get(index).getConnectionType().equals(ConnectionType.BLUETOOTH)) {
				bluetoothChannel.addDevice(devices.get(index));
				paymentProvider  = (PedCommunicator) ServiceLocator.createService(PedCommunicator.class, devices.get(index).getDeviceName(),
						bluetoothChannel, paymentListener, discoveryOptions);
			} else 	{
				tcpChannel.addDevice(devices.get(index));
				paymentProvider = (PedCommunicator) ServiceLocator.createService(PedCommunicator.class, devices.get(index).getBrand(),
						tcpChannel, paymentListener, discoveryOptions);
			}
		} catch (Exception e) {
			// An exception during selection or creation is logged, and paymentProvider is returned
			// as it stands, null unless already assigned.
			Logging.logw("EX ", e.getMessage());
		}
		
		return paymentProvider;
	}

	/**
	 * A null listener returns null with no callback, since every outcome is reported through it. A
	 * null channel searches both transports. Bluetooth is tested first, and a channel of neither
	 * type yields null.
	 */
	public static PedCommunicator discover(CommunicationChannel communicationChannel,
			PaymentListenerHandler paymentListener, DiscoveryOptions discoveryOptions) 
	{
		PedCommunicator paymentProvider = null;

		if (paymentListener == null)
			return null;

		if (communicationChannel == null) {
			paymentProvider = discoverAll(paymentListener, discoveryOptions);	
		} else if (communicationChannel instanceof BluetoothCommunicator) {
			paymentProvider = discoverBluetooth(communicationChannel, paymentListener, discoveryOptions);
		} else if (communicationChannel instanceof DeviceCommunicator) {
			paymentProvider = discoverTcp(communicationChannel, paymentListener, discoveryOptions);
		}
		
		return paymentProvider;
	}

	/**
	 * Probes each device with a communicator keyed by its device name and removes those that get
	 * null; the probe communicators are not kept. It walks a copy because removing from the list
	 * under a for-each loop throws ConcurrentModificationException.
	 */
	private static void removeUnreachable(CommunicationChannel communicationChannel, 
			List<Device> devices, PaymentListenerHandler paymentListener, DiscoveryOptions discoveryOptions) {

		List<Device> copyDevices = new ArrayList<>(devices);
		for (Device device : copyDevices) {
			PedCommunicator pedCommunicator = (PedCommunicator) ServiceLocator.createService(
					PedCommunicator.class, device.getDeviceName(), communicationChannel, paymentListener, discoveryOptions);
			if (pedCommunicator == null) {
				devices.remove(device);
			}
		}
	}

	private static PedCommunicator discoverAll(PaymentListenerHandler paymentListener, DiscoveryOptions discoveryOptions) {
		
		if (paymentListener == null)
			return null;


		return discoverFromAll(paymentListener, discoveryOptions);
	}

	/**
	 * BluetoothUnavailableException maps to BluetoothNotAvailable, and other
	 * CommunicationExceptions map to BluetoothNotEnable. Example: three devices with the second
	 * unreachable leave two. Index 1 then picks the original third device, and index 2 fails with
	 * InvalidDeviceIndex.
	 */
	private static PedCommunicator discoverBluetooth(CommunicationChannel communicationChannel,
			PaymentListenerHandler paymentListener, DiscoveryOptions discoveryOptions) {

		List<Device> deviceList;

		BluetoothCommunicator bluetoothChannel = (BluetoothCommunicator) communicationChannel;
		
		try {
			deviceList = bluetoothChannel.getDevices();
		} catch (BluetoothUnavailableException e) {
			paymentListener.onDeviceDetectionError(DeviceDiscoveryStatus.BluetoothNotAvailable);
			return null;
		} catch (CommunicationException e) {
			paymentListener.onDeviceDetectionError(DeviceDiscoveryStatus.BluetoothNotEnable);
			return null;
		}
		removeUnreachable(communicationChannel, deviceList, paymentListener, discoveryOptions);
		if (deviceList.size() == 0) {
			paymentListener.onDeviceDetectionError(DeviceDiscoveryStatus.NoDeviceDetected);
			return null;
		}
		int index = 0;
		if (deviceList.size() > 1) {
			List<String> deviceNames = getDeviceNames(deviceList);
			index = paymentListener.onDeviceSelection(deviceNames, null);
			if (index < 0 || index >= deviceNames.size()) {
				paymentListener.onDeviceDetectionError(DeviceDiscoveryStatus.InvalidDeviceIndex);
				return null;
			}
		}
		
		// The chosen device is added to the channel before its communicator is created by name.
		bluetoothChannel.addDevice(deviceList.get(index));
		return (PedCommunicator) ServiceLocator.createService(PedCommunicator.class, deviceList.get(index).getDeviceName(),
				communicationChannel, paymentListener, discoveryOptions);
	}

	/**
	 * TCP-only search. getDevices is called outside any try, so anything it throws reaches the
	 * caller.
	 */
	private static PedCommunicator discoverTcp(CommunicationChannel communicationChannel,
			PaymentListenerHandler paymentListener, DiscoveryOptions discoveryOptions) {
		
		DeviceCommunicator tcpChannel = (DeviceCommunicator) communicationChannel;
		
		List<Device> deviceList = tcpChannel.getDevices();
		removeUnreachable(tcpChannel, deviceList, paymentListener, discoveryOptions);
		if (deviceList.size() == 0) {
			paymentListener.onDeviceDetectionError(DeviceDiscoveryStatus.NoDeviceDetected);
			return null;
		}
		removeUnreachable(communicationChannel, deviceList, paymentListener, discoveryOptions);
		int index = 0;
		if (deviceList.size() > 1) {
			
			List<String> deviceNames = getDeviceNames(deviceList);
			index = paymentListener.onDeviceSelection(deviceNames, null);
			if (index < 0 || index >= deviceNames.size()) {
				paymentListener.onDeviceDetectionError(DeviceDiscoveryStatus.InvalidDeviceIndex);
				return null;
			}
		}

		// Added to the TCP channel before the communicator is created, as in the Bluetooth path.
		tcpChannel.addDevice(deviceList.get(index));
		
		PedCommunicator pedCommunicator = (PedCommunicator) ServiceLocator.createService(
				PedCommunicator.class, deviceList.get(index).getDeviceName(), communicationChannel, paymentListener, discoveryOptions);
		
		return pedCommunicator;
	}

	
}
