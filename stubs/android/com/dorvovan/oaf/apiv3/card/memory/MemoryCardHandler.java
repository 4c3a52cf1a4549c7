// Stand-in for com.dorvovan.oaf.apiv3.card.memory.MemoryCardHandler, part of the Smart-POS device SDK the tree carries (com.dorvovan; not served by any registry),
// written from the calls of DeviceEngine/DeviceEngineImpl.
// No caller in the tree uses a member of it; DeviceEngineImpl loads the device's implementation
// by class name and hands it out as this type.
package com.dorvovan.oaf.apiv3.card.memory;

/** Memory card handler. */
public interface MemoryCardHandler {
}
