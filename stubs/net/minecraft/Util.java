// Stand-in for Minecraft's Util.
package net.minecraft;

import java.util.concurrent.*;

public final class Util {
    public static ExecutorService ioPool() {
        return ForkJoinPool.commonPool();
    }
}
