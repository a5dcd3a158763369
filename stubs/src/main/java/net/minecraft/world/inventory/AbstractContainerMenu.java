// Plain stand-in of Minecraft's AbstractContainerMenu.
package net.minecraft.world.inventory;

import java.util.*;

public class AbstractContainerMenu {
    /**
     * Always 1 here; in Minecraft the server picks each menu's id.
     */
    public final int containerId = 1;
    public final List<Slot> slots = new ArrayList<>();
}
