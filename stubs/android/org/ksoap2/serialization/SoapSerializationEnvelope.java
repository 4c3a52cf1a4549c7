// Stand-in for org.ksoap2.serialization.SoapSerializationEnvelope (ksoap2-android, which no
// registry here serves), written from its callers in this app: the Seamless client
// (setOutputSoapObject, addMapping, getResponse, dotNet, bodyIn) and its
// REMExtendedSoapSerializationEnvelope subclass (implicitTypes, setAddAdornments, writeProperty,
// getInfo, writeElement, readSerializable, the marshals' addMapping).
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/**
 * An envelope whose request body is a SoapObject (or any KvmSerializable) written element by
 * element, and whose response body is read back into SoapObjects (complex elements) and
 * SoapPrimitives (simple elements). Values of a type mapped to a Marshal are written and read by
 * that marshal.
 *
 * <p>Writing: each property becomes an element named after it; SoapPrimitive.NullSkip values are
 * left out and null values written as xsi:nil (xsi:null before SOAP 1.2). Unless implicitTypes is
 * set, values of a known schema type (the built-in simple types and mapped classes) carry an
 * xsi:type.
 *
 * <p>Reading: an element with child elements becomes a SoapObject holding one property per child;
 * a text-only element becomes a SoapPrimitive, unless its xsi:type is mapped to a marshal, which
 * then reads it; an element with xsi:nil is null. SOAP multi-references (href) are not resolved.
 */
public class SoapSerializationEnvelope extends SoapEnvelope {

    /** .NET style: the request element declares its namespace as the default one, and
     * properties without a namespace take their parent's. */
    public boolean dotNet;
    /** Leaves out xsi:type attributes whose type the receiver can infer. */
    public boolean implicitTypes;
    /** Marks the request element as the serialization root (id and SOAP-ENC root). */
    protected boolean addAdornments = true;

    /** "namespace|name" of a schema type to the Class or Marshal mapped to it. */
    private final Map<String, Object> qNameToType = new HashMap<>();
    /** Class to its mapping: {namespace, name, null, marshal or null}. */
    private final Map<Class<?>, Object[]> classToQName = new HashMap<>();

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setAddAdornments(boolean addAdornments) {
        this.addAdornments = addAdornments;
    }

    /** Sets the request body. */
    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    /** Maps the schema type {namespace}name to {@code clazz}. */
    public void addMapping(String namespace, String name, Class clazz) {
        addMapping(namespace, name, clazz, null);
    }

    /** Maps the schema type {namespace}name to {@code clazz}, read and written by marshal. */
    public void addMapping(String namespace, String name, Class clazz, Marshal marshal) {
        qNameToType.put(key(namespace, name), marshal != null ? marshal : clazz);
        classToQName.put(clazz, new Object[]{namespace, name, null, marshal});
    }

    /**
     * The result of the call: the only property of the response element, a Vector of its
     * properties when it has several, or null when it has none.
     *
     * @throws SoapFault when the server answered with a fault
     */
    public Object getResponse() throws SoapFault {
        if (bodyIn instanceof SoapFault) {
            throw (SoapFault) bodyIn;
        }
        if (!(bodyIn instanceof KvmSerializable)) {
            return bodyIn;
        }
        KvmSerializable body = (KvmSerializable) bodyIn;
        int count = body.getPropertyCount();
        if (count == 0) {
            return null;
        }
        if (count == 1) {
            return body.getProperty(0);
        }
        Vector<Object> all = new Vector<>(count);
        for (int i = 0; i < count; i++) {
            all.add(body.getProperty(i));
        }
        return all;
    }

    /**
     * The schema type of a value as {namespace, name, null, marshal or null}: from the mappings,
     * the built-in simple types, a SoapObject's own name, or {null, class simple name} when it is
     * not known. {@code type} is the Class to look up, or null to use the instance's class.
     */
    public Object[] getInfo(Object type, Object instance) {
        if (type == null) {
            if (instance instanceof SoapObject) {
                SoapObject so = (SoapObject) instance;
                return new Object[]{so.getNamespace(), so.getName(), null, null};
            }
            if (instance instanceof SoapPrimitive) {
                return new Object[]{xsd, "string", null, null};
            }
            type = instance.getClass();
        }
        Object[] mapped = classToQName.get(type);
        if (mapped != null) {
            return mapped.clone();
        }
        String simpleType = simpleTypeName(type);
        if (simpleType != null) {
            return new Object[]{xsd, simpleType, null, null};
        }
        if (type instanceof Class && Vector.class.isAssignableFrom((Class<?>) type)) {
            return new Object[]{enc, "Array", null, null};
        }
        String name = type instanceof Class ? ((Class<?>) type).getSimpleName() : type.toString();
        return new Object[]{null, name, null, null};
    }

    private static String simpleTypeName(Object type) {
        if (type == String.class) {
            return "string";
        } else if (type == Integer.class) {
            return "int";
        } else if (type == Long.class) {
            return "long";
        } else if (type == Boolean.class) {
            return "boolean";
        }
        return null;
    }

    // ------------------------------------------------------------------ writing

    /** Writes bodyOut as the request element. */
    @Override
    public void writeBody(XmlSerializer writer) throws IOException {
        if (bodyOut == null) {
            return;
        }
        Object[] qName = getInfo(null, bodyOut);
        String namespace = qName[0] == null ? "" : (String) qName[0];
        String name = (String) qName[1];
        if (dotNet) {
            writer.setPrefix("", namespace);
        }
        writer.startTag(namespace, name);
        if (addAdornments) {
            writer.attribute(null, "id", "o0");
            writer.attribute(enc, "root", "1");
        }
        writeElement(writer, bodyOut, null, qName[3]);
        writer.endTag(namespace, name);
    }

    /**
     * Writes every property of {@code obj} as a child element, leaving out NullSkip values.
     * {@code parentNamespace} is the namespace that .NET-style children without one take.
     */
    public void writeObjectBody(XmlSerializer writer, KvmSerializable obj, String parentNamespace)
            throws IOException {
        int count = obj.getPropertyCount();
        for (int i = 0; i < count; i++) {
            Object value = obj.getProperty(i);
            if (value == SoapPrimitive.NullSkip) {
                continue;
            }
            PropertyInfo info = new PropertyInfo();
            obj.getPropertyInfo(i, null, info);
            String namespace = info.namespace != null ? info.namespace
                    : (dotNet && parentNamespace != null ? parentNamespace : "");
            writer.startTag(namespace, info.name);
            writeProperty(writer, value, info);
            writer.endTag(namespace, info.name);
        }
    }

    /**
     * Writes the attributes and content of a property's element (its start tag is open):
     * xsi:nil for null, the xsi:type unless implicit, then the value.
     */
    protected void writeProperty(XmlSerializer writer, Object obj, PropertyInfo type)
            throws IOException {
        if (obj == null || obj == SoapPrimitive.NullNilElement) {
            writer.attribute(xsi, version >= VER12 ? "nil" : "null", "true");
            return;
        }
        Object[] qName = getInfo(null, obj);
        boolean knownType = qName[0] != null && !(obj instanceof SoapPrimitive);
        if (knownType && (!implicitTypes || obj.getClass() != type.type)) {
            String namespace = (String) qName[0];
            String prefix = namespace.isEmpty() ? "" : writer.getPrefix(namespace, true);
            writer.attribute(xsi, "type",
                    prefix.isEmpty() ? (String) qName[1] : prefix + ":" + qName[1]);
        }
        writeElement(writer, obj, type, qName[3]);
    }

    /**
     * Writes the content of an element holding {@code element}: through {@code marshal} when
     * given, as child elements for a KvmSerializable or a Vector, otherwise as text.
     */
    protected void writeElement(XmlSerializer writer, Object element, PropertyInfo type,
            Object marshal) throws IOException {
        if (marshal != null) {
            ((Marshal) marshal).writeInstance(writer, element);
        } else if (element instanceof KvmSerializable) {
            String parentNamespace = element instanceof SoapObject
                    ? ((SoapObject) element).getNamespace()
                    : (type != null ? type.namespace : null);
            writeObjectBody(writer, (KvmSerializable) element, parentNamespace);
        } else if (element instanceof Vector) {
            // Items go out as bare "item" elements with no SOAP-ENC arrayType attribute on the
            // parent, which ksoap2 writes for a Vector.
            for (Object item : (Vector<?>) element) {
                PropertyInfo itemInfo = new PropertyInfo();
                itemInfo.name = "item";
                itemInfo.type = item == null ? Object.class : item.getClass();
                writer.startTag("", "item");
                writeProperty(writer, item, itemInfo);
                writer.endTag("", "item");
            }
        } else {
            writer.text(element.toString());
        }
    }

    // ------------------------------------------------------------------ reading

    /** Reads the Body: a Fault into a SoapFault, otherwise its first element into bodyIn. */
    @Override
    public void parseBody(XmlPullParser parser) throws IOException, XmlPullParserException {
        bodyIn = null;
        boolean first = true;
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            if (env.equals(parser.getNamespace()) && "Fault".equals(parser.getName())) {
                // A fault is always parsed as a SoapFault, even for SOAP 1.2; ksoap2 parses a
                // VER12 fault as a SoapFault12.
                SoapFault fault = new SoapFault();
                fault.parse(parser);
                bodyIn = fault;
            } else if (first) {
                bodyIn = read(parser);
            } else {
                skipElement(parser);
            }
            first = false;
        }
    }

    /**
     * Reads the children of the element the parser is on (at its start tag) into {@code obj} as
     * properties, leaving the parser on the element's end tag.
     */
    protected void readSerializable(XmlPullParser parser, SoapObject obj)
            throws IOException, XmlPullParserException {
        while (true) {
            int event = parser.next();
            if (event == XmlPullParser.START_TAG) {
                readChild(parser, obj);
            } else if (event == XmlPullParser.END_TAG) {
                return;
            } else if (event == XmlPullParser.END_DOCUMENT) {
                throw new XmlPullParserException("Unexpected end of document", parser, null);
            }
        }
    }

    private void readChild(XmlPullParser parser, SoapObject parent)
            throws IOException, XmlPullParserException {
        PropertyInfo info = new PropertyInfo();
        info.name = parser.getName();
        info.namespace = parser.getNamespace();
        Object value = read(parser);
        info.type = value == null ? Object.class : value.getClass();
        info.setValue(value);
        parent.addProperty(info);
    }

    /**
     * Reads the element the parser is on (at its start tag), leaving the parser on its end tag:
     * null for xsi:nil, a marshal's value for a marshalled xsi:type, a SoapObject when it has
     * child elements (or is empty with a mapped complex xsi:type), else a SoapPrimitive.
     */
    protected Object read(XmlPullParser parser) throws IOException, XmlPullParserException {
        String namespace = parser.getNamespace();
        String name = parser.getName();

        String nil = parser.getAttributeValue(xsi, "nil");
        if (nil == null) {
            nil = parser.getAttributeValue(xsi, "null");
        }
        if ("true".equals(nil) || "1".equals(nil)) {
            skipElement(parser);
            return null;
        }

        Object mapped = null;
        String typeNamespace = null;
        String typeName = null;
        String xsiType = parser.getAttributeValue(xsi, "type");
        if (xsiType != null) {
            int colon = xsiType.indexOf(':');
            typeName = colon >= 0 ? xsiType.substring(colon + 1) : xsiType;
            typeNamespace = parser.getNamespace(colon >= 0 ? xsiType.substring(0, colon) : "");
            mapped = qNameToType.get(key(typeNamespace, typeName));
        }
        if (mapped instanceof Marshal) {
            PropertyInfo expected = new PropertyInfo();
            expected.name = name;
            expected.namespace = namespace;
            return ((Marshal) mapped).readInstance(parser, typeNamespace, typeName, expected);
        }

        StringBuilder text = new StringBuilder();
        SoapObject complex = null;
        while (true) {
            int event = parser.next();
            if (event == XmlPullParser.START_TAG) {
                if (complex == null) {
                    complex = new SoapObject(namespace, name);
                }
                readChild(parser, complex);
            } else if (event == XmlPullParser.TEXT) {
                text.append(parser.getText());
            } else if (event == XmlPullParser.END_TAG) {
                break;
            } else if (event == XmlPullParser.END_DOCUMENT) {
                throw new XmlPullParserException("Unexpected end of document", parser, null);
            }
        }
        // Mapped classes are never instantiated here: an element with children is a SoapObject
        // whatever its xsi:type, while ksoap2 creates the mapped class and reads into it.
        if (complex != null) {
            return complex;
        }
        if (mapped instanceof Class && simpleTypeName(mapped) == null && text.toString().trim()
                .isEmpty()) {
            return new SoapObject(namespace, name);
        }
        return new SoapPrimitive(namespace, name, text.toString());
    }

    private static String key(String namespace, String name) {
        return (namespace == null ? "" : namespace) + "|" + name;
    }
}
