// Replacement of Fabric API's KeyMappingHelper.
package net.fabricmc.fabric.api.client.keymapping.v1;

import java.util.*;
import net.minecraft.client.KeyMapping;

public class KeyMappingHelper {
    public static final List<KeyMapping> REGISTERED = new ArrayList<>();
    /**
     * Only records the mapping in REGISTERED; Fabric's helper also rejects duplicate mappings.
     */
    public static KeyMapping registerKeyMapping(KeyMapping mapping) { REGISTERED.add(mapping); return mapping; }
}
