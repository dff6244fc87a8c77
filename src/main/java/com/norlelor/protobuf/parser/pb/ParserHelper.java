/*
 * Turns bytes into an instance of a given class by reflection.
 */
package com.norlelor.protobuf.parser.pb;

/**
 * Parses bytes as a protobuf message class through its static parseFrom(byte[]).
 */
public class ParserHelper {
    private final Class mClass;

    public ParserHelper(Class clazz) {
        this.mClass = clazz;
    }

    public Object deserialize(byte[] data) throws Exception {
        // invoke with a null target needs parseFrom to be static; a missing method, or an
        // exception thrown inside parseFrom, reaches the caller as a thrown Exception.
        return mClass.getMethod("parseFrom", byte[].class).invoke(null, (Object) data);
    }
}
