/*
 * Parses a strings resource document with the JDK DOM parser into a map of names to texts that
 * keeps document order. Any failure, from encoding to XML parsing, is rethrown as ParserException.
 */
package com.ixmevel.android.sdk;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

class Parser {

  /**
   * Reads a strings resource file: each <string name="x">text</string> becomes x -> text.
   */
  static Map<String, String> parse(String xml) throws ParserException {
    // LinkedHashMap keeps the order of the file. A repeated name overwrites the earlier text but
    // keeps the position where that name first appeared.
    Map<String, String> strings = new LinkedHashMap<>();
    try {
      NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder()
              .parse(new ByteArrayInputStream(xml.getBytes("UTF-8")))
              .getElementsByTagName("string");
      for (int i = 0; i < nodes.getLength(); i++) {
        Element element = (Element) nodes.item(i);
        strings.put(element.getAttribute("name"), element.getTextContent());
      }
    } catch (Exception e) {
      // Every checked or runtime failure inside the try is wrapped, so callers handle only
      // ParserException.
      throw new ParserException(e);
    }
    return strings;
  }
}
