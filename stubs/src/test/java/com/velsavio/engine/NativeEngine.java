// Stand-in for the game's native side (the engine, reached through JNI), which is not rebuilt: the
// shadows beside this file take the place of the `native` methods, and every call lands here with its
// arguments and thread, and is printed.
package com.velsavio.engine;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class NativeEngine {
    public static final class Call {
        public final String method;
        public final Object[] args;
        public final String thread;

        Call(String method, Object[] args) {
            this.method = method;
            this.args = args;
            this.thread = Thread.currentThread().getName();
        }

        @Override
        public String toString() {
            return method + Arrays.deepToString(args) + " on " + thread;
        }
    }

    public static final List<Call> calls = new CopyOnWriteArrayList<Call>();

    static void record(String method, Object... args) {
        Call call = new Call(method, args);
        System.out.println("native " + call);
        calls.add(call);
    }

    /** The first call of that method, waited for up to five seconds. */
    public static Call await(String method) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            for (Call call : calls) {
                if (call.method.equals(method)) {
                    return call;
                }
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no native call of " + method + " in " + calls);
    }
}
