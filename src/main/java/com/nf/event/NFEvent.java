package com.nf.event;

/**
 * One notification as a subscriber receives it: the type the pusher gave and the objects it sent.
 */
public class NFEvent {
    public String mType;
    public Object[] mObjects;

    /**
     * Varargs: a Push with no objects gives an empty array, not null.
     */
    public NFEvent(String type, Object... objects) {
        mType = type;
        mObjects = objects;
    }

    /**
     * The first object as a String, or null when nothing was sent.
     */
    public String getString() {
        // Push("e", "t", "x") gives "x". An empty array, or a null first object, gives null.
        if (mObjects == null || mObjects.length == 0 || mObjects[0] == null) {
            return null;
        }
        return mObjects[0].toString();
    }
}
