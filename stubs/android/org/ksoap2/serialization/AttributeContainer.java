// Stand-in for org.ksoap2.serialization.AttributeContainer (ksoap2-android, which no registry here
// serves), written from its callers in this app: the Seamless data classes extend it and test
// parsed values with instanceof/casts to it (complex elements are SoapObjects, which extend it).
package org.ksoap2.serialization;

/** Base of the objects that stand for complex XML elements. */
public class AttributeContainer {
}
