/*
 * Lazily creates and caches one implementation per SDK interface. configs maps each interface to
 * its implementation class. On the first request, getService builds that class by reflection
 * through its no-argument constructor and caches the instance. The loader itself is created on the
 * first call to as(). clear empties the instance cache and leaves the mapping intact.
 */
package cn.zenvavan.pos.sdk.impl;

import cn.zenvavan.pos.sdk.AuthorizationManager;
import cn.zenvavan.pos.sdk.BeepManager;
import cn.zenvavan.pos.sdk.BizServiceInvoker;
import cn.zenvavan.pos.sdk.BizServiceProvider;
import cn.zenvavan.pos.sdk.BlueBoxManager;
import cn.zenvavan.pos.sdk.DataChannel;
import cn.zenvavan.pos.sdk.LatticePrinter;
import cn.zenvavan.pos.sdk.LedLightManager;
import cn.zenvavan.pos.sdk.MagneticReader;
import cn.zenvavan.pos.sdk.Photograph;
import cn.zenvavan.pos.sdk.Printer;
import cn.zenvavan.pos.sdk.PsamManager;
import cn.zenvavan.pos.sdk.RSAManager;
import cn.zenvavan.pos.sdk.Scanner;
import cn.zenvavan.pos.sdk.ServiceManager;
import cn.zenvavan.pos.sdk.Sonar;

import java.util.HashMap;
import java.util.Iterator;

/**
 * 
 * 服务加载工程
 *
 */
final class ServiceLoader {
	private static ServiceLoader instance;
	
	/**
	 * Instances keyed by interface, filled only by getService and emptied by clear.
	 */
	private final HashMap<Class<?>, Object> services;
	/**
	 * A fixed interface-to-implementation table, written only in the constructor.
	 */
	private final HashMap<Class<?>, Class<?>> configs;
	
	private ServiceLoader() {
		services = new HashMap<Class<?>, Object>();
		configs = new HashMap<Class<?>, Class<?>>();
		configs.put(BlueBoxManager.class, BlueBoxManagerImp.class);
		configs.put(RSAManager.class, RSAManagerImp.class);
		configs.put(BizServiceProvider.class, BizServiceProviderImp.class);
		configs.put(BeepManager.class, BeepManagerImp.class);
		configs.put(LedLightManager.class, LedLightManagerImp.class);
		configs.put(AuthorizationManager.class, AuthorizationManagerImp.class);
		configs.put(Sonar.class, SonarImp.class);
		configs.put(BizServiceInvoker.class, BizServiceInvokerImp.class);
		configs.put(ServiceManager.class, ServiceManagerImp.class);
		configs.put(PsamManager.class, PsamManagerImp.class);
		configs.put(MagneticReader.class, MagneticReaderImp.class);
		configs.put(LatticePrinter.class, LatticePrinterImp.class);
		configs.put(Printer.class, PrinterImp.class);
		configs.put(Photograph.class, PhotographImp.class);
		configs.put(Scanner.class, ScannerImp.class);
		configs.put(DataChannel.class, DataChannelImp.class);
	}

	final static ServiceLoader as() {
		if(instance == null) {
			instance = new ServiceLoader();
		}
		return instance;
	}

	@SuppressWarnings("unchecked")
	final <T> T getService(Class<?> clazz) {
		Object service = services.get(clazz);
		if(service == null) {
			Class<?> config = configs.get(clazz);
			try {
				 // A constructor exception such as DeviceStatusException is printed and nothing is
				 // cached, so the next call retries. An unmapped class makes config null, and the
				 // resulting NullPointerException is caught the same way, returning null.
				 service = config.newInstance();
				 services.put(clazz, service);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// The cast is unchecked: the caller's T decides the type, and a mismatch surfaces as a
		// ClassCastException at the caller.
		return (T) service;
	}
	
	final Iterator<Object> getServices() {
		// Iterates the live values view, so only instances already created by getService appear.
		return services.values().iterator();
	}
	
	final void clear() {
		services.clear();
	}
}
