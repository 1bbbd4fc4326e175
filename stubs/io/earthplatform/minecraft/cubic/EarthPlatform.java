// Stand-in for Earth Platform's mod class.
package io.earthplatform.minecraft.cubic;

import io.earthplatform.minecraft.cubic.compat.SableWind;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.Mod;

@Mod("earthplatform")
public final class EarthPlatform {
    public EarthPlatform() {
        boolean linked = ModList.get().isLoaded("sable") && SableWind.lookUp() != null;
        System.out.println("Earth Platform: Sable wind " + (linked ? "linked." : "not linked."));
    }
}
