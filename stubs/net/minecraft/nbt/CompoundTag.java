// Stand-in for Minecraft's CompoundTag.
package net.minecraft.nbt;

import java.util.HashMap;

public class CompoundTag extends HashMap<String, Object> {
    public boolean getBoolean(String key) {
        return Boolean.TRUE.equals(get(key));
    }

    /**
     * Stores a Boolean, not a byte tag.
     */
    public void putBoolean(String key, boolean value) {
        put(key, value);
    }
}
