/*
 * String-to-string map behind a widget's Title, Description and Parameters elements, keyed by
 * name or language code; XStream reads each entry as <Parameter name="..." value="..."/>.
 */
package com.melvevel.oge.utils;

import com.thoughtworks.xstream.annotations.XStreamConverter;
import com.thoughtworks.xstream.converters.extended.NamedMapConverter;

import java.util.HashMap;

@XStreamConverter(value = NamedMapConverter.class, strings = {"Parameter", "name", "value"},
        types = {String.class, String.class}, booleans = {true, true})
public class Parameters extends HashMap<String, String> {
}
