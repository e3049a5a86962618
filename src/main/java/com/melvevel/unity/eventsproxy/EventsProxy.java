/*
 * Routes text messages between Java and Unity. Outgoing Message objects are serialized and passed
 * to UnityPlayer.UnitySendMessage, addressed to the object and method named by the constants.
 * Incoming text enters through receive and is deserialized. It goes first to listeners registered
 * for its handler id, then to global listeners. Each listener gets a cached IEventsSender bound to
 * the same handler id, so replies go back under that id. All state is static and shared across the
 * process.
 */
package com.melvevel.unity.eventsproxy;

import android.util.Log;

import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class EventsProxy {
    /**
     * One sender per handler id, created lazily by getEventsSender and never removed.
     */
    private static HashMap<String,IEventsSender> senders= new HashMap<>();
    /**
     * Per-handler listener lists; a list can stay in the map empty after its listeners are removed
     * one by one.
     */
    private static HashMap<String,List<OnEventReceiveListener>> listeners= new HashMap<>();
    private static ArrayList<OnEventReceiveListener> globalListeners= new ArrayList<>();
    /**
     * SEND_OBJECT serves both as the log tag and as the Unity object name passed to
     * UnitySendMessage.
     */
    private static final String SEND_OBJECT="EventsProxy",SEND_METHOD="Receive";

    public static void send(Message message) {
        sendMessage(message.serialize());
    }

    private static void sendMessage(String messageText) {
        Log.i(SEND_OBJECT,"SEND: "+messageText);
        UnityPlayer.UnitySendMessage(SEND_OBJECT, SEND_METHOD, messageText);
    }

    public static void receive(String messageText) {
        processReceivedEvent(messageText);
    }

    private static void processReceivedEvent(String messageText) {
        Log.i(SEND_OBJECT,"RECEIVE: "+messageText);
        Message message=Message.deserialize(messageText);
        // Iterates over a copy so a listener can register or unregister during delivery without
        // disturbing the loop. A message whose handler id has no listeners still reaches the
        // global ones.
        if(listeners.containsKey(message.getHandlerId())) {
            for(OnEventReceiveListener listener : new ArrayList<>(listeners.get(message.getHandlerId()))) {
                listener.onReceive(message,getEventsSender(message.getHandlerId()));
            }
        }
        for(OnEventReceiveListener listener : new ArrayList<>(globalListeners)) {
            // Global listeners also get a sender for the message's handler id, which
            // getEventsSender creates if needed.
            listener.onReceive(message,getEventsSender(message.getHandlerId()));
        }
    }

    public static IEventsSender getEventsSender(String hanlerId) {
        // Creates and caches the sender on first use, so repeated calls for the same id return the
        // same sender.
        if(!senders.containsKey(hanlerId)) {
            senders.put(hanlerId,new EventsSender(hanlerId));
        }
        return senders.get(hanlerId);
    }

    public static void registerListener(String hanlerId, OnEventReceiveListener listener) {
        // Creates the list on first registration; a listener added twice is called twice per
        // message.
        if(!listeners.containsKey(hanlerId)) {
            listeners.put(hanlerId,new ArrayList<OnEventReceiveListener>());
        }
        listeners.get(hanlerId).add(listener);
    }

    public static void unregisterListeners(String hanlerId) {
        // Drops every listener for the id at once, unlike unregisterListener, which removes one.
        listeners.remove(hanlerId);
    }
    public static void unregisterListener(String handlerId,OnEventReceiveListener listener) {
        // Unknown ids are ignored; ArrayList.remove drops only the first equal entry.
        if(listeners.containsKey(handlerId)) {
            listeners.get(handlerId).remove(listener);
        }
    }

    /**
     * Global listeners receive every incoming message, whatever its handler id.
     */
    public static void registerListener(OnEventReceiveListener listener) {
        globalListeners.add(listener);
    }

    public static void unregisterListener(OnEventReceiveListener listener) {
        globalListeners.remove(listener);
    }

    public interface OnEventReceiveListener {
        void onReceive(Message message, IEventsSender sender);
    }

    public interface IEventsSender {
        void send(String eventId, String data);
        void send(String eventId, String[] datas);
        void send(String eventId, int data);
        void send(String eventId, long data);
        void send(String eventId, float data);
        void send(String eventId, boolean data);
        void sendParameters(String eventId, String[] dataParameters);
        void send(String eventId, Map<String, String> dataParameters);
    }

    /**
     * Each send builds a Message with this sender's handler id and the event id, sets the data
     * (which also sets the data type), and forwards it through EventsProxy.send.
     */
    private static class EventsSender implements IEventsSender{
        private String handlerId;

        public EventsSender(String hanlerId) {
            this.handlerId = hanlerId;
        }

        protected Message createMessage(String eventId) {
            return new Message(handlerId,eventId);
        }
        @Override
        public void send(String eventId, String data) {
            Message message=createMessage(eventId);
            message.setData(data);
            EventsProxy.send(message);
        }

        @Override
        public void send(String eventId, String[] datas) {
            Message message=createMessage(eventId);
            message.setData(datas);
            EventsProxy.send(message);
        }

        @Override
        public void send(String eventId, int data) {
            Message message=createMessage(eventId);
            message.setData(data);
            EventsProxy.send(message);
        }

        @Override
        public void send(String eventId, long data) {
            Message message=createMessage(eventId);
            message.setData(data);
            EventsProxy.send(message);
        }

        @Override
        public void send(String eventId, float data) {
            Message message=createMessage(eventId);
            message.setData(data);
            EventsProxy.send(message);
        }

        @Override
        public void send(String eventId, boolean data) {
            Message message=createMessage(eventId);
            message.setData(data);
            EventsProxy.send(message);
        }

        @Override
        public void sendParameters(String eventId, String[] dataParameters) {
            Message message=createMessage(eventId);
            message.setDataParameters(dataParameters);
            EventsProxy.send(message);
        }

        @Override
        public void send(String eventId, Map<String, String> dataParameters) {
            Message message=createMessage(eventId);
            message.setDataParameters(dataParameters);
            EventsProxy.send(message);
        }
    }
}
