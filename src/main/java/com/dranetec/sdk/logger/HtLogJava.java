/*
 * Static entry points that forward to HtLog.INSTANCE: v passes caller-built Tags on the VERBOSE
 * channel, and d builds Tags from a class for the DEBUG channel.
 */
package com.dranetec.sdk.logger;

public class HtLogJava {

    public static void v(String msg, Tags tags) {
        HtLog.INSTANCE.log(msg, tags, LogChannel.VERBOSE);
    }

    public static void d(String msg, Class<?> clazz) {
        HtLog.INSTANCE.log(msg, new Tags(clazz), LogChannel.DEBUG);
    }
}
