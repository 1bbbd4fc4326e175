// Stand-in for NeoForge's ModList.
package net.neoforged.fml;

import java.util.Set;

public record ModList(Set<String> ids) {
    private static ModList current;

    public static void load(Set<String> ids) {
        current = new ModList(Set.copyOf(ids));
    }

    public static ModList get() {
        return current;
    }

    public boolean isLoaded(String id) {
        return ids.contains(id);
    }
}
