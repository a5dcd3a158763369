// Plain stand-in of Minecraft's Slot.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Slot {
    public final Container container;
    public final int index, x, y;
    private final ItemStack item;
    public Slot(Container container, int index, int x, int y, ItemStack item) { this.container = container; this.index = index; this.x = x; this.y = y; this.item = item; }
    /**
     * Returns the stack given at construction; Minecraft's Slot reads the item from its container
     * instead.
     */
    public ItemStack getItem() { return item; }
}
