// Plain stand-in of Minecraft's KeyMapping.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;
import net.minecraft.client.input.KeyEvent;

public record KeyMapping(String name, InputConstants.Type type, int key, Category category) {
    public enum Category { INVENTORY }
    /**
     * Matches only this fixed key code; Minecraft's KeyMapping checks the key the player has
     * bound.
     */
    public boolean matches(KeyEvent event) { return event.key() == key; }
}
