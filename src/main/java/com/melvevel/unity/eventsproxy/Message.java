/*
 * Holds one event exchanged with Unity and converts it to and from a single line of the form
 * handlerId;messageId;TYPE;data. Every payload is stored as a string, and the type enum records
 * how to read it back. Numbers and booleans go through String.valueOf, and string arrays become
 * URL-encoded items, each followed by '&'. Parameter maps become flattened key-value arrays. The
 * typed getters parse the stored text without checking dataType.
 */
package com.melvevel.unity.eventsproxy;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Message {
    public enum EDataType {
        STRING,
        STRINGS_ARRAY,
        INT,
        FLOAT,
        LONG,
        BOOL,
        PARAMETERS
    }

    protected String messageId;
    protected String handlerId;
    protected EDataType dataType;
    protected String data;

    /**
     * Items are URL-encoded before joining, so an '&' inside an item does not break the split.
     */
    public static final String DATA_ITEMS_SPLITTER="&";
    public static final String MESSAGE_PARAMETERS_SPLITTER=";";
    public static final String STRING_ENCODING_CHARSET="UTF-8";

    public Message(String hanlerId) {
        setHandlerId(hanlerId);
    }
    public Message(String handlerId, String eventId) {
        setHandlerId(handlerId);
        setMessageId(eventId);
    }

    public String serialize() {
        // dataType must be set first, since name() is called on it. A null data is written as the
        // text null, and an id containing ';' would shift the fields when deserialized.
        return getHandlerId()+MESSAGE_PARAMETERS_SPLITTER+getMessageId()+MESSAGE_PARAMETERS_SPLITTER+getDataType().name()+MESSAGE_PARAMETERS_SPLITTER+getData();
    }

    public static Message deserialize(String messageText) {
        // The limit of 4 keeps any ';' in the data inside the last field. Text with fewer than
        // four fields makes hp[3] throw, and an unknown type name makes valueOf throw
        // IllegalArgumentException.
        String[] hp=messageText.split(MESSAGE_PARAMETERS_SPLITTER,4);
        Message message=new Message(hp[0],hp[1]);
        message.setDataType(EDataType.valueOf(hp[2]));
        // The raw payload is stored as is; decoding happens only in the typed getters.
        message.setDataStringValue(hp[3]);
        return message;
    }

    protected void setDataStringValue(String data) {
        this.data=data;
    }

    public void setData(String data) {
        setDataType(EDataType.STRING);
        setDataStringValue(data);
    }
    public String getData() {
        return data;
    }
    /**
     * Each item is encoded and followed by '&', so {"a b","c"} becomes "a+b&c&". If encoding
     * throws, the item is skipped but its separator is still written, leaving an empty item.
     */
    public void setData(String[] datas) {
        setDataType(EDataType.STRINGS_ARRAY);
        StringBuilder sb=new StringBuilder();
        for(String s : datas) {
            try {
                sb.append(URLEncoder.encode(s,STRING_ENCODING_CHARSET));
            } catch (Exception e) {
                e.printStackTrace();
            }
            sb.append(DATA_ITEMS_SPLITTER);
        }
        setDataStringValue(sb.toString());
    }
    public String[] getDataStrings() {
        // The limit of -1 keeps empty items, and the trailing empty piece left by the final '&' is
        // then dropped. An empty payload splits into one empty piece and so yields an empty array.
        String[] parts=getData().split(DATA_ITEMS_SPLITTER,-1);
        if(parts[parts.length-1].isEmpty())
            parts=Arrays.copyOf(parts,parts.length-1);
        for(int i=0;i<parts.length;i++) {
            try {
                parts[i]=URLDecoder.decode(parts[i],STRING_ENCODING_CHARSET);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return parts;
    }
    public void setDataParameters(String[] dataParameters) {
        // setData sets STRINGS_ARRAY, so the type is overwritten after it; swapping these two
        // calls would lose PARAMETERS.
        setData(dataParameters);
        setDataType(EDataType.PARAMETERS);
    }

    public void setDataParameters(Map<String,String> dataParameters) {
        // Flattens to key, value, key, value in the map's iteration order.
        List<String> list=new ArrayList<>(dataParameters.size()*2);
        for(String key : dataParameters.keySet()) {
            list.add(key);
            list.add(dataParameters.get(key));
        }
        setData(list.toArray(new String[list.size()]));
        setDataType(EDataType.PARAMETERS);
    }
    public Map<String,String> getDataParameters() {
        Map<String,String> map=new HashMap<>();
        String[] dataStrings=getDataStrings();
        // Reads pairs, so with an odd item count the last key has no value and is dropped; a
        // repeated key keeps its last value.
        for(int i=0;i<dataStrings.length/2;i++) {
            map.put(dataStrings[2*i],dataStrings[2*i+1]);
        }
        return map;
    }

    public void setData(int data){
        setDataStringValue(String.valueOf(data));
        setDataType(EDataType.INT);
    }
    public int getDataInt() {
        // Parses whatever is stored; non-numeric data throws NumberFormatException.
        return Integer.parseInt(getData());
    }

    public void setData(long data) {
        setDataStringValue(String.valueOf(data));
        setDataType(EDataType.LONG);
    }
    public long getDataLong() {
        return Long.parseLong(getData());
    }

    public void setData(float data) {
        setDataStringValue(String.valueOf(data));
        setDataType(EDataType.FLOAT);
    }
    public float getDataFloat() {
        return Float.parseFloat(getData());
    }

    public void setData(boolean data) {
        setDataStringValue(String.valueOf(data));
        setDataType(EDataType.BOOL);
    }
    public boolean getDataBoolean() {
        // Any text other than "true", ignoring case, reads as false.
        return Boolean.parseBoolean(getData());
    }

    public String getHandlerId() {
        return handlerId;
    }

    public void setHandlerId(String handlerId) {
        this.handlerId = handlerId;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public EDataType getDataType() {
        return dataType;
    }

    public void setDataType(EDataType dataType) {
        this.dataType = dataType;
    }
}
