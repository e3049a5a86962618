/*
 * Tests Message by serialising each data kind and reading it back with deserialize. roundTrip
 * holds the shared checks: the handler ID, message ID and data type must all survive. message
 * builds a fresh instance with those fixed IDs each time.
 */
package com.melvevel.unity.eventsproxy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.LinkedHashMap;
import java.util.Map;

public class MessageTest {

    private static Message roundTrip(Message message) {
        Message received = Message.deserialize(message.serialize());
        assertEquals("handler", received.getHandlerId());
        assertEquals("event", received.getMessageId());
        assertEquals(message.getDataType(), received.getDataType());
        return received;
    }

    private static Message message() {
        return new Message("handler", "event");
    }

    @Test
    public void everyDataTypeRoundTrips() {
        Message text = message();
        // The ';' and '&' characters separate fields in the serialised form (see the last
        // assertion), so this text checks that they and '%' do not split the data.
        text.setData("a;b&c d=%");
        assertEquals("a;b&c d=%", roundTrip(text).getData());

        Message texts = message();
        texts.setData(new String[]{"one", "two & three", "", "4;5%"});
        assertArrayEquals(new String[]{"one", "two & three", "", "4;5%"}, roundTrip(texts).getDataStrings());
        // A trailing empty element checks that the last '&'-ended item is not dropped.
        texts.setData(new String[]{"last is empty", ""});
        assertArrayEquals(new String[]{"last is empty", ""}, roundTrip(texts).getDataStrings());
        // An empty array must come back empty, not as one empty string.
        texts.setData(new String[0]);
        assertArrayEquals(new String[0], roundTrip(texts).getDataStrings());

        Message number = message();
        number.setData(-42);
        assertEquals(-42, roundTrip(number).getDataInt());

        Message big = message();
        big.setData(Long.MAX_VALUE);
        // Long.MAX_VALUE would be lost if longs were narrowed to int on the way.
        assertEquals(Long.MAX_VALUE, roundTrip(big).getDataLong());

        Message fraction = message();
        fraction.setData(0.25f);
        // A delta of 0 demands exact equality, which holds because 0.25 is exact in binary.
        assertEquals(0.25f, roundTrip(fraction).getDataFloat(), 0f);

        Message flag = message();
        flag.setData(true);
        assertEquals(true, roundTrip(flag).getDataBoolean());

        Map<String, String> parameters = new LinkedHashMap<>();
        parameters.put("key", "galaxy name");
        parameters.put("value", "M&M;s");
        parameters.put("empty", "");
        Message map = message();
        map.setDataParameters(parameters);
        // Map equality ignores order, so this checks the keys, the values and the empty value, not
        // the insertion order.
        assertEquals(parameters, roundTrip(map).getDataParameters());

        Message pairs = message();
        // A flat string array is written as the handler, event and type PARAMETERS joined by ';',
        // then each item followed by '&', including the last.
        pairs.setDataParameters(new String[]{"key", "rotation", "value", "true"});
        assertEquals("handler;event;PARAMETERS;key&rotation&value&true&", pairs.serialize());
    }
}
