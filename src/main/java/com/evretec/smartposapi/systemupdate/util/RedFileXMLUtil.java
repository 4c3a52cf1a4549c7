/*
 * Parses XML descriptors with the JDK DOM parser: one method turns file entries into XmlFiles
 * objects holding type, path and destination path, the other pulls a version attribute out of an
 * oem module file. The version is cached in a static field, so after the first successful read
 * every later call returns it without touching the file, whatever path is passed. Parse errors are
 * printed and yield what has been collected so far: a possibly partial list, or a null version.
 */
package com.evretec.smartposapi.systemupdate.util;

import android.content.Context;
import android.util.Log;

import com.evretec.smartposapi.systemupdate.util.oem.bean.XmlFiles;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class RedFileXMLUtil {
	private static final String TAG = "RedFileXMLUtil";
	/**
	 * Shared by all callers of getOemVersionStr; null means not yet read, and nothing in this
	 * class resets it.
	 */
	public static String version = null;
	
	/**
     * 读取文件列表
     * @param filePath XML文件路径
     * @param context 上下文对象
     * @return 文件信息列表
     */
    public List<XmlFiles> getFiles(String filePath, Context context){
        File xmlFile = new File(filePath);
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        
        List<XmlFiles> files = new ArrayList<XmlFiles>();
        
        
        try {
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document dom = builder.parse(xmlFile);
            Element root = dom.getDocumentElement();
            root.normalize();

            //获取所有file节点
            NodeList list = dom.getElementsByTagName("file");
            for(int i =0; i< list.getLength(); i++){
            	XmlFiles file = new XmlFiles();
            	
            	// The i-th type, path and dest_path elements anywhere in the document are paired
            	// with the i-th file element by position, not by nesting; if there are fewer of
            	// them, item(i) returns null and the exception ends the loop, keeping the entries
            	// already added.
            	Node node = dom.getElementsByTagName("type").item(i);  
                // Only the first child's value is taken, so the element must hold its text
                // directly; an empty element has no child and throws.
                String type = node.getFirstChild().getNodeValue();
                Log.i(TAG, "type:"+type);
                
                node = dom.getElementsByTagName("path").item(i);  
                String path = node.getFirstChild().getNodeValue();
                Log.i(TAG, "path:"+path);
                
                node = dom.getElementsByTagName("dest_path").item(i);  
                String dest_path = node.getFirstChild().getNodeValue();
                Log.i(TAG, "dest_path:"+dest_path);
                
                file.setType(type);
                file.setPath(path);
                file.setDestPath(dest_path);
                
                files.add(file);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return files;
    }
    
    /**
     * 获取版本型号
     * @param filePath	oem模块XML文件路径
     * @return 版本号，文件不存在时返回null
     */
    public static String getOemVersionStr(String filePath){
        try {
            // Once set, the cached value skips the existence check and the parsing entirely.
            if (version == null){
                File oemModuleXml = new File(filePath);
                if(!oemModuleXml.exists()){
                    return null;
                }
                DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                DocumentBuilder db = dbf.newDocumentBuilder();
                Document doc = db.parse(oemModuleXml);
                Element rootElement = doc.getDocumentElement();
                NodeList list = rootElement.getChildNodes();
                if (list != null && list.getLength() > 1){
                    // Index 1 is the second child of the root; in an indented file index 0 is
                    // usually the whitespace text before the first element, which the parser
                    // keeps.
                    Node firstNode = list.item(1);
                    if (firstNode.getNodeType() == Node.ELEMENT_NODE) {
                        NamedNodeMap sonNodeMap = firstNode.getAttributes();
                        // If that element has no version attribute, getNamedItem returns null and
                        // the resulting exception leaves version null.
                        Node versionNode = sonNodeMap.getNamedItem("version");//版本号
                        version = versionNode.getNodeValue();
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d("", "oem ver:" + version);
        return version;
    }

}
